/*
 * Shows the user's collected president entries as a paged list with pull-to-refresh. initData
 * creates the PersonalMode, attaches the adapter and requests page 1. addListener wires row
 * clicks, the response callbacks and the refresh and load-more gestures. Every request is sent
 * through mode.sendGet with tag GET_COLLECT_PERSLIST and is answered in onSuccess, onError or
 * onNet. Those callbacks replace the rows on page 1, append on later pages and stop the refresh
 * layout's spinners. pageIndex and totalPage are shared by the request side and the callback side,
 * and together they decide when paging stops.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.entity.PreslistEntity;
import com.quadevan.commerce.model.PersonalMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionPresFragment extends BaseFrament {
     @BindView(R.id.refreshLayout)
     SmartRefreshLayout refreshLayout;
     @BindView(R.id.layout_nodata)
     LinearLayout layoutNodata;
     @BindView(R.id.list)
     ListView list;
    private PreslistAdapter adapter;
    /**
     * Holds the 1-based page to request next. Load-more increments it, refresh resets it, and a
     * failed load-more steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Holds the page count from the last successful response. It stays 0 until then, so a
     * load-more before the first reply ends at once with no more data.
     */
    private int totalPage = 0;
    private PersonalMode mode = null;
    /**
     * This list is handed to the adapter when it is created, and row clicks index into it by
     * position.
     */
    private List<PreslistEntity.ListBean> datas=new ArrayList<>();
    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_pres;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // mode must exist before addListener runs, because that method registers its callbacks on
        // it.
        mode = new PersonalMode(getActivity());
        refreshLayout.setEnableRefresh(true);
        adapter = new PreslistAdapter(getActivity(), datas, R.layout.item_home_president);
        list.setAdapter(adapter);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        parms.put("collectType", "president");
        // The first load always asks for page 1, so onSuccess replaces the rows rather than
        // appending them.
        mode.sendGet(PersonalMode.GET_COLLECT_PERSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
    }

    @Override
    protected void addListener() {
         list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                 Bundle bundle=new Bundle();
                 // The row position indexes the datas field directly, so the field and the
                 // adapter's rows must stay in step.
                 bundle.putString("id",datas.get(i).getId());
                 mystartActivity(PresidentDetailsActivity.class,bundle);
             }
         });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // One listener serves the shared PersonalMode, so the tag filters out replies to
                // other requests.
                if (PersonalMode.GET_COLLECT_PERSLIST == tag) {
                    // This cast relies on replies with this tag carrying a PreslistEntity payload.
                    HttpResult<PreslistEntity> data = (HttpResult<PreslistEntity>) o;
                    // State "1" marks success. Any other state is handled as a failure, and the
                    // server's message is shown.
                    if ("1".equals(data.getState())) {
                        List<PreslistEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        // A null list clears the adapter whatever the page, so a reply with no
                        // list removes the rows already shown.
                        if (datas != null ){
                            // Page 1, from the first load or a refresh, replaces the rows. Later
                            // pages append: with pageSize 10, page 2 adds items 11 to 20 after the
                            // first ten.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        }else{adapter.clear();}
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // This undoes the increment made in onLoadMore, so the next load-more
                        // retries the same page. For example, 2 became 3, the request failed, and
                        // it returns to 2. A failed refresh leaves pageIndex at 1.
                        if (refreshLayout.isLoading()) pageIndex--;
                        // Passing false ends the spinners in their failed state. Both are finished
                        // because either gesture may have started the request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // This is set again after every tagged reply. The ListView shows layoutNodata
                    // whenever the adapter has no rows.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Only a load-more for this tag is rolled back, but the spinners stop for a
                // failure with any tag.
                if (PersonalMode.GET_COLLECT_PERSLIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // No tag is passed here, so the rollback depends only on whether a load-more is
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
                // Paging stops at the last page. With totalPage 3 and pageIndex 3, the else branch
                // runs and the footer shows no more data.
                if (pageIndex < totalPage) {
                    pageIndex += 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    parms.put("collectType", "president");
                    mode.sendGet(PersonalMode.GET_COLLECT_PERSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess replace the rows instead of appending.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                parms.put("collectType", "president");
                mode.sendGet(PersonalMode.GET_COLLECT_PERSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
                // This clears an earlier no-more-data state, so load-more works again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
    }
    /**
     * Binds one collected president entry to an item_home_president row.
     */
    private class PreslistAdapter extends CommonAdapter<PreslistEntity.ListBean> {

        public PreslistAdapter(Context context, List<PreslistEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PreslistEntity.ListBean data) {
            ImageView ivhead = holder.getView(R.id.riv_head);
            // The head image path is relative and is appended to the server base. ic_stub shows
            // until the image loads, and the image is drawn as a circle.
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.ic_stub, "http://203.0.113.1:8080/commerce/" + data.getHeadImg(), ivhead);
            holder.setText(R.id.tv_userName, data.getName());
            holder.setText(R.id.tv_intor, data.getPosition());
            holder.setText(R.id.tv_content, data.getIntro());
            // Area and creation time share one line, joined by a middle dot: area A and time T
            // give "A·T".
            holder.setText(R.id.tv_time, data.getArea() + "·" + data.getCreateTime());
            // Shows a fixed label followed by the item's view count.
            holder.setText(R.id.tv_look_num, "浏览量：" + data.getViewNum());
        }
    }
}
