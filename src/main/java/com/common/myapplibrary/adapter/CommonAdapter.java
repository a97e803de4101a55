/*
 * Base ListView adapter. getView gets a ViewHolder for the row, either new or recovered from the
 * recycled view, and passes it with the item to the subclass's convert, which fills the row.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over the caller's list: setData, addData and clear change that very list,
 * then refresh the rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T data);

    /**
     * Replaces the rows with list's items; a null list clears them.
     */
    public void setData(List<T> list) {
        // Passing the adapter's own list skips the copy, which would otherwise empty it by
        // clearing first; the rows are still refreshed. Example: rows [a, b] and list [c] give
        // [c].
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

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is either null or a row this adapter returned before; ViewHolder.get relies
        // on that.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, datas.get(position));
        return holder.getConvertView();
    }
}
