/*
 * Runs an auto-scrolling, looping banner. setPages builds the dots and an adapter that repeats the
 * list LOOPS times and starts at its middle. index maps any pager position back to a list index
 * for binding, clicks, dots and the forwarded listener calls. start posts nextPage on the main
 * looper; nextPage advances one page every delayedTime ms and reposts itself until detach removes
 * it. Page moves animate over duration ms through a Scroller swapped into the pager by reflection.
 */
package com.common.myapplibrary.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banner: a looping ViewPager of the pages given to setPages, with a row of dots. Positions given
 * to the click and page-change listeners are indexes of that list.
 */
public class MZBannerView extends FrameLayout {
    /** With two or more pages the pager holds the list this many times over, so it can loop. */
    private static final int LOOPS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * Empty until setPages, so index and nextPage already work, and do nothing, before any pages
     * are set.
     */
    private List<?> datas = Collections.emptyList();
    private BannerPageClickListener bannerPageClickListener;
    /**
     * delayedTime and duration are in ms. Both are read each time they are used, so a change
     * applies to the next tick or scroll.
     */
    private int delayedTime = 3000;
    private int duration = 800;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none the pager does not move, but the task still reposts, so pages
            // set later start scrolling without another start call.
            if (datas.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dots sit at the bottom centre, 12 dp from each side and 8 dp from the bottom.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(dp(12), 0, dp(12), dp(8));
        addView(indicator, lp);
        setScroller();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    // Raw pager positions run up to size × LOOPS, so each one is mapped to a list
                    // index before it is passed on.
                    l.onPageScrolled(index(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDot(index(position));
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageSelected(index(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Page changes made by setCurrentItem take duration ms. */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // The length d that the pager asks for is ignored; every scroll this Scroller
                    // runs takes the current duration.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // The pager keeps its own scroll duration.
        }
    }

    private int dp(int value) {
        return DisplayUtil.dip2px(getContext(), value);
    }

    private int index(int position) {
        // Example: with 3 items, position 1501 gives 1. An empty list gives 0, so nothing divides
        // by zero.
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void showDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh oval drawable: opaque white for the current index,
            // half-transparent white for the rest. An index past the last dot leaves all of them
            // dim.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The dots are centred from the start; CENTER is the only alignment. */
    public void setIndicatorAlign(IndicatorAlign align) {
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        bannerPageClickListener = listener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        // A listener added twice is called twice for every event.
        pageChangeListeners.add(listener);
    }

    /**
     * Replaces the pages: one per item of datas, each made by a fresh holder from creator.
     */
    public <T> void setPages(final List<T> datas, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // The list is kept, not copied; index and instantiateItem read it on each call.
        this.datas = datas;
        // Adds one 6 dp dot per item, with 3 dp on each side, replacing any dots from a previous
        // call.
        indicator.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(new View(getContext()), lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 items give 3000 pages. One item gives 1, so a single page does not
                // loop, and no items give 0.
                return datas.size() > 1 ? datas.size() * LOOPS : datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = index(position);
                // Each page gets its own holder and view, bound to its list index. Pages are never
                // reused, since destroyItem only removes the view.
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), index, datas.get(index));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerPageClickListener != null) {
                            // Reports the list index, not the pager position. The listener is read
                            // at click time, so a later setBannerPageClickListener also applies to
                            // pages already built.
                            bannerPageClickListener.onPageClick(v, index);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts mid-way, on the first item, so the pager can go back as well as forward.
        viewPager.setCurrentItem(datas.size() > 1 ? datas.size() * (LOOPS / 2) : 0, false);
        // The first dot is set directly so it matches the starting item.
        showDot(0);
    }

    /**
     * Moves to the next page every delayedTime ms, on the main looper, until the banner leaves its
     * window.
     */
    public void start() {
        // Removing first keeps repeated start calls from running two loops at double speed.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, delayedTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this the banner stays still until start is called again.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public enum IndicatorAlign {
        CENTER
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
