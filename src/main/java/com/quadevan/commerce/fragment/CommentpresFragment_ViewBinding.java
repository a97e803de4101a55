/*
 * Attaches CommentpresFragment's ListView, SmartRefreshLayout and empty-data LinearLayout to its
 * fields during construction on the UI thread, and releases them in unbind().
 */
package com.quadevan.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.commerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentpresFragment_ViewBinding<T extends CommentpresFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentpresFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // A required lookup: a missing refreshLayout id or a wrong view class throws at bind time
    // rather than leaving a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.refreshLayout = null;
    target.layoutNodata = null;

    // Clearing target last means the null check above rejects any repeat unbind().
    this.target = null;
  }
}
