/*
 * Holder with chainable setters that fill a row's views, load images through ImageLoadUtils and
 * attach click listeners that know the row's position.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * RecyclerView holder of CommonRecyclerAdapter.
 */
public class CommonRecyclerHolder extends BaseViewHolder {
    private final Context context;

    public CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public CommonRecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonRecyclerHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The darker_gray colour resource is passed with the URL to ImageLoadUtils.
        ImageLoadUtils.showImageView(context, android.R.color.darker_gray, url, view);
        return this;
    }

    /**
     * Replaces the click listener of each view with one that calls listener.
     */
    public CommonRecyclerHolder setOnClickListener(ListenerWithPosition.OnClickWithPositionListener listener, int... viewIds) {
        for (int id : viewIds) {
            // Each view gets its own wrapper, replacing any earlier listener. The position is read
            // when the click happens, so a moved row reports its current place.
            getView(id).setOnClickListener(new ListenerWithPosition(this, listener));
        }
        return this;
    }
}
