/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls.
 */
package com.blutoothlibrary.callback;

import android.bluetooth.BluetoothGatt;

import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;

/**
 * Hears one connection, on the main thread. onConnectSuccess comes once the services are
 * discovered; onDisConnected comes when a successful connection ends, with
 * isActiveDisConnected true when the app asked for it.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
