/*
 * Shows the presets saved for one type in a popup list, read and written through SavePresetUtil
 * under BaseApplication.PRODUCT_MODEL and that type. setData fills the shared list mList from
 * storage. Tapping a row hands that preset to the registered callback and closes the popup. A
 * child click asks for confirmation, then removes the preset and writes the shortened list back
 * under the same key.
 */
package com.android.bluetoothble.newui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.SavePresetUtil;
import com.android.bluetoothble.common.view.BasePopupWindow;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.adapter.PresetAdapter;

import java.util.ArrayList;
import java.util.List;

public class PresetListPop extends BasePopupWindow {
    private List<SavePresetBean> mList = new ArrayList<>();
    private PresetAdapter mAdapter;
    private PresetListPopBack mCallback;
    /**
     * Set by setData so a deletion is saved under the same type the list was loaded from.
     */
    private String mType = "";

    public PresetListPop(Context context) {
        super(context);
    }

    @Override
    protected void initAfterViews() {
        mAdapter = new PresetAdapter();

        ((RecyclerView) getContentView().findViewById(R.id.rvList)).setAdapter(mAdapter);
        mAdapter.setNewData(mList);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // mCallback has no null check here, so setCallback must be called before the user can
            // tap a row.
            mCallback.onSelect(mAdapter.getItem(position));
            dismiss();
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String msg = mContext.getString(R.string.del_preset_msg);
            String sure = mContext.getString(R.string.confirm);
            String cancel = mContext.getString(R.string.cancel);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(msg);
            builder.setPositiveButton(sure, (dialog, which) -> {
                // Removes by the item object rather than by index, then saves the whole remaining
                // list in place of what was stored.
                mList.remove(mAdapter.getItem(position));
                mAdapter.notifyDataSetChanged();
                SavePresetUtil.savePreset(mContext, BaseApplication.PRODUCT_MODEL, mType, mList);
            });
            builder.setNegativeButton(cancel, null);
            builder.show();
        });

        getContentView().findViewById(R.id.imgClose).setOnClickListener(view -> dismiss());
    }

    /**
     * Uses mAdapter, which initAfterViews creates. mList is cleared and refilled in place rather
     * than replaced.
     */
    public void setData(String type) {
        mType = type;
        mList.clear();
        mList.addAll(SavePresetUtil.getList(mContext, BaseApplication.PRODUCT_MODEL, type));
        mAdapter.setNewData(mList);
        mAdapter.notifyDataSetChanged();
    }

    public void setCallback(PresetListPopBack back) {
        mCallback = back;
    }

    @Override
    protected int getAnimId() {
        return 0;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_preset_list;
    }

    public interface PresetListPopBack {
        void onSelect(SavePresetBean data);
    }
}
