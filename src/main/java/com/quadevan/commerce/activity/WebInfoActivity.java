/*
 * Shows a title bar, a progress indicator and a WebView, and fills the WebView from the launching
 * intent's extras. initView reads the extras and does one of three things: requests a system code
 * through SysCodeMode, loads a URL, or loads inline HTML after a delay. addListener attaches the
 * WebView client and the SysCodeMode listener that receives the request result. initWebView is the
 * single loading step for every source, and it picks loadUrl or wrapped HTML by the url field.
 * When the title extra is "详情", share data is prepared and two buttons send it to WeChat friends
 * or Moments through WxUtils.
 */
package com.quadevan.commerce.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.coolindicator.sdk.CoolIndicator;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.SysoCodeEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.SysCodeMode;
import com.quadevan.commerce.utils.WxUtils;

import java.util.HashMap;

/**
 * Shows a page from one of three sources, checked in this order: a "sys" code fetched with
 * GET_CODE, a URL, or inline HTML from the "content" extra.
 */
public class WebInfoActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<String>> {
    @BindView(R.id.app_bar)
    BaseTitleBar appBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.coolIndic)
    CoolIndicator coolIndic;
    @BindView(R.id.layout_button)
    LinearLayout layout_button;

    /**
     * Created in initView. addListener dereferences it, so addListener depends on initView running
     * first.
     */
    private SysCodeMode mode;

    /**
     * The code request is made only when codeKey is non-empty and codeType is exactly "sys".
     */
    private String codeKey = "";
    /**
     * Also decides how initWebView treats its argument: when empty, the argument is HTML;
     * otherwise it is a URL to load. It also controls the page-title update in onPageFinished.
     */
    private String url = "";
    private String codeType = "";

    /**
     * title, text and imgurl are share fields. They are filled only in the inline content path
     * when the title extra is "详情"; otherwise they stay empty.
     */
    private String title = "";
    private String text = "";
    private String imgurl = "";
    /**
     * Base of the share link; the s_id extra is appended to it.
     */
    private String shearUrl = "http://share.example:8080/commerce/share/advertisement.html?advertisementID=";


    @Override
    public int findViewByLayout() {
        return R.layout.activity_webdeal;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView() {
        mode = new SysCodeMode(this);

        // The indicator runs from 0 to 100; the WebView client starts it on page start and
        // completes it on page finish.
        coolIndic.setMax(100);

        setImmerseLayout(appBar.layout_title,false);

        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            codeKey = bundle.getString("codeKey", "");
            codeType = bundle.getString("codeType", "");
            url = bundle.getString("url", "");
            // A missing title extra gives a single space as the title.
            appBar.setTitle(bundle.getString("title", " "));
            if (!TextUtils.isEmpty(codeKey) && "sys".equals(codeType)) {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("type", codeType);
                parms.put("codeKey", codeKey);
                // GET_CODE is handled by the anonymous listener in addListener, which loads the
                // returned code value as HTML.
                mode.sendGet(SysCodeMode.GET_CODE, InterfaceData.GET_CODE, parms);
            } else if (!TextUtils.isEmpty(url)) {
                initWebView(url);
            } else {
                final String content = bundle.getString("content", "图文详情");
                String tag = bundle.getString("title", " ");
                if("详情".equals(tag)){
                    title = bundle.getString("s_title", "");
                    // Constants.SERVERIP is prefixed even when s_image is missing, which leaves
                    // only the bare prefix.
                    imgurl = Constants.SERVERIP+bundle.getString("s_image","");
                    shearUrl = shearUrl+bundle.getString("s_id","");
                    String shearStr = Verify.filterHtml(content);
                    // A summary of up to 60 characters is kept whole; a longer one is cut to its
                    // first 50, so 70 characters become 50.
                    if(shearStr.length()>60){
                        shearStr = shearStr.substring(0,50);
                    }
                    text = shearStr;
                    // The share buttons are shown only in this case.
                    layout_button.setVisibility(View.VISIBLE);
                }

                // The Handler is created on the main thread and posts to its looper. Inline
                // content therefore loads after 800 ms, while the other two paths load at once.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                initWebView(content);
                            }
                        }, 800);
            }
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    public void addListener() {
        appBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load every link followed inside the
                // page.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                coolIndic.start();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel stops loading the page that has the certificate error. On API 21 and
                // above, mixed content is then disallowed for later loads, so this setting takes
                // effect only after a first SSL error.
                handler.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//安全页面不加载非安全内容
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                coolIndic.complete();

                // Only the URL path takes its title from the page, falling back to "详情" when the
                // page has none. The HTML paths keep the title taken from the extras.
                if (!TextUtils.isEmpty(WebInfoActivity.this.url)) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        appBar.setTitle(webView.getTitle());
                    } else {
                        appBar.setTitle("详情");
                    }
                }
            }
        });
        // Handles results from mode. A GET_CODE success with state "1" loads the code value as
        // page content, and an empty value leaves the page unchanged. Any other state shows the
        // server's message.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                if (SysCodeMode.GET_CODE == tag) {
                    // The data is cast to HttpResult<SysoCodeEntity> only for GET_CODE. Any other
                    // tag is ignored.
                    HttpResult<SysoCodeEntity> da = (HttpResult<SysoCodeEntity>) data;
                    if ("1".equals(da.getState())) {
                        String codeValue = da.getData().getCodeValue();
                        if (!TextUtils.isEmpty(codeValue)) {
                            initWebView(codeValue);
                        }
                    } else {
                        ToastUtils.showToast(da.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Errors and a missing network both show the same nonet string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * Applies the same settings on every call, then loads. The choice depends on the url field,
     * not the argument, so in the code path the returned value is treated as HTML only when the
     * url extra is empty; otherwise it is passed to loadUrl.
     */
    private void initWebView(String content) {
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);//自适应分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);//不显示缩放控件
        settings.setSupportZoom(false);//禁止缩放
        settings.setDomStorageEnabled(true);
        // Pages loaded from file URLs may read neither other files nor other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(false);
        if (TextUtils.isEmpty(url)) {
            // The base URL and the history URL are both empty.
            webView.loadDataWithBaseURL("", getHtmlData(content), "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(content);
        }
    }


    /**
     * @param bodyHTML
     * @return html
     * @description 将正文包装成适配屏幕宽度的完整页面
     */
    private String getHtmlData(String bodyHTML) {
        // Sets the viewport to the device width, disables user scaling, and caps images at the
        // container width so wide images do not overflow.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 15\">" + bodyHTML + "</body></html>";
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history, and the activity closes only when none
        // is left. The title bar's left button also routes here.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Releases the WebView once the activity is being destroyed.
            webView.destroy();
        }
    }


    /**
     * Same state "1" handling as the listener in addListener, except that the data here is already
     * the page content string.
     */
    @Override
    public void onSuccess(HttpResult<String> data, int tag) {
        if ("1".equals(data.getState())) {
            initWebView(data.getData());
        } else {
            ToastUtils.showToast(data.getMsg(), 100);
        }
    }

    @Override
    public void onError(Exception e, int tag) {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

    @Override
    public void onNet() {
        ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
    }

    @OnClick({R.id.layout_wx_friend, R.id.layout_wx_group})
    public void myClick(View v) {
        // Both targets get the same four share values. Outside the "详情" path, title, text and
        // imgurl are empty and the link has no id appended.
        switch (v.getId()) {
            case R.id.layout_wx_friend:
                WxUtils.shareWechat(title,text,imgurl,shearUrl);
                break;
            case R.id.layout_wx_group:
                WxUtils.shareMoments(title,text,imgurl,shearUrl);
                break;

        }
    }
}
