/*
 * Attaches a NewsDetailsActivity to its inflated layout. Each bound field is looked up by id in
 * source and cast to its type. The collect toggle and the title back button get debounced click
 * listeners that forward to the activity's myClick. The views holding those listeners are kept so
 * unbind can detach them. unbind clears every field on the target and then drops the target, so it
 * can run once; a second call throws IllegalStateException.
 */
package com.quadevan.commerce.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.commerce.R;

import github.ll.view.FloatOnKeyboardLayout;

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> implements Unbinder {
  protected T target;

  private View ctvCollectView;

  private View btnTitleLeftView;

  @UiThread
  public NewsDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from source or the view is not of the given
    // type, so the layout must contain all of these.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FloatOnKeyboardLayout.class);
    View view;
    // This view is both a field and a click source, so it is fetched once, then cast, and the
    // plain View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ctv_collect, "field 'ctvCollect' and method 'myClick'");
    target.ctvCollect = Utils.castView(view, R.id.ctv_collect, "field 'ctvCollect'", CheckedTextView.class);
    ctvCollectView = view;
    // Debouncing ignores repeat clicks until the current one has been handled, so a quick double
    // tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.layoutInput = null;
    target.rootView = null;
    target.ctvCollect = null;
    target.etInput = null;

    // Detaching the listeners stops the views from keeping the target reachable after unbinding.
    ctvCollectView.setOnClickListener(null);
    ctvCollectView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
