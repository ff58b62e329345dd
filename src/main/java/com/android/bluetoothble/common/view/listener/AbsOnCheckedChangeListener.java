package com.android.bluetoothble.common.view.listener;

import android.widget.CompoundButton;

/**
 * Check listener whose subclasses implement absOnCheckedChanged. Every change is handed on,
 * including those made in code with setChecked: the fan and effect screens restore their stored
 * choice by checking a button and rely on its listener to send that choice again.
 */
public abstract class AbsOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        absOnCheckedChanged(buttonView, isChecked);
    }

    public abstract void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
