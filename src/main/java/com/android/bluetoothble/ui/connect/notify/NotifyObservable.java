/*
 * Contract for a registry that relays raw notification bytes, a disconnected BleDevice and
 * reconnection to NotifyObserver instances.
 */
package com.android.bluetoothble.ui.connect.notify;

import com.blutoothlibrary.data.BleDevice;

public interface NotifyObservable {
    void addObserver(NotifyObserver observer);

    void deleteObserver(NotifyObserver observer);

    void notifyObserver(byte[] bytes);

    void notifyObserverDisConnected(BleDevice bleDevice);

    void notifyObserverReConnected();
}
