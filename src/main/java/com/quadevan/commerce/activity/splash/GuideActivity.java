/*
 * Shows a three-page introductory carousel of drawable images and moves on to MainActivity when
 * the start button is tapped. initView looks up the banner and the button and feeds the image ids
 * into the banner. The banner's holder inflates one image view per page and sets the resource for
 * each bound page. addListener then hooks up the button and a page listener that shows the button
 * only on the last page. addListener relies on initView having assigned start and viewPager first.
 */
package com.quadevan.commerce.activity.splash;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.statusbar.StatuBarUtils;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：引导
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private MZBannerView viewPager;//滑动Viewpager
    private Button start;//开启应用
    /**
     * The order here is the page order, and the last entry's index, images.length - 1, is the page
     * where the start button appears.
     */
    private int[] images = {//引导图相关
            R.drawable.welcome_01,
            R.drawable.welcome_02,
            R.drawable.welcome_03
    };

    @Override
    public int findViewByLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        StatuBarUtils.setImmerseLayout(this,false);

        viewPager = (MZBannerView) findViewById(R.id.splase_viewpager);
        start = (Button) findViewById(R.id.splase_start_btn);

        initBanner(addData());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        start.setOnClickListener(this);
        viewPager.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button, and swiping back to 0 or 1
                // hides it again.
                if(position == images.length-1){//最后一页显示进入按钮.
                    start.setVisibility(View.VISIBLE);
                }else{
                    start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 添加数据源
     */
    private List<Integer> addData(){
        // Boxes each drawable id into a list, because the banner's setPages takes a list of page
        // data.
        List<Integer> datas = new ArrayList<>();

        for (int i = 0; i < images.length; i++) {
            datas.add(images[i]);
        }
        return datas;
    }

    /**
     * 初始化banner
     */
    private void initBanner(List<Integer> imags) {
        // Pages advance on their own after 3000 ms each, and each page transition runs for 1000
        // ms.
        viewPager.setDelayedTime(3000);
        // 设置指示器的位置，小点点，左中右。
        viewPager.setIndicatorVisible(false);
        // The alignment is set although the indicator is hidden, so it only takes effect if
        // setIndicatorVisible is switched to true.
        viewPager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewPager.setDuration(1000);

        // Page taps do nothing, so only the start button leaves this screen.
        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
            }
        });
        viewPager.setPages(imags, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        viewPager.start();
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View view) {
        mystartActivity(MainActivity.class);
    }

    /**
     * 内部类 Banner Holder，包含一个imageview
     * */
    private class BannerViewHolder implements MZViewHolder<Integer> {
        /**
         * Assigned in createView and reused by onBind, so each holder has to create its view
         * before it is bound.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // data is the drawable id taken from addData, not a position, so it goes straight into
            // setImageResource.
            imageView.setImageResource(data);
        }
    }
}
