package com.common.myapplibrary.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes its view, then onBind fills it with the item at position of
 * the list given to MZBannerView.setPages.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
