/*
 * Connects CompanyActivity's annotated fields and its myClick handler to the views of an inflated
 * layout, using Butter Knife. The constructor looks up each view by id in source, casts it and
 * assigns it to the target field, and gives the two share layouts and the title's left button
 * debouncing listeners that forward to myClick. unbind reverses all of this and may run only once.
 */
package com.quadevan.commerce.activity.commerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;

public class CompanyActivity_ViewBinding<T extends CompanyActivity> implements Unbinder {
    /**
     * The activity being bound; it is set to null in unbind, and that null is how a second unbind
     * is detected.
     */
    protected T target;
    /**
     * These three fields keep the views that got click listeners, so that unbind can detach them
     * later.
     */
    private View view2131230948;
    private View view2131230949;
    private View view2131230805;

    @UiThread
    public CompanyActivity_ViewBinding(final T target, View source) {
        this.target = target; 
        // Each findRequiredViewAsType fails with an exception naming the field when the layout has
        // no view with that id or the view has another type.
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
        target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creatTime, "field 'tvCreatTime'", TextView.class);
        target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
        target.ctvZan = Utils.findRequiredViewAsType(source, R.id.ctv_zan, "field 'ctvZan'", CheckedTextView.class);
        target.layoutZan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'layoutZan'", LinearLayout.class);
        target.tvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'tvAdvantage'", TextView.class);
        // Reused for the three views that take a listener, and for the two of them that are also
        // stored as fields.
        View view;
        // This view is both a field and a click target, so it is first found untyped, then cast
        // with castView and kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_wx_friend, "field 'layout_wx_friend' and method 'myClick'");
        target.layout_wx_friend = Utils.castView(view, R.id.layout_wx_friend, "field 'layout_wx_friend'", LinearLayout.class);
        view2131230948 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wx_group, "field 'layout_wx_group' and method 'myClick'");
        target.layout_wx_group = Utils.castView(view, R.id.layout_wx_group, "field 'layout_wx_group'", LinearLayout.class);
        view2131230949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.layout_button = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", LinearLayout.class);
        target.tv_apply_job = Utils.findRequiredViewAsType(source, R.id.tv_apply_job, "field 'tv_apply_job'", TextView.class);
        target.tv_apply_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
        // The title's left button has no field, only the listener, and the reference is kept so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131230805 = view;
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
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baseTitle = null;
        target.rivHead = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.webView = null;
        target.tvCreatTime = null;
        target.tvLookNum = null;
        target.ctvZan = null;
        target.layoutZan = null;
        target.tvAdvantage = null;
        target.layout_wx_friend = null;
        target.layout_wx_group = null;
        target.layout_button = null;
        target.tv_apply_job = null;
        target.tv_apply_name = null;

        // Detaching the listeners removes the last references from these views to the activity
        // through the anonymous classes.
        view2131230948.setOnClickListener(null);
        view2131230948 = null;
        view2131230949.setOnClickListener(null);
        view2131230949 = null;
        view2131230805.setOnClickListener(null);
        view2131230805 = null;

        this.target = null;
    }
}
