/*
 * Shows the user's collections as two swipeable pages with a tab strip above them. initPage puts
 * both fragments into datas and gives them to a pager adapter. It then builds a navigator whose
 * tab titles come from types; tab i labels page i, so types and datas must keep the same length
 * and order. Tapping a tab moves the pager, and ViewPagerHelper feeds pager movement back to the
 * tab strip. Only the title's back button has a click handler.
 */
package com.quadevan.commerce.activity.personal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.BaseFragmentActivity;
import com.quadevan.commerce.fragment.CollectionPresFragment;
import com.quadevan.commerce.fragment.CollectionnewFragment;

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

public class MyCollectionActivity extends BaseFragmentActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vpager_collection)
    ViewPagerCompat viewpager;

    private CollectionnewFragment collectionnewFragment = null;
    private CollectionPresFragment collectionPresFragment = null;

    /**
     * Tab labels in page order; the array length sets both the tab count and each tab's width.
     */
    private String[] types = {"新闻", "会长"};

    /**
     * initPage appends to this list, so it must run only once per activity or the pages would be
     * duplicated.
     */
    private List<Fragment> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_mycollection;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        initPage();
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs once from initData. It builds the fragments, then the adapter, then the navigator, and
     * finally links the navigator and the pager.
     */
    private void initPage() {
        collectionnewFragment = new CollectionnewFragment();
        collectionPresFragment = new CollectionPresFragment();

        datas.add(collectionnewFragment);
        datas.add(collectionPresFragment);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                // Always 2 here because types is initialised at declaration; the null check only
                // matters if the array is replaced with null.
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_66));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                colorTransitionPagerTitleView.setText(types[index]);
                // Tabs share the width equally: element 0 of getScreenDisplay divided by the tab
                // count, so 1080 becomes two 540-pixel tabs.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(MyCollectionActivity.this)[0] / types.length);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each listener captures its own tab's position;
                        // tapping tab 1 shows page 1.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the full
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Without this binding, swiping the pager would not move the highlight between tabs.
        ViewPagerHelper.bind(magic, viewpager);


    }
}
