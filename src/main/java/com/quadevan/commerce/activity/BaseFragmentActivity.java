package com.quadevan.commerce.activity;

/**
 * The app's base for screens that host support fragments: the library's BaseFragmentActivity
 * (start-up order, binding, status bar) plus the swipe-back switch.
 */
public abstract class BaseFragmentActivity extends com.common.myapplibrary.BaseFragmentActivity {

    /**
     * There is no swipe-back layout in this build, so screens never close by a swipe; the call
     * has nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
