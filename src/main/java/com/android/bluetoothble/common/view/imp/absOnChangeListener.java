/*
 * Gives CommonCtrlView.onChangeListener no-op defaults so subclasses override only the callbacks
 * they need; setShowText returns null.
 */
package com.android.bluetoothble.common.view.imp;

import com.android.bluetoothble.common.view.CommonCtrlView;

public abstract class absOnChangeListener implements CommonCtrlView.onChangeListener {
    @Override
    public String setShowText(int value) {return null;}

    @Override
    public void onProgressChanged(String text, int progress) {}
}
