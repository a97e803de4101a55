package com.common.myapplibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * RecyclerView holder of CommonRecyclerAdapter; caches the row's child views.
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public CommonRecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonRecyclerHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoadUtils.showImageView(context, android.R.color.darker_gray, url, view);
        return this;
    }

    /**
     * Replaces the click listener of each view with one that calls listener.
     */
    public CommonRecyclerHolder setOnClickListener(ListenerWithPosition.OnClickWithPositionListener listener, int... viewIds) {
        for (int id : viewIds) {
            getView(id).setOnClickListener(new ListenerWithPosition(this, listener));
        }
        return this;
    }
}
