package com.common.myapplibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list: setData, addData, ClearData and refreshData change
 * that very list, then refresh the rows. Subclasses make the holders (onCreateViewHolder), so
 * context and layoutId go unused.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> datas;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.datas = datas;
    }

    public abstract void convert(CommonRecyclerHolder holder, T data);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert((CommonRecyclerHolder) holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the rows with list's items; a null list clears them.
     */
    public void setData(List<T> list) {
        if (list != datas) {
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void ClearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void refreshData(List<T> list) {
        setData(list);
    }
}
