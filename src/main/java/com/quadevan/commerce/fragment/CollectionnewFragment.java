/*
 * Shows the user's collected news items as a paged RecyclerView with pull-to-refresh and two row
 * layouts. initData installs a NineGridView image loader for the whole class, creates the
 * PersonalMode and adapter, and requests page 1 with collectType news. addListener handles the
 * GET_COLLECT_NEWSLIST replies and the refresh and load-more gestures. pageIndex and totalPage are
 * shared between the request and callback sides: refresh resets to page 1 and replaces rows,
 * load-more advances while pages remain and appends, and a failed load-more steps the page back.
 * Rows whose imgType is single show one image, other rows show a nine-grid built from a
 * comma-separated image list, and tapping a row opens NewsDetailsActivity.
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
import com.quadevan.commerce.model.PersonalMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionnewFragment extends BaseFrament {

      @BindView(R.id.refreshLayout)
      SmartRefreshLayout refreshLayout;
      @BindView(R.id.id_stickynavlayout_innerscrollview)
      MyRecyclerView recyclerView;
      @BindView(R.id.layout_nodata)
      LinearLayout layoutNodata;
      private PersonalMode mode = null;
      private NewslistAdapter adapter = null;
      /**
       * Holds the 1-based page to request next. Load-more increments it, refresh resets it, and a
       * failed load-more steps it back.
       */
      private int pageIndex = 1;
      private int pageSize = 10;
      /**
       * Holds the page count from the last successful reply. While it is still 0, load-more ends
       * at once with no more data.
       */
      private int totalPage = 0;
    /**
     * This list is given to the adapter when it is created. getItemViewType and the visibility
     * check in onSuccess read it directly.
     */
    private List<NewslistEntity.ListBean> datas=new ArrayList<>();
    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        // NineGridView takes its loader through a static call, so the loader must be set before
        // any ITEM_TWO row binds its grid.
        NineGridView.setImageLoader(new ImageLoader());
        // mode is created here, and addListener registers callbacks on it, so initData must run
        // before addListener.
        mode = new PersonalMode(getActivity());
        // The two-argument constructor passes layout id 0 because onCreateViewHolder picks the
        // layout for each view type.
        adapter = new  NewslistAdapter(getActivity(), datas);
        recyclerView.setAdapter(adapter);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        parms.put("collectType", "news");
        mode.sendGet(PersonalMode.GET_COLLECT_NEWSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // The tag filters out other replies. The cast below relies on this tag carrying a
                // NewslistEntity payload.
                if (PersonalMode.GET_COLLECT_NEWSLIST == tag) {
                    HttpResult<NewslistEntity> data = (HttpResult<NewslistEntity>) o;
                    if ("1".equals(data.getState())) {
                        // This local list shadows the datas field. The visibility check after this
                        // block reads the field, not this list.
                        List<NewslistEntity.ListBean> datas = data.getData().getList();
                        totalPage = data.getData().getTotalPage();
                        if (datas != null ){
                            // Page 1 replaces the rows, and later pages append to them.
                            if (1 == pageIndex) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                        }else{
                            // A null list clears the adapter regardless of which page was
                            // requested.
                            adapter.ClearData();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // This undoes the load-more increment, so the same page is retried next
                        // time: 3 falls back to 2.
                        if (refreshLayout.isLoading()) pageIndex--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
                // This runs for every success callback, whatever its tag or state. A non-empty
                // datas field shows the list; otherwise the empty layout takes its place.
                if (datas!=null&&datas.size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Exception e, int tag) {
                // Only a load-more for this tag is rolled back, but the spinners stop for a
                // failure with any tag.
                if (PersonalMode.GET_COLLECT_NEWSLIST == tag && refreshLayout.isLoading()) pageIndex--;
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
                // Paging stops at the last page. With totalPage 4 and pageIndex 4, the footer
                // switches to no more data.
                if (pageIndex < totalPage) {
                    pageIndex += 1;
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    parms.put("collectType", "news");
                    mode.sendGet(PersonalMode.GET_COLLECT_NEWSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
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
                parms.put("collectType", "news");
                mode.sendGet(PersonalMode.GET_COLLECT_NEWSLIST, "http://203.0.113.1:8080/commerce/app/user/auth/getCollectList", parms, false);
                // This clears an earlier no-more-data state, so load-more works again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    /**
     * Loads grid images through ImageLoadUtils with ic_stub as the placeholder. getCacheImage
     * returns null, so no cached bitmap is ever offered.
     */
    private class ImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoadUtils.showImageView(context,R.drawable.ic_stub,url,imageView);
        }
        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }
    /**
     * A recycler adapter with two row types, chosen for each item from its imgType.
     */
    private class NewslistAdapter extends CommonRecyclerAdapter<NewslistEntity.ListBean> {
        public static final int ITEM_ONE = 0;
        public static final int ITEM_TWO = 1;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == ITEM_ONE) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_1, parent, false);
            } else if (viewType == ITEM_TWO) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_news_mode_2, parent, false);
            }
            return new CommonRecyclerHolder(getActivity(), view);
        }
        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> data) {
            super(context, data, 0);
        }
        public NewslistAdapter(Context context, List<NewslistEntity.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }
        @Override
        public void convert(CommonRecyclerHolder holder, final NewslistEntity.ListBean data) {
            // The type returned by getItemViewType decides which views exist in the row and which
            // fields are bound.
            int type = holder.getItemViewType();
            if (type==ITEM_ONE){
                // The image path is relative and is appended to the server base.
                holder.setImageByUrl(R.id.iv_news_img, "http://203.0.113.1:8080/commerce/" + data.getImg());
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());
            }else if (ITEM_TWO == type){
                NineGridView nineGridView = holder.getView(R.id.nine_view);
                holder.setText(R.id.tv_news_title, data.getTitle());
                holder.setText(R.id.tv_news_content, data.getIntro());
                holder.setText(R.id.tv_news_time, data.getCreateTime());
                holder.setText(R.id.tv_news_look, "浏览量：" + data.getViewNum());
                // img holds comma-separated relative paths. "a.jpg,b.jpg" gives two ImageInfo
                // entries, each with the server base prefixed and the same URL used for thumbnail
                // and full size. A null or empty img gives an empty grid.
                String img = data.getImg();
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (!TextUtils.isEmpty(img)){
                    String []imgs = img.split(",");
                    for (String url:imgs){
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl("http://203.0.113.1:8080/commerce/" + url);
                        info.setBigImageUrl("http://203.0.113.1:8080/commerce/" + url);
                        imageInfo.add(info);
                    }
                }
                // A fresh adapter is made on every bind, so a recycled row never keeps the
                // previous item's images.
                NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getActivity(), imageInfo);
                nineGridView.setAdapter(adapter);
            }
            // The click is attached to layout_root and captures this item's id, so tapping the row
            // opens NewsDetailsActivity for that item.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object holder) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",data.getId());
                    mystartActivity(NewsDetailsActivity.class,bundle);
                }
            },R.id.layout_root);
        }
        @Override
        public int getItemViewType(int position) {
            // Exactly "single" gives ITEM_ONE. Any other imgType, including null, gives ITEM_TWO:
            // "multi" would get the nine-grid layout.
            return "single".equals(datas.get(position).getImgType())?ITEM_ONE:ITEM_TWO;
        }
    }
}
