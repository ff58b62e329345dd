package com.android.bluetoothble.common.view.listener;

import android.widget.SeekBar;

/**
 * Seek bar listener that shows the new value through showTips on every change, by touch or by
 * code, before absOnProgressChanged runs. The tracking callbacks do nothing unless overridden.
 */
public abstract class AbsOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showTips(seekBar, progress);
        absOnProgressChanged(seekBar, progress, fromUser);
    }

    public abstract void absOnProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * Shows the value of the bar, for example in a title next to it.
     */
    public void showTips(SeekBar seekBar, int progress) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
