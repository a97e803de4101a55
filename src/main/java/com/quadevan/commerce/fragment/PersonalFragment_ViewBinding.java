/*
 * Binds PersonalFragment's title bar, avatar and name views and routes clicks on eleven views to
 * its myClick method. The constructor looks up each view in source with Utils, which reports the
 * field or method name when a required view is missing. Every clicked view is kept in a field so
 * unbind can detach its listener. unbind then nulls the fragment's fields and the target, and
 * calling it twice throws.
 */
package com.quadevan.commerce.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder
{
    /**
     * The fragment whose fields this binding fills. It is set to null at the end of unbind, which
     * marks the binding as cleared.
     */
    protected T target;

    /**
     * These eleven fields each hold one clicked view, in the order they are bound below. They are
     * kept only so unbind can remove the listeners.
     */
    private View view2131230939;
    private View view2131230780;
    private View view2131230802;
    private View view2131230787;
    private View view2131230786;
    private View view2131230794;
    private View view2131230791;
    private View view2131230793;
    private View view2131230797;
    private View view2131230790;
    private View view2131230789;

    @UiThread
    public PersonalFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // The description strings such as "field 'titleBar'" only feed the error message when a
        // view is absent or of the wrong class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_userHead, "field 'ivUserHead'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_info, "method 'myClick'");
        view2131230939 = view;
        // A DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to myClick, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'myClick'");
        view2131230780 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_signup, "method 'myClick'");
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'myClick'");
        view2131230787 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_collection, "method 'myClick'");
        view2131230786 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_linkus, "method 'myClick'");
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'myClick'");
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help, "method 'myClick'");
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'myClick'");
        view2131230797 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'myClick'");
        view2131230790 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
        // btn_enter is bound last. The order has no effect, because each view gets its own
        // listener and field.
        view = Utils.findRequiredView(source, R.id.btn_enter, "method 'myClick'");
        view2131230789 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // The target is copied into a local first, so a second unbind sees null and throws instead
        // of clearing twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields stops the fragment from holding views after unbinding.
        target.titleBar = null;
        target.ivUserHead = null;
        target.tvUserName = null;

        // The listeners are removed because each one captures target and would keep the fragment
        // reachable through its view.
        view2131230939.setOnClickListener(null);
        view2131230939 = null;
        view2131230780.setOnClickListener(null);
        view2131230780 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
        view2131230787.setOnClickListener(null);
        view2131230787 = null;
        view2131230786.setOnClickListener(null);
        view2131230786 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230797.setOnClickListener(null);
        view2131230797 = null;
        view2131230790.setOnClickListener(null);
        view2131230790 = null;
        view2131230789.setOnClickListener(null);
        view2131230789 = null;

        // The target is cleared last, after every listener is gone, so the null check above fires
        // on any later call.
        this.target = null;
    }
}
