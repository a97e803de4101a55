/*
 * Shows a paged list of president entries with pull-to-refresh and load-more, filtered by area
 * through a drop-down menu. initView builds the request model and the adapter. initData sends the
 * first list request and the two area-list requests, and addListener sends every reply through one
 * listener keyed by request tag. pageIndex, totalPage and areaId are shared by the menu callbacks,
 * the refresh listener and the reply handler: callers set pageIndex and areaId before calling
 * getData, and the reply reads pageIndex again to choose between replacing and appending rows.
 * Tapping a row opens the details screen with that entry's id.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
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
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.PresidlistEntity;
import com.quadevan.commerce.model.PresidentMode;
import com.quadevan.commerce.view.DropMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商界精英界面
 */

public class PresidentFragment extends BaseFrament implements DropMenu.OnDropMenuEventLisener {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.drop_menu)
    DropMenu drop_menu;
    @BindView(R.id.list)
    ListView lv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;

    private PresidentlistAdapter adapter;//适配器
    private List<PresidlistEntity.ListBean> data = new ArrayList<>();//总数据
    private PresidentMode mode = null;//网络请求Mode
    /**
     * The 1-based page last requested. onLoadMore raises it before sending, and the failure paths
     * lower it again so that the failed page can be retried.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The page count from the latest successful list reply. While it is still 0, before any reply,
     * onLoadMore reports no more data at once.
     */
    private int totalPage = 0;
    /**
     * The area filter sent as the areaId parameter. It is empty after MenuOnclickOne, "china" or
     * "oversea" when a top-level tab is picked with no remembered sub-area, and otherwise a
     * sub-area id taken from the menu entity.
     */
    private String areaId = "";
    /**
     * Last sub-areas picked in the domestic and the overseas menu, reused by MenuOnclickOne2 and
     * MenuOnclickOne3.
     */
    private String curareaId = "";
    private String curhwareaId = "";


    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_president;
    }

    @Override
    protected void initView() {
        // mode is dereferenced by addListener and initData, so it is created here, together with
        // the adapter that wraps the data list.
        mode = new PresidentMode(getActivity());
        adapter = new PresidentlistAdapter(getActivity(), data, R.layout.item_home_president);
        lv_list.setAdapter(adapter);
    }

    /**
     * Sends three requests with tags GET_PRESID_LIST (list), GET_GL_AREA (domestic areas) and
     * GET_HW_AREA (overseas areas); the listener in addListener dispatches replies by these tags.
     */
    @Override
    protected void initData() {
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title,false);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("areaId", areaId);
        // The first page uses the three-argument sendGet, while getData passes an extra flag.
        mode.sendGet(PresidentMode.GET_PRESID_LIST, "http://203.0.113.1:8080/commerce/app/president/getPresidentList", parms);//会长列表

        HashMap<String, String> parms1 = new HashMap<>();
        parms1.put("type", "china");
        mode.sendGet(PresidentMode.GET_GL_AREA, "http://203.0.113.1:8080/commerce/app/area/findAllChinaArea", parms1);//国内地区

        HashMap<String, String> parms2 = new HashMap<>();
        parms2.put("type", "oversea");
        mode.sendGet(PresidentMode.GET_HW_AREA, "http://203.0.113.1:8080/commerce/app/area/findAllChinaArea", parms2);//海外地区

    }

    @Override
    protected void addListener() {
        drop_menu.setOnDropMenuEventLisener(this);
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // GET_PRESID_LIST is used by both initData and getData. The reply reads pageIndex
                // when it arrives, so a page-1 reply replaces the list and later pages append.
                if (PresidentMode.GET_PRESID_LIST == tag) {
                    HttpResult<PresidlistEntity> data = (HttpResult<PresidlistEntity>) o;
                    // A state of "1" marks success. Any other state is handled as a failed page,
                    // and the server's message is shown as a toast.
                    if ("1".equals(data.getState())) {
                        List<PresidlistEntity.ListBean> datas = data.getData().getList();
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
                        // example, a failed request for page 3 sets pageIndex back to 2, so the
                        // next pull asks for page 3 again. A failed refresh leaves pageIndex at 1.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // The empty view is attached only once a list reply has been handled, so the
                    // no-data layout cannot take the list's place while the first request is still
                    // pending.
                    lv_list.setEmptyView(layout_nodata);
                } else if (PresidentMode.GET_GL_AREA == tag) {
                    HttpResult<List<ArealistEntity>> data = (HttpResult<List<ArealistEntity>>) o;
                    if ("1".equals(data.getState())) {
                        List<ArealistEntity> areas = data.getData();
                        List<DropMenu.MenuBean> list1 = new ArrayList<>();
                        // Prepends an entry built from "全国" and "china" to the server's areas,
                        // making it the first row of the domestic menu. The same "china" string is
                        // the fallback areaId in MenuOnclickOne2.
                        areas.add(0, new ArealistEntity("全国", "china"));
                        for (int i = 0; i < areas.size(); i++) {
                            // Each menu entry keeps its ArealistEntity, which MenuOnClickTwo and
                            // MenuOnClickThree read back through getT to get the area id.
                            DropMenu.MenuBean<ArealistEntity> menu1 = new DropMenu.MenuBean<>(false, areas.get(i).getName(), areas.get(i));
                            list1.add(menu1);
                        }
                        drop_menu.setDatasList1(list1);
                    }
                } else if (PresidentMode.GET_HW_AREA == tag) {
                    HttpResult<List<ArealistEntity>> data = (HttpResult<List<ArealistEntity>>) o;
                    if ("1".equals(data.getState())) {
                        List<ArealistEntity> areas = data.getData();
                        List<DropMenu.MenuBean> list2 = new ArrayList<>();
                        // Works like the domestic list, but puts an entry from "海外" and "oversea"
                        // first. "oversea" is the fallback areaId in MenuOnclickOne3.
                        areas.add(0, new ArealistEntity("海外", "oversea"));
                        for (int i = 0; i < areas.size(); i++) {
                            DropMenu.MenuBean<ArealistEntity> menu2 = new DropMenu.MenuBean<>(false, areas.get(i).getName(), areas.get(i));
                            list2.add(menu2);
                        }
                        drop_menu.setDatasList2(list2);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Only list requests roll back pageIndex here. A failed area request just ends any
                // refresh or load-more animation and shows the no-network toast.
                if (PresidentMode.GET_PRESID_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // This callback receives no tag, so any pending load-more rolls pageIndex back by
                // one.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example with totalPage 3: successive pulls request pages 2 and 3. At pageIndex 3
                // the check fails, and the footer switches to its no-more-data state.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1 with the current areaId and clears the
                // no-more-data state, so load-more works again.
                pageIndex = 1;
                getData(false);
                refreshLayout.setNoMoreData(false);
            }
        });
    }


    /**
     * Binds one president entry to each row of item_home_president and connects a tap on the row
     * to the details screen.
     */
    private class PresidentlistAdapter extends CommonAdapter<PresidlistEntity.ListBean> {
        public PresidentlistAdapter(Context context, List<PresidlistEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, final PresidlistEntity.ListBean data) {
            RoundedImageView rivHead = holder.getView(R.id.riv_head);
            // The entry's head image path is appended to the server's base path, and
            // R.drawable.default_head is passed along with it.
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.default_head, "http://203.0.113.1:8080/commerce/" + data.getHeadImg(), rivHead);
            holder.setText(R.id.tv_userName, data.getName());
            holder.setText(R.id.tv_intor, data.getPosition());
            holder.setText(R.id.tv_content, data.getIntro());
            holder.setText(R.id.tv_time, data.getArea() + "·" + data.getCreateTime());
            holder.setText(R.id.tv_look_num, "浏览量：" + data.getViewNum());
            holder.getView(R.id.item_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The details screen opens only when isFastDoubleClick returns true. The
                   // entry's id goes into the bundle under the key "id".
                   if(FastDoubleClick.isFastDoubleClick()){
                       Bundle bundle=new Bundle();
                       bundle.putString("id",data.getId());
                       mystartActivity(PresidentDetailsActivity.class,bundle);
                   }
                }
            });
        }
    }

    @Override
    public void MenuOnclickOne() {
        // Clears the area filter and both remembered sub-areas, then reloads page 1, so the list
        // stays unfiltered until another area is picked.
        pageIndex = 1;
        areaId = "";
        curareaId = "";
        curhwareaId = "";
        getData(true);
    }

    @Override
    public void MenuOnclickOne2() {
        pageIndex = 1;
        // Reuses the last domestic sub-area picked in MenuOnClickTwo. If none has been picked
        // since the last MenuOnclickOne, it falls back to "china".
        areaId = curareaId;
        if (TextUtils.isEmpty(curareaId)) {
            areaId = "china";
        }
        getData(true);
    }

    @Override
    public void MenuOnclickOne3() {
        pageIndex = 1;
        // Does the same for the overseas tab, using curhwareaId from MenuOnClickThree and
        // "oversea" as the fallback.
        areaId = curhwareaId;
        if (TextUtils.isEmpty(curhwareaId)) {
            areaId = "oversea";
        }
        getData(true);
    }

    @Override
    public void MenuOnClickTwo(int position, DropMenu.MenuBean bean) {
        pageIndex = 1;
        // Stores the id in both fields so the domestic tab can reuse it later.
        curareaId = areaId = ((ArealistEntity) bean.getT()).getId();
        getData(true);
    }

    @Override
    public void MenuOnClickThree(int position, DropMenu.MenuBean bean) {
        pageIndex = 1;
        // The picked overseas id becomes the filter and is remembered for MenuOnclickOne3.
        curhwareaId = areaId = ((ArealistEntity) bean.getT()).getId();
        getData(true);
    }


    /**
     * Requests the page in pageIndex with the current areaId, so callers must set both first. The
     * menu callbacks pass true as the last sendGet argument, and the refresh listener passes
     * false. The GET_PRESID_LIST branch in addListener handles the reply.
     */
    public void getData(boolean isLoading) {
        if (1 == pageIndex) {//菜单或下拉从第一页重新加载时，恢复加载更多
            refreshLayout.setNoMoreData(false);
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("areaId", areaId);
        mode.sendGet(PresidentMode.GET_PRESID_LIST, "http://203.0.113.1:8080/commerce/app/president/getPresidentList", parms, isLoading);
    }
}
