/*
 * Shows A8 group names, with child clicks on three views. Unlike A8AddressGroupAdapter it shows no
 * check state.
 */
package com.android.bluetoothble.newui.adapter;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.A8GroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class A8GroupAdapter extends BaseQuickAdapter<A8GroupBean, BaseViewHolder> {
    public A8GroupAdapter() {
        super(R.layout.item_a8_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, A8GroupBean item) {
        helper.setText(R.id.tvName,item.getGroupName());
        helper.addOnClickListener(R.id.imgOrc);
        helper.addOnClickListener(R.id.imgEdit);
        helper.addOnClickListener(R.id.tvName);

    }
}
