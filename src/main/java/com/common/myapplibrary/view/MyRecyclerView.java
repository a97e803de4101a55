/*
 * Configures a RecyclerView's layout manager from XML attributes at construction time. The
 * constructor reads direction, isNest and gridColums in initParment, then initView picks a linear,
 * grid or staggered layout from direction. That order matters because initView only looks at
 * fields already filled. When isNest is set, the linear and grid cases also turn off nested
 * scrolling and fix the size.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

/**
 * 我自己的recyclerview
 */

public class MyRecyclerView extends RecyclerView {


    /*
    明显的方向
    */
    private int direction;

    /*
    单元列数
    */
    private int gridColums;
    /*
    是否listview嵌套
    */
    private boolean isNest;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before initView: without it direction would still be 0, and no layout manager
        // would be set.
        initParment(context, attrs, defStyle);
        initView(context);
    }

    private void initParment(Context context, @Nullable AttributeSet attrs, int defStyle) {
        TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        // Defaults apply when an attribute is absent: direction 1 (vertical list), isNest false,
        // gridColums 3.
        direction = tp.getInt(R.styleable.MyRecyclerView_direction, 1);
        isNest = tp.getBoolean(R.styleable.MyRecyclerView_isNest, false);
        gridColums = tp.getInt(R.styleable.MyRecyclerView_gridColums, 3);
        tp.recycle();
    }

    /**
     * 方向：纵：1，横：2，  grid：3， staggeredgrid:4
     *
     * @param context
     */
    //nestedScrollingEnabled  true--启用支持NestedScrollingChild接口  false则相反；   smoothScrollbarEnabled 平滑滑动；  fixedSize固定大小;
    private void initView(Context context) {
        // Values outside 1 to 4 match no case, so the view is left without a layout manager.
        switch (direction) {
            case 1:
                LinearLayoutManager lm = new LinearLayoutManager(context);
                lm.setOrientation(VERTICAL);
                // For a list inside another scrolling parent, disabling nested scrolling leaves
                // the scroll to the parent. setHasFixedSize tells RecyclerView that adapter
                // changes will not alter its own size.
                if (isNest) {
                    lm.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(lm);
                break;
            case 2:
                LinearLayoutManager hm = new LinearLayoutManager(context);
                hm.setOrientation(HORIZONTAL);
                if (isNest) {
                    hm.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(hm);
                break;
            case 3:
                // gridColums is the span count, so the default 3 puts three items per row.
                GridLayoutManager gm = new GridLayoutManager(context, gridColums);
                if (isNest) {
                    gm.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(gm);
                break;
            case 4:
                // gridColums becomes the number of vertical spans. isNest is not consulted here,
                // so the nesting settings apply only to cases 1 to 3.
                StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(gridColums, StaggeredGridLayoutManager.VERTICAL);
                setLayoutManager(sm);
                break;
        }
    }

}
