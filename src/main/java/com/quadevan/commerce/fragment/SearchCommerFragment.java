/*
 * Shows a paged list of commerce entries that match a search name, with pull-to-refresh, load-more
 * and a tap that opens an entry's details. initData creates the request model and the adapter,
 * addListener attaches the item, reply and refresh listeners, and serchData starts a new search.
 * pageIndex, totalPage and searchName are shared: the refresh listener and serchData set them
 * before requesting, and the reply handler reads pageIndex to choose between replacing and
 * appending rows. No request is sent until serchData is called or the user pulls to refresh.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.entity.CommerceListEntity;
import com.quadevan.commerce.model.CommerceMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCommerFragment extends BaseFrament {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;


    private CommerlistAdapter adapter = null;
    private List<CommerceListEntity.ListBean> datas = new ArrayList<>();
    /**
     * The 1-based page last requested. onLoadMore raises it before sending, and the failure paths
     * lower it again during a load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The page count from the latest successful reply. It stays 0 until then, so load-more reports
     * no more data before any page arrives.
     */
    private int totalPage = 0;
    private CommerceMode mode = null;
    /**
     * The search text reused by every later getData, so refresh and load-more stay within the last
     * search made through serchData.
     */
    private String searchName = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_pres;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // mode is created here, so this must run before addListener, which dereferences mode to
        // attach the reply listener.
        mode = new CommerceMode(getActivity());
        adapter = new CommerlistAdapter(getActivity(), datas, R.layout.item_home_commerce);
        list.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the details screen only when isFastDoubleClick returns true, passing the
                // tapped row's id under the key "id".
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", datas.get(i).getId());
                    mystartActivity(CommerceDeailsActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (CommerceMode.GET_COMMERCE_LIST == tag) {
                    HttpResult<CommerceListEntity> data = (HttpResult<CommerceListEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local list shadows the datas field and holds only the rows of the
                        // page just received.
                        List<CommerceListEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A null list clears all rows, whatever page was requested.
                            adapter.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Only a load-more failure undoes the increment made in onLoadMore. For
                        // example, a failed page 2 sets pageIndex back to 1, so the next pull asks
                        // for page 2 again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // The empty view is attached only after a reply has been handled, so the
                    // no-data layout does not appear before the first search.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                if (CommerceMode.GET_COMMERCE_LIST == tag && refreshLayout.isLoading()) pageIndex--;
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
                // Example with totalPage 2: the first pull requests page 2. On the next pull the
                // check 2 < 2 fails, and the footer is set to no more data.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 with the current searchName and clears the no-more-data
                // state, so load-more works again.
                pageIndex = 1;
                getData(false);
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    /**
     * Requests pageIndex with the current searchName and passes the isLoding flag to sendGet. Only
     * the refresh listener calls it, and always with false.
     */
    private void getData(boolean isLoding) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("searchName", searchName);
        mode.sendGet(CommerceMode.GET_COMMERCE_LIST, "http://203.0.113.1:8080/commerce/app/commerce/getCommerceList", parms, isLoding);//商会列表
    }

    /**
     * Stores the new search text and requests page 1 through the three-argument sendGet, so the
     * reply replaces all rows.
     */
    public void serchData(String searchName) {
        this.searchName = searchName;
        pageIndex = 1;
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("searchName", searchName);
        mode.sendGet(CommerceMode.GET_COMMERCE_LIST, "http://203.0.113.1:8080/commerce/app/commerce/getCommerceList", parms);
    }


    /**
     * Binds one commerce entry to each row of item_home_commerce. Taps are handled by the list's
     * item click listener, not here.
     */
    private class CommerlistAdapter extends CommonAdapter<CommerceListEntity.ListBean> {
        public CommerlistAdapter(Context context, List<CommerceListEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CommerceListEntity.ListBean data) {
            RoundedImageView riv_head = holder.getView(R.id.riv_comm_logo);
            // The logo path is appended to the server's base path to form the image URL.
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.default_head, "http://203.0.113.1:8080/commerce/" + data.getLogo(), riv_head);
            holder.setText(R.id.tv_comm_name, data.getCommerceName());
            holder.setText(R.id.tv_comm_time, "成立于：" + data.getFoundTime());
            holder.setText(R.id.tv_comm_num, "成员数：" + data.getMemberNum());
            holder.setText(R.id.tv_comm_intor, data.getIntro());
            holder.setText(R.id.tv_comm_erea, data.getArea());
            holder.setText(R.id.tv_look_num, "浏览量：" + data.getViewNum());
        }
    }
}
