package com.android.bluetoothble.entity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

/**
 * One special effect of a lamp: the effect code sent as the command byte, its selected and
 * unselected images, its label and whether it is shown selected. Passed between screens in a
 * Bundle, so it is Serializable.
 */
public class SpecialBean implements Serializable {
    byte dataBit;
    @DrawableRes
    int drawableSelect;
    @DrawableRes
    int drawabUnSelect;
    @StringRes
    int buttonName;
    boolean checked;

    /**
     * Drawable and string arguments are resource ids. A new entry starts unselected.
     */
    public SpecialBean(byte dataBit, @DrawableRes int drawableSelect, @DrawableRes int drawabUnSelect, @StringRes int buttonName) {
        this.dataBit = dataBit;
        this.drawableSelect = drawableSelect;
        this.drawabUnSelect = drawabUnSelect;
        this.buttonName = buttonName;
    }

    public byte getDataBit() {
        return dataBit;
    }

    public int getDrawableSelect() {
        return drawableSelect;
    }

    public int getDrawabUnSelect() {
        return drawabUnSelect;
    }

    public int getButtonName() {
        return buttonName;
    }

    public boolean getChecked() {
        return checked;
    }
}
