/*
 * Filter grid rows showing each filter's code over a drawable found by name. The row at
 * selectIndex gets the selected background.
 */
package com.android.bluetoothble.newui.adapter;

import com.android.bluetoothble.R;
import com.android.bluetoothble.ui.filters.FiltersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 滤色片列表适配器
 */
public class FiltersAdapter extends BaseQuickAdapter<FiltersBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row, 0 by default. Callers refresh after changing it.
     */
    public int selectIndex = 0;

    public FiltersAdapter() {
        super(R.layout.adapter_item_fliters_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltersBean item) {
        helper.setText(R.id.adapter_filters_text, item.getCode());
        helper.setBackgroundRes(R.id.adapter_filters_content, getDrawableId(item.getRosco()));
        helper.setBackgroundRes(R.id.layout, helper.getAdapterPosition() == selectIndex ? R.drawable.shape_fliters_adapter_item_select_bg : R.drawable.shape_fliters_adapter_item_unselect_bg);

    }

    /**
     * Looks up the mipmap by name: code "R02" becomes "ic_R02", then every "R" is stripped, giving
     * "ic_02". getIdentifier returns 0 when no such resource exists.
     */
    private int getDrawableId(String code) {
        String imageName = String.format("ic_%s", code);
        if (imageName.contains("R")) {
            imageName = imageName.replace("R", "");
        }
        return mContext.getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());

    }
}
