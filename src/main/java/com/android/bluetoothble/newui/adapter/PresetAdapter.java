/*
 * Lists saved presets by name. The close icon is registered as a child click so the host can
 * delete the entry.
 */
package com.android.bluetoothble.newui.adapter;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.SavePresetBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 预设值列表适配器
 */
public class PresetAdapter extends BaseQuickAdapter<SavePresetBean, BaseViewHolder> {
    public PresetAdapter() {
        super(R.layout.item_preset);
    }

    @Override
    protected void convert(BaseViewHolder helper, SavePresetBean item) {
        helper.setText(R.id.tvName, item.getName());
        helper.addOnClickListener(R.id.imgClose);
    }
}
