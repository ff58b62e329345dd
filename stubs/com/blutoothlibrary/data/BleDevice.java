/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls.
 */
package com.blutoothlibrary.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by a scan: the platform device plus what its advertisement told.
 */
public class BleDevice {
    // Left out of JSON: the app logs and stores devices with Gson, and the platform object only
    // means something inside this process.
    private transient BluetoothDevice device;
    private String name;
    private String mac;
    private int rssi;
    private byte[] scanRecord;

    /**
     * advertisedName is the name in the scan record; it is used when the device itself reports
     * none.
     */
    public BleDevice(BluetoothDevice device, String advertisedName, int rssi, byte[] scanRecord) {
        this.device = device;
        this.mac = device.getAddress();
        String deviceName = null;
        try {
            deviceName = device.getName();
        } catch (SecurityException e) {
            // Newer systems may refuse the name without a permission; the advertised one remains.
        }
        this.name = deviceName != null ? deviceName : advertisedName;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Identifies the device; two objects for the same device have the same key. */
    public String getKey() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    /** The raw advertisement bytes, or null when the scan gave none. */
    public byte[] getScanRecord() {
        return scanRecord;
    }
}
