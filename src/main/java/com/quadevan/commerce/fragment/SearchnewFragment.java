/*
 * Shows a paged, searchable list of news items fetched through HomeMode in two row styles, and
 * opens a news details screen when a row is tapped. Search, pull-to-refresh and load-more all send
 * a GET with pageIndex, pageSize and searchName under the GET_NEWS_LIST tag, and one listener set
 * in addListener handles every reply. That listener replaces rows for page 1, appends them for
 * later pages and steps pageIndex back after a failed load-more. It then switches between the list
 * and the no-data panel. initData must run before addListener and serchData, because it creates
 * the mode they use and the adapter the replies fill.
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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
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

public class SearchnewFragment extends BaseFrament {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView lvList;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;

    private HomeMode mode = null;
    /**
     * 1-based page last requested. The reply handler checks it against 1 to decide whether to
     * replace or append rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful reply. It is 0 before any reply, so an early load-more
     * reports no more data.
     */
    private int totalPage = 0;

    private NewslistAdapter adapter = null;

    /**
     * List passed to the adapter in initData. getItemViewType and the visibility check after each
     * reply read this field, not the list in the response.
     */
    private List<NewslistEntity.ListBean> datas = new ArrayList<>();
    /**
     * Last search term, reused by refresh and load-more. It stays empty until serchData runs.
     */
    private String searchName = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // The loader is set through a static method on NineGridView, so it is a class-level
        // setting rather than one for this list only.
        NineGridView.setImageLoader(new GlideImageLoader());

        refreshLayout.setEnableRefresh(true);

        mode = new HomeMode(getActivity());

        adapter = new NewslistAdapter(getActivity(), datas);
        lvList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                // Only GET_NEWS_LIST is handled. The same tag is used for the first page, later
                // pages and searches.
                if (HomeMode.GET_NEWS_LIST == tag) {

                    HttpResult<NewslistEntity> newslistEntityHttpResult = (HttpResult) data;
                    // Only state "1" counts as success. Otherwise the server's message is shown.
                    if ("1".equals(newslistEntityHttpResult.getState())) {
                        List<NewslistEntity.ListBean> datas = newslistEntityHttpResult.getData().getList();
                        totalPage = newslistEntityHttpResult.getData().getTotalPage();

                        if (datas != null) {
                            // Page 1 means a search or a refresh, so the rows are replaced. Higher
                            // pages come from load-more and are appended.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        } else {
                            // A successful reply with no list clears the adapter.
                            adapter.ClearData();
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Undoes load-more's increment so the failed page is asked for again.
                        // Example: after a failed request for page 4, pageIndex returns to 3, and
                        // the next load-more requests page 4.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(newslistEntityHttpResult.getMsg(), 100);
                    }
                }

                // Runs for every successful callback, whatever its tag. datas here is the field,
                // because the local of the same name is scoped to the block above. A non-empty
                // field shows the list; otherwise the no-data panel is shown.
                if (datas!=null&&datas.size()>0){
                    lvList.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                }else{
                    lvList.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // pageIndex is rolled back only for this tag, while both indicators are stopped
                // for any tag.
                if (HomeMode.GET_NEWS_LIST == tag && refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }

            @Override
            public void onNet() {
                // No tag is available here, so the rollback depends only on whether a load-more is
                // in progress.
                if (refreshLayout.isLoading()) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example with totalPage 2: the first load-more requests page 2. The next one
                // finds 2 < 2 false and marks the list as finished.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", "" + pageIndex);
                    parms.put("pageSize", "" + pageSize);
                    parms.put("searchName",searchName);
                    mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms, false);
                } else {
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
                mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms, false);

                // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
                refreshLayout.setNoMoreData(false);
            }
        });


    }


    /**
     * Starts a fresh search at page 1 and keeps the term so that later refresh and load-more calls
     * repeat it.
     */
    public void serchData(String serchStr) {
        searchName = serchStr;
        pageIndex = 1;
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms.put("searchName", serchStr);
        mode.sendGet(HomeMode.GET_NEWS_LIST, InterfaceData.GET_NEWS_LIST, parms, false);
    }


    /**
     * Connects NineGridView's image-loader interface to ImageLoadUtils, with ic_stub as the
     * placeholder. getCacheImage reports no cached bitmap for any url.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    /**
     * Recycler adapter whose row layout is chosen per item by getItemViewType. onCreateViewHolder
     * inflates by view type and does not read the layout id given to the base class.
     */
    private class NewslistAdapter extends CommonRecyclerAdapter<NewslistEntity.ListBean> {

        public static final int ITEM_ONE = 0;
        public static final int ITEM_TWO = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // getItemViewType returns only ITEM_ONE or ITEM_TWO, so one of these two branches
            // inflates the row.
            if (ITEM_ONE == viewType) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_1, parent, false);
            } else if (ITEM_TWO == viewType) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_2, parent, false);
            }
            return new CommonRecyclerHolder(getActivity(), view);
        }

        public NewslistAdapter(Context mContext, List<NewslistEntity.ListBean> list) {
            super(mContext, list, 0);
        }

        public NewslistAdapter(Context mContext, List<NewslistEntity.ListBean> list, int layoutid) {
            super(mContext, list, layoutid);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final NewslistEntity.ListBean data) {

            // The view type was fixed when the holder was created, so it matches the layout whose
            // view ids are filled below.
            int type = holder.getItemViewType();
            if (ITEM_ONE == type) {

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

                String img = data.getImg();
                // When img is null or empty, the grid gets an empty list, so a recycled row shows
                // no pictures.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (!TextUtils.isEmpty(img)) {
                    // img holds comma-separated paths. Each path is prefixed with
                    // Constants.SERVERIP and used for both the thumbnail and the full image.
                    // Example: "a.jpg,b.jpg" gives two entries, SERVERIP+"a.jpg" and
                    // SERVERIP+"b.jpg".
                    String[] imgs = img.split(",");
                    for (String url : imgs) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(Constants.SERVERIP + url);
                        info.setBigImageUrl(Constants.SERVERIP + url);
                        imageInfo.add(info);
                    }
                }
                // A new click adapter is set on every bind, so a recycled grid always shows this
                // row's pictures.
                nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), imageInfo));

            }

            /**根布局*/
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object obj) {

                    // The details screen opens only when isFastDoubleClick returns true. The item
                    // id is passed under the key id.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());
                        mystartActivity(NewsDetailsActivity.class, bundle);
                    }
                }
            }, R.id.layout_root);
        }

        @Override
        public int getItemViewType(int position) {
            // Only imgType "single" gets the one-image layout. Any other value, including null,
            // gets the nine-grid layout.
            if ("single".equals(datas.get(position).getImgType())) {
                return ITEM_ONE;
            } else {
                return ITEM_TWO;
            }
        }


    }

}
