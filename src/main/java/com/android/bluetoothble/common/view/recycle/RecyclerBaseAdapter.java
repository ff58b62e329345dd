package com.android.bluetoothble.common.view.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a caller's list, held by reference: getDataList() changes the rows, and the
 * caller refreshes the list. Subclasses create the rows and fill them in bindDataForView.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<T> dataList;

    protected RecyclerBaseAdapter(@NonNull Context context, @NonNull List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Adds the item at the position (0 puts it on top) and tells the list about the new row.
     */
    public void insertItem(T item, int position) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindDataForView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected abstract void bindDataForView(ViewHolder holder, T item, int position);
}
