package com.common.myapplibrary;

/**
 * Base screen for activities that host support fragments: BaseActivity is an AppCompatActivity,
 * so a support FragmentActivity, with the same start-up order, binding and status bar.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
