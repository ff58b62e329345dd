/*
 * Callbacks for a dialog's cancel action and its typed confirm value.
 */
package com.android.bluetoothble.common.view.dialog;

public interface OnBaseDialogListener<T> {
    public void clickCancel(String text);
    public void clickSure(T value);
}
