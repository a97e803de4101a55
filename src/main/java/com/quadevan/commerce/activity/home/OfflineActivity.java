/*
 * Shows a dialog-style screen that sends the user to LoginActivity. Back is swallowed, so OK is
 * the only handled way out. OK opens login and finishes this screen, with enter and exit
 * animations turned off.
 */
package com.quadevan.commerce.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.quadevan.commerce.R;

public class OfflineActivity extends BaseActivity {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    public int findViewByLayout() {
        // Runs before the layout is returned, so the window is full width and only as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽度
        overridePendingTransition(0, 0);
        return R.layout.layout_offline_dialog;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.btn_ok})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                mystartActivity(LoginActivity.class);
                finish();
                break;
        }
    }
}
