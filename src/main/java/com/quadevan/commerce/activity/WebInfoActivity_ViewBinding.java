/*
 * Binds WebInfoActivity's title bar, WebView, CoolIndicator and button row by id, and routes
 * clicks on layout_wx_friend and layout_wx_group to its myClick. The two clicked views are kept
 * here so unbind can remove their listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.quadevan.commerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.coolindicator.sdk.CoolIndicator;
import com.quadevan.commerce.R;

public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View layoutWxFriendView;

  private View layoutWxGroupView;

  @UiThread
  public WebInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", BaseTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.coolIndic = Utils.findRequiredViewAsType(source, R.id.coolIndic, "field 'coolIndic'", CoolIndicator.class);
    target.layout_button = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", LinearLayout.class);
    // Both views call the same myClick and pass in the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_wx_friend, "method 'myClick'");
    layoutWxFriendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx_group, "method 'myClick'");
    layoutWxGroupView = view;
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
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.webView = null;
    target.coolIndic = null;
    target.layout_button = null;

    // Removing the listeners stops a late click from calling myClick on a screen whose fields are
    // already null.
    layoutWxFriendView.setOnClickListener(null);
    layoutWxFriendView = null;
    layoutWxGroupView.setOnClickListener(null);
    layoutWxGroupView = null;

    this.target = null;
  }
}
