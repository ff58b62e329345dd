/*
 * Binds each group row to its name and a check image chosen by isCheck, and registers three child
 * click targets for the item-child click listener.
 */
package com.android.bluetoothble.newui.adapter;

import android.widget.ImageView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.A8GroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class A8AddressGroupAdapter extends BaseQuickAdapter<A8GroupBean, BaseViewHolder> {
    public A8AddressGroupAdapter() {
        super(R.layout.item_a8_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, A8GroupBean item) {
        helper.setText(R.id.tvName,item.getGroupName());
        ImageView imgEdit= helper.getView(R.id.imgEdit);
        // The checked and unchecked icons mirror the bean's flag, so callers must toggle isCheck
        // and refresh the row to change the image.
        if(item.isCheck()){
            imgEdit.setImageResource(R.mipmap.ic_a8_chek_device_1);
        }else{
            imgEdit.setImageResource(R.mipmap.ic_a8_chek_device_0);
        }
        helper.addOnClickListener(R.id.imgOrc);
        helper.addOnClickListener(R.id.imgEdit);
        helper.addOnClickListener(R.id.llLayout);
    }
}
