/*
 * Mixed list for editing an A8 group, with section titles and selectable devices. convert picks
 * the binding by the item's class.
 */
package com.android.bluetoothble.newui.adapter;

import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.A8DeviceBean;
import com.android.bluetoothble.entity.A8Note;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class A8EditGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public A8EditGroupAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 0 uses the title layout and type 1 the device row. The getItemType value of
        // each entity must match these, or the wrong layout is inflated for its binding.
        addItemType(0, R.layout.item_a8_title);
        addItemType(1, R.layout.item_a8_device_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof A8DeviceBean) {
            A8DeviceBean bean = (A8DeviceBean) item;
            helper.setText(R.id.tvName, bean.getName());
            // Check state is shown through the view's selected flag rather than by swapping the
            // image.
            helper.getView(R.id.imgCheck).setSelected(bean.check);
            helper.addOnClickListener(R.id.imgOrc);
            helper.addOnClickListener(R.id.imgCheck);
        } else if (item instanceof A8Note) {
            helper.setText(R.id.tvTitle, ((A8Note) item).getTitle());
        }
    }
}
