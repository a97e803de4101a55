/*
 * Shows a pending-review notice screen whose back button returns to the previous screen. When
 * started with a "form" extra equal to the enterprise value, it swaps the title and tip text to
 * the enterprise wording; otherwise the layout's own text remains.
 */
package com.quadevan.commerce.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.commerce.R;

public class InauditActivity extends BaseActivity {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_inaudit;
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        // Extras are null when the intent carries none, hence the guard. A missing "form" key
        // falls back to an empty string.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            String form=bundle.getString("form", "");
            if ("企业".equals(form)) {
                baseTitle.setTitle("企业入驻");
                tvTips.setText("企业信息正在审核");
            }
        }
        
    }

    @Override
    protected void addListener() {
        baseTitle.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

  
}
