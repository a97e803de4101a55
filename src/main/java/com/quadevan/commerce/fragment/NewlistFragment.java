/*
 * Shows a news list in a RecyclerView, filtered by a "type" taken from the fragment arguments.
 * Each row uses one of two layouts: a single-image row, or a row with a nine-image grid. Loading
 * starts each time the fragment becomes visible rather than in initData, and always restarts at
 * page 1. Refresh and load-more requests reuse the last type read. The response listener fills the
 * adapter and then switches between the list and the empty-data view. initView installs the grid
 * image loader and pulls the tips image up by 120dp.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.home.NewsDetailsActivity;
import com.quadevan.commerce.entity.NewslistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.HomeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewlistFragment extends BaseFrament {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView lvList;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;

    private HomeMode mode = null;
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPage = 0;
    private NewslistAdapter adapter = null;
    private List<NewslistEntity.ListBean> datas = new ArrayList<>();
    /**
     * Empty until the fragment becomes visible with arguments; it is read again on every
     * visibility change, and later refresh and load-more requests send that value.
     */
    private String type = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initView() {
        // Called through the NineGridView class, so the loader is set for the grid type rather
        // than for one view.
        NineGridView.setImageLoader(new GlideImageLoader());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iv_tips.getLayoutParams());
        // A negative top margin of 120dp, converted to pixels for this screen, moves iv_tips up by
        // that amount.
        params.setMargins(0, -DisplayUtil.dip2px(getActivity(), 120.0F), 0, 0);
        iv_tips.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        mode = new HomeMode(getActivity());
        adapter = new NewslistAdapter(getActivity(), datas);
        lvList.setAdapter(adapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible it restarts at page 1, as onRefresh does, so the
        // response replaces the rows.
        if (isVisible) {
            pageIndex = 1;
            // Clears any no-more-data state left from an earlier visit, so load-more works again.
            refreshLayout.setNoMoreData(false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The "" default keeps type non-null when the arguments lack the key.
                type = bundle.getString("type", "");
            }
            HashMap<String, String> parms = new HashMap<>();
            parms.put("pageIndex", pageIndex + "");
            parms.put("pageSize", pageSize + "");
            parms.put("type", type);
            mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms);
        }
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (HomeMode.GET_NEWS_LIST == tag) {
                    HttpResult<NewslistEntity> data = (HttpResult<NewslistEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local shadows the datas field; the new rows go to the adapter.
                        List<NewslistEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null) {
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful response with a null list empties the adapter.
                            adapter.ClearData();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // When the server state is not "1" during a load-more, pageIndex steps
                        // back one page so the same page is asked for again next time.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
                // Here datas is the field again, because the local's scope has ended. This check
                // also runs for other tags and for failed states, choosing the list when the field
                // has rows and the empty view otherwise.
                if (datas != null && datas.size() > 0) {
                    lvList.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                } else {
                    lvList.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception exception, int tag) {
                // Only a failed news request during a load-more undoes the page increment.
                if (HomeMode.GET_NEWS_LIST == tag && refreshLayout.isLoading()) pageIndex--;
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
                // With totalPage 2, one load-more asks for page 2; the next one finds 2 < 2 false
                // and reports no more data.
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    parms.put("type", type);
                    mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                parms.put("type", type);
                mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms, false);
                // Lets load-more work again after an earlier finishLoadMoreWithNoMoreData.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    private class NewslistAdapter extends CommonRecyclerAdapter<NewslistEntity.ListBean> {
        /**
         * Row kinds returned by getItemViewType and tested in onCreateViewHolder and convert.
         */
        public static final int ITEM_ONE = 0;
        public static final int ITEM_TWO = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // getItemViewType returns only ITEM_ONE or ITEM_TWO, so one of these two branches
            // always runs.
            if (viewType == ITEM_ONE) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_1, parent, false);
            } else if (viewType == ITEM_TWO) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_2, parent, false);
            }
            return new CommonRecyclerHolder(getActivity(), view);
        }

        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> data) {
            // Passes 0 as the layout id; rows are inflated by view type in the overridden
            // onCreateViewHolder.
            super(context, data, 0);
        }

        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final NewslistEntity.ListBean data) {
            // The view type chosen by getItemViewType decides which layout's fields are filled.
            int type = holder.getItemViewType();
            if (type == ITEM_ONE) {
                // A single-image row joins its one path to Constants.SERVERIP.
                holder.setImageByUrl(R.id.iv_news_img, Constants.SERVERIP + data.getImg());
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());
            } else if (ITEM_TWO == type) {
                NineGridView nineGridView = (NineGridView) holder.getView(R.id.nine_view);
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());

                // image paths arrive as one comma-separated string
                String img = data.getImg();
                // An empty img gives the grid an empty list, so a recycled row shows no pictures.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (!TextUtils.isEmpty(img)) {
                    // For "a.jpg,b.jpg" the loop builds two ImageInfo entries, each using SERVERIP
                    // plus the path as both thumbnail and large image URL.
                    String[] imgs = img.split(",");
                    for (String url : imgs) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(Constants.SERVERIP + url);
                        info.setBigImageUrl(Constants.SERVERIP + url);
                        imageInfo.add(info);
                    }
                }
                // A new adapter is set on every bind, so a recycled grid shows only this row's
                // pictures.
                nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), imageInfo));
            }
            // The click is attached to layout_root and captures this row's data, so the details
            // screen receives the item that was bound here.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, final int position, Object holder) {
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        mystartActivity(NewsDetailsActivity.class, bundle);
                    }

                }
            }, R.id.layout_root);
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the fragment's datas field by position. imgType "single" gives ITEM_ONE; any
            // other value, including null, gives ITEM_TWO.
            String imgType = datas.get(position).getImgType();
            return "single".equals(imgType) ? ITEM_ONE : ITEM_TWO;
        }
    }


    /**
     * Lets the nine-image grid load its pictures through ImageLoadUtils, with ic_stub as the
     * placeholder.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Always reports that no cached bitmap exists for the URL.
            return null;
        }
    }
}
