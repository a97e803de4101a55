/*
 * Shows a pull-to-refresh, paged list of activities loaded through LohasMode, and opens a details
 * screen when a row is tapped. initData creates the mode and adapter and requests the first page;
 * addListener then registers the row click, the response listener that fills the adapter, and
 * refresh and load-more handlers that send further requests through the same mode. Because
 * addListener calls mode, initData must have run first. Every request carries the same tag, so the
 * listener can tell a first page from a later one only by reading pageIndex when the response
 * arrives.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.lohas.LohasDetailsActivity;
import com.quadevan.commerce.entity.LohaslistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.LohasMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged list of activities. Page 1 replaces the adapter rows and later pages append to them.
 * pageIndex is the page last requested (taken back when loading more fails), and totalPage comes
 * from the latest successful response.
 */
public class LohasFragment extends BaseFrament {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LohaslistAdapter adapter = null;
    private LohasMode mode = null;

    private int pageIndex = 1;
    /**
     * Sent unchanged as pageSize with every request.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until a successful response sets it, so a load-more before then finds 1 < 0 false
     * and stops with no more data.
     */
    private int totalPage = 0;

    /**
     * Handed to the adapter at creation; row clicks look up the tapped item in this list by
     * position.
     */
    private List<LohaslistEntity.DataBean> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_lohas;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new LohasMode(getActivity());
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, false);
        adapter = new LohaslistAdapter(getActivity(), datas, R.layout.item_home_lohas);
        list.setAdapter(adapter);
        HashMap<String, String> parms = new HashMap<>();
        // pageIndex is still 1 from its initializer, so this asks for the first page.
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        // GET_LOHAS_LIST marks this request so onSuccess can recognise its result.
        mode.sendGet(LohasMode.GET_LOHAS_LIST, InterfaceData.GET_LOHAS_LIST, parms);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The details screen opens only when isFastDoubleClick returns true; otherwise the
                // tap does nothing.
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", datas.get(i));
                    mystartActivity(LohasDetailsActivity.class, bundle);
                }
            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (LohasMode.GET_LOHAS_LIST == tag) {
                    HttpResult<LohaslistEntity> data = (HttpResult<LohaslistEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local shadows the datas field; the new rows go to the adapter, not
                        // into the field directly.
                        List<LohaslistEntity.DataBean> datas = data.getData().getData();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            // After onRefresh sets pageIndex to 1 the rows are replaced; after a
                            // load-more has raised it to 2 or more they are appended.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful response with a null row list empties the adapter
                            // whatever page was asked for.
                            adapter.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // When the server state is not "1" during a load-more, pageIndex steps
                        // back (for example from 3 to 2) so the next load-more asks for page 3
                        // again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Only a failed list request during a load-more undoes the page increment; a
                // failed first page leaves pageIndex at 1.
                if (LohasMode.GET_LOHAS_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // Same rollback as onError, without checking the tag.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, load-more asks for pages 2 and 3, then at pageIndex 3 reports
                // no more data without sending a request.
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    mode.sendGet(LohasMode.GET_LOHAS_LIST, InterfaceData.GET_LOHAS_LIST, parms, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the rows.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                mode.sendGet(LohasMode.GET_LOHAS_LIST, InterfaceData.GET_LOHAS_LIST, parms, false);
                // Clears an earlier finishLoadMoreWithNoMoreData, so load-more works again after
                // refreshing.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    /**
     * Fills one item_home_lohas row per activity.
     */
    private class LohaslistAdapter extends CommonAdapter<LohaslistEntity.DataBean> {

        public LohaslistAdapter(Context context, List<LohaslistEntity.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, LohaslistEntity.DataBean data) {
            // Cover paths are joined to Constants.SERVERIP; an empty path shows the gray color in
            // place of a picture.
            if (!TextUtils.isEmpty(data.getCoverImg())) {
                holder.setImageByUrl(R.id.iv_lohas_img, Constants.SERVERIP + data.getCoverImg());
            } else {
                ((ImageView) holder.getView(R.id.iv_lohas_img)).setImageResource(R.color.gray_f4);
            }
            holder.setText(R.id.tv_lohas_title, data.getName());
            // State "0" shows the deadline, "1" shows in progress, "2" shows ended. Any other
            // value leaves the time text as a recycled row last set it, and a null state throws
            // NullPointerException from the string switch.
            switch (data.getActState()) {
                case "0":
                    holder.setText(R.id.tv_lohas_time, "截止时间：" + data.getEndTime());
                    break;
                case "1":
                    holder.setText(R.id.tv_lohas_time, "进行中");
                    break;
                case "2":
                    holder.setText(R.id.tv_lohas_time, "已结束");
                    break;
            }
            holder.setText(R.id.tv_apply_num, "报名人数：" + data.getJoinNum());
        }
    }
}
