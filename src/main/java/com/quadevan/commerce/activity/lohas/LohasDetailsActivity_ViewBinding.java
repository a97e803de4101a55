/*
 * Connects LohasDetailsActivity to its layout. The constructor finds the title bar, list, refresh
 * layout, the no-data block with its image and text, the input field and the keyboard-aware root,
 * and stores each in a target field. It also wires the title's left button to myClick. unbind
 * nulls the same eight fields, detaches the listener and then marks the binding cleared, so it can
 * run only once.
 */
package com.quadevan.commerce.activity.lohas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import github.ll.view.FloatOnKeyboardLayout;

public class LohasDetailsActivity_ViewBinding<T extends LohasDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The only clickable view here; its reference exists so unbind can remove the listener.
   */
  private View btnTitleLeftView;

  @UiThread
  public LohasDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another class throws, with the
    // quoted text naming the field.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // root_view must be a FloatOnKeyboardLayout or a subclass of it for this typed lookup to
    // succeed.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FloatOnKeyboardLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.refreshLayout = null;
    target.ivTips = null;
    target.tvTips = null;
    target.layoutNodata = null;
    target.etInput = null;
    target.rootView = null;

    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    // Nulling target last is what makes a later unbind call throw.
    this.target = null;
  }
}
