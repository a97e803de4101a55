package com.common.myapplibrary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.common.myapplibrary.utils.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen for activities that host support fragments; same start-up order as BaseActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.activities.add(this);
        setContentView(findViewByLayout());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    public void setImmerseLayout(boolean darkFont) {
        StatuBarUtils.setImmerseLayout(this, darkFont);
    }

    public void setImmerseLayout(View titleView, boolean darkFont) {
        BaseActivity.immerse(this, titleView, darkFont);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.activities.remove(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
