/*
 * Adapter that inflates one row layout for every position and leaves the filling of each row to
 * the listener, which receives the holder and that position's item.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter whose rows are filled by an ItemDataListener; setDatas takes the given
 * list as its own.
 */
public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final int layoutId;
    private List<T> datas;
    private ItemDataListener<T> itemDataListener;

    public BaseRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setItemDataListener(ItemDataListener<T> listener) {
        itemDataListener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        // Every row is redrawn. Changes made to the list returned by getDatas need this or another
        // notify call to appear.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows use layoutId.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With no listener, a row keeps whatever its view showed when inflated or last bound.
        if (itemDataListener != null) {
            itemDataListener.setItemData(holder, datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the constructor and setDatas accept null.
        return datas == null ? 0 : datas.size();
    }

    public interface ItemDataListener<T> {
        void setItemData(BaseViewHolder holder, T bean);
    }
}
