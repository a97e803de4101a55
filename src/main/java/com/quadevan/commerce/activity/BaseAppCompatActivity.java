package com.quadevan.commerce.activity;

import com.common.myapplibrary.BaseActivity;

/**
 * The app's AppCompat base: the library's BaseActivity (start-up order, binding, status bar,
 * mystartActivity) plus the swipe-back switch.
 */
public abstract class BaseAppCompatActivity extends BaseActivity {

    /**
     * There is no swipe-back layout in this build, so screens never close by a swipe; the call
     * has nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
