/*
 * Controls a fan with three level radio buttons and an auto switch. Each choice is sent as
 * sendController with first byte 3, command 0x44, and a value of 0, 1 or 2 for the levels, or 3
 * for auto. The chosen level and the auto flag are stored in preferences under keys prefixed by
 * the product model, and initView reads them back at start. Choosing a level turns auto off;
 * turning auto on checks fanTemp, and turning it off checks the saved level's button again.
 */
package com.android.bluetoothble.ui.focus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.PreferenceUtil;
import com.android.bluetoothble.common.view.SelectorFactory;
import com.android.bluetoothble.common.view.listener.AbsOnCheckedChangeListener;

public class FocusFanActivity extends BaseActivity {


    @BindView(R.id.fanActivityLow)
    RadioButton fanActivityLow;
    @BindView(R.id.fanActivityMiddle)
    RadioButton fanActivityMiddle;
    @BindView(R.id.fanActivityHigh)
    RadioButton fanActivityHigh;
    @BindView(R.id.fanActivityAuto)
    SwitchCompat fanActivityAuto;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.fanTemp)
    RadioButton fanTemp;
    /**
     * First byte of every fan command.
     */
    byte bStatus = 3;


    @Override
    protected void initView() {
        // Sets the level drawables before the listeners and the saved state are applied.
        initRadio();
        fanActivityLow.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts; the one being unchecked gets false and does
                // nothing.
                if (isChecked) {
                    buttonView.setChecked(true);
                    sendController(bStatus, (byte) 0, (byte) 0x44);
                    // The level is saved before auto is switched off, so code reading the saved
                    // level during the switch change gets the new one.
                    saveFanLevel(0);
                    fanActivityAuto.setChecked(false);
                }
            }
        });


        fanActivityMiddle.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setChecked(true);
                    sendController(bStatus, (byte) 1, (byte) 0x44);
                    saveFanLevel(1);
                    fanActivityAuto.setChecked(false);
                }
            }
        });

        fanActivityHigh.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setChecked(true);
                    sendController(bStatus, (byte) 2, (byte) 0x44);
                    saveFanLevel(2);
                    fanActivityAuto.setChecked(false);
                }
            }
        });

        fanActivityAuto.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Auto sends value 3 and checks fanTemp; switching auto off re-checks the saved
                // manual level's button.
                if (isChecked) {
                    sendController(bStatus, (byte) 3, (byte) 0x44);
                    fanTemp.setChecked(true);
                } else {
                    refreshFanLevel();
                }
                // The flag is saved for both states after the branch runs.
                saveFanAuto(isChecked);
            }
        });

        // Restores the saved state at start; when auto was off, the saved level's button is
        // checked.
        if (getFanAuto()) {
            fanActivityAuto.setChecked(true);
        } else {
            fanActivityAuto.setChecked(false);
            refreshFanLevel();
        }

    }

    private void refreshFanLevel() {
        // A level outside 0..2 matches no case and leaves the buttons unchanged; 0 is the default
        // when nothing is saved.
        switch (getFanLevel()) {
            case 0:
                fanActivityLow.setChecked(true);
                break;
            case 1:
                fanActivityMiddle.setChecked(true);
                break;
            case 2:
                fanActivityHigh.setChecked(true);
                break;

        }
    }

    public void saveFanLevel(int level) {
        // The key includes the product model, so "C200" gives "C200_fan_level" and each model
        // keeps its own level.
        PreferenceUtil.putInt(this, BaseApplication.PRODUCT_MODEL + "_fan_level", level);
    }

    public int getFanLevel() {
        return PreferenceUtil.getInt(this, BaseApplication.PRODUCT_MODEL + "_fan_level", 0);
    }

    public void saveFanAuto(boolean auto) {
        PreferenceUtil.putBoolean(this, BaseApplication.PRODUCT_MODEL + "_fan_auto", auto);
    }

    public boolean getFanAuto() {
        return PreferenceUtil.getBoolean(this, BaseApplication.PRODUCT_MODEL + "_fan_auto", false);
    }

    private void initRadio() {
        setSelectDrawable(fanActivityLow, R.mipmap.ic_app_inage_fengji_uncheck_60, R.mipmap.ic_app_inage_fengji_check_60);
        setSelectDrawable(fanActivityMiddle, R.mipmap.ic_app_inage_fengji_uncheck_100, R.mipmap.ic_app_inage_fengji_check_100);
        setSelectDrawable(fanActivityHigh, R.mipmap.ic_app_inage_fengji_uncheck, R.mipmap.ic_app_inage_fengji_check);
    }

    /**
     * Builds a selector showing the check drawable when the button is checked and the uncheck
     * drawable otherwise, and sets it as the button's top compound drawable (the second argument).
     */
    private void setSelectDrawable(RadioButton button, int uncheck, int check) {
        Drawable uncheckd = getResources().getDrawable(uncheck);
        Drawable checkd = getResources().getDrawable(check);

        Drawable selector = SelectorFactory.newDrawableCheckedSelector()
                .setDefaultDrawable(uncheckd)
                .setCheckedDrawable(checkd)
                .create();

        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, selector, null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_fan;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingFan;
    }
}
