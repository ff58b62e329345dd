/*
 * Seek bar callbacks: progress changes, and the label text for a progress.
 */
package com.android.bluetoothble.common.view.imp;

public interface CustomSeekBarListener {
    public void onProgressChanged(int progress, boolean fromUser);
    public String setShowText(int progress);
}
