/*
 * Lets the user edit a user name on a shared input layout and returns it to the caller. initData
 * prefills the field from the launching intent. myClick either goes back, or for non-empty input
 * sets result code 101 with the name before closing.
 */
package com.quadevan.commerce.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;

/**
 * 用户名
 */
public class UserNameActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * Layout for this screen; it must contain titleBar and et_input for the bindings to succeed.
     */
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_input;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleBar.setTitle("用户名");
        titleBar.setRightTxt("确定");
        titleBar.setTitleRigthColor(Color.WHITE);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        etInput.setHint("请输入用户名");
        setImmerseLayout(titleBar.layout_title, false);
        // Missing extras leave the field empty, and a missing "name" key yields an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("name", "");
            etInput.setText(name);
            // Puts the cursor after the prefilled text, e.g. at position 3 for "Tom".
            if (!TextUtils.isEmpty(name))
                etInput.setSelection(name.length());
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // Concatenation turns the Editable into a String.
                String name = "" + etInput.getText();
                // Empty input is ignored, so the screen stays open and no result is set.
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // The result must be set before onBackPressed closes the activity; the caller
                    // reads the "name" extra under code 101.
                    setResult(101, intent);
                    onBackPressed();
                }
                break;
        }
    }
}
