/*
 * Connects the five view fields of a PresidentFragment to the views in its inflated layout. The
 * constructor looks up each view by id in source and casts it to the field's type, and unbind
 * later sets those fields and its own target back to null.
 */
package com.quadevan.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.commerce.R;
import com.quadevan.commerce.view.DropMenu;

public class PresidentFragment_ViewBinding<T extends PresidentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PresidentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // contain all five ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.drop_menu = Utils.findRequiredViewAsType(source, R.id.drop_menu, "field 'drop_menu'", DropMenu.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv_list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.drop_menu = null;
    target.lv_list = null;
    target.refreshLayout = null;
    target.layout_nodata = null;

    this.target = null;
  }
}
