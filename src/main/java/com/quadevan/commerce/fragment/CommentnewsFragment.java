/*
 * Shows the user's news comments as a paged list and lets them reply to a thread. initData creates
 * the PersonalMode and asks for page 1. addListener registers one callback that handles every
 * response by its tag, plus pull-to-refresh and load-more handlers that move pageIndex and request
 * again. pageIndex, totalPage and the adapter are shared by all these callbacks. Each row holds a
 * nested ListView of replies, and its reply button opens a bottom dialog; the dialog's POST result
 * comes back through the same callback and triggers a reload from page 1.
 */
package com.quadevan.commerce.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.MyCommentEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PersonalMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名称：我的评论/点评新闻
 */

public class CommentnewsFragment extends BaseFrament {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Becomes the list's empty view after each list response.
     */
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;


    /**
     * 1-based page requested most recently. onLoadMore increments it before sending, and failure
     * paths step it back so the same page is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful list response. It is 0 until then, so a load-more before
     * the first response ends with no more data.
     */
    private int totalPage = 0;

    private PersonalMode mode = null;
    private CommentnewsAdapter adapter = null;
    /**
     * Backing list handed to the adapter; later pages reach the screen through adapter calls, not
     * through this field.
     */
    private List<MyCommentEntity.ListBean> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_personal_comment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new PersonalMode(getActivity());

        // The adapter must exist before the request below, because the success callback writes
        // into it.
        adapter = new CommentnewsAdapter(getActivity(), datas, R.layout.item_personal_commentnews);
        list.setAdapter(adapter);

        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        parms.put("commentType", "news");
        // Only this first load uses the three-argument call; every later request passes false as a
        // fourth argument.
        mode.sendGet(PersonalMode.GET_COMMENT_LIST, InterfaceData.GET_COMMENT_LIST, parms);
    }

    @Override
    protected void addListener() {
        // One listener serves both request kinds; tag tells a comment-list response apart from a
        // post-comment response.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (PersonalMode.GET_COMMENT_LIST == tag) {
                    HttpResult<MyCommentEntity> data = (HttpResult<MyCommentEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local list shadows the field of the same name and holds only the
                        // page just received.
                        List<MyCommentEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            // Page 1 (first load, refresh, or reload after posting) replaces all
                            // rows and re-enables load-more. Later pages are appended: with
                            // pageSize 10 and pageIndex 2, rows 11 to 20 are added.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful response with a null list empties the adapter, so rows
                            // from an earlier load do not linger.
                            adapter.clear();
                        }
                        // Both finish calls run because this response may belong to either a
                        // refresh or a load-more gesture.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Undoes the increment made in onLoadMore, so the next load-more requests
                        // the same page.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // Set after every list response, so the no-data layout shows whenever the
                    // adapter ends up empty.
                    list.setEmptyView(layoutNodata);
                } else if (PersonalMode.DO_ADD_COMMENT == tag) {
                    HttpResult<String> data = (HttpResult<String>) o;
                    if ("1".equals(data.getState())) {
                        // After a successful post the list restarts from page 1, so the new reply
                        // shows up in its thread.
                        pageIndex = 1;
                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("pageIndex", pageIndex + "");
                        parms.put("pageSize", pageSize + "");
                        parms.put("commentType", "news");
                        mode.sendGet(PersonalMode.GET_COMMENT_LIST, InterfaceData.GET_COMMENT_LIST, parms, false);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Only list requests move pageIndex, so a failed comment post leaves it unchanged.
                if (PersonalMode.GET_COMMENT_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // onNet carries no tag, so the step-back depends only on whether a load-more is
                // running.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with totalPage 3, pageIndex 2 becomes 3 and page 3 is sent. At
                // pageIndex 3 the footer closes with no more data.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    parms.put("commentType", "news");
                    mode.sendGet(PersonalMode.GET_COMMENT_LIST, InterfaceData.GET_COMMENT_LIST, parms, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data state left by an earlier
                // load-more.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                parms.put("commentType", "news");
                mode.sendGet(PersonalMode.GET_COMMENT_LIST, InterfaceData.GET_COMMENT_LIST, parms, false);
                refreshLayout.setNoMoreData(false);
            }
        });

    }

    //评论新闻
    private class CommentnewsAdapter extends CommonAdapter<MyCommentEntity.ListBean> {

        public CommentnewsAdapter(Context context, List<MyCommentEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final MyCommentEntity.ListBean data) {
            // The row header shows the thread's latest comment. Image paths are joined to
            // Constants.SERVERIP to form the URL.
            MyCommentEntity.ListBean.LastCommentBean lastData = data.getLastComment();
            RoundedImageView headImag = (RoundedImageView) holder.getView(R.id.riv_headimg);
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.default_head, Constants.SERVERIP + lastData.getHeadImg(), headImag);
            holder.setText(R.id.tv_name, lastData.getNickname());
            holder.setText(R.id.tv_time, lastData.getCreateTime());
            holder.setText(R.id.tv_comment_content, lastData.getContent());
            MyCommentEntity.ListBean.ObjBean obj = data.getObj();
            // The news item that was commented on, shown by its image and title.
            holder.setImageByUrl(R.id.iv_newsimg, Constants.SERVERIP + obj.getNewsImg());
            holder.setText(R.id.tv_newsTitle, obj.getTitle());

            //回复底部列表数据
            ListView list = (ListView) holder.getView(R.id.lv_Reply);
            list.setDivider(null);
            ReplyAdapter adap = (ReplyAdapter) list.getTag();
            List<MyCommentEntity.ListBean.CommentListBean> commlist = data.getCommentList();
            // A new reply adapter is built on every bind, so a recycled row never keeps another
            // thread's replies. The tag keeps the current adapter attached to the view.
            ReplyAdapter reply_adap = new ReplyAdapter(getActivity(), commlist, R.layout.item_comment_reply);
            list.setAdapter(reply_adap);
            list.setTag(reply_adap);

            TextView reply = (TextView) holder.getView(R.id.tv_Reply);
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply targets the news item's fkId and passes the latest comment's id as
                    // pid.
                    showComment(data.getObj().getFkId(), data.getLastComment().getId());
                    // The 50 ms delay lets the dialog come up before the soft keyboard is toggled
                    // for its input.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 50);
                }
            });
        }
    }

    /**
     * 回复ListView adapter
     */
    private class ReplyAdapter extends CommonAdapter<MyCommentEntity.ListBean.CommentListBean> {


        public ReplyAdapter(Context context, List<MyCommentEntity.ListBean.CommentListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MyCommentEntity.ListBean.CommentListBean data) {
            TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
            String str;
            String pName = data.getpName();
            // Nickname and content are HTML-escaped before they go into the markup, so characters
            // such as < show literally. String.valueOf turns a null field into the text "null".
            String nickname = TextUtils.htmlEncode(String.valueOf(data.getNickname()));
            String content = TextUtils.htmlEncode(String.valueOf(data.getContent()));
            // Without pName the line reads "nickname：content". With pName it reads "nickname 回复
            // pName：content", with both names in the dark blue font.
            if (TextUtils.isEmpty(pName)){
                str = "<font color=\"#133157\">" + nickname + "："+"</font>"+
                        content;
            }else {
                str = "<font color=\"#133157\">" + nickname + "</font>"+
                        " 回复 " +
                        "<font color=\"#133157\">" + TextUtils.htmlEncode(pName) + "："+"</font>"+
                        content;
            }
            tv_comment.setText(Html.fromHtml(str));
        }
    }

    /**
     * 评论弹窗
     */
    private void showComment(final String id, final String pid) {
        // The dialog sits at the bottom of the screen; its input and send button are found through
        // the dialog's window.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_comment, Gravity.BOTTOM);
        final EditText et_input = (EditText) dialog.getWindow().findViewById(R.id.et_input);
        TextView btn_send = (TextView) dialog.getWindow().findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the Editable into a String. Only an empty string is
                // rejected, so whitespace-only text is still sent.
                String content = et_input.getText() + "";
                if (!TextUtils.isEmpty(content)) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("fkId", id);
                    parms.put("content", content);
                    parms.put("pid", pid);
                    // The result arrives in the DO_ADD_COMMENT branch of the shared callback,
                    // which reloads page 1 on success.
                    mode.sendPost(PersonalMode.DO_ADD_COMMENT,
                            InterfaceData.DO_ADD_COMMENT, parms);

                    // The keyboard is hidden through the window token of the view that currently
                    // has focus, and only then is the dialog dismissed.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().

                            getCurrentFocus().

                            getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    dialog.dismiss();
                } else {
                    ToastUtils.showToast("请输入评论类容！", 100);
                }
            }
        });
    }

}
