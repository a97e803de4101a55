/*
 * Shows one chamber-of-commerce record and a paged list of its member companies, both fetched with
 * the "id" string passed in the launching intent's extras. initView inflates a header view into
 * the ListView and creates the CommerceMode that initData and addListener then use. Every response
 * arrives through one BackDataLisener that branches on the request tag: details, company list or
 * like. pageIndex and totalPage are shared between the refresh and load-more handlers and that
 * callback, which steps pageIndex back when a load-more fails. The like, call and WeChat share
 * actions rely on fields that the details response fills.
 */
package com.quadevan.commerce.activity.commerce;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.entity.CommerceDetailsEntity;
import com.quadevan.commerce.entity.ShoplistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.CommerceMode;
import com.quadevan.commerce.utils.WxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商会详情页
 */
public class CommerceDeailsActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter; rows are later replaced or appended through setData,
     * addData and clear.
     */
    private List<ShoplistEntity.ListBean> data = new ArrayList<>();
    private CommerceDeailslistAdapter adapter;
    private CommerceMode mode = null;

    private TextView tv_user_name;
    private TextView tv_head_type;
    private TextView tv_time;
    private TextView tv_intro;
    private TextView tv_look_num;
    private CheckedTextView ctvZan;
    private LinearLayout layoutZan;
    private TextView tv_shopNum;
    private TextView tv_address;
    private LinearLayout ll_commerce_info_head;
    private ImageView iv_call;
    private RoundedImageView riv_head;
    private LinearLayout layout_wx_friend;
    private LinearLayout layout_wx_group;
    private LinearLayout layout_button;

    /**
     * 1-based page of the company list that was last requested; load-more raises it before sending
     * and failure handlers lower it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count reported by the last successful list response; until one arrives it is 0, so
     * load-more reports no more data.
     */
    private int totalPage = 0;
    /**
     * Taken from the intent extras, defaulting to empty; the like click is ignored while it is
     * empty.
     */
    private String id = "";
    private CommerceDetailsEntity entity = null;
    private String contactPhone = "";
    private String title = "";
    private String text = "";
    private String imgurl = "";
    /**
     * Base share link; the commerce id is appended once the details response succeeds.
     */
    private String url = "http://share.example:8080/commerce/share/commerce.html?commerceId=";
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_commerce_deails;
    }

    @Override
    protected void initView() {
        mode = new CommerceMode(this);
        // The header carries the commerce summary, like, call and share controls, so it scrolls
        // with the company rows instead of staying fixed.
        View view = getLayoutInflater().inflate(R.layout.layout_commercedetails_head ,null);
        ll_commerce_info_head = view.findViewById(R.id.ll_commerce_info_head);
        riv_head = view.findViewById(R.id.riv_head);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_head_type = view.findViewById(R.id.tv_head_type);
        tv_time = view.findViewById(R.id.tv_time);
        tv_intro = view.findViewById(R.id.tv_intro);
        tv_look_num = view.findViewById(R.id.tv_look_num);
        ctvZan = view.findViewById(R.id.ctv_zan);
        layoutZan = view.findViewById(R.id.layout_zan);
        tv_shopNum = view.findViewById(R.id.tv_shopNum);
        tv_address = view.findViewById(R.id.tv_address);
        iv_call = view.findViewById(R.id.iv_call);
        layout_wx_friend = view.findViewById(R.id.layout_wx_friend);
        layout_wx_group = view.findViewById(R.id.layout_wx_group);
        layout_button = view.findViewById(R.id.layout_button);

        // As a header it occupies ListView position 0, ahead of the adapter's rows.
        list.addHeaderView(view);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title,false);
        // The adapter is built over the same data list, so list responses change its contents
        // through adapter calls.
        adapter = new CommerceDeailslistAdapter(this,data,R.layout.item_commerce_deails_layout);
        list.setAdapter(adapter);

        // With no extras nothing is requested and the page stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            id = bundle.getString("id","");
            HashMap<String,String> parms = new HashMap<>();
            parms.put("id",id);
            // Passes true as the last argument, as the company-list request below does; getData
            // passes false for refresh and load-more.
            mode.sendGet(CommerceMode.GET_COMMERCE_DETAILS, InterfaceData.GET_COMMERCE_DETAILS, parms,true);

            HashMap<String,String> parms1 = new HashMap<>();
            parms1.put("pageIndex",""+pageIndex);
            parms1.put("pageSize",""+pageSize);
            parms1.put("commerceId",id);
            mode.sendGet(CommerceMode.GET_SHOP_LIST, InterfaceData.GET_SHOP_LIST, parms1,true);
        }
    }

    @Override
    protected void addListener() {
        ll_commerce_info_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the survey page only after details have loaded, because the entity is
                // passed as a serializable extra, and only when
                // FastDoubleClick.isFastDoubleClick() returns true.
                if (entity != null && FastDoubleClick.isFastDoubleClick()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",entity);
                    mystartActivity(CommerceSurveyActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // One listener serves all three requests, so the tag decides which HttpResult type
                // the cast assumes.
                if (CommerceMode.GET_COMMERCE_DETAILS == tag){
                    HttpResult<CommerceDetailsEntity> data = (HttpResult<CommerceDetailsEntity>) o;
                    // A state of "1" marks success; any other state only shows the server message
                    // and leaves the buttons hidden.
                    if ("1".equals(data.getState())){
                        layout_button.setVisibility(View.VISIBLE);
                        entity = data.getData();
                        url = url+id;
                        imgurl = Constants.SERVERIP+entity.getLogo();
                        // A name longer than 30 characters is cut to its first 20; for example, a
                        // 35-character name becomes its first 20 characters, while a 30-character
                        // name is kept whole.
                        title = entity.getCommerceName().length() > 30?entity.getCommerceName().substring(0,20):entity.getCommerceName();
                        // An intro longer than 60 characters is cut to its first 50 for the share
                        // text; the full intro is still shown in tv_intro.
                        text = entity.getIntro().length() > 60?entity.getIntro().substring(0,50):entity.getIntro();
                        ImageLoadUtils.showImageViewCircle(CommerceDeailsActivity.this,R.drawable.default_head,Constants.SERVERIP+entity.getLogo(),riv_head);
                        tv_user_name.setText(entity.getCommerceName());
                        tv_head_type.setText("会长："+entity.getPresidentName());
                        tv_time.setText("成立于："+entity.getFoundTime());
                        tv_intro.setText(entity.getIntro());
                        tv_look_num.setText(entity.getViewNum());
                        ctvZan.setText(entity.getLikeNum());
                        tv_address.setText("商会地址:"+entity.getAddress());
                        contactPhone = entity.getContactPhone();
                        String authState = entity.getAuthState();
                        // An authState of "1" adds the verified icon to the right of the name;
                        // setBounds is needed because setCompoundDrawables draws nothing for a
                        // drawable without bounds.
                        if ("1".equals(authState)){
                            Drawable drawable= getResources().getDrawable(R.drawable.commerce_renzhen);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_user_name.setCompoundDrawables(null, null, drawable, null);
                        }else {
                            tv_user_name.setCompoundDrawables(null, null, null, null);
                        }
                        // Restores the user's earlier like from the server, with the checked state
                        // and the red or white background kept in step.
                        if ("1".equals(entity.getLike())){
                            ctvZan.setChecked(true);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        }else {
                            ctvZan.setChecked(false);
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }
                    }else {
                        ToastUtils.showToast(data.getMsg(),100);
                    }
                }else if (CommerceMode.GET_SHOP_LIST == tag){
                    HttpResult<ShoplistEntity> data = (HttpResult<ShoplistEntity>) o;
                    if ("1".equals(data.getState())){
                        List<ShoplistEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        tv_shopNum.setText("商会企业榜 ("+data.getData().getTotalCount()+")");
                        if (datas != null){
                            // Page 1, whether from the first load or a pull to refresh, replaces
                            // the rows; later pages are appended.
                            if (1 == pageIndex){
                                adapter.setData(datas);
                            }else {
                                adapter.addData(datas);
                            }
                        }else {
                            // A null list on a successful response empties the list.
                            adapter.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }else {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(),100);
                    }
                }else if (CommerceMode.DO_LIKE == tag){
                    HttpResult<String> data = (HttpResult<String>) o;
                    if ("1".equals(data.getState())){
                        // The server reply only confirms the toggle, so the count is changed
                        // locally rather than refetched.
                        ctvZan.setChecked(!ctvZan.isChecked());
                        String znum = "";
                        // An empty count label is treated as "0" before parsing.
                        if (TextUtils.isEmpty(ctvZan.getText())){
                            znum = "0";
                        }else {
                            znum = ctvZan.getText()+"";
                        }
                        // For example, "5" becomes "6" when the state turns to liked; going back
                        // to unliked from "0" stays "0" because the result is kept at or above
                        // zero.
                        if (ctvZan.isChecked()){
                            ctvZan.setText((Integer.parseInt(znum) + 1)+"");
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_red);
                        }else {
                            ctvZan.setText(Integer.parseInt(znum)-1 < 0?"0":(Integer.parseInt(znum)-1)+"");
                            layoutZan.setBackgroundResource(R.drawable.circle_frame_bg_white);
                        }

                    }else {
                        ToastUtils.showToast(data.getMsg(),100);
                    }
                }
            }
            @Override
            public void onError(Exception exception, int tag) {
                // Only a failed company-list request during load-more rolls back pageIndex; failed
                // details or like requests leave it alone.
                if (CommerceMode.GET_SHOP_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }

            @Override
            public void onNet() {
                // Unlike onError, this rolls back whenever a load-more is running, whatever the
                // request was.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage 3 and pageIndex 3 there is no fourth request; the
                // footer shows that no more data remains.
                if (pageIndex < totalPage){
                    pageIndex ++;
                    getData(false);
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler replace the rows instead of
                // appending.
                pageIndex = 1;
                getData(false);
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
            }

        });

        layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCando opens the login page when no token is stored, so a logged-out tap sends
                // nothing.
                if (isCando() && !TextUtils.isEmpty(id)){
                    HashMap<String,String> parms = new HashMap<>();
                    parms.put("fkId",id);
                    parms.put("fkName","news");
                    mode.sendPost(CommerceMode.DO_LIKE,InterfaceData.DO_LIKE,parms);
                }
            }
        });

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the details response; before that, or when it is empty,
                // the tap does nothing.
                if (!TextUtils.isEmpty(contactPhone)){
                    CallPhoneUtils.getInstent(CommerceDeailsActivity.this).showDialogPhone(contactPhone);
                }
            }
        });

        layout_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before details load, title, text and imgurl are still empty and url lacks the
                // id.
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

    /**
     * 判断是否登录
     */
    private boolean isCando(){
        // Login is judged only by whether a non-empty "u_token" is stored in
        // SharedPreferencesUtils.
        boolean isLogin = true;
         String token = (String) SharedPreferencesUtils.getParam("u_token",
                "");
            if (TextUtils.isEmpty(token)) {
                mystartActivity(LoginActivity.class);
                ToastUtils.showToast("请先登录后再进行操作!",100);
                isLogin = false;
            }
        return isLogin;
    }


    /**
     * Requests the page held in pageIndex, so callers set pageIndex first; the response is handled
     * by the shared listener in addListener.
     */
    public void getData(boolean isLoading ) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Reads the id from the extras again instead of using the field.
            id = bundle.getString("id","");
            HashMap<String,String> parms = new HashMap<>();
            parms.put("pageIndex",""+pageIndex);
            parms.put("pageSize",""+pageSize);
            parms.put("commerceId",id);
            mode.sendGet(CommerceMode.GET_SHOP_LIST, InterfaceData.GET_SHOP_LIST, parms,isLoading);
        }
    }

    /**
     * Only the title bar's left button is bound here, and it behaves like the system back key.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回键
                onBackPressed();
                break;
        }
    }


    /**
     * Fills each company row from one ShoplistEntity.ListBean; the ListView header is not part of
     * its data.
     */
    private class CommerceDeailslistAdapter extends CommonAdapter<ShoplistEntity.ListBean>{

        public CommerceDeailslistAdapter(Context context, List<ShoplistEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ShoplistEntity.ListBean data) {
            RoundedImageView riv_head = (RoundedImageView) holder.getView(R.id.riv_head);
            // Image paths are relative and get the server address prefix, as the header logo does,
            // with default_head as the placeholder.
            ImageLoadUtils.showImageViewCircle(CommerceDeailsActivity.this,R.drawable.default_head,Constants.SERVERIP+data.getCoverImg(),riv_head);
            holder.setText(R.id.tv_item_name,data.getName());
            holder.setText(R.id.tv_time,"成立于："+data.getFoundTime());
            holder.setText(R.id.tv_look,"浏览量："+data.getViewNum());
            // A new listener is set on each bind because rows are reused, so each click opens the
            // company bound to that row at that moment.
            holder.getView(R.id.item_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",data.getId());
                        mystartActivity(CompanyActivity.class,bundle);
                    }
                }
            });
        }
    }
}
