/*
 * Collects a feedback category from a radio group and free text from an input field, checks that
 * both are present, and posts them through a PersonalMode request. The reply comes back to a
 * listener registered in addListener. The chosen category lives in the type field, which the radio
 * listener writes and the submit click reads. addListener dereferences mode, so it relies on
 * initData having created it first. A reply with state "1" closes the screen and confirms. Any
 * other state shows the server's message, and errors or a lost connection show the no-network
 * string.
 */
package com.quadevan.commerce.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.commerce.R;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PersonalMode;

import github.ll.view.FloatOnKeyboardLayout;

import java.util.HashMap;

/**
 * Feedback screen. The user picks a type in the radio group and enters text, and submit posts both
 * to the server under request tag DO_FEEDBACK.
 */
public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.rb_tougao)
    RadioButton rbTougao;
    @BindView(R.id.rb_shanghui)
    RadioButton rbShanghui;
    @BindView(R.id.rb_guanggao)
    RadioButton rbGuanggao;
    @BindView(R.id.rb_sug)
    RadioButton rbSug;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.root_view)
    FloatOnKeyboardLayout rootView;

    /**
     * Created in initData and null until then, so nothing may call sendPost or setBackDataLisener
     * before that.
     */
    private PersonalMode mode = null;

    /**
     * Empty until the user checks a button, and an empty value blocks submission in myClick. Once
     * set, it keeps the last matched code, because the switch below has no default.
     */
    private String type = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new PersonalMode(this);
        setImmerseLayout(baseTitle.layout_title,false);
        rootView.setAnchor(etInput);
    }

    @Override
    protected void addListener() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // feedback type code sent to the server
                switch (group.getCheckedRadioButtonId()){
                    // Example: checking the rb_sug button makes type "4", which myClick later
                    // sends as the "type" parameter.
                    case R.id.rb_tougao:
                        type="1";
                        break;
                    case R.id.rb_shanghui:
                        type="2";
                        break;
                    case R.id.rb_guanggao:
                        type="3";
                        break;
                    case R.id.rb_sug:
                        type="4";
                        break;
                    case R.id.rb_other:
                        type="5";
                        break;
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object t, int tag) {
                // Only DO_FEEDBACK, the feedback post sent from myClick, is handled here. Other tags
                // are ignored.
                if (PersonalMode.DO_FEEDBACK == tag) {
                    // The cast is unchecked and relies on PersonalMode delivering an
                    // HttpResult<String> for this tag.
                    HttpResult<String> result = (HttpResult<String>) t;
                    // Comparing from the literal side means a null state falls to the else branch
                    // instead of throwing.
                    if ("1".equals(result.getState())) {
                        onBackPressed();
                        ToastUtils.showToast("反馈成功！", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int tag) {
                // Both failure paths show the same string and do not look at the tag.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

    }


    @OnClick({R.id.btn_title_left, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();

                break;
            case R.id.btn_title_right2:
                // Concatenating with an empty string turns the Editable into a String; a null
                // Editable would become the text "null" and pass the emptiness check.
                String content = etInput.getText() + "";

                // Type is checked before content, so when both are missing only the type prompt
                // appears. Whitespace-only content is not empty to TextUtils and is sent.
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showToast("请选择反馈类型！", 100);
                    break;
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请填写反馈内容！", 100);
                    break;
                }
                HashMap<String,String> parms=new HashMap<>();
                parms.put("content",content);
                parms.put("type",type);
                // DO_FEEDBACK must match the check in onSuccess, or the reply is silently dropped.
                mode.sendPost(PersonalMode.DO_FEEDBACK, InterfaceData.DO_FEEDBACK, parms);
                break;
        }
    }
}
