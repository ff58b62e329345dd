/*
 * Holder for one effect button. It stores the fragment the button opens, the drawable ids for its
 * selected and unselected backgrounds, and its label string id. It also keeps a boxed checked
 * flag, which the adapter reads to pick the background and flips on selection.
 */
package com.android.bluetoothble.ui.effect;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

public class EffectBean implements Serializable {
    SpecialEffectBaseFragment fragment;
    @DrawableRes
    int drawableSelect;
    @DrawableRes
    int drawabUnSelect;
    @StringRes
    int buttonName;
    /**
     * Starts at false for every bean built through SpecialEffectActivity.getCommonBean. Each click
     * in AdapterEffectAdapter clears the previously checked bean before setting the new one.
     */
    Boolean isChecked;

    public EffectBean(SpecialEffectBaseFragment fragment, @DrawableRes int drawableSelect, @DrawableRes int drawabUnSelect, @StringRes int buttonName, Boolean isChecked) {
        this.fragment = fragment;
        this.drawableSelect = drawableSelect;
        this.drawabUnSelect = drawabUnSelect;
        this.buttonName = buttonName;
        this.isChecked = isChecked;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public SpecialEffectBaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(SpecialEffectBaseFragment fragment) {
        this.fragment = fragment;
    }

    public int getDrawableSelect() {
        return drawableSelect;
    }

    public void setDrawableSelect(int drawableSelect) {
        this.drawableSelect = drawableSelect;
    }

    public int getDrawabUnSelect() {
        return drawabUnSelect;
    }

    public void setDrawabUnSelect(int drawabUnSelect) {
        this.drawabUnSelect = drawabUnSelect;
    }

    public int getButtonName() {
        return buttonName;
    }

    public void setButtonName(int buttonName) {
        this.buttonName = buttonName;
    }
}
