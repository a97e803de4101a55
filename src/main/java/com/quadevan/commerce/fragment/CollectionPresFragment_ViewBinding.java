/*
 * Binds three views of a CollectionPresFragment layout to the fragment's fields with Butter Knife
 * and clears them on unbind: the constructor looks each one up by id, and unbind() nulls them
 * once, throwing if called again.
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

public class CollectionPresFragment_ViewBinding<T extends CollectionPresFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionPresFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.layoutNodata = null;
    target.list = null;

    this.target = null;
  }
}
