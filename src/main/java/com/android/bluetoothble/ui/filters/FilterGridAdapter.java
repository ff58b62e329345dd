/*
 * Shows a list of FiltersBean entries as grid tiles. Each tile shows the bean's code text, a
 * background chosen by its check flag, and an image looked up by name from its rosco value.
 * Tapping an unchecked tile makes it the only checked entry, redraws the whole list, then reports
 * the bean and its position to the OnClickChange callback. The list is held by reference, so the
 * caller and the adapter see each other's edits once the list is redrawn.
 */
package com.android.bluetoothble.ui.filters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bluetoothble.R;

import java.util.List;

public class FilterGridAdapter extends RecyclerView.Adapter<FilterGridAdapter.Holder> {

    Context context;
    List<FiltersBean> filtersData;


    public FilterGridAdapter(Context context, List<FiltersBean> filtersData, OnClickChange onClickChange) {
        this.context = context;
        this.filtersData = filtersData;
        this.onClickChange = onClickChange;
    }

    OnClickChange onClickChange;

    public interface OnClickChange {
        void onClickItem(FiltersBean currentBean, int position);
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_fliters_layout, parent, false);
        return new Holder(view);
    }


    public void notifyData() {
        notifyDataSetChanged();
    }


    /**
     * Unchecks every entry except the one at position and leaves that entry's flag alone, so the
     * caller must set it. With an out-of-range position, every entry is cleared.
     */
    public void clearAllCheck(int position) {

        for (int i = 0; i < filtersData.size(); i++) {
            if (i != position) {
                filtersData.get(i).setCheck(false);
            }

        }

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.textView.setText(filtersData.get(position).getCode());
        // The click listener uses this bind-time value, so tapping a tile that was checked when
        // last bound does nothing.
        boolean isChecked = filtersData.get(position).isCheck();
        holder.itemView.setBackgroundResource(isChecked ? R.drawable.shape_fliters_adapter_item_select_bg : R.drawable.shape_fliters_adapter_item_unselect_bg);
        int resourceId = getDrawableId(filtersData.get(position).getRosco());
        holder.adapter_filters_content.setBackground(context.getResources().getDrawable(resourceId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    // Order matters: set the flag, clear the others, redraw, then call back, so
                    // the callback sees exactly one checked entry.
                    filtersData.get(position).setCheck(true);
                    clearAllCheck(position);
                    notifyData();
                    onClickChange.onClickItem(filtersData.get(position), position);
                }
            }
        });
    }

    /**
     * Builds the mipmap name "ic_" plus rosco with every "R" removed, so "R02" gives "ic_02".
     * getIdentifier returns 0 when no resource of that name exists.
     */
    private int getDrawableId(String rosco) {
        String name = String.format("ic_%s", rosco);
        if (name.contains("R")) {
            name = name.replace("R", "");
        }
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }


    @Override
    public int getItemCount() {
        return filtersData.size();
    }

    /**
     * Caches the tile's text view and content layout so binding skips the lookups.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView textView;
        private LinearLayout adapter_filters_content;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.adapter_filters_text);
            adapter_filters_content = itemView.findViewById(R.id.adapter_filters_content);
        }

    }
}
