/*
 * Connects FeedbackActivity to its inflated layout. Each annotated field is looked up by id in the
 * source view and cast to its declared type, and the two title buttons get listeners that call
 * myClick. unbind undoes this by nulling the fields, detaching the listeners and clearing target,
 * so a second unbind throws.
 */
package com.quadevan.commerce.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;

import github.ll.view.FloatOnKeyboardLayout;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener later; the field for the right title button
   * below serves the same purpose.
   */
  private View btnTitleLeftView;

  private View btnTitleRight2View;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and names the field in the message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.rbTougao = Utils.findRequiredViewAsType(source, R.id.rb_tougao, "field 'rbTougao'", RadioButton.class);
    target.rbShanghui = Utils.findRequiredViewAsType(source, R.id.rb_shanghui, "field 'rbShanghui'", RadioButton.class);
    target.rbGuanggao = Utils.findRequiredViewAsType(source, R.id.rb_guanggao, "field 'rbGuanggao'", RadioButton.class);
    target.rbSug = Utils.findRequiredViewAsType(source, R.id.rb_sug, "field 'rbSug'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FloatOnKeyboardLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not submit feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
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
    // target is cleared at the end of this method, so this check makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.rbTougao = null;
    target.rbShanghui = null;
    target.rbGuanggao = null;
    target.rbSug = null;
    target.rbOther = null;
    target.group = null;
    target.etInput = null;
    target.rootView = null;

    // Removing the listeners drops the anonymous classes' references to target, which would
    // otherwise keep the activity reachable from the buttons.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;

    this.target = null;
  }
}
