/*
 * Shows a list of MainBean entries in a RecyclerView, one AppTextView per row. Each row's text
 * comes from the bean's string resource id and its top icon from the bean's drawable. A row click
 * hands the bean to the OnMainListener given to the constructor. The list is kept by reference, so
 * changes made to it elsewhere appear only after the adapter is notified.
 */
package com.android.bluetoothble.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.language.AppTextView;

import java.util.List;

public class AdapterMainAdapter extends RecyclerView.Adapter<AdapterMainAdapter.MainViewHolder> {

    Context context;
    List<MainBean> beanList;
    OnMainListener onMainListener;

    public AdapterMainAdapter(Context context, List<MainBean> beanList, OnMainListener onMainListener) {
        this.context = context;
        this.beanList = beanList;
        this.onMainListener = onMainListener;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null root, so the layout params of the row's root element are not
        // resolved against the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.adapter_main_layout, null);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder mainViewHolder, final int position) {
        mainViewHolder.setData(beanList.get(position));
        mainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks then do nothing.
                if (onMainListener != null) {
                    onMainListener.CallBack(beanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        AppTextView idAdapterBT;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            idAdapterBT = itemView.findViewById(R.id.idAdapterBT);
        }

        public void setData(MainBean mainBean) {
            // Passes the string resource id from getButtonName rather than a text value.
            idAdapterBT.setTextById(mainBean.getButtonName());
            Drawable drawable = mainBean.getDrawableTop();
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; unset bounds would leave the icon invisible. getDrawableTop
            // must not return null here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            idAdapterBT.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Receives the bean at the position the row was bound with.
     */
    public interface OnMainListener {
        void CallBack(MainBean bean);
    }
}
