/*
 * Connects ApplycommActivity to its inflated layout. The constructor looks up each bound view in
 * the source view, assigns it to the target's field, and attaches a DebouncingOnClickListener that
 * forwards clicks on the five click views to myClick. unbind reverses this: it nulls the fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package com.quadevan.commerce.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;

public class ApplycommActivity_ViewBinding<T extends ApplycommActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null target marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * The click views are kept in their own fields so unbind can detach their listeners even when
   * the target has no field for them.
   */
  private View ivHeadView;

  private View btnAreaView;

  private View btnTitleLeftView;

  private View btnTimeView;

  private View btnTitleRightView;

  @UiThread
  public ApplycommActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // findRequiredView throws when the id is missing from the layout, with a message naming the
    // field and method that needed it. castView then checks that the view is a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener ignores a further tap that arrives before the first one has been
    // handled, so a double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etCommName = Utils.findRequiredViewAsType(source, R.id.et_CommName, "field 'etCommName'", EditText.class);
    target.etCommUserName = Utils.findRequiredViewAsType(source, R.id.et_CommUserName, "field 'etCommUserName'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_area, "field 'btnArea' and method 'myClick'");
    target.btnArea = Utils.castView(view, R.id.btn_area, "field 'btnArea'", LinearLayout.class);
    btnAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etGoodness = Utils.findRequiredViewAsType(source, R.id.et_goodness, "field 'etGoodness'", EditText.class);
    target.etIntor = Utils.findRequiredViewAsType(source, R.id.et_intor, "field 'etIntor'", EditText.class);
    target.layout_fail = Utils.findRequiredViewAsType(source, R.id.layout_fail, "field 'layout_fail'", LinearLayout.class);
    target.tvAuditContent = Utils.findRequiredViewAsType(source, R.id.tv_auditContent, "field 'tvAuditContent'", TextView.class);
    // The title buttons, like btn_time, are bound only for clicks and set no field on the target.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time, "method 'myClick'");
    btnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every field has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivHead = null;
    target.etCommName = null;
    target.etCommUserName = null;
    target.tvArea = null;
    target.btnArea = null;
    target.etTel = null;
    target.etAddress = null;
    target.tvTime = null;
    target.etGoodness = null;
    target.etIntor = null;
    target.layout_fail = null;
    target.tvAuditContent = null;

    // Listeners are removed before the references are dropped, so the views keep no listener that
    // still points to the activity.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    btnAreaView.setOnClickListener(null);
    btnAreaView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTimeView.setOnClickListener(null);
    btnTimeView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;

    this.target = null;
  }
}
