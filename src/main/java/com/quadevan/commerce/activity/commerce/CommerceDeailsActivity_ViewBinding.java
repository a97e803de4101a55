/*
 * Connects a CommerceDeailsActivity to its inflated layout. The constructor finds the title bar,
 * list and refresh layout under source and stores them in the activity's fields. It then routes
 * clicks on the title's left button to the activity's myClick. unbind reverses that work and may
 * run only once per binding.
 */
package com.quadevan.commerce.activity.commerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommerceDeailsActivity_ViewBinding<T extends CommerceDeailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it installs.
   */
  private View btnTitleLeftView;

  @UiThread
  public CommerceDeailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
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
    // target is nulled at the end of this method, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.refreshLayout = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
