package com.common.myapplibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click listener of a RecyclerView row's child view: reports the row's adapter position at the
 * time of the click, and the holder.
 */
public class ListenerWithPosition implements View.OnClickListener {
    private final RecyclerView.ViewHolder holder;
    private final OnClickWithPositionListener listener;

    ListenerWithPosition(RecyclerView.ViewHolder holder, OnClickWithPositionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v, holder.getAdapterPosition(), holder);
    }

    public interface OnClickWithPositionListener {
        void onClick(View v, int position, Object holder);
    }
}
