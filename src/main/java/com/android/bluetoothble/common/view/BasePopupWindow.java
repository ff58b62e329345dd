package com.android.bluetoothble.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup whose content is the layout getViewId(), inflated into mView when it is constructed;
 * initAfterViews then wires that view. It closes on a touch outside. getAnimId() gives a window
 * animation style, 0 for none.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    protected View mView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(getViewId(), null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to close the popup on older releases.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getAnimId() != 0) {
            setAnimationStyle(getAnimId());
        }
        initAfterViews();
    }

    /**
     * Shows the popup right below the anchor, as wide as the anchor and as high as its content.
     */
    public void showDownWrapHeight(View anchor) {
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }

    protected abstract void initAfterViews();

    protected abstract int getAnimId();

    protected abstract int getViewId();
}
