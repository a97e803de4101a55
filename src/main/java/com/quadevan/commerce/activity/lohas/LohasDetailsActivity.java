/*
 * Shows one activity's details above a paged list of its comments. A header view holding a
 * WebView, a title, a sign-up button and two share buttons is added on top of the comment
 * ListView. initData takes the id from a serializable "data" extra or from a plain "id" extra,
 * then asks LohasMode for the details and for comment page 1. Every reply returns through one
 * BackDataLisener that branches on the request tag. Pull-to-refresh, load-more, comment posting
 * and sign-up all reuse that mode and share id, pageIndex and totalPage; posting and sign-up first
 * pass isCando.
 */
package com.quadevan.commerce.activity.lohas;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.entity.LohasDetailsEntity;
import com.quadevan.commerce.entity.LohaslistEntity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.LohasMode;
import com.quadevan.commerce.utils.WxUtils;

import github.ll.view.FloatOnKeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LohasDetailsActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.root_view)
    FloatOnKeyboardLayout rootView;
    /**
     * Header widgets are not bound with BindView; initView looks them up inside the inflated
     * header view.
     */
    WebView webView;
    private LinearLayout layout_button;
    TextView btnSignup;
    TextView tvTitle;
    private LohasMode mode = null;
    private String id = "";
    /**
     * Header layout, inflated in findViewByLayout; initView reads its children, so it must be set
     * before initView runs.
     */
    private View view = null;
    private LohasAdapter adapter = null;
    private List<NewsCommEntity.ListBean> datas = new ArrayList<>();
    /**
     * 1-based comment page last requested; load-more raises it before sending and the failure
     * handlers lower it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the last successful comment response; load-more stops asking once
     * pageIndex reaches it.
     */
    private int totalPage = 0;
    private LinearLayout layout_wx_friend, layout_wx_group;
    /**
     * title, text and imgurl form the share payload, filled partly from the "data" extra and
     * partly from the details response.
     */
    private String title = "";
    private String text = "";
    private String imgurl = "";
    /**
     * Base of the share link; initData appends the activity id to it once.
     */
    private String url = "http://app.example:8080/commerce/share/activity.html?activityId=";

    @Override
    protected int findViewByLayout() {
        view = getLayoutInflater().inflate(R.layout.layout_lohas_head, null);
        return R.layout.activity_lohas_details;
    }

    @Override
    protected void initView() {

        webView = (WebView) view.findViewById(R.id.web_view);
        btnSignup = (TextView) view.findViewById(R.id.btn_signup);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        layout_wx_friend = (LinearLayout) view.findViewById(R.id.layout_wx_friend);
        layout_wx_group = (LinearLayout) view.findViewById(R.id.layout_wx_group);
        layout_button = (LinearLayout) view.findViewById(R.id.layout_button);
        // The header is added here, before initData sets the adapter on the list.
        list.addHeaderView(view);
    }

    @Override
    protected void initData() {
        // The mode is created here and addListener registers callbacks on it, so addListener
        // depends on initData having run first.
        mode = new LohasMode(this);
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new LohasAdapter(this, datas, R.layout.item_comment_list);
        list.setAdapter(adapter);
        LohaslistEntity.DataBean data = (LohaslistEntity.DataBean) getIntent().getExtras().getSerializable("data");
        if (null != data) {
            id = data.getId();
            // Names longer than 30 characters are cut to their first 20: a 35-character name keeps
            // 20 characters, while a 30-character name stays whole.
            title = data.getName().length()>30?data.getName().substring(0,20):data.getName();
            // Cover image URL is the server prefix joined with the entity's relative path.
            imgurl = Constants.SERVERIP+data.getCoverImg();
        } else {
            // Without a "data" extra the id comes from "id"; if that is empty too, neither request
            // is sent and the list stays empty.
            id = getIntent().getExtras().getString("id", "");
        }
        if (!TextUtils.isEmpty(id)) {
            // The id is appended only after it is known to be non-empty, so an empty id leaves the
            // share link as the bare base.
            url = url+id;
            HashMap<String, String> parms = new HashMap<>();
            parms.put("id", id);
            // Details and comment page 1 are requested at once; their replies may arrive in either
            // order and are told apart by tag.
            mode.sendGet(LohasMode.GET_LOHAS_DETAIS, InterfaceData.GET_LOHAS_DETAIS, parms);
            HashMap<String, String> parms1 = new HashMap<>();
            parms1.put("pageIndex", "" + pageIndex);
            parms1.put("pageSize", "" + pageSize);
            parms1.put("fkId", id);
            mode.sendGet(LohasMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);

        }
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // Each tag constant matches the one passed to sendGet or sendPost, which is how
                // one listener serves four requests.
                if (LohasMode.GET_LOHAS_DETAIS == tag) {
                    HttpResult<LohasDetailsEntity> data = (HttpResult<LohasDetailsEntity>) o;
                    if ("1".equals(data.getState())) {
                        // The share buttons appear only after the details load with state "1".
                        layout_button.setVisibility(View.VISIBLE);
                        LohasDetailsEntity lohas = data.getData();
                        tvTitle.setText(lohas.getName());
                        if (getIntent().getExtras().getSerializable("data") == null) {//只有id时，分享标题取自详情
                            // When the activity was opened with "data", the title already set in
                            // initData is kept.
                            title = lohas.getName().length()>30?lohas.getName().substring(0,20):lohas.getName();
                        }
                        // The content is treated as an HTML fragment and wrapped by getHtmlData
                        // before loading.
                        initWebView(lohas.getContent());
                        // Share text is the content shortened the same way as the title: over 60
                        // characters it keeps the first 50, otherwise it is used whole.
                        text = lohas.getContent().length()>60?lohas.getContent().substring(0,50):lohas.getContent();
                        String expire = lohas.getExpire();
                        if (!"1".equals(expire)) {
                            //活动是否结束，1是，其他否   活动已经结束则不显示，没结束则显示报名
                            btnSignup.setVisibility(View.VISIBLE);
                            String joinState = lohas.getJoinState();
                            if ("1".equals(joinState)) {
                                //是否报名   1是，其他否
                                btnSignup.setText("已报名");
                                // Disabling the button stops its click listener, so a second
                                // sign-up cannot be sent for an already joined activity.
                                btnSignup.setEnabled(false);
                                btnSignup.setTextColor(Color.parseColor("#999999"));
                                btnSignup.setBackgroundResource(R.drawable.circle_btn_gray);
                            }
                        }
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (LohasMode.DO_LOHAS_SINGUP == tag) {
                    HttpResult<String> data = (HttpResult<String>) o;
                    if ("1".equals(data.getState())) {
                        // A successful sign-up puts the button into the same grey, disabled state
                        // the details response uses for joined users.
                        btnSignup.setText("已报名");
                        btnSignup.setEnabled(false);
                        btnSignup.setTextColor(Color.parseColor("#999999"));
                        btnSignup.setBackgroundResource(R.drawable.circle_btn_gray);
                        ToastUtils.showToast("报名成功!", 100);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }

                } else if (LohasMode.GET_DETAILS_COMMENT == tag) {
                    HttpResult<NewsCommEntity> data = (HttpResult<NewsCommEntity>) o;
                    if ("1".equals(data.getState())) {
                        List<NewsCommEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (null != datas) {
                            // Page 1 replaces the list and re-enables load-more after an earlier
                            // no-more-data; any later page is appended. A null list clears the
                            // adapter instead.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            adapter.clear();
                        }
                        // Both finish calls are made because the same reply may answer either a
                        // refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Only a load-more raised pageIndex, so only then is it rolled back: if
                        // page 3 fails, pageIndex returns to 2 and the next load-more asks for 3
                        // again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }


                } else if (LohasMode.DO_ADD_COMMENT == tag) {
                    HttpResult<String> data = (HttpResult<String>) o;
                    if ("1".equals(data.getState())) {
                        //评论成功，更新列表
                        pageIndex = 1;
                        HashMap<String, String> parms1 = new HashMap<>();
                        parms1.put("pageIndex", "" + pageIndex);
                        parms1.put("pageSize", "" + pageSize);
                        parms1.put("fkId", id);
                        mode.sendGet(LohasMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Here the rollback applies only to comment requests, while onNet rolls back for
                // any tag as long as a load-more is running.
                if (LohasMode.GET_DETAILS_COMMENT == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, load-more at pageIndex 2 requests page 3, and at pageIndex 3
                // it marks no more data without sending anything.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms1 = new HashMap<>();
                    parms1.put("pageIndex", "" + pageIndex);
                    parms1.put("pageSize", "" + pageSize);
                    parms1.put("fkId", id);
                    mode.sendGet(LohasMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1 and reloads both the details and the comments, so the
                // sign-up state is refreshed as well.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("id", id);
                mode.sendGet(LohasMode.GET_LOHAS_DETAIS, InterfaceData.GET_LOHAS_DETAIS, parms);
                HashMap<String, String> parms1 = new HashMap<>();
                parms1.put("pageIndex", "" + pageIndex);
                parms1.put("pageSize", "" + pageSize);
                parms1.put("fkId", id);
                mode.sendGet(LohasMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);


            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Send action is handled. Other actions, and Send while logged out,
                // return false and so are not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isCando()) {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Input is trimmed, so text made only of spaces counts as empty and is not
                        // posted.
                        String content = etInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("fkId", id);
                            params.put("content", content);
                            mode.sendPost(LohasMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, params);
                            // The field is cleared as soon as the post is sent, before the reply
                            // arrives, so on failure the text is gone.
                            etInput.setText("");
                        } else {
                            ToastUtils.showToast("请输入评论内容!", 100);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCando()) {
                    // Sign-up needs both a login token and a known id; with an empty id the click
                    // does nothing.
                    if (!TextUtils.isEmpty(id)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", id);
                        mode.sendPost(LohasMode.DO_LOHAS_SINGUP, InterfaceData.DO_LOHAS_SINGUP, params);
                    }
                }
            }
        });

        layout_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both share buttons send the same title, text, image and link, which may still
                // lack the details-derived parts if the details have not loaded.
                WxUtils.shareWechat(title,text,imgurl,url);
            }
        });
        layout_wx_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxUtils.shareMoments(title,text,imgurl,url);
            }
        });
    }


    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }


    /**
     * Reads the stored "u_token". When it is missing or empty, the method opens the login screen,
     * shows a toast and returns false; otherwise it returns true with no side effects.
     */
    private boolean isCando() {
        boolean flag = true;
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        if (TextUtils.isEmpty(token)) {
            flag = false;
            mystartActivity(LoginActivity.class);
            ToastUtils.showToast("请先登录后再进行操作!", 100);
        }
        return flag;
    }

    private void initWebView(String bodyHTML) {
        // The WebView sits inside a list header; its own scroll container and vertical scrollbar
        // are turned off here.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);// 支持缩放，默认为true。
        // The page is loaded from a string with an empty base URL, so it carries no origin for
        // relative links.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");

    }

    /**
     * Wraps the fragment in a full document. The viewport locks width to the device and blocks
     * user zoom, and the img rule caps images at the screen width while keeping their aspect
     * ratio.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }

    /**
     * Builds a bottom dialog for replying; pid is the id of the comment being answered and is sent
     * along with the reply.
     */
    private void showComment(String pid) {
        AlertDialog dialog = BaseDialog.creatDialog(LohasDetailsActivity.this, R.layout.layout_comment, Gravity.BOTTOM);
        EditText et_input = dialog.getWindow().findViewById(R.id.et_input);
        TextView btn_send = dialog.getWindow().findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCando()) {
                    // Unlike the bottom input, this text is not trimmed, so a reply of only spaces
                    // is still posted.
                    String content = "" + et_input.getText();
                    if (!TextUtils.isEmpty(content)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("fkId", id);
                        params.put("content", content);
                        params.put("pid", pid);
                        mode.sendPost(LohasMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, params);
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showToast("请输入评论类容！", 100);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources go with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Binds each comment row, showing the quoted parent comment for replies and wiring the row's
     * reply button.
     */
    private class LohasAdapter extends CommonAdapter<NewsCommEntity.ListBean> {

        public LohasAdapter(Context context, List<NewsCommEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, NewsCommEntity.ListBean data) {
            RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.riv_head);
            // Avatar is drawn as a circle from the server prefix joined with the relative path,
            // with ic_stub as placeholder.
            ImageLoadUtils.showImageViewCircle(LohasDetailsActivity.this, R.drawable.ic_stub, Constants.SERVERIP + data.getHeadImg(), ivHead);
            holder.setText(R.id.tv_userName, data.getNickname());
            holder.setText(R.id.tv_time, data.getCreateTime());
            holder.setText(R.id.tv_comm_content, data.getContent());
            LinearLayout layout_Reply = (LinearLayout) holder.getView(R.id.layout_Reply);
            String isPContent = data.getIsPContent();
            // isPContent "1" marks a reply: the parent's nickname is shown in colour followed by
            // the parent's text. Any other value hides the block, so every bind sets the
            // visibility explicitly.
            if ("1".equals(isPContent)) {
                layout_Reply.setVisibility(View.VISIBLE);
                String str = "<font color=\"#FF6858\">" + data.getPNickname() + "：</font>" + data.getPContent();
                TextView tv_upContent = holder.getView(R.id.tv_upContent);
                tv_upContent.setText(Html.fromHtml(str));
            } else {
                layout_Reply.setVisibility(View.GONE);
            }
            // The listener is set again on every bind and captures this row's data, so the reply
            // targets the comment actually shown.
            holder.getView(R.id.btn_Reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showComment(data.getId());
                    // The soft keyboard is toggled 50 ms after the reply dialog is created.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 50);
                }
            });
        }
    }


}
