/*
 * Shows the user's sign-up list page by page, with pull-to-refresh and pull-up load-more, and
 * opens a detail screen when a row is tapped. initData creates the PersonalMode and the adapter
 * and requests page 1. addListener then registers the result callback on that same mode, so
 * initData must run first or mode is still null. The request handlers and the result callback
 * share pageIndex and totalPage: load-more advances pageIndex before sending, the callback
 * replaces or appends rows depending on pageIndex, and failed load-more calls step it back.
 */
package com.quadevan.commerce.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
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
import com.quadevan.commerce.entity.JoinlistEntity;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PersonalMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySignupActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SignuplistAdapter adapter = null;
    private PersonalMode mode = null;

    /**
     * One-based page counter. It is reset to 1 on refresh, incremented on load-more and
     * decremented again when a load-more fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful response. It stays 0 until then, so a load-more before
     * any response fails the 1 < 0 check and only marks the list as having no more data.
     */
    private int totalPage = 0;

    /**
     * Binds each row's name and its state label. The list the rows come from is the shared datas
     * field, which is handed over in initData.
     */
    private class SignuplistAdapter extends CommonAdapter<JoinlistEntity.ListBean> {
        public SignuplistAdapter(Context context, List<JoinlistEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JoinlistEntity.ListBean data) {
            holder.setText(R.id.tv_title, data.getName());
            // Only state "1" shows the in-progress label; any other value, null included, shows
            // the not-started label. Calling equals on the literal keeps a null state from
            // throwing.
            holder.setText(R.id.tv_state, ("1".equals(data.getState()) ? "进行中" : "未开始"));
        }
    }

    private List<JoinlistEntity.ListBean> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_mysignup;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        refreshLayout.setFooterTriggerRate(0.8f);
        mode = new PersonalMode(this);
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new SignuplistAdapter(this, datas, R.layout.item_personal_signup);
        list.setAdapter(adapter);

        // Initial request for page 1 using the three-argument sendGet; refresh and load-more use
        // the overload with a trailing false.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        mode.sendGet(PersonalMode.GET_JOIN_LIST, InterfaceData.GET_JOIN_LIST, parms);
    }

    @Override
    protected void addListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // Uses the tapped position as an index into the datas field and passes that
                    // item's id to LohasDetailsActivity under the key "id".
                    bundle.putString("id", datas.get(i).getId());
                    mystartActivity(LohasDetailsActivity.class, bundle);
                }
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // The tag filters out responses to other requests made through the same mode.
                if (PersonalMode.GET_JOIN_LIST == tag) {
                    HttpResult<JoinlistEntity> data = (HttpResult<JoinlistEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local list shadows the datas field and holds only the rows of the
                        // page just received.
                        List<JoinlistEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            // Page 1 replaces the rows and later pages are appended. With pageSize
                            // 10, loading pages 1 and 2 leaves 20 rows.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful response with a null list empties the adapter.
                            adapter.clear();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Rolls back the increment from onLoadMore. If page 3 was requested and
                        // failed, pageIndex returns to 2, so the next pull asks for page 3 again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // Set after every join-list response so that layoutNodata appears whenever the
                    // adapter holds no rows.
                    list.setEmptyView(layoutNodata);
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                if (PersonalMode.GET_JOIN_LIST == tag && refreshLayout.isLoading()) pageIndex--;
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
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3, pulls move pageIndex from 1 to 2 and then to 3. The next pull
                // finds 3 < 3 false and stops loading with the no-more-data state.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", "" + pageIndex);
                    parms.put("pageSize", "" + pageSize);
                    mode.sendGet(PersonalMode.GET_JOIN_LIST, InterfaceData.GET_JOIN_LIST, parms, false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts from the first page. setNoMoreData(false) re-enables load-more after an
                // earlier pull reached the last page.
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", "" + pageIndex);
                parms.put("pageSize", "" + pageSize);
                mode.sendGet(PersonalMode.GET_JOIN_LIST, InterfaceData.GET_JOIN_LIST, parms, false);
                refreshlayout.setNoMoreData(false);//恢复上拉状态

            }
        });
    }

    /**
     * The title bar's left button closes the screen through the normal back handling.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }
}
