package com.quadevan.commerce.activity;

/**
 * The app's base for screens that host support fragments: BaseAppCompatActivity is already a
 * support FragmentActivity (start-up order, binding, status bar, swipe-back switch).
 */
public abstract class BaseFragmentActivity extends BaseAppCompatActivity {
}
