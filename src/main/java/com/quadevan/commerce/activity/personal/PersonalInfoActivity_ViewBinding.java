/*
 * Wires a PersonalInfoActivity's fields to views found in a given source view and routes clicks on
 * six of those views to its myClick method. The constructor looks up each view once at bind time.
 * It keeps the clickable ones in private fields so that unbind can later detach their listeners.
 * Unbind must follow the constructor and may run only once per binding.
 */
package com.quadevan.commerce.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can remove their listeners.
   * This includes the two title buttons, which have no target field.
   */
  private View ivHeadView;

  private View etUserNameView;

  private View btnSexView;

  private View btnBirthdayView;

  private View btnTitleLeftView;

  private View btnTitleRight2View;

  /**
   * Each required lookup fails with an error naming the described field or method when the id is
   * absent from source or the view has the wrong type. The layout must therefore contain every id
   * used here.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The head image is looked up once as a plain View for the click listener and then cast for
    // the field, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    ivHeadView = view;
    // Every listener here is debounced, so a click arriving in quick succession after another is
    // dropped instead of calling myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_userName, "field 'etUserName' and method 'myClick'");
    target.etUserName = Utils.castView(view, R.id.et_userName, "field 'etUserName'", TextView.class);
    etUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The sex and birthday text views are display-only; their clicks are taken by the surrounding
    // layouts btn_sex and btn_Birthday.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex' and method 'myClick'");
    target.btnSex = Utils.castView(view, R.id.btn_sex, "field 'btnSex'", LinearLayout.class);
    btnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_Birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Birthday, "field 'btnBirthday' and method 'myClick'");
    target.btnBirthday = Utils.castView(view, R.id.btn_Birthday, "field 'btnBirthday'", LinearLayout.class);
    btnBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    // The title buttons are bound only for clicks; no target field receives them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    btnTitleRight2View = view;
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
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views, so they can be released
    // along with the layout.
    target.baseTitle = null;
    target.ivHead = null;
    target.etUserName = null;
    target.tvSex = null;
    target.btnSex = null;
    target.tvBirthday = null;
    target.btnBirthday = null;
    target.tvTel = null;

    // Listeners are removed so the views stop holding anonymous listeners that capture target.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    etUserNameView.setOnClickListener(null);
    etUserNameView = null;
    btnSexView.setOnClickListener(null);
    btnSexView = null;
    btnBirthdayView.setOnClickListener(null);
    btnBirthdayView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRight2View.setOnClickListener(null);
    btnTitleRight2View = null;

    // Nulling target last is what makes any later unbind throw.
    this.target = null;
  }
}
