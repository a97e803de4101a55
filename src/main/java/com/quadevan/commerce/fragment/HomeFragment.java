/*
 * Builds the home screen: an auto-playing ad banner and a pager of news lists with a tab strip of
 * titles. initView sets up the banner's timing, and initData creates mode and sends the ad and
 * type requests. The listener set in addListener passes a non-empty ad list to setBanner and a
 * non-null type list to initPage. setBanner picks where a tap leads from each ad's type. initPage
 * makes one NewlistFragment and one tab title per type. addListener uses the mode that initData
 * creates, so initData has to run first.
 */
package com.quadevan.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.activity.home.NewsDetailsActivity;
import com.quadevan.commerce.activity.home.SearchActivity;
import com.quadevan.commerce.activity.president.PresidentDetailsActivity;
import com.quadevan.commerce.entity.AdverlistEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.HomeMode;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Home screen: a banner of ads plus a pager with one NewlistFragment per news type. GET_ADVER_LIST
 * is the banner request and GET_TYPES_LIST the type list.
 */
public class HomeFragment extends BaseFrament {
    @BindView(R.id.layout_title)
    FrameLayout titleBar;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.banner_view)
    MZBannerView bannerView;
    /**
     * The three lists hold, in order, the pages built by initPage, the type names taken from the
     * reply, and the ads taken from the reply.
     */
    private List<Fragment> datas = new ArrayList<>();
    private List<String> typeslist = new ArrayList<>();
    private List<AdverlistEntity> banners = new ArrayList<>();
    private HomeMode mode = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        initBanner();
    }

    @Override
    protected void initData() {
        mode = new HomeMode(getActivity());
        setImmerseLayout(titleBar, false);
        mode.sendGet(HomeMode.GET_ADVER_LIST, InterfaceData.GET_ADVER_LIST, null);
        // The ad request passes no flag, and the type request passes false. Both have null
        // parameters.
        mode.sendGet(HomeMode.GET_TYPES_LIST, InterfaceData.GET_TYPES_LIST, null, false);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (HomeMode.GET_ADVER_LIST == tag) {
                    HttpResult<List<AdverlistEntity>> data = (HttpResult<List<AdverlistEntity>>) o;
                    if ("1".equals(data.getState())) {
                        // The ad list from the reply replaces the field. The banner is only built
                        // when the list has at least one ad, so an empty reply leaves the banner
                        // as it was.
                        banners = data.getData();
                        if (banners != null && banners.size() > 0) {
                            setBanner(banners);
                        }
                    } else
                        ToastUtils.showToast(data.getMsg(), 100);
                } else if (HomeMode.GET_TYPES_LIST == tag) {
                    HttpResult<List<String>> data = (HttpResult<List<String>>) o;
                    if ("1".equals(data.getState())) {
                        typeslist = data.getData();
                        // A null type list leaves the pager untouched. A non-null list rebuilds
                        // all pages and titles.
                        if(typeslist!=null)
                        initPage();
                    } else
                        ToastUtils.showToast(data.getMsg(), 100);
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // Failures of either request only show the network toast. Nothing is retried and
                // no state is reset.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    private void initBanner() {
        // These delay and duration values are set once, before any pages exist. setBanner later
        // only adds the pages and starts the banner.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setDuration(1000);
    }

    /**
     * The parameter hides the field of the same name, so the click handler reads the list passed
     * in here.
     */
    private void setBanner(final List<AdverlistEntity> banners) {
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (FastDoubleClick.isFastDoubleClick()) {
                    // The ad type picks the target. "0" opens WebInfoActivity with the content and
                    // share fields. "1" uses content as a news id, "2" uses it as a president id,
                    // and "3" uses it as a url for WebInfoActivity. Any other type does nothing.
                    String type = banners.get(position).getAdType();
                    if ("0".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "详情");
                        bundle.putString("content", banners.get(position).getContent());
                        bundle.putString("s_id", banners.get(position).getId());
                        bundle.putString("s_title", banners.get(position).getTitle());
                        bundle.putString("s_text", banners.get(position).getSummary());
                        bundle.putString("s_image", banners.get(position).getShare_img());
                        mystartActivity(WebInfoActivity.class, bundle);
                    } else if ("1".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", banners.get(position).getContent());
                        mystartActivity(NewsDetailsActivity.class, bundle);
                    } else if ("2".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", banners.get(position).getContent());
                        mystartActivity(PresidentDetailsActivity.class, bundle);
                    } else if ("3".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", banners.get(position).getContent());
                        mystartActivity(WebInfoActivity.class, bundle);
                    }
                }
            }
        });
        // The creator makes a new BannerViewHolder for each banner page.
        bannerView.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Started only after the pages are set, so the first run already has the ads.
        bannerView.start();
    }

    /**
     * createView inflates layout_image and keeps its ImageView. onBind then loads that ad's cover
     * path, appended to Constants.SERVERIP, into it, with ic_stub as the placeholder.
     */
    private class BannerViewHolder implements MZViewHolder<AdverlistEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, AdverlistEntity adver) {
            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + adver.getCoverImg(), imageView);
        }
    }

    private void initPage() {
        // Cleared first so a repeated types reply does not add a second set of pages.
        datas.clear();
        for (int i = 0; i < typeslist.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type", typeslist.get(i));
            NewlistFragment news = new NewlistFragment();
            news.setArguments(bundle);
            datas.add(news);
        }
        // A child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(), datas);
        viewpager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Falls back to 0 titles when typeslist is null.
                return typeslist == null ? 0 : typeslist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_66));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                colorTransitionPagerTitleView.setText(typeslist.get(index));
                int[] screen = ScreenUtil.getScreenDisplay(getActivity());
                // With at most 7 titles, each one gets an equal share of the first value from
                // getScreenDisplay. For example, 1080 split over 4 titles gives 270 each. With
                // more than 7 titles, each keeps its own width.
                if (typeslist.size() <= 7)
                    colorTransitionPagerTitleView.setWidth(screen[0] / typeslist.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the matching page.
                        // ViewPagerHelper.bind then keeps the strip in step when the user swipes.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewpager);
    }

    @OnClick({R.id.btn_search})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                mystartActivity(SearchActivity.class);
                break;
        }
    }

}
