/*
 * Binds each lamp type's icon and both its Chinese and English names into one row, so both
 * languages always show at once.
 */
package com.android.bluetoothble.newui.adapter;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.LampTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *  灯类型
 */
public class LampType2Adapter extends BaseQuickAdapter<LampTypeBean, BaseViewHolder> {

    public LampType2Adapter() {
        super(R.layout.item_lamp_type_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampTypeBean item) {
        helper.setImageResource(R.id.img_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getName_zh());
        helper.setText(R.id.tv_name_en, item.getName_en());
    }
}
