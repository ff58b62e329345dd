/*
 * Adapts OnBaseDialogListener so subclasses implement only onSure, which clickSure forwards to;
 * clickCancel does nothing.
 */
package com.android.bluetoothble.common.view.dialog;

public abstract  class AbsOnBaseDialogListener<T>  implements OnBaseDialogListener<T>{
    public void clickCancel(String text) {

    }
    public void clickSure(T value) {
        onSure(value);
    }
    public abstract void onSure(T value);
}
