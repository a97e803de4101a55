/*
 * Binds the views of the president details screen into fields of the given activity and sends taps
 * on the collect toggle and on the title's left button to its myClick method. The constructor
 * looks up each view in the source view by id and assigns it to the target. It also keeps the two
 * clicked views so that unbind can detach their listeners. unbind then nulls every field and
 * listener and clears the target, and it may run only once per binding.
 */
package com.quadevan.commerce.activity.president;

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

public class PresidentDetailsActivity_ViewBinding<T extends PresidentDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener; the same view is also stored as
   * target.ctvCollect, which unbind clears separately.
   */
  private View viewCtvCollect;

  /**
   * The title's left button has no field on the target, so this reference is the only handle
   * unbind has for detaching its listener.
   */
  private View viewBtnTitleLeft;

  @UiThread
  public PresidentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time rather than later through a null field.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FloatOnKeyboardLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ctv_collect, "field 'ctvCollect' and method 'myClick'");
    target.ctvCollect = Utils.castView(view, R.id.ctv_collect, "field 'ctvCollect'", CheckedTextView.class);
    viewCtvCollect = view;
    // Debouncing drops repeat clicks that arrive before the previous one has been handled. Both
    // bound views call the same myClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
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
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.layoutInput = null;
    target.rootView = null;
    target.ctvCollect = null;
    target.etInput = null;

    viewCtvCollect.setOnClickListener(null);
    viewCtvCollect = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
