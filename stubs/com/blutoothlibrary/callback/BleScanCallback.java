/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls.
 */
package com.blutoothlibrary.callback;

import com.blutoothlibrary.data.BleDevice;

import java.util.List;

/**
 * Hears one scan, on the main thread: onScanStarted first, then onLeScan for every advertisement
 * and onScanning for the first one of each device, and onScanFinished with every device found
 * when the time is up or the scan is cancelled.
 */
public abstract class BleScanCallback {

    /**
     * success is false when Bluetooth is off or missing. Either way onScanFinished ends the scan,
     * at once when it could not start.
     */
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** Every advertisement, repeats included; nothing to do unless overridden. */
    public void onLeScan(BleDevice bleDevice) {
    }
}
