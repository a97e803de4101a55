/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button checks the number
 * and asks the server for a time value. That reply feeds an MD5 secret into a second request that
 * sends the code, and only the success of that request starts the resend countdown. The countdown
 * start is kept in MyApplication, so a reopened screen resumes the remaining seconds. Tapping
 * login posts the number and code; on success the user fields are saved to shared preferences and
 * the screen closes, opening MainActivity first when the collector holds no other activity.
 */
package com.quadevan.commerce.activity.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.quadevan.commerce.MyApplication;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.MainActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.entity.UserEntity;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.UserMode;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_inputTel)
    EditText etInputTel;
    @BindView(R.id.et_inputCode)
    EditText etInputCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Created in initData; addListener attaches its callback to it, so initData has to run before
     * addListener.
     */
    private UserMode mode = null;
    /**
     * Always assigned in initData, started either there or after a code is sent, and cancelled in
     * onDestroy.
     */
    private TimeCount time = null;

    /**
     * Number read at the last button tap; the GET_TIME reply uses this field, so edits made after
     * the tap don't reach the code request.
     */
    private String tel = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mode = new UserMode(LoginActivity.this);
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, true);

        // Less than 60 seconds have passed since the last code was sent, so the countdown resumes
        // instead of restarting.
        if (System.currentTimeMillis() - MyApplication.time < 60 * 1000) {
            //初始化Timer
            long t = (System.currentTimeMillis() - MyApplication.time) / 1000 * 1000;
            // Elapsed time is cut to whole seconds: 23,456 ms elapsed gives t = 23,000 and, with
            // countdownMillis at 60,000, a 37-second timer.
            time = new TimeCount(MyApplication.countdownMillis - t, 1000);
            time.start();
        } else {
            // Not started here, so the code button stays usable until a code is actually sent.
            time = new TimeCount(60 * 1000, 1000);
        }
        initLabel();
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int tag) {
                // First step of the code request: the server's time string goes into the secret
                // for the second call.
                if (UserMode.GET_TIME == tag) {
                    HttpResult<String> entity = (HttpResult<String>) result;
                    if ("1".equals(entity.getState())) {
                        String time = entity.getData();
                        // The secret is the MD5 of the number, the server time and a fixed suffix,
                        // joined in that order.
                        String secret = MD5Utils.MD5(tel + time + "commerce");

                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("account", tel);
                        parms.put("secret", secret);
                        mode.sendGet(UserMode.GET_VERIFCODE, InterfaceData.GET_VERIFCODE, parms);
                    }
                } else if (UserMode.GET_VERIFCODE == tag) {
                    HttpResult<String> entity = (HttpResult<String>) result;
                    if ("1".equals(entity.getState())) {
                        // Recording the send time and length lets a later LoginActivity resume the
                        // countdown in initData.
                        MyApplication.time = System.currentTimeMillis();
                        MyApplication.countdownMillis = 60 * 1000;
                        time.start();
                    }
                } else if (UserMode.DO_LOGIN == tag) {
                    HttpResult<UserEntity> entity = (HttpResult<UserEntity>) result;
                    if ("1".equals(entity.getState())) {
                        UserEntity.UserBean userBean = entity.getData().getUser();
                        SharedPreferencesUtils.setParam("account", userBean.getAccount());
                        SharedPreferencesUtils.setParam("u_token", userBean.getToken());
                        SharedPreferencesUtils.setParam("id", userBean.getId());
                        SharedPreferencesUtils.setParam("headImg", userBean.getHeadImg());
                        SharedPreferencesUtils.setParam("nickName", userBean.getNickname());
                        SharedPreferencesUtils.setParam("sex", userBean.getSex());
                        SharedPreferencesUtils.setParam("birthday", userBean.getBirthday());
                        // MainActivity is started only when the collector tracks at most one
                        // activity; otherwise finish just returns to the screen below.
                        if (ActivityCollector.activities.size() <= 1) {
                            mystartActivity(MainActivity.class);
                        }
                        finish();
                    } else {
                        // Server rejections show the server's own message; transport failures go
                        // to onError instead.
                        ToastUtils.showToast(entity.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int tag) {
                // Both request errors and the no-network callback show the same message.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_code, R.id.btn_login})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_code:
                // Prefixing an empty string turns the Editable into a String without a null check.
                tel = "" + etInputTel.getText();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                    return;
                }
                if (!Verify.isMobileNum(tel)) {
                    ToastUtils.showToast("请填写合法的手机号码！", 100);
                    return;
                }
                HashMap<String, String> parms = new HashMap<>();
                parms.put("phone", tel);
                // Only starts the two-step chain; the countdown begins in the GET_VERIFCODE reply.
                mode.sendGet(UserMode.GET_TIME, InterfaceData.GET_TIME, parms);
                break;
            case R.id.btn_login:
                tel = "" + etInputTel.getText();
                String code = "" + etInputCode.getText();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                    return;
                }
                if (!Verify.isMobileNum(tel)) {
                    ToastUtils.showToast("请填写合法的手机号码！", 100);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码！", 100);
                    return;
                }
                parms = new HashMap<>();
                parms.put("account", tel);
                parms.put("msgCode", code);

                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-version", "1");
                // Sends the number as account plus the entered code; the reply is handled under
                // DO_LOGIN in addListener.
                mode.sendPost(UserMode.DO_LOGIN, InterfaceData.DO_LOGIN, parms);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Drives the code button: each one-second tick locks it and shows the seconds left, and
         * the finish unlocks it and restores its label.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnCode.setText("重新获取验证码");
            btnCode.setClickable(true);
            btnCode.setTextColor(getResources().getColor(R.color.black_33));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnCode.setClickable(false);
            // Integer division floors, so 37,000 ms left shows 37.
            btnCode.setText((millisUntilFinished / 1000) + "秒");
            btnCode.setTextColor(getResources().getColor(R.color.red));
        }
    }

    private void initLabel() {
        tvXieyi.setText("点击确定，即表示已阅读并同意 ");
        SpannableString ss = new SpannableString("《注册会员服务条款》");
        // The span covers the whole bracketed title, so a tap anywhere on it opens the agreement.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight keeps the tap from leaving a colored background on the
                // text.
                tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle args = new Bundle();
                // These three keys pick which agreement page WebInfoActivity loads and the title
                // it shows.
                args.putString("codeKey", "protocol");
                args.putString("codeType", "sys");
                args.putString("title", "用户协议");
                mystartActivity(WebInfoActivity.class, args);
            }

           @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //去除下划线
                ds.setColor(getResources().getColor(R.color.colorMain));  //设置颜色
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvXieyi.append(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
