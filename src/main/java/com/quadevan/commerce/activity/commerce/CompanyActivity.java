/*
 * Shows one company's detail page, loaded by the "id" extra of the launching intent. initData
 * sends the detail request through CommerceMode, and the listener set in addListener handles its
 * result: it fills the header views, the like toggle and a WebView with the returned HTML, and
 * stores the title, text, image and link used for sharing. A tap on the like area posts a like
 * request if a login token is stored; only when the server confirms does the checked state flip
 * and the count change on screen. mode is created in initData and used at once in addListener, so
 * initData must run first.
 */
package com.quadevan.commerce.activity.commerce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.entity.ShopDetailsEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.CommerceMode;
import com.quadevan.commerce.utils.WxUtils;

import java.util.HashMap;

public class CompanyActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.riv_head)
    RoundedImageView rivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_creatTime)
    TextView tvCreatTime;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.ctv_zan)
    CheckedTextView ctvZan;
    @BindView(R.id.layout_zan)
    LinearLayout layoutZan;
    @BindView(R.id.tv_advantage)
    TextView tvAdvantage;
    @BindView(R.id.layout_wx_friend)
    LinearLayout layout_wx_friend;
    @BindView(R.id.layout_wx_group)
    LinearLayout layout_wx_group;
    /**
     * Empty until initData reads the extra; while it stays empty the like tap sends nothing.
     */
    private String id = "";
    private CommerceMode mode = null;
    /**
     * title, text and imgurl stay empty until a detail load succeeds, so a share tapped before
     * that passes empty values.
     */
    private String title = "";
    private String text = "";
    private String imgurl = "";
    /**
     * Base share link; the company id is appended to it on each successful detail load.
     */
    private String url = "http://app.example:8080/commerce/share/company.html?companyId=";
    @BindView(R.id.layout_button)
    LinearLayout layout_button;
    @BindView(R.id.tv_apply_job)
    TextView tv_apply_job;
    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_company;
    }

    @Override
    protected void initView() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void initData() {
        mode = new CommerceMode(this);
        // With no extras at all, no request is sent and the page keeps its layout defaults; a
        // missing "id" key becomes "" through the default argument.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            HashMap<String, String> parms = new HashMap<>();
            parms.put("id", id);
            mode.sendGet(CommerceMode.GET_SHOP_DETAILS, InterfaceData.GET_SHOP_DETAILS, parms, true);
        }
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object backData, int tag) {
                // Request codes: GET_SHOP_DETAILS is the load from initData and DO_LIKE the like
                // toggle. These must match the codes passed to sendGet and sendPost.
                if (CommerceMode.GET_SHOP_DETAILS == tag) {
                    // The cast holds only while this request code is paired with a detail
                    // response; the DO_LIKE branch casts to a String result the same way.
                    HttpResult<ShopDetailsEntity> data = (HttpResult<ShopDetailsEntity>) backData;
                    if ("1".equals(data.getState())) {
                        // The row that holds the share buttons becomes visible only after a
                        // successful load.
                        layout_button.setVisibility(View.VISIBLE);
                        ShopDetailsEntity entity = data.getData();
                        url += id;
                        imgurl = Constants.SERVERIP + entity.getCoverImg();
                        // Only names longer than 30 characters are cut, and then to 20: a
                        // 25-character name is kept whole, a 35-character name keeps its first 20.
                        title = entity.getName().length() > 30 ? entity.getName().substring(0, 20) : entity.getName();
                        // Same rule for the share text: over 60 characters it is cut to 50, so 55
                        // characters stay whole and 70 become 50.
                        text = entity.getAdvantage().length() > 60 ? entity.getAdvantage().substring(0, 50) : entity.getAdvantage();
                        ImageLoadUtils.showImageViewCircle(CompanyActivity.this, R.drawable.default_head, Constants.SERVERIP + entity.getCoverImg(), rivHead);
                        tvUserName.setText(entity.getName());
                        tvTime.setText("成立于：" + entity.getFoundTime());
                        tvAddress.setText(entity.getAddress());
                        tvAdvantage.setText(entity.getAdvantage());
                        tvLookNum.setText(entity.getViewNum());
                        // The like label is later parsed with Integer.parseInt, so it must hold a
                        // whole number or be empty.
                        ctvZan.setText(entity.getLikeNum());
                        tvCreatTime.setText("发布时间：" + entity.getCreateTime());
                        initWebView(entity.getContent());
                        tv_apply_job.setText("申请人职位："+entity.getApplyPosition());
                        tv_apply_name.setText("申请人名称："+entity.getApplyName());
                        // A like value of "1" means the current user has already liked: the toggle
                        // is checked with a red background, and anything else leaves it unchecked
                        // on white.
                        if ("1".equals(entity.getLike())) {
                            ctvZan.setChecked(true);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            ctvZan.setChecked(false);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                    } else {
                        // Any state other than "1" shows the server's message and leaves the views
                        // unchanged.
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (CommerceMode.DO_LIKE == tag) {
                    HttpResult<String> data = (HttpResult<String>) backData;
                    if ("1".equals(data.getState())) {
                        // The toggle flips only after the server accepts, so the screen follows
                        // the server and not the tap; a failed request changes nothing.
                        ctvZan.setChecked(!ctvZan.isChecked());
                        // An empty label counts as "0". With the label "5", a flip to checked
                        // shows "6" and a flip to unchecked shows "4".
                        String znum = TextUtils.isEmpty(ctvZan.getText()) ? "0" : "" + ctvZan.getText();
                        if (ctvZan.isChecked()) {
                            ctvZan.setText("" + (Integer.parseInt(znum) + 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            ctvZan.setText("" + (Integer.parseInt(znum) - 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // A failed request and a missing network both show the same no-network text.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen instead, and no request
                // is made.
                if (isCando()) {
                    if (!TextUtils.isEmpty(id)) {
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("fkId", id);
                        parms.put("fkName", "news");
                        mode.sendPost(CommerceMode.DO_LIKE, InterfaceData.DO_LIKE, parms);
                    }
                }
            }
        });
    }

    /**
     * Returns true when a non-empty "u_token" is stored in shared preferences; otherwise it opens
     * LoginActivity, shows a toast and returns false.
     */
    private boolean isCando() {
        boolean isLogin = true;
        String u_token = (String) SharedPreferencesUtils.getParam("u_token", "");
        if (TextUtils.isEmpty(u_token)) {
            isLogin = false;
            mystartActivity(LoginActivity.class);
            ToastUtils.showToast("请先登录后再进行操作!", 100);
        }
        return isLogin;
    }


    @OnClick({R.id.btn_title_left, R.id.layout_wx_friend, R.id.layout_wx_group})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.layout_wx_friend:
                // Friend and group sharing pass the same four values and differ only in the
                // WxUtils method.
                WxUtils.shareWechat(title, text, imgurl, url);
                break;
            case R.id.layout_wx_group:
                WxUtils.shareMoments(title, text, imgurl, url);
                break;
        }

    }

    /**
     * Sets the WebView to fit the page width: its own scrolling and scroll bar are turned off, the
     * wide viewport and overview mode are on, the layout is single column, zoom is off and
     * JavaScript is off. It then loads the wrapped fragment.
     */
    private void initWebView(String str) {
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // The empty base URL and history URL mean relative links in the fragment have no host to
        // resolve against.
        webView.loadDataWithBaseURL("", getHtmlData(str), "text/html", "UTF-8", "");

    }

    /**
     * Wraps the server fragment in a full document. The viewport meta and the img max-width rule
     * make wide images shrink to the screen width, and the zero body margin and padding keep the
     * content flush with the view.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }
}
