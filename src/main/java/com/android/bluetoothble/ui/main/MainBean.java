/*
 * Holds what one main-screen button needs: a string resource id for its label, a target class and
 * a top drawable. AdapterMainAdapter reads the label and the drawable.
 */
package com.android.bluetoothble.ui.main;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;

public class MainBean {

    /**
     * Holds a string resource id, not text; it is passed on to AppTextView.setTextById.
     */
    @StringRes
    int buttonName;
    Class className;//对应的class

    public Class getClassName() {
        return className;
    }

    public void setClassName(Class className) {
        this.className = className;
    }

    /**
     * Must be set before binding, since the adapter calls setBounds on it without a null check.
     */
    Drawable drawableTop;

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public void setDrawableTop(Drawable drawableTop) {
        this.drawableTop = drawableTop;
    }

    public int getButtonName() {
        return buttonName;
    }

    public void setButtonName(int buttonName) {
        this.buttonName = buttonName;
    }

}
