package com.android.bluetoothble.newui.fragment;

import com.android.bluetoothble.entity.SavePresetBean;

/**
 * Screens that can save their current state as a preset and load one back.
 */
public interface ISavePresetView {
    SavePresetBean getSavePresetData();

    void selPresetData(SavePresetBean bean);
}
