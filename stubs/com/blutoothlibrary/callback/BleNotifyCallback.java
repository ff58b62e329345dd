/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls.
 */
package com.blutoothlibrary.callback;

import com.blutoothlibrary.exception.BleException;

/**
 * Hears the notifications of one characteristic, on the main thread.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** A copy of the bytes the device sent. */
    public abstract void onCharacteristicChanged(byte[] data);
}
