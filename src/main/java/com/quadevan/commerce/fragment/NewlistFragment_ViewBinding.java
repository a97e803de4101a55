/*
 * Binds NewlistFragment's RecyclerView, empty-data layout, refresh layout and tips image by id
 * through Butter Knife, then clears all four fields and the target in unbind(), which throws if
 * repeated.
 */
package com.quadevan.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.commerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewlistFragment_ViewBinding<T extends NewlistFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewlistFragment_ViewBinding(T target, View source) {
    this.target = target;

    // lvList holds a RecyclerView, not a ListView, found under the
    // id_stickynavlayout_innerscrollview id.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'lvList'", RecyclerView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // iv_tips must resolve to an ImageView, or construction throws with the quoted field text in
    // the message.
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.iv_tips = null;

    this.target = null;
  }
}
