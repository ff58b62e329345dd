package com.android.bluetoothble.common.util.rxjava;

/**
 * Work to run on the main thread (RxScheduler.doOnUiThread).
 */
public interface UITask<T> {
    void doOnUiThread();
}
