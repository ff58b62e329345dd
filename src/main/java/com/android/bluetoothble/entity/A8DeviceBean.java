package com.android.bluetoothble.entity;

import android.bluetooth.BluetoothAdapter;

import com.blutoothlibrary.data.BleDevice;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One A8 lamp: a row of the scanned list, or a member of a saved group. Groups are stored as JSON
 * (A8CtlUtil.saveGroup), so the lamp is kept by its MAC and name; the live BleDevice is not
 * stored and is only there on lamps of the current scan.
 */
public class A8DeviceBean implements IA8Control, MultiItemEntity {
    /**
     * Ticked in group create mode or in the group edit list.
     */
    public boolean check;
    /**
     * "add" or "del" while a membership change is being sent.
     */
    public String extend;

    private String mac;
    private String name;
    /**
     * Battery level 0..4 from the advertising data; a lamp that reports none shows as full, like
     * the control screen's energy icon before the first report.
     */
    private int energy = 4;
    private boolean onLine;
    private transient BleDevice bleDevice;

    public A8DeviceBean(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
        this.mac = bleDevice.getMac();
        this.name = bleDevice.getName();
    }

    /**
     * A lamp read back from storage has no device object; it gets one for its MAC, so that it can
     * be connected like a scanned one.
     */
    public BleDevice getBleDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (bleDevice == null && adapter != null) {
            bleDevice = new BleDevice(adapter.getRemoteDevice(mac), name, 0, null);
        }
        return bleDevice;
    }

    /**
     * "AA:BB:CC:DD:EE:FF", as A8 frames address the lamp.
     */
    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    @Override
    public String getKey() {
        return mac;
    }

    /**
     * Device rows are type 1 in A8EditGroupAdapter (item_a8_device_edit).
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
