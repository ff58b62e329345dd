/*
 * Binds each SpecialBean to an item_special cell in the effect grid.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.Nullable;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.SpecialBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<SpecialBean, BaseViewHolder> {
    public SpecialAdapter(@Nullable List<SpecialBean> data) {
        super(R.layout.item_special, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBean item) {
        helper.setBackgroundRes(R.id.layout, item.getDrawabUnSelect())
                .setText(R.id.tv_name, item.getButtonName());
        helper.getView(R.id.layout).setSelected(item.getChecked());
    }
}
