/*
 * Shows one commerce's profile. The layout is bound to the annotated fields, initData reads a
 * CommerceDetailsEntity from the intent extras and fills the logo and text views, and the title's
 * left button goes back. The four overridden methods are hooks of BaseActivity. initView and
 * initData read bound fields, which stay null until binding, so binding has to come before both.
 */
package com.quadevan.commerce.activity.commerce;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.CommerceDetailsEntity;
import com.quadevan.commerce.info.Constants;

/**
 * 商会简介: shows the profile of the commerce passed as the "data" extra.
 */
public class CommerceSurveyActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_president)
    TextView tvPresident;
    @BindView(R.id.tv_found_time)
    TextView tvFoundTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_commerce_survey;
    }

    @Override
    protected void initView() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects the extra under "data" to be a CommerceDetailsEntity; any other Serializable
            // stored there makes this cast throw ClassCastException.
            CommerceDetailsEntity entity = (CommerceDetailsEntity) bundle.getSerializable("data");
            // The entity's logo string is appended to Constants.SERVERIP to form the image URL,
            // and default_head is handed to the loader alongside it.
            ImageLoadUtils.showImageViewCircle(this, R.drawable.default_head, Constants.SERVERIP + entity.getLogo(), ivLogo);
            tvName.setText(entity.getCommerceName());
            // Each label is a fixed prefix plus the value. String concatenation turns a null value
            // into the text "null", so a missing president name shows as 会长：null.
            tvPresident.setText("会长：" + entity.getPresidentName());
            tvFoundTime.setText("成立于：" + entity.getFoundTime());
            tvAddress.setText("商会地址：" + entity.getAddress());
            tvPhone.setText("联系电话：" + entity.getContactPhone());
            tvIntro.setText(entity.getIntro());
        }
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        // Only the title's left button is handled; a click from any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
}
