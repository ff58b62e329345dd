/*
 * Control screen that hosts a tab bar of light-control fragments inside flContent and chooses the
 * tab set from BaseApplication.PRODUCT_MODEL. "A8" gets seven A8 fragments, the last being group
 * control, and any other model gets ten fragments including DMX, filters and fan. The toolbar
 * handlers hand preset saving and preset listing to whichever fragment is current, as long as it
 * implements ISavePresetView. Status replies from the device are scanned for an energy level,
 * which is shown here and passed to A8CtlUtil. For A8, toDeviceList and backFrom share mA8FromTab
 * to jump to the group tab and later return.
 */
package com.android.bluetoothble.newui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.A8.fragment.A8AddressFragment;
import com.android.bluetoothble.A8.fragment.A8CCTFragment;
import com.android.bluetoothble.A8.fragment.A8HSIFragment;
import com.android.bluetoothble.A8.fragment.A8LagFragment;
import com.android.bluetoothble.A8.fragment.A8PickerColorFragment;
import com.android.bluetoothble.A8.fragment.A8RGBFragment;
import com.android.bluetoothble.A8.fragment.A8SpecialFragment;
import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.fragment.AppAddressFragment;
import com.android.bluetoothble.newui.fragment.CCTFragment;
import com.android.bluetoothble.newui.fragment.DMXFragment;
import com.android.bluetoothble.newui.fragment.FanFragment;
import com.android.bluetoothble.newui.fragment.FiltersFragment;
import com.android.bluetoothble.newui.fragment.HSIFragment;
import com.android.bluetoothble.newui.fragment.ISavePresetView;
import com.android.bluetoothble.newui.fragment.LagFragment;
import com.android.bluetoothble.newui.fragment.PickerColorFragment;
import com.android.bluetoothble.newui.fragment.RGBFragment;
import com.android.bluetoothble.newui.fragment.SpecialFragment;
import com.android.bluetoothble.newui.pop.PresetListPop;
import com.android.bluetoothble.newui.pop.SaveInputNameDlg;
import com.android.bluetoothble.newui.widget.tabview.HomeTabItemView;
import com.android.bluetoothble.newui.widget.tabview.HomeTabLayout;
import com.android.bluetoothble.ui.model.ModelActivity;

/**
 * 控制界面
 */
public class Main2Activity extends BaseActivity {
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.tab_layout)
    HomeTabLayout tabLayout;
    private PresetListPop mPresetListPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_2;
    }

    @Override
    protected void initView() {
        if (BaseApplication.PRODUCT_MODEL.equals("A8")) {
            // Shows energy level 4 before any status reply has arrived, and retitles the
            // device-list button as group control.
            setEnergyValue(4);
            TextView titleView = findViewById(R.id.tvDevList);
            titleView.setText(R.string.app_group_control);
        }
        if (BaseApplication.PRODUCT_MODEL.equals("A8")) {
            // Clears A8CtlUtil's group control to null before the A8 tabs are built.
            A8CtlUtil.getInstance().setGroupControl(null);
            // Tab positions follow the order of addTabItem calls from 0, so A8AddressFragment
            // lands at index 6 (CCT 0, HSI 1, RGB 2, Special 3, Lag 4, Picker 5, Address 6).
            // toDeviceList depends on that index.
            tabLayout
                    .setFragmentLayoutId(R.id.flContent)
                    .setFragmentManager(getSupportFragmentManager())
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_cct, R.mipmap.ic_new_cct, R.string.CCT), A8CCTFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_hsi, R.mipmap.ic_new_hsi, R.string.HSI), A8HSIFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_rgbw, R.mipmap.ic_new_rgbw, R.string.RGBWT), A8RGBFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_special, R.mipmap.ic_new_special, R.string.SpecialEffect), A8SpecialFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_lag, R.mipmap.ic_new_lag, R.string.settingLang), A8LagFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_picker_color, R.mipmap.ic_new_picker_color, R.string.color_picker), A8PickerColorFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_app_address, R.mipmap.ic_new_app_address, R.string.app_group_control), A8AddressFragment.class)
                    .build();
        } else {
            tabLayout
                    .setFragmentLayoutId(R.id.flContent)
                    .setFragmentManager(getSupportFragmentManager())
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_cct, R.mipmap.ic_new_cct, R.string.CCT), CCTFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_hsi, R.mipmap.ic_new_hsi, R.string.HSI), HSIFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_rgbw, R.mipmap.ic_new_rgbw, R.string.RGBWT), RGBFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_special, R.mipmap.ic_new_special, R.string.SpecialEffect), SpecialFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_lag, R.mipmap.ic_new_lag, R.string.settingLang), LagFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_picker_color, R.mipmap.ic_new_picker_color, R.string.color_picker), PickerColorFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_dmx, R.mipmap.ic_new_dmx, R.string.settingDMX), DMXFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_app_address, R.mipmap.ic_new_app_address, R.string.appAddress), AppAddressFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_filters, R.mipmap.ic_new_filters, R.string.settingFilters), FiltersFragment.class)
                    .addTabItem(new HomeTabItemView(this).initRes(R.mipmap.ic_new_fan, R.mipmap.ic_new_fan, R.string.settingFan), FanFragment.class)
                    .build();
        }
    }

    /**
     * Tab position saved by toDeviceList before it jumps to the group tab; -1 means no position is
     * stored.
     */
    public int mA8FromTab = -1;

    /**
     * Reselects the tab that toDeviceList saved and resets the marker to -1. It expects
     * toDeviceList to have run first, since otherwise -1 is handed to selectTab.
     */
    public void backFrom() {
        tabLayout.selectTab(mA8FromTab);
        mA8FromTab = -1;
    }

    public void toDeviceList(View view) {
        // A8 has no separate device list screen, so the current tab is saved and the group-control
        // tab at index 6 is shown. Other models open ModelActivity instead.
        if (BaseApplication.PRODUCT_MODEL.equals("A8")) {
            mA8FromTab = tabLayout.getCurrentPosition();
            tabLayout.selectTab(6);
        } else {
            Intent intent = new Intent(this, ModelActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 保存当前控制数据到自定义数据中
     */
    public void savePreset(View view) {
        // Only fragments that implement ISavePresetView can supply preset data. Any other tab
        // shows the cannot-save hint.
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof ISavePresetView) {
            SavePresetBean savePresetBean = ((ISavePresetView) currentFragment).getSavePresetData();
            // The preset bean taken from the fragment is passed to the name-input dialog, which
            // handles the actual save.
            SaveInputNameDlg.startFragment(getSupportFragmentManager(), savePresetBean);
        } else {
            showToast(getString(R.string.hint_cannot_save_preset));
        }
    }

    public void showPreset(View view) {
        Fragment fragment = tabLayout.getCurrentFragment();
        if (fragment instanceof ISavePresetView) {
            ISavePresetView presetView = (ISavePresetView) fragment;
            SavePresetBean preset = presetView.getSavePresetData();
            // The popup is created once and reused, but the callback is replaced on every call so
            // a chosen preset always reaches the fragment that is current now.
            if (mPresetListPop == null) {
                mPresetListPop = new PresetListPop(this);
            }
            mPresetListPop.setCallback(presetView::selPresetData);
            mPresetListPop.showAtLocation(view, Gravity.CENTER, 0, 0);
            // The list is loaded with the current fragment's preset type after the popup is shown.
            mPresetListPop.setData(preset.getType());
        } else {
            showToast(getString(R.string.hint_cannot_save_preset));
        }
    }

    @Override
    protected boolean setVisibleToolbar() {
        return true;
    }

    @Override
    protected int setToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void returnInitReadCurrentStatus(String[] notice, int value) {
        super.returnInitReadCurrentStatus(notice, value);
        try {
            // notice holds one hex string per byte, and at least 15 entries are required even
            // though only entries 12 and 13 are read.
            if (notice.length > 14) {
                String energy = notice[12];
                // The marker is matched case-insensitively, so "0d" and "0D" both match. Entry 13
                // is then parsed as hex, for example "03" gives 3 and "0A" gives 10.
                if (energy.toUpperCase().equals("0D")) {
                    int level = Integer.parseInt(notice[13], 16);
                    setEnergyValue(level);
                    A8CtlUtil.getInstance().updateConnectDevEnergy(level);
                }
            }
        } catch (Exception e) {
            // A null entry or a non-hex value lands here and is only printed, so a malformed reply
            // leaves the energy display unchanged instead of crashing the screen.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
