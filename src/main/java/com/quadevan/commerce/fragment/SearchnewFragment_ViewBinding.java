/*
 * Attaches SearchnewFragment's refresh layout, MyRecyclerView and empty-data layout through Butter
 * Knife lookups by id, and clears them plus the target in unbind(), which throws on any later
 * call.
 */
package com.quadevan.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.MyRecyclerView;
import com.quadevan.commerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchnewFragment_ViewBinding<T extends SearchnewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchnewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // lvList is a MyRecyclerView found under id_stickynavlayout_innerscrollview, so the layout
    // must give that id to a view of that class.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'lvList'", MyRecyclerView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.lvList = null;
    target.layoutNodata = null;

    // With target cleared, the check at the top of unbind() rejects repeats.
    this.target = null;
  }
}
