/*
 * Base for the app's activities. onCreate puts the activity in ActivityCollector's shared list,
 * fills the screen from the subclass's layout id and ButterKnife, then runs the three hooks, and
 * onDestroy undoes each step. Subclasses also get shortcuts for starting screens and a status-bar
 * immersion that can pad a title view; BaseFrament uses the same code through immerse. They also
 * get one reused spinner dialog.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: onCreate sets the layout from findViewByLayout, binds the views, then calls
 * initView, initData and addListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and released in onDestroy, so it is non-null between the two.
     */
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity stays in the shared list until its own onDestroy removes it.
        ActivityCollector.activities.add(this);
        setContentView(findViewByLayout());
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just set; the hooks below can then use them.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    public void mystartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void setImmerseLayout(boolean darkFont) {
        StatuBarUtils.setImmerseLayout(this, darkFont);
    }

    /**
     * As setImmerseLayout(boolean), and the title view grows by the status bar's height so its
     * content stays below the bar.
     */
    public void setImmerseLayout(View titleView, boolean darkFont) {
        immerse(this, titleView, darkFont);
    }

    static void immerse(Activity activity, View titleView, boolean darkFont) {
        StatuBarUtils.setImmerseLayout(activity, darkFont);
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no status_bar_height the id is 0 and height stays 0, so the view
        // is left unchanged. Example: top padding 10px and a 72px bar give 82px.
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        // Only an exact height above 0 is raised, e.g. 132px to 204px. MATCH_PARENT and
        // WRAP_CONTENT are negative, so those views grow by the padding alone. Each call adds the
        // bar height again.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            titleView.setLayoutParams(lp);
        }
    }

    /**
     * Shows this activity's loading dialog; a second call while it shows adds nothing.
     */
    public void startLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            // A transparent window with no title leaves only the spinner visible. Because it is
            // not cancelable, back does not close it; only stopLoading does.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window goes before the
        // activity's.
        stopLoading();
        ActivityCollector.activities.remove(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
