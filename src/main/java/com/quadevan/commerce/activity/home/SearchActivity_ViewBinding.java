/*
 * Attaches a SearchActivity to its layout. The search field, title frame, indicator and pager are
 * looked up by id and cast. The cancel text and the title back button get debounced listeners that
 * call the activity's myClick. unbind clears those fields and listeners and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.quadevan.commerce.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.commerce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View btnCelView;

  private View btnTitleLeftView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The EditText is bound from the id btn_search; the lookup throws if the view with that id is
    // not an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'etSearch'", EditText.class);
    View view;
    // btn_cel is both a field and a click source, so the raw View is fetched once and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cel, "field 'btnCel' and method 'myClick'");
    target.btnCel = Utils.castView(view, R.id.btn_cel, "field 'btnCel'", TextView.class);
    btnCelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerCompat.class);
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

    target.etSearch = null;
    target.btnCel = null;
    target.layoutTitle = null;
    target.magic = null;
    target.viewpager = null;

    // Removing the listeners after clearing the fields stops the views from keeping the activity
    // reachable.
    btnCelView.setOnClickListener(null);
    btnCelView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
