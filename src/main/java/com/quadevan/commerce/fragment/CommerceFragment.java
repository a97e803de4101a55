/*
 * Shows a paged list of commerce entries that can be narrowed to one area through a drop menu of
 * domestic and overseas areas. initData asks for the first page and for both area lists. The
 * single listener set in addListener either fills the list or builds the two menu sub-lists from
 * the replies. Pull-to-refresh, load-more and each menu callback change pageIndex and areaId and
 * then call getData, so those fields and totalPage are the state every path shares. mode is
 * created in initView and used by initData and addListener, so initView has to run before either.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.CommerceListEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.CommerceMode;
import com.quadevan.commerce.view.DropMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists commerce entries page by page, filtered by area, and handles the drop menu's events. All
 * requests share one model and one listener, which tells them apart by tag: GET_COMMERCE_LIST is
 * the list, GET_GL_AREA the domestic areas and GET_HW_AREA the overseas areas.
 */
public class CommerceFragment extends BaseFrament implements DropMenu.OnDropMenuEventLisener {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.drop_menu)
    DropMenu drop_menu;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @BindView(R.id.list)
    ListView lv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The list handed to the adapter when it is built. Replies change the rows through the
     * adapter's setData, addData and clear, not through this field.
     */
    private List<CommerceListEntity.ListBean> data = new ArrayList<>();
    private CommercelistAdapter adapter;
    private CommerceMode mode = null;
    /**
     * A 1-based page number. onLoadMore raises it before asking for the next page, and the failure
     * paths lower it again so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Taken from the last successful list reply. While it is 0, before any reply, the check
     * pageIndex < totalPage fails, so load-more ends with no more data.
     */
    private int totalPage = 0;
    /**
     * Sent as the areaId parameter on every list request. It starts empty, and MenuOnclickOne sets
     * it back to empty.
     */
    private String areaId = "";
    /**
     * curareaId and curhwareaId are the last areas picked from the domestic and the overseas
     * sub-list. MenuOnclickOne clears them, and MenuOnclickOne2 and MenuOnclickOne3 reuse them.
     */
    private String curareaId = "";//当前区域
    private String curhwareaId = "";//当前海外区域

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_commerce;
    }

    @Override
    protected void initView() {
        // Created here because initData sends through it and addListener attaches the shared
        // listener to it.
        mode = new CommerceMode(getActivity());
        adapter = new CommercelistAdapter(getActivity(), data, R.layout.item_commerce_layout);
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, false);
        // The first page, 1 of size 10, with the empty areaId, built the same way as in getData.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        parms.put("areaId", areaId);
        mode.sendGet(CommerceMode.GET_COMMERCE_LIST, InterfaceData.GET_COMMERCE_LIST, parms);
        // Both area requests go to the same GET_ALL_AREA address and differ only in type. Their
        // tags are what let the listener send each reply to the right sub-list.
        HashMap<String, String> parms1 = new HashMap<>();
        parms1.put("type", "china");
        mode.sendGet(CommerceMode.GET_GL_AREA, InterfaceData.GET_ALL_AREA, parms1);
        HashMap<String, String> parms2 = new HashMap<>();
        parms2.put("type", "oversea");
        mode.sendGet(CommerceMode.GET_HW_AREA, InterfaceData.GET_ALL_AREA, parms2);
    }

    @Override
    protected void addListener() {
        drop_menu.setOnDropMenuEventLisener(this);
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (CommerceMode.GET_COMMERCE_LIST == tag) {
                    HttpResult<CommerceListEntity> data = (HttpResult<CommerceListEntity>) o;
                    // Only state "1" is treated as success. Any other state takes the failure
                    // branch, which shows the server's message.
                    if ("1".equals(data.getState())) {
                        List<CommerceListEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            // Page 1 replaces the rows and later pages append to them. For
                            // example, after a refresh the 10 rows of page 1 replace the old rows,
                            // and a load-more then adds the 10 rows of page 2 below them.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A reply with a null list empties the view, whatever page was asked
                            // for.
                            adapter.clear();
                        }
                        // Both are finished because the shared handler cannot tell whether a
                        // refresh or a load-more started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Undoes the increment from onLoadMore. If loading page 3 fails, pageIndex
                        // goes back to 2, so the next load-more asks for page 3 again.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                    // layout_nodata is shown by the ListView whenever the adapter has no rows, for
                    // example after clear().
                    lv_list.setEmptyView(layout_nodata);
                } else if (CommerceMode.GET_GL_AREA == tag) {
                    HttpResult<List<ArealistEntity>> data = (HttpResult<List<ArealistEntity>>) o;
                    if ("1".equals(data.getState())) {
                        List<ArealistEntity> areas = data.getData();
                        List<DropMenu.MenuBean> list = new ArrayList<>();
                        // Puts an entry built with "china" at the top of the server's list, the
                        // same value MenuOnclickOne2 falls back to. Note that this changes the
                        // list held in the reply.
                        areas.add(0, new ArealistEntity("全国", "china"));
                        for (int i = 0; i < areas.size(); i++) {
                            // Each area becomes a menu item labelled with its name, and the entity
                            // itself is the payload that MenuOnClickTwo later reads through getT.
                            DropMenu.MenuBean<ArealistEntity> menu = new DropMenu.MenuBean<ArealistEntity>(false, areas.get(i).getName(), areas.get(i));
                            list.add(menu);
                        }
                        drop_menu.setDatasList1(list);
                    }
                } else if (CommerceMode.GET_HW_AREA == tag) {
                    HttpResult<List<ArealistEntity>> data = (HttpResult<List<ArealistEntity>>) o;
                    if ("1".equals(data.getState())) {
                        List<ArealistEntity> areas = data.getData();
                        List<DropMenu.MenuBean> list = new ArrayList<>();
                        // The overseas sub-list gets an entry built with "oversea" at its top,
                        // which matches the fallback in MenuOnclickOne3.
                        areas.add(0, new ArealistEntity("海外", "oversea"));
                        for (int i = 0; i < areas.size(); i++) {
                            DropMenu.MenuBean<ArealistEntity> menu = new DropMenu.MenuBean<ArealistEntity>(false, areas.get(i).getName(), areas.get(i));
                            list.add(menu);
                        }
                        drop_menu.setDatasList2(list);
                    }
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // Only a failed list request can have raised pageIndex, so the page is undone only
                // for that tag. A failed area request still finishes the refresh UI and shows the
                // network toast.
                if (CommerceMode.GET_COMMERCE_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                // This callback carries no tag, so whether a load-more is running is the only
                // check before pageIndex is lowered.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is asked for only while pages remain. With totalPage 3: at
                // pageIndex 2 it loads page 3, and at pageIndex 3 it stops with no more data.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads page 1 with the current areaId, so the active area
                // filter is kept.
                pageIndex = 1;
                getData(false);
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void MenuOnclickOne() {
        // Clears the filter and both remembered picks, then reloads page 1 with no area.
        pageIndex = 1;
        areaId = "";
        curareaId = "";
        curhwareaId = "";
        getData(false);
    }

    /**
     * Reuses the area picked earlier from the domestic sub-list. With none picked, this falls
     * back to "china".
     */
    @Override
    public void MenuOnclickOne2() {
        pageIndex = 1;
        areaId = curareaId;
        if (TextUtils.isEmpty(curareaId))
            areaId = "china";
        getData(true);
    }

    @Override
    public void MenuOnclickOne3() {
        // The overseas counterpart of MenuOnclickOne2. It reuses curhwareaId, or uses "oversea"
        // when none was picked.
        pageIndex = 1;
        areaId = curhwareaId;
        if (TextUtils.isEmpty(curhwareaId))
            areaId = "oversea";
        getData(true);
    }

    /**
     * The payload is cast to ArealistEntity, which holds because the GET_GL_AREA and GET_HW_AREA
     * handlers build every MenuBean with one.
     */
    @Override
    public void MenuOnClickTwo(int position, DropMenu.MenuBean bean) {
        // Every menu pick starts again from page 1, because appending pages from another area
        // would mix the results.
        pageIndex = 1;
        areaId = ((ArealistEntity) bean.getT()).getId();
        // Remembered so that choosing the domestic top item again later reloads this same area.
        curareaId = areaId;
        getData(false);
    }

    @Override
    public void MenuOnClickThree(int position, DropMenu.MenuBean bean) {
        pageIndex = 1;
        areaId = ((ArealistEntity) bean.getT()).getId();
        // Remembered so that MenuOnclickOne3 can reuse this overseas pick.
        curhwareaId = areaId;
        getData(false);
    }

    /**
     * Sends the same request as initData's GET_COMMERCE_LIST call and forwards isLoading to sendGet.
     */
    private void getData(boolean isLoading) {
        if (1 == pageIndex) {//菜单或下拉从第一页重新加载时，恢复加载更多
            refreshLayout.setNoMoreData(false);
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        parms.put("areaId", areaId);
        mode.sendGet(CommerceMode.GET_COMMERCE_LIST, InterfaceData.GET_COMMERCE_LIST, parms, isLoading);
    }

    /**
     * Binds one CommerceListEntity.ListBean to each row of item_commerce_layout and opens its
     * details when the row is tapped.
     */
    private class CommercelistAdapter extends CommonAdapter<CommerceListEntity.ListBean> {
        public CommercelistAdapter(Context context, List<CommerceListEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final CommerceListEntity.ListBean data) {
            RoundedImageView riv_head = (RoundedImageView) holder.getView(R.id.riv_head);
            // The logo path is appended to Constants.SERVERIP, and default_head is used as the
            // placeholder image.
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.default_head, Constants.SERVERIP + data.getLogo(), riv_head);
            TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
            holder.setText(R.id.tv_item_name, data.getCommerceName());
            holder.setText(R.id.tv_time, "成立于：" + data.getFoundTime());
            // An empty member count is shown as "0" instead of being left blank.
            holder.setText(R.id.tv_number, "成员数：" + (TextUtils.isEmpty(data.getMemberNum()) ? "0" : data.getMemberNum()));
            holder.setText(R.id.tv_look, data.getArea() + "·浏览量：" + data.getViewNum());
            String authState = data.getAuthState();
            // When authState is "1", a badge is shown to the right of the name.
            // setCompoundDrawables uses the drawable's own bounds, so they are set first.
            // Otherwise the badge is cleared, so a reused row view does not keep one from an
            // earlier entry.
            if ("1".equals(authState)) {
                Drawable drawable = getResources().getDrawable(R.drawable.commerce_renzhen);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_item_name.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv_item_name.setCompoundDrawables(null, null, null, null);
            }
            holder.getView(R.id.item_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen opens only when isFastDoubleClick returns true. It
                    // receives the entry's id under the key "id".
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());
                        mystartActivity(CommerceDeailsActivity.class, bundle);
                    }
                }
            });
        }
    }
}
