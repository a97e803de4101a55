/*
 * Hosts a three-page search over the tabs named in types, with a MagicIndicator tab strip bound to
 * a ViewPager. A query runs when the keyboard's search action fires or when the user switches
 * page. In both cases the trimmed text goes to the fragment for the current page through
 * serchData. The fragments are created once in initPage and kept in fields so the listeners can
 * reach them. Their order in datas has to match both types and the page indexes 0 to 2 used in the
 * switches.
 */
package com.quadevan.commerce.activity.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.BaseFragmentActivity;
import com.quadevan.commerce.fragment.SearchCommerFragment;
import com.quadevan.commerce.fragment.SearchPresFragment;
import com.quadevan.commerce.fragment.SearchnewFragment;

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

public class SearchActivity extends BaseFragmentActivity {

    @BindView(R.id.btn_search)
    EditText etSearch;
    @BindView(R.id.btn_cel)
    TextView btnCel;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;

    /**
     * Tab titles by page index; their count also sets each title's width.
     */
    private String[] types = new String[]{"新闻", "会长", "商会"};
    /**
     * Page list handed to the adapter, in the same order as types.
     */
    private List<Fragment> datas = new ArrayList<Fragment>();

    private SearchPresFragment searchPresFragment;
    private  SearchnewFragment searchnewFragment;
    private  SearchCommerFragment searchCommerFragment;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setImmerseLayout(layoutTitle, false);

        // Creates the fragments that the listeners in addListener call into, so those callbacks
        // rely on this having run.
        initPage();
    }

    @Override
    protected void addListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // Switching page re-runs the current query, so each tab shows results for the same
                // text; an empty query leaves the page untouched.
                String content=etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)){
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            searchnewFragment.serchData(content);
                            break;
                        case 1:
                            searchPresFragment.serchData(content);
                            break;

                        case 2:
                            searchCommerFragment.serchData(content);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions return false so default
                // handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String content=etSearch.getText().toString().trim();
                    // An empty or whitespace-only query shows a prompt instead of searching.
                    if (!TextUtils.isEmpty(content)) {
                        switch (viewpager.getCurrentItem()) {
                            case 0:
                                searchnewFragment.serchData(content);
                                break;
                            case 1:
                                searchPresFragment.serchData(content);
                                break;

                            case 2:
                                searchCommerFragment.serchData(content);
                                break;


                        }
                    } else {
                        ToastUtils.showToast("请输入关键词", 100);
                    }

                    // Returning true consumes the search action once it has been handled.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.btn_cel})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.btn_title_left:
            // The title back button and the cancel text both simply go back.
            case R.id.btn_cel:
                onBackPressed();
                break;
        }
    }

    private void initPage(){
        //各个子Fragment
        searchnewFragment=new SearchnewFragment();
         searchPresFragment=new SearchPresFragment();

         searchCommerFragment=new SearchCommerFragment();

        datas.add(searchnewFragment);
        datas.add(searchPresFragment);
        datas.add(searchCommerFragment);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_66));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                colorTransitionPagerTitleView.setText(types[index]);
                // Each title gets an equal share of the first value from getScreenDisplay, e.g.
                // 1080 / 3 = 360 for three titles.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(SearchActivity.this)[0] / types.length);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap moves the pager; the page change listener then runs the search for
                        // that page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(SearchActivity.this.getResources().getColor(R.color.colorMain));
                // The underline follows the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Forwards the pager's scrolling and selection to the strip, so the indicator follows
        // swipes.
        ViewPagerHelper.bind(magic, viewpager);
    }

    /**
     * Returns the raw field text, untrimmed, unlike the query passed to serchData; the
     * empty-string concatenation turns the Editable into a String.
     */
    public String getContext(){
        return  etSearch.getText() + "";
    }
}
