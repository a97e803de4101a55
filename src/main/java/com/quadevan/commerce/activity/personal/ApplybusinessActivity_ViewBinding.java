/*
 * Connects ApplybusinessActivity's view fields to views found under a source view and sends clicks
 * from the logo image, back, date and submit buttons to target.myClick. Each clickable view is
 * kept in a field so unbind can detach its listener later. Lookups use the required variants,
 * which throw when a view is missing or has the wrong type. unbind clears the target's fields and
 * every listener and may run once; a second call throws.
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

public class ApplybusinessActivity_ViewBinding<T extends ApplybusinessActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131230805;

  private View view2131230806;

  private View view2131230924;

  private View view2131230804;

  @UiThread
  public ApplybusinessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // The logo image is both a field and a click target, so it is looked up untyped first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    view2131230924 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched, so a quick double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etCommName = Utils.findRequiredViewAsType(source, R.id.et_CommName, "field 'etCommName'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_UserName, "field 'etUserName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etGoodness = Utils.findRequiredViewAsType(source, R.id.et_goodness, "field 'etGoodness'", EditText.class);
    target.layout_fail = Utils.findRequiredViewAsType(source, R.id.layout_fail, "field 'layout_fail'", LinearLayout.class);
    // The back, date and submit views are not kept on the activity; they are looked up only to
    // attach myClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time, "method 'myClick'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
    view2131230806 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivHead = null;
    target.etCommName = null;
    target.etJob = null;
    target.etUserName = null;
    target.etTel = null;
    target.etAddress = null;
    target.tvTime = null;
    target.etGoodness = null;
    target.layout_fail = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // callbacks into the activity.
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;

    this.target = null;
  }
}
