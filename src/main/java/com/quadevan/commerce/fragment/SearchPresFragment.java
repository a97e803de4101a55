/*
 * Shows a paged, searchable list of president entries fetched through PresidentMode and opens a
 * details screen when a row is tapped. A search, a pull-to-refresh or a load-more builds a GET
 * request with pageIndex, pageSize and searchName, all under the GET_PRESID_LIST tag, and the one
 * listener set in addListener receives every reply. pageIndex and totalPage are shared between the
 * request side and that listener: page 1 replaces the adapter's rows, later pages are appended,
 * and a failed load-more steps pageIndex back. initData must run before addListener and serchData,
 * since both use the mode it creates.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.entity.PresidlistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PresidentMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresFragment extends BaseFrament {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    private PresidentMode mode = null;
    /**
     * 1-based page most recently requested. The reply handler compares it with 1 to choose between
     * replacing and appending rows, so it must be set before the reply arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful reply. Because it starts at 0, a load-more before any
     * reply finds 1 < 0 false and reports no more data.
     */
    private int totalPage = 0;
    /**
     * Kept so that refresh and load-more repeat the last search. It stays empty until serchData is
     * called.
     */
    private String searchName = "";

    private PreslistAdapter adapter ;

    /**
     * Backing list handed to the adapter in initData. The reply handler declares its own local
     * datas, which shadows this field inside that block.
     */
    private List<PresidlistEntity.ListBean> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_pres;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        mode = new PresidentMode(getActivity());

        adapter = new PreslistAdapter(getActivity(),datas,R.layout.item_home_president);
        list.setAdapter(adapter);

    }

    @Override
    protected void addListener() {

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                // GET_PRESID_LIST is the tag every request here is sent with. Responses with any
                // other tag are ignored.
                if (PresidentMode.GET_PRESID_LIST == tag) {
                    HttpResult<PresidlistEntity> result = (HttpResult) data;
                    // State "1" is treated as success. Any other state shows the server's message
                    // instead.
                    if ("1".equals(result.getState())) {
                        List<PresidlistEntity.ListBean> datas = result.getData().getList();
                        totalPage = result.getData().getTotalPage();
                        if (datas != null) {
                            // pageIndex 1 comes from a search or a refresh, so the rows are
                            // replaced. A larger index comes from load-more, so the rows are
                            // appended.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful reply with no list empties the adapter, whatever page
                            // was asked for.
                            adapter.clear();
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Undoes the increment made in onLoadMore so the same page is requested
                        // again. Example: with pageIndex at 3 after a load-more, a failed reply
                        // puts it back to 2, and the next load-more asks for page 3 again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(result.getMsg(), 100);
                    }

                    // The ListView shows layoutNodata whenever the adapter is empty. It is attached
                    // only here, so the panel cannot appear before a GET_PRESID_LIST response.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // The rollback applies only to this request's tag, but the refresh and load-more
                // indicators are stopped for any failing tag.
                if (PresidentMode.GET_PRESID_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // No tag is passed here, so the rollback depends only on whether a load-more is in
                // progress.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example with totalPage 3: successive load-mores move pageIndex from 1 to 2 to 3.
                // The next call finds 3 < 3 false and marks the list as finished.
                if (pageIndex<totalPage){
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", "" + pageIndex);
                    parms.put("pageSize", "" + pageSize);
                    parms.put("searchName",searchName);
                    mode.sendGet(PresidentMode.GET_PRESID_LIST, InterfaceData.GET_PRESID_LIST, parms,false);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", "" + pageIndex);
                parms.put("pageSize", "" + pageSize);
                parms.put("searchName",searchName);
                mode.sendGet(PresidentMode.GET_PRESID_LIST, InterfaceData.GET_PRESID_LIST, parms,false);
                // Clears the no-more-data mark left by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
    }


    /**
     * Starts a new search from page 1 and stores the term for later refresh and load-more calls.
     * Unlike those calls, it uses the three-argument sendGet overload.
     */
    public void serchData(String serchStr){

        pageIndex = 1;
        searchName = serchStr;
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("searchName",serchStr);
        mode.sendGet(PresidentMode.GET_PRESID_LIST, InterfaceData.GET_PRESID_LIST, parms);
    }


    private class PreslistAdapter extends CommonAdapter<PresidlistEntity.ListBean> {

        public PreslistAdapter(Context context,List<PresidlistEntity.ListBean> datas, int layoutId) {
            super(context,datas,layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final PresidlistEntity.ListBean data) {

            RoundedImageView rivHead = (RoundedImageView)holder.getView(R.id.riv_head);
            // The head image path is appended to Constants.SERVERIP, and default_head is passed as
            // the placeholder image.
            ImageLoadUtils.showImageViewCircle(getActivity(),R.drawable.default_head,Constants.SERVERIP+data.getHeadImg(),rivHead);
            holder.setText(R.id.tv_userName,data.getName());
            holder.setText(R.id.tv_intor,data.getPosition());
            holder.setText(R.id.tv_content,data.getIntro());
            // Area and creation time are joined by a middle dot into one label.
            holder.setText(R.id.tv_time,data.getArea()+"·"+data.getCreateTime());
            holder.setText(R.id.tv_look_num,"浏览量："+data.getViewNum());

            holder.getView(R.id.item_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen opens only when isFastDoubleClick returns true. The row
                    // id is passed under the key id.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",data.getId());
                        mystartActivity(PresidentDetailsActivity.class,bundle);
                    }
                }
            });
        }
    }

}
