/*
 * Callbacks a NotifyObservable invokes to deliver notification bytes, a disconnected BleDevice, or
 * a reconnection.
 */
package com.android.bluetoothble.ui.connect.notify;

import com.blutoothlibrary.data.BleDevice;

public interface NotifyObserver {
    void handlerNotifyResponseByte(byte[] bytes);

    void handlerNotifyDisConnected(BleDevice bleDevice);

    void handlerNotifyReConnected();
}
