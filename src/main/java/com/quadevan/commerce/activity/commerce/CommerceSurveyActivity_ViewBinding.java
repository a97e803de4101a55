/*
 * Wires CommerceSurveyActivity to its view tree. The constructor looks up the title bar, the logo
 * image and six text views under source and assigns them to the activity's fields. It also
 * installs a listener that sends left-button clicks to myClick. unbind clears those fields and the
 * listener, and fails if run a second time.
 */
package com.quadevan.commerce.activity.commerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;

public class CommerceSurveyActivity_ViewBinding<T extends CommerceSurveyActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener attached in the constructor.
   */
  private View btnTitleLeftView;

  @UiThread
  public CommerceSurveyActivity_ViewBinding(final T target, View source) {
    // The parameter target is final so the anonymous listener below can capture it.
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPresident = Utils.findRequiredViewAsType(source, R.id.tv_president, "field 'tvPresident'", TextView.class);
    target.tvFoundTime = Utils.findRequiredViewAsType(source, R.id.tv_found_time, "field 'tvFoundTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable task, posted on
    // the main thread, has run. A fast double tap therefore reaches myClick once.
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

    target.baseTitle = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvPresident = null;
    target.tvFoundTime = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvIntro = null;

    // Detaching the listener ends its reference to target, so the view no longer keeps the
    // activity reachable.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
