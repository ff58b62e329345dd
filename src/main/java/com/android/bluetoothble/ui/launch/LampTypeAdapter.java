/*
 * Binds each LampTypeBean to one item_lamp_type row by setting its icon and its combined name
 * text. When isFOTODIOX() is true it also applies a font loaded from assets.
 */
package com.android.bluetoothble.ui.launch;

import android.graphics.Typeface;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.AppUtil;
import com.android.bluetoothble.entity.LampTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LampTypeAdapter extends BaseQuickAdapter<LampTypeBean, BaseViewHolder> {

    public LampTypeAdapter() {
        super(R.layout.item_lamp_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampTypeBean item) {
        helper.setImageResource(R.id.img_icon, item.getIcon());
        // Joins the two names with three spaces. For example, "Warrior" and "" give "Warrior"
        // followed by three trailing spaces.
        helper.setText(R.id.tv_name, String.format("%1$s   %2$s", item.getName_zh(), item.getName_en()));
        if (AppUtil.isFOTODIOX()) {
            // The font is loaded from the asset file on every bind, so that file must exist in
            // assets or createFromAsset throws.
            Typeface mTypeFaceStyle = Typeface.createFromAsset(mContext.getAssets(), "084-CAI978.ttf");
            TextView textView = helper.getView(R.id.tv_name);
            textView.setTypeface(mTypeFaceStyle);
        }
    }
}
