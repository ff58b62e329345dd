/*
 * Offers four fixed colour temperature choices in a popup. Each option view reports its value to
 * the optional callback and then closes the popup.
 */
package com.android.bluetoothble.newui.pop;

import android.content.Context;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.BasePopupWindow;

public class SelCCTPop extends BasePopupWindow {
    private SelCCTPopCallback mCallback;

    public SelCCTPop(Context context) {
        super(context);
    }

    @Override
    protected void initAfterViews() {
        // Each option maps to its own value; for example, the tv32K view reports 3200. With no
        // callback set, the tap only closes the popup.
        mView.findViewById(R.id.tv32K).setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onSelect(3200);
            }
            dismiss();
        });
        mView.findViewById(R.id.tv44K).setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onSelect(4400);
            }
            dismiss();
        });
        mView.findViewById(R.id.tv56K).setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onSelect(5600);
            }
            dismiss();
        });
        mView.findViewById(R.id.tv65K).setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onSelect(6500);
            }
            dismiss();
        });
    }

    /**
     * May be left unset, since every option handler checks for null before calling it.
     */
    public void setCallback(SelCCTPopCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int getAnimId() {
        return 0;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_sel_cct;
    }

    public interface SelCCTPopCallback {
        void onSelect(int cct);
    }
}
