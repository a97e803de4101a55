/*
 * Shows one news article together with its comment thread, placing a header view (title, HTML body
 * in a WebView, optional video and ad banner, like and share buttons, related news) above a paged
 * ListView of comments. The article id comes from the intent, either inside a serialized list item
 * or as a plain id string, and initData then fires two GET requests: one for the details and one
 * for the first comment page. Every reply returns through the single listener set on the HomeMode
 * instance in addListener, which branches on the request tag to fill views, flip the like and
 * collect states, or reload comments after a post. Pull-to-refresh resets pageIndex to 1 and
 * refetches both, while load-more advances pageIndex until totalPage is reached. Like, collect and
 * comment actions first go through isCando, which needs a stored login token.
 */
package com.quadevan.commerce.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.BaseAppCompatActivity;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.entity.NewsDetailsEntity;
import com.quadevan.commerce.entity.NewslistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.HomeMode;
import com.quadevan.commerce.utils.WxUtils;

import github.ll.view.FloatOnKeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe 资讯详情
 */

public class NewsDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.root_view)
    FloatOnKeyboardLayout rootView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.ctv_collect)
    CheckedTextView ctvCollect;
    private NewsAdapter adapter = null;
    /**
     * Rows backing the comment ListView adapter; inside onSuccess a local list of the same name
     * taken from the reply shadows this field.
     */
    private List<NewsCommEntity.ListBean> datas = new ArrayList<>();
    /**
     * Related news items given to NewslistAdapter; its getItemViewType reads view types straight
     * from this field, not from the adapter's own data.
     */
    private List<NewslistEntity.ListBean> newsdatas = new ArrayList<>();
    /**
     * Article id taken from the intent; while it is empty, refresh, load-more, like and collect
     * send no request.
     */
    private String id = "";
    private HomeMode mode = null;
    /**
     * pageIndex is the last comment page requested, starting at 1; totalPage is overwritten by
     * every successful comment reply and caps load-more, and each page holds pageSize rows.
     */
    private int pageIndex = 1, pageSize = 10, totalPage = 0;
    //头部相关
    private TextView tvNewsTitle, tvTime, tvLookNum, tvCommentNum;
    private WebView webView;
    private CheckedTextView ctvZan;
    private LinearLayout layoutZan;
    private MyRecyclerView newList;
    private NewslistAdapter newslistAdapter;
    private FrameLayout layout_video;
    private ImageView iv_video, iv_banner;
    /**
     * Filled in by the details reply and read later by the video and banner click handlers.
     */
    private String videoType = "", videoUrl = "", adUrl = "";

    private LinearLayout layout_wx_friend, layout_wx_group, layout_button;
    /**
     * Share fields for the WeChat buttons; url starts as the share page base and gets the article
     * id appended once in initData.
     */
    private String title = "", text = "", imgurl = "", url = "http://share.example:8080/commerce/share/new.html?newId=";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_news_details;
    }

    /**
     * Inflates the header layout with no parent and looks up all header widgets from that view,
     * since they are not part of the activity layout the ButterKnife bindings cover.
     */
    @Override
    protected void initView() {
        View view = getLayoutInflater().inflate(R.layout.layout_newsdetails_head, null);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);
        webView = view.findViewById(R.id.web_view);
        tvTime = view.findViewById(R.id.tv_time);
        tvLookNum = view.findViewById(R.id.tv_look_num);
        ctvZan = view.findViewById(R.id.ctv_zan);
        layoutZan = view.findViewById(R.id.layout_zan);
        tvCommentNum = view.findViewById(R.id.tv_comment_num);
        layout_video = view.findViewById(R.id.layout_video);
        iv_video = view.findViewById(R.id.iv_video);
        iv_banner = view.findViewById(R.id.iv_banner);
        layout_wx_friend = view.findViewById(R.id.layout_wx_friend);
        layout_wx_group = view.findViewById(R.id.layout_wx_group);
        layout_button = view.findViewById(R.id.layout_button);
        newList = view.findViewById(R.id.new_list);
        newList.setHasFixedSize(true);
        // The related-news list sits inside a ListView header, so its own nested scrolling is
        // turned off and it scrolls along with the outer list.
        newList.setNestedScrollingEnabled(false);//禁止滑动

        // As a header the article block is the first item of the ListView and scrolls away with
        // the comments above them.
        list.addHeaderView(view);
    }

    @Override
    protected void initData() {
        // Every request in this screen goes through this one HomeMode; its answers come back to
        // the listener registered in addListener, keyed by the tag passed with each request.
        mode = new HomeMode(this);
        rootView.setAnchor(layoutInput);//设置过度区域id
        setImmerseLayout(baseTitle.layout_title, false);

        // The ListView adapter starts on the empty datas list; comment replies then set or append
        // rows through setData and addData.
        adapter = new NewsAdapter(this, datas, R.layout.item_comment_list);
        list.setAdapter(adapter);

        newslistAdapter = new NewslistAdapter(this, newsdatas);
        newList.setAdapter(newslistAdapter);


        //加载新闻信息
        Bundle bundld = getIntent().getExtras();
        // Without extras no id is known, so neither request is sent and the screen stays empty.
        if (bundld != null) {
            NewslistEntity.ListBean data = (NewslistEntity.ListBean) bundld.getSerializable("data");
            // A serialized list item takes precedence; otherwise the "id" string extra is used,
            // falling back to "" when absent.
            id = data == null ? bundld.getString("id", "") : data.getId();
            url = url + id;
            if (data != null) {
                // A title longer than 30 characters is cut to its first 20, so a 35-character
                // title becomes 20 characters while a 30-character one is kept whole.
                title = data.getTitle().length() > 30 ? data.getTitle().substring(0, 20) : data.getTitle();
                // The img field may hold several comma-separated paths; only the first is shared,
                // e.g. "a.jpg,b.jpg" gives SERVERIP + "a.jpg".
                imgurl = Constants.SERVERIP + data.getImg().split(",")[0];
                // Same rule for the intro: over 60 characters it is cut to 50, so a 61-character
                // intro yields 50.
                text = data.getIntro().length() > 60 ? data.getIntro().substring(0, 50) : data.getIntro();
            }
            HashMap<String, String> parms = new HashMap<>();
            parms.put("id", id);
            mode.sendGet(HomeMode.GET_NEWS_DETAILS, InterfaceData.GET_NEWS_DETAILS, parms);

            HashMap<String, String> parms1 = new HashMap<>();
            parms1.put("pageIndex", "" + pageIndex);
            parms1.put("pageSize", "" + pageSize);
            parms1.put("fkId", id);
            // The first comment page is requested alongside the details; both replies arrive
            // separately in onSuccess in whatever order the server answers.
            mode.sendGet(HomeMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
        }
    }

    @Override
    protected void addListener() {
        // One listener handles every request of this screen; the tag picks the branch and a state
        // of "1" in the HttpResult means success, anything else shows the server message.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int tag) {
                if (HomeMode.GET_NEWS_DETAILS == tag) {
                    HttpResult<NewsDetailsEntity> data = (HttpResult) result;
                    if ("1".equals(data.getState())) {
                        // The share button row stays hidden until a details reply succeeds, so the
                        // share fields are filled before the buttons can be tapped.
                        layout_button.setVisibility(View.VISIBLE);
                        NewsDetailsEntity entity = data.getData();
                        tvNewsTitle.setText(entity.getTitle());
                        // When the screen was opened with only an id, the share title and text are
                        // built here from the details, with the same 30/20 and 60/50 cut rules as
                        // in initData.
                        if (getIntent().getSerializableExtra("data") == null) {//只有id时，分享内容取自详情
                            title = entity.getTitle().length() > 30 ? entity.getTitle().substring(0, 20) : entity.getTitle();
                            // Html.fromHtml drops the markup so the share text is plain, then trim
                            // removes surrounding whitespace before the length check.
                            String content = Html.fromHtml(entity.getContent()).toString().trim();
                            text = content.length() > 60 ? content.substring(0, 50) : content;
                        }
                        tvTime.setText("发布时间：" + entity.getCreateTime());
                        tvLookNum.setText(entity.getViewNum());
                        ctvZan.setText(entity.getLikeNum());
                        //初始化webView
                        initWebView(entity.getContent());
                        //内容视频文件
                        videoType = entity.getVideoType();
                        String isVideo = entity.getVideo();
                        videoUrl = entity.getVideoUrl();
                        // The video block appears only when the video flag is "1", showing the
                        // cover image; tapping it uses the videoType and videoUrl stored just
                        // above.
                        if ("1".equals(isVideo)) {
                            ImageLoadUtils.showImageView(NewsDetailsActivity.this, R.drawable.ic_stub,
                                    Constants.SERVERIP + entity.getVideoImg(), iv_video);
                            layout_video.setVisibility(View.VISIBLE);
                        } else {
                            layout_video.setVisibility(View.GONE);
                        }
                        //广告
                        String isAd = entity.getAd();
                        if ("1".equals(isAd)) {
                            // adUrl is only updated when an ad is shown, so the banner click
                            // always opens the URL from the latest reply that had one.
                            adUrl = entity.getAdUrl();
                            ImageLoadUtils.showImageView(NewsDetailsActivity.this, R.drawable.ic_stub,
                                    Constants.SERVERIP + entity.getAdImg(), iv_banner);
                            iv_banner.setVisibility(View.VISIBLE);
                        } else {
                            iv_banner.setVisibility(View.GONE);
                        }
                        // This local list shadows the ListView field of the same name; it holds
                        // the related news handed to the header's recycler adapter.
                        List<NewslistEntity.ListBean> list = entity.getList();
                        newslistAdapter.refreshData(list);
                        // The server's like flag sets both the checked state and the red or white
                        // background; the DO_LIKE branch later toggles from this state.
                        if ("1".equals(entity.getLike())) {
                            ctvZan.setChecked(true);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            ctvZan.setChecked(false);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                        if ("1".equals(entity.getCollect())) {
                            ctvCollect.setChecked(true);
                        } else {
                            ctvCollect.setChecked(false);
                        }
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (HomeMode.GET_DETAILS_COMMENT == tag) {
                    HttpResult<NewsCommEntity> data = (HttpResult) result;
                    if ("1".equals(data.getState())) {
                        List<NewsCommEntity.ListBean> datas = data.getData().getList();
                        // The header count uses the server's total, not the number of rows loaded
                        // so far.
                        tvCommentNum.setText("全部评论(" + data.getData().getTotalCount() + ")");
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            // Page 1 (first load, refresh, or reload after posting) replaces all
                            // rows and re-enables load-more in case it was marked as exhausted;
                            // later pages append.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful reply with no list empties the comment rows.
                            adapter.clear();
                        }
                        // Both finish calls run because either a refresh or a load-more may have
                        // started this request; finishing the idle one has no visible effect.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // A failed load-more rolls pageIndex back so the next attempt asks for the
                        // same page; e.g. at page 2, loading page 3 fails and pageIndex returns to
                        // 2.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (HomeMode.DO_LIKE == tag) {
                    HttpResult<String> data = (HttpResult) result;
                    if ("1".equals(data.getState())) {
                        // The reply carries no new count, so the like state and number are flipped
                        // locally; e.g. unchecked with "7" becomes checked with "8".
                        ctvZan.setChecked(!ctvZan.isChecked());
                        // An empty count label is read as "0" before parsing.
                        String znum = TextUtils.isEmpty(ctvZan.getText()) ? "0" : "" + ctvZan.getText();
                        if (ctvZan.isChecked()) {
                            ctvZan.setText("" + (Integer.parseInt(znum) + 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            // Unliking lowers the count by one but never below zero, so "0" stays
                            // "0".
                            ctvZan.setText((Integer.parseInt(znum) - 1 < 0) ? "0" : "" + (Integer.parseInt(znum) - 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (HomeMode.DO_COLLECT == tag) {
                    HttpResult<String> data = (HttpResult) result;
                    if ("1".equals(data.getState())) {
                        // Collect is likewise flipped locally, starting from the state the details
                        // reply set.
                        ctvCollect.setChecked(!ctvCollect.isChecked());
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (HomeMode.DO_ADD_COMMENT == tag) {
                    HttpResult<String> data = (HttpResult) result;
                    if ("1".equals(data.getState())) {

                        // After a comment is posted the list is reloaded from page 1, so the new
                        // comment shows and totalPage is refreshed by that reply.
                        pageIndex = 1;
                        HashMap<String, String> parms1 = new HashMap<>();
                        parms1.put("pageIndex", "" + pageIndex);
                        parms1.put("pageSize", "" + pageSize);
                        parms1.put("fkId", id);
                        mode.sendGet(HomeMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Network errors roll pageIndex back only for comment requests that were loading
                // more, so a failed like or collect leaves paging untouched.
                if (HomeMode.GET_DETAILS_COMMENT == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // Here the rollback depends only on whether a load-more is running, whatever the
                // request was.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (!TextUtils.isEmpty(id)) {//判断id 是否存在
                    // Load-more runs only while pages remain; e.g. with pageIndex 2 and totalPage
                    // 3 page 3 is fetched, and once pageIndex reaches 3 the layout is told there
                    // is no more data.
                    if (pageIndex < totalPage) {
                        pageIndex = pageIndex + 1;
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("pageIndex", "" + pageIndex);
                        parms.put("pageSize", "" + pageSize);
                        parms.put("fkId", id);
                        mode.sendGet(HomeMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms, false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(id)) {//判断id 是否存在
                    // Refresh reloads both the details and page 1 of comments, so counts and like
                    // and collect states are also brought up to date.
                    pageIndex = 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("id", id);
                    mode.sendGet(HomeMode.GET_NEWS_DETAILS, InterfaceData.GET_NEWS_DETAILS, parms, false);

                    HashMap<String, String> parms1 = new HashMap<>();
                    parms1.put("pageIndex", "" + pageIndex);
                    parms1.put("pageSize", "" + pageSize);
                    parms1.put("fkId", id);
                    mode.sendGet(HomeMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
                }
            }
        });

        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCando opens the login screen and returns false when no token is stored, so
                // nothing is sent in that case.
                if (isCando()) {
                    if (!TextUtils.isEmpty(id)) {//判断id 是否存在
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("fkId", id);
                        parms.put("fkName", "news");
                        mode.sendPost(HomeMode.DO_LIKE, InterfaceData.DO_LIKE, parms);
                    }
                }
            }
        });

        // Sending from the keyboard posts a top-level comment without a pid, unlike the reply
        // dialog in showComment.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // 判断是否是“发送”键
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (isCando()) {
                        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(NewsDetailsActivity.this.INPUT_METHOD_SERVICE);
                        //先隐藏键盘
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String content = etInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            //保存评论
                            HashMap<String, String> parms = new HashMap<>();
                            parms.put("fkId", id);
                            parms.put("content", content);
                            mode.sendPost(HomeMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, parms);
                            // The field is cleared right after the post is sent, before the server
                            // answers.
                            etInput.setText("");
                        } else {
                            ToastUtils.showToast("请输入评论内容!", 100);
                        }
                        // The action counts as handled only when the user is logged in; otherwise
                        // false is returned and the editor's default handling applies.
                        flag = true;
                    }
                }
                return flag;
            }
        });

        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playUrl = videoUrl;
                // Only a "file" video is stored as a server path needing the SERVERIP prefix; any
                // other type is played from videoUrl as given.
                if ("file".equals(videoType)) {
                    playUrl = Constants.SERVERIP + videoUrl;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", playUrl);
                mystartActivity(VideoActivity.class, bundle);
            }
        });
        //点击事件
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page opens only when isFastDoubleClick returns true.
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adUrl);
                    mystartActivity(WebInfoActivity.class, bundle);
                }
            }
        });
        layout_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the title, text, image and link collected in initData or the details
                // reply.
                WxUtils.shareWechat(title, text, imgurl, url);
            }
        });
        layout_wx_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxUtils.shareMoments(title, text, imgurl, url);
            }
        });
    }

    /**
     * Reads the "u_token" preference; an empty token opens LoginActivity, shows a toast and
     * returns false, so every write action checks this first.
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

    /**
     * Handles the title bar back button and the collect toggle bound by ButterKnife; collect sends
     * a POST with fkName "news" only when logged in and an id is present.
     */
    @OnClick({R.id.btn_title_left, R.id.ctv_collect})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.ctv_collect:
                if (isCando()) {
                    if (!TextUtils.isEmpty(id)) {//判断id 是否存在
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("fkId", id);
                        parms.put("fkName", "news");
                        mode.sendPost(HomeMode.DO_COLLECT, InterfaceData.DO_COLLECT, parms);
                    }
                }
                break;
        }
    }

    /**
     * Runs on every successful details reply, including each refresh, so settings are reapplied
     * and the body reloaded each time.
     */
    private void initWebView(String bodyHTML) {
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);//滚动条渐隐
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//内部的（inside） 叠加的（overlay）

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持JavaScript

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport plus overview mode make the page fit the view width instead of a zoomed-in
        // desktop width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        settings.setBuiltInZoomControls(false);//不显示webView放大缩小的按钮
        settings.setSupportZoom(false);//不支持缩放
        // The body is wrapped by getHtmlData and loaded with empty base and history URLs.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
    }

    /**
     * 将内容代入模板实现图片加载处理
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport matches the device width with zoom off, and the img rule caps every image
        // at 100% of the width so wide pictures shrink to fit.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";
    }

    /**
     * Opens a bottom dialog for replying to one comment; pid is that comment's id and goes with
     * the post, and a successful DO_ADD_COMMENT reply reloads page 1.
     */
    private void showComment(String pid) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_comment, Gravity.BOTTOM);
        final EditText et_input = dialog.getWindow().findViewById(R.id.et_input);
        TextView btn_send = dialog.getWindow().findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCando()) {
                    // The text is taken as typed, without the trim used by the main input field.
                    String content = et_input.getText() + "";
                    if (!TextUtils.isEmpty(content)) {
                        //保存评论
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("fkId", id);
                        parms.put("content", content);
                        parms.put("pid", pid);
                        mode.sendPost(HomeMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, parms);
                        // The keyboard is hidden through the window token of whichever view has
                        // focus before the dialog closes.
                        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(NewsDetailsActivity.this.INPUT_METHOD_SERVICE);
                        //先隐藏键盘
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showToast("请输入评论类容！", 100);
                    }
                }
            }
        });
    }

    /**
     * Binds one comment row: avatar, name, time, text, an optional quoted parent comment, and a
     * reply button that opens showComment.
     */
    private class NewsAdapter extends CommonAdapter<NewsCommEntity.ListBean> {
        public NewsAdapter(Context context, List<NewsCommEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final NewsCommEntity.ListBean data) {
            RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.riv_head);
            ImageLoadUtils.showImageViewCircle(NewsDetailsActivity.this, R.drawable.ic_stub,
                    Constants.SERVERIP + data.getHeadImg(), ivHead);

            holder.setText(R.id.tv_userName, data.getNickname());
            holder.setText(R.id.tv_time, data.getCreateTime());
            holder.setText(R.id.tv_comm_content, data.getContent());

            LinearLayout layout_Reply = holder.getView(R.id.layout_Reply);
            String isPContent = data.getIsPContent();
            // When the row replies to another comment, the parent's nickname is shown in colour
            // through a font tag rendered by Html.fromHtml, followed by the parent text.
            if ("1".equals(isPContent)) {
                layout_Reply.setVisibility(View.VISIBLE);
                String str = "<font color=\"#FF6858\">" + data.getPNickname() + "：</font>" + data.getPContent();
                ((TextView) holder.getView(R.id.tv_upContent)).setText(Html.fromHtml(str));
            } else {
                layout_Reply.setVisibility(View.GONE);
            }

            holder.getView(R.id.btn_Reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is created first and the keyboard is toggled 50 ms later on a
                    // Handler, giving the dialog time to appear before the keyboard is raised.
                    showComment(data.getId());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //执行弹出软键盘的方法
                            InputMethodManager imm = (InputMethodManager) getSystemService(NewsDetailsActivity.this.INPUT_METHOD_SERVICE);
                            //切换软键盘的显示状态
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 50);
                }
            });
        }
    }

    /**
     * Two-layout adapter for related news: single-image items use item_news_mode_1, all others a
     * nine-image grid in item_news_mode_2.
     */
    private class NewslistAdapter extends CommonRecyclerAdapter<NewslistEntity.ListBean> {
        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> data) {
            // Layout id 0 is passed because onCreateViewHolder inflates per view type itself; the
            // grid image loader is set on NineGridView here, before any grid is bound.
            super(context, data, 0);
            NineGridView.setImageLoader(new GlideImageLoader());
        }

        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        public static final int ITEM_ONE = 0;
        public static final int ITEM_TWO = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == ITEM_ONE) {
                view = getLayoutInflater().inflate(R.layout.item_news_mode_1, parent, false);
            } else if (viewType == ITEM_TWO) {
                view = getLayoutInflater().inflate(R.layout.item_news_mode_2, parent, false);
            }
            return new CommonRecyclerHolder(NewsDetailsActivity.this, view);

        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final NewslistEntity.ListBean data) {
            int type = holder.getItemViewType();
            if (type == ITEM_ONE) {
                holder.setImageByUrl(R.id.iv_news_img, Constants.SERVERIP + data.getImg());
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());
            } else if (ITEM_TWO == type) {
                NineGridView nineGridView = holder.getView(R.id.nine_view);
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());
                String img = data.getImg();

                // The comma-separated image paths each become one grid entry with SERVERIP
                // prefixed to both thumbnail and full-size URL; an empty img skips the grid setup.
                if (!TextUtils.isEmpty(img)) {
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    String[] imgs = img.split(",");
                    for (String url : imgs) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(Constants.SERVERIP + url);
                        info.setBigImageUrl(Constants.SERVERIP + url);
                        imageInfo.add(info);
                    }
                    nineGridView.setAdapter(new NineGridViewClickAdapter(NewsDetailsActivity.this, imageInfo));
                }
            }
            // Tapping a related item opens another NewsDetailsActivity with the item under "data",
            // which that screen's initData reads for its id and share fields.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object holder) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        mystartActivity(NewsDetailsActivity.class, bundle);
                    }
                }
            }, R.id.layout_root);
        }

        @Override
        public int getItemViewType(int position) {
            // An imgType of "single" selects the one-image layout; any other value, null included,
            // selects the grid.
            return "single".equals(newsdatas.get(position).getImgType()) ? ITEM_ONE : ITEM_TWO;
        }
    }

    /**
     * Draws nine-grid images through ImageLoadUtils with the stub placeholder; getCacheImage
     * returns null, so no cached bitmap is offered.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released when the
        // screen closes.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
