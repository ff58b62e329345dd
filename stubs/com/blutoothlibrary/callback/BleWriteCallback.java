/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls.
 */
package com.blutoothlibrary.callback;

import com.blutoothlibrary.exception.BleException;

/**
 * Hears one write, on the main thread. Data longer than one packet (20 bytes) goes out in
 * packets; each written packet is reported as current of total (counted from 1).
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
