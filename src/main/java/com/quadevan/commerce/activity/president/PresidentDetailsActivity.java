/*
 * Shows one president's detail page: a header with profile, HTML content, view and like counts and
 * share buttons, above a paged comment list that also takes new comments and replies. All server
 * calls go through the single PresidentMode instance. Their responses come back to the one
 * listener set in addListener, which branches on the request tag to fill the header, replace or
 * extend the list, or flip the like and collect toggles. pageIndex and totalPage are shared by the
 * load-more handler and the comment callback, so a failed page load rolls pageIndex back. Like,
 * collect and comment actions first require a stored login token, and the share buttons read
 * title, text, image and link that only the detail response fills in.
 */
package com.quadevan.commerce.activity.president;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.CheckedTextView;
import android.widget.EditText;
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
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.entity.PresidentDetailsEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PresidentMode;
import com.quadevan.commerce.utils.WxUtils;

import github.ll.view.FloatOnKeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会长详情页面
 */
public class PresidentDetailsActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;

    @BindView(R.id.root_view)
    FloatOnKeyboardLayout rootView;

    @BindView(R.id.ctv_collect)
    CheckedTextView ctvCollect;

    /*头布局*/
    private WebView webView;
    /**
     * These widgets live in the separately inflated list header rather than the activity layout,
     * so initView looks them up with findViewById instead of binding them.
     */
    private TextView tvTime;
    private TextView tvLookNum;
    private CheckedTextView ctvZan;
    private LinearLayout layoutZan;
    private TextView tvCommentNum;
    private RoundedImageView riv_head;
    private TextView tv_user_name;
    private TextView tv_job;
    private TextView tv_ana;
    private LinearLayout layout_wx_friend;
    private LinearLayout layout_wx_group;
    private LinearLayout layout_button;

    /**
     * The adapter is built over the same datas list; the comment callback replaces or extends it
     * through setData and addData.
     */
    private PresidentAdapter adapter = null;
    private List<NewsCommEntity.ListBean> datas = new ArrayList<>();
    private PresidentMode mode = null;
    /**
     * Read from the "id" intent extra. It stays empty without extras, and then the like and
     * collect clicks send nothing.
     */
    private String id = "";

    //评论列表请求页
    private int pageIndex = 1;
    //评论列表每页展示的条数
    private int pageSize = 10;
    //评论列表总页数
    private int totalPage = 0;

    /**
     * The share title, text and image stay empty until a detail response succeeds, so sharing
     * before that sends empty strings.
     */
    private String title = "";
    private String text = "";
    private String imgurl = "";
    //分享链接前缀，后面拼接id
    private static final String SHARE_URL = "http://share-server.example:8080/commerce/share/president.html?presidentId=";
    /**
     * This starts as the bare prefix; the detail callback appends the id, e.g. id "42" gives the
     * prefix followed by "42".
     */
    private String url = SHARE_URL;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {
        // addListener sets its callback on this instance and initData sends through it, so it must
        // exist before either of them runs.
        mode = new PresidentMode(this);

        // The header is inflated with no parent and added to the ListView, so it scrolls together
        // with the comments.
        View view = getLayoutInflater().inflate(R.layout.layout_presidentdetails_head, null);
        webView = (WebView) view.findViewById(R.id.web_view);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvLookNum = (TextView) view.findViewById(R.id.tv_look_num);
        ctvZan = (CheckedTextView) view.findViewById(R.id.ctv_zan);
        layoutZan = (LinearLayout) view.findViewById(R.id.layout_zan);
        tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        riv_head = (RoundedImageView) view.findViewById(R.id.riv_head);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_job = (TextView) view.findViewById(R.id.tv_job);
        tv_ana = (TextView) view.findViewById(R.id.tv_ana);
        layout_wx_friend = (LinearLayout) view.findViewById(R.id.layout_wx_friend);
        layout_wx_group = (LinearLayout) view.findViewById(R.id.layout_wx_group);
        layout_button = (LinearLayout) view.findViewById(R.id.layout_button);
        // The header has to be added before setAdapter is called in initData, because older
        // ListView versions reject headers added after an adapter.
        list.addHeaderView(view);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        rootView.setAnchor(layoutInput);//锚点view
        setImmerseLayout(baseTitle.layout_title, false);

        // The comment rows use item_comment_list and render through PresidentAdapter.convert.
        adapter = new PresidentAdapter(this, datas, R.layout.item_comment_list);//评论列表
        list.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras neither request is sent, so the page stays empty and id stays "".
        if (bundle != null) {
            id = bundle.getString("id", "");
            //---点进来先加载数据
            HashMap<String, String> parms = new HashMap<String, String>();
            parms.put("id", id);
            // The detail and the first comment page are requested back to back. Each reply is
            // handled by its own tag, so their arrival order does not matter.
            mode.sendGet(PresidentMode.GET_PRESID_DETAILS, InterfaceData.GET_PRESID_DETAILS, parms);

            //----请求获取评论列表
            HashMap<String, String> parms1 = new HashMap<String, String>();
            parms1.put("pageIndex", "" + pageIndex);
            parms1.put("pageSize", "" + pageSize);
            parms1.put("fkId", id);
            mode.sendGet(PresidentMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
        }
    }

    @Override
    protected void addListener() {
        //设置数据加载回调
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object dataObj, int tag) {
                // The tag passed to sendGet or sendPost picks the branch; tags with no branch here
                // are ignored.
                if (PresidentMode.GET_PRESID_DETAILS == tag) {//点进来加请求数据回调
                    final HttpResult<PresidentDetailsEntity> data = (HttpResult<PresidentDetailsEntity>) dataObj;
                    // A state of "1" counts as success; any other state shows the server's message
                    // in a toast.
                    if ("1".equals(data.getState())) {
                        // The share buttons are shown only once detail data exists, so the share
                        // fields are filled before they can be clicked.
                        layout_button.setVisibility(View.VISIBLE);
                        PresidentDetailsEntity entity = data.getData();
                        //----头像
                        ImageLoadUtils.showImageViewCircle(PresidentDetailsActivity.this, R.drawable.default_head, Constants.SERVERIP + entity.getHeadImg(), riv_head);
                        url = SHARE_URL + id;
                        title = entity.getName().length() > 30 ? entity.getName().substring(0, 20) : entity.getName();
                        text = entity.getPosition().length() > 60 ? entity.getPosition().substring(0, 50) : entity.getPosition();
                        imgurl = Constants.SERVERIP +  entity.getHeadImg();
                        tv_user_name.setText(entity.getName());
                        tv_job.setText(entity.getPosition());
                        tv_ana.setText("座右铭：" + entity.getMotto());
                        tvTime.setText("发布时间：" + entity.getCreateTime());
                        tvLookNum.setText(entity.getViewNum());
                        ctvZan.setText(entity.getLikeNum());
                        //---webview设置内容
                        initWebView(entity.getContent());

                        //----是否已点赞
                        if ("1".equals(entity.getLike())) {//已点赞
                            ctvZan.setChecked(true);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            ctvZan.setChecked(false);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                        if ("1".equals(entity.getCollect())) {//已收藏
                            ctvCollect.setChecked(true);
                        } else {
                            ctvCollect.setChecked(false);
                        }
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (PresidentMode.GET_DETAILS_COMMENT == tag) {//获取评论列表回调
                    //---获取数据成功
                    final HttpResult<NewsCommEntity> data = (HttpResult<NewsCommEntity>) dataObj;
                    if ("1".equals(data.getState())) {
                        // This is the items of the page just loaded; a null list means there are
                        // no comments.
                        List<NewsCommEntity.ListBean> datas = data.getData().getList();
                        // The total count comes from every comment response, so the header number
                        // updates after each page and after each new comment.
                        tvCommentNum.setText("全部评论(" + data.getData().getTotalCount() + ")");
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {//---有数据
                            // Page 1 replaces the whole list and later pages append. After a
                            // refresh sets pageIndex to 1, setData drops every page loaded before.
                            if (1 == pageIndex) {//第一页
                                adapter.setData(datas);
                                // The no-more-data flag is cleared so load-more works again after
                                // an earlier call reached the last page.
                                refreshLayout.setNoMoreData(false);//重置没有更多数据标识
                            } else {//分页加载
                                adapter.addData(datas);
                            }
                        } else { // 没有数据
                            // A null list empties the adapter whatever page was asked for.
                            adapter.clear();
                        }
                        refreshLayout.finishRefresh();//关闭下拉刷新
                        refreshLayout.finishLoadMore();//关闭上拉加载
                    } else { // 获取数据失败
                        // Only onLoadMore raises pageIndex, so it is stepped back only while
                        // loading more. E.g. if page 3 fails, pageIndex returns to 2 and the next
                        // pull asks for 3 again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);//关闭下拉刷新
                        refreshLayout.finishLoadMore(false);//关闭上拉加载
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (PresidentMode.DO_LIKE == tag) {
                    final HttpResult<String> data = (HttpResult<String>) dataObj;
                    if ("1".equals(data.getState())) {//---点赞成功
                        // The like state flips on the client instead of being read back from the
                        // server, and the count shown is then moved by one.
                        ctvZan.setChecked(!ctvZan.isChecked());

                        // Empty count text is treated as "0" before it is parsed.
                        String znum = TextUtils.isEmpty(ctvZan.getText()) ? "0" : "" + ctvZan.getText();
                        if (ctvZan.isChecked()) {
                            ctvZan.setText("" + (Integer.parseInt(znum) + 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        } else {
                            // The count never goes below zero, e.g. an unlike on "0" still shows
                            // "0".
                            ctvZan.setText(Integer.parseInt(znum) - 1 < 0 ? "0" : "" + (Integer.parseInt(znum) - 1));
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                    } else {//---点赞失败
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (PresidentMode.DO_COLLECT == tag) {
                    //---获取数据表示成功
                    final HttpResult<String> data = (HttpResult<String>) dataObj;
                    if ("1".equals(data.getState())) {
                        // Like the like toggle, the collect state flips locally once the server
                        // reports success.
                        ctvCollect.setChecked(!ctvCollect.isChecked());

                    } else { // 获取数据失败
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                } else if (PresidentMode.DO_ADD_COMMENT == tag) {//回复完成
                    //---获取数据表示成功
                    final HttpResult<String> data = (HttpResult<String>) dataObj;
                    if ("1".equals(data.getState())) {
                        // After a comment or reply posts, page 1 is reloaded through the comment
                        // branch, so the new entry appears and the total count updates.
                        pageIndex = 1;
                        HashMap<String, String> parms = new HashMap<String, String>();
                        parms.put("pageIndex", "" + pageIndex);
                        parms.put("pageSize", "" + pageSize);
                        parms.put("fkId", id);
                        mode.sendGet(PresidentMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms, false);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Only a failed comment load during load-more rolls pageIndex back; every other
                // tag just ends both refresh states and shows the network toast.
                if (PresidentMode.GET_DETAILS_COMMENT == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);//关闭下拉刷新
                refreshLayout.finishLoadMore(false);//关闭上拉加载
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // Unlike onError this does not check the tag: pageIndex goes back whenever a
                // load-more is in progress.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);//关闭下拉刷新
                refreshLayout.finishLoadMore(false);//关闭上拉加载
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        //刷新与加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // E.g. with totalPage 3, pulls ask for pages 2 and then 3; at page 3 the next pull
                // calls finishLoadMoreWithNoMoreData without a request.
                if (pageIndex < totalPage) {//还有更多
                    pageIndex = pageIndex + 1;
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("pageIndex", "" + pageIndex);
                    parms.put("pageSize", "" + pageSize);
                    parms.put("fkId", id);
                    mode.sendGet(PresidentMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats initData's two requests: the header details plus comment
                // page 1.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("id", id);
                mode.sendGet(PresidentMode.GET_PRESID_DETAILS, InterfaceData.GET_PRESID_DETAILS, parms);
                //----请求获取评论列表
                HashMap<String, String> parms1 = new HashMap<String, String>();
                parms1.put("pageIndex", "" + pageIndex);
                parms1.put("pageSize", "" + pageSize);
                parms1.put("fkId", id);
                mode.sendGet(PresidentMode.GET_DETAILS_COMMENT, InterfaceData.GET_DETAILS_COMMENT, parms1, false);
            }
        });

        //---点赞
        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCando already opens the login screen when no token is stored, so this only has
                // to return.
                if (!isCando()) {
                    return;
                }
                if (!TextUtils.isEmpty(id)) {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("fkId", id);
                    parms.put("fkName", "news");
                    mode.sendPost(PresidentMode.DO_LIKE, InterfaceData.DO_LIKE, parms);
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is handled only for a logged-in user; any other action returns
                // false so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEND && isCando()) {
                    InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PresidentDetailsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is trimmed first, so input made only of spaces is treated as empty
                    // and only shows the prompt toast.
                    String content = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        HashMap<String, String> parms = new HashMap<String, String>();
                        parms.put("fkId", id);
                        parms.put("content", content);
                        mode.sendPost(PresidentMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, parms);
                        // The box is cleared as soon as the request is sent, before the response
                        // is known.
                        etInput.setText("");
                    } else {
                        ToastUtils.showToast("请输入评论内容!", 100);
                    }
                    // Returning true consumes the send action so the editor does nothing more with
                    // it.
                    return true;
                }
                return false;
            }
        });

        layout_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v("TAG-url", url);
                // Shares whatever title, text, image and link the last successful detail response
                // stored.
                WxUtils.shareWechat(title, text, imgurl, url);
            }
        });
        layout_wx_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v("TAG-url", url);
                WxUtils.shareMoments(title, text, imgurl, url);
            }
        });
    }

    /**
     * ButterKnife routes clicks on the title-bar back button and the collect toggle to this
     * method.
     */
    @OnClick({R.id.btn_title_left, R.id.ctv_collect})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.ctv_collect:
                if (!isCando()) {
                    return;
                }
                // Collecting needs both a login and a non-empty id, the same checks the like click
                // makes.
                if (!TextUtils.isEmpty(id)) {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("fkId", id);
                    parms.put("fkName", "news");
                    mode.sendPost(PresidentMode.DO_COLLECT, InterfaceData.DO_COLLECT, parms);
                }
                break;
        }
    }

    /**
     * 验证登録
     */
    private boolean isCando() {
        // A user counts as logged in only when a non-empty "u_token" is stored in shared
        // preferences.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        if (TextUtils.isEmpty(token)) {
            mystartActivity(LoginActivity.class);
            ToastUtils.showToast("请先登录后再进行操作!", 100);
            return false;
        }
        return true;
    }

    /**
     * 添加回复框
     *
     * @param pid
     */
    private void showComment(String pid) {
        // pid is the id of the comment being answered. It is sent with the post so the new comment
        // becomes a reply, and the result goes through the DO_ADD_COMMENT branch that reloads page
        // 1.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_comment, Gravity.BOTTOM);
        final EditText et_input = (EditText) dialog.getWindow().findViewById(R.id.et_input);
        TextView btn_send = (TextView) dialog.getWindow().findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCando()) {
                    return;
                }
                // Unlike the bottom input bar this text is not trimmed, so content made only of
                // spaces passes the empty check and is posted.
                String content = "" + et_input.getText();
                if (!TextUtils.isEmpty(content)) {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("fkId", id);
                    parms.put("content", content);
                    parms.put("pid", pid);
                    mode.sendPost(PresidentMode.DO_ADD_COMMENT, InterfaceData.DO_ADD_COMMENT, parms);
                    InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PresidentDetailsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The dialog closes once the request is sent, and the keyboard is hidden from
                    // the activity's focused view.
                    dialog.dismiss();
                } else {
                    ToastUtils.showToast("请输入评论类容！", 100);
                }
            }
        });
    }


    /**
     * 给webView设置数据
     *
     * @param bodyHTML
     */
    private void initWebView(String bodyHTML) {
        // The WebView's own scrollbars are turned off, and the viewport, overview and
        // single-column settings, together with getHtmlData's meta tag, fit the content to the
        // screen width with zoom disabled.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // The HTML is passed in as a string with an empty base URL and history URL, so nothing is
        // fetched for the page itself.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html",
                "UTF-8", "");
    }

    /**
     * 把内容包成自适应屏幕宽度的html页面
     *
     * @param bodyHTML
     * @return
     */
    private String getHtmlData(String bodyHTML) {
        // The device-width viewport with no user scaling, plus img max-width 100%, shrinks wide
        // images to the body width and keeps their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body style=\"margin: 0; padding: 15\">" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onDestroy() {
        // The header WebView is destroyed before super.onDestroy so it is released along with the
        // activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private class PresidentAdapter extends CommonAdapter<NewsCommEntity.ListBean> {

        public PresidentAdapter(Context context, List<NewsCommEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final NewsCommEntity.ListBean data) {

            final RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.riv_head);
            // Each avatar is loaded from Constants.SERVERIP plus the item's image path, showing
            // ic_stub until it arrives.
            ImageLoadUtils.showImageViewCircle(PresidentDetailsActivity.this, R.drawable.ic_stub, Constants.SERVERIP + data.getHeadImg(), ivHead);
            holder.setText(R.id.tv_userName, data.getNickname());
            holder.setText(R.id.tv_time, data.getCreateTime());
            holder.setText(R.id.tv_comm_content, data.getContent());

            final LinearLayout layout_Reply = (LinearLayout) holder.getView(R.id.layout_Reply);
            String isPContent = data.getIsPContent();
            // Visibility is set in both branches because a reused row could still show the reply
            // box of the item it showed before.
            if ("1".equals(isPContent)) {//有父评论
                layout_Reply.setVisibility(View.VISIBLE);
                // The parent's nickname is colored through Html.fromHtml, and the parent content
                // is put into that markup as is.
                String str = "<font color=\"#FF6858\">" + data.getPNickname() + "：</font>" + data.getPContent();
                ((TextView) holder.getView(R.id.tv_upContent)).setText(Html.fromHtml(str));
            } else {
                layout_Reply.setVisibility(View.GONE);
            }
            //---回复
            holder.getView(R.id.btn_Reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This opens the reply dialog with this comment's id as the parent id.
                    showComment(data.getId());
                    //-----延迟弹出键盘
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
