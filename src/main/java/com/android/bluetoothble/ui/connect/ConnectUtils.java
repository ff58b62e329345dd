/*
 * Finds the write and notify characteristics of a connected device by UUID prefix and stores them,
 * with the device, in BaseApplication. setBluetoothGattCharacteristic returns 0 when both are
 * found and -1 otherwise; the connect screen checks for 0 before subscribing to notifications,
 * which reads the stored notify characteristic. A second, private method picks characteristics by
 * property flags instead of UUIDs.
 */
package com.android.bluetoothble.ui.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.android.bluetoothble.common.config.BaseApplication;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.data.BleDevice;

import java.util.List;

public class ConnectUtils {
    /**
     * Services are checked in the order the gatt lists them. Inside a matching service every
     * characteristic is checked with no break, so when two share a prefix the later one is kept.
     */
    public static int setBluetoothGattCharacteristic(BleDevice bleDevice) {
        // Cleared first, so that characteristics of an earlier device never count for this one.
        BaseApplication.setWriteBluetoothGattCharacteristic(null);
        BaseApplication.setNotifyBluetoothGattCharacteristic(null);
        BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
        for (int i = 0; i < bluetoothGattServices.size(); i++) {
            BluetoothGattService bluetoothGattService = bluetoothGattServices.get(i);
            String serviceUUIDSString = bluetoothGattService.getUuid().toString();
            // UUID.toString yields lowercase hex, so the prefixes are compared against lowercase
            // text.
            if (serviceUUIDSString.startsWith("0000ffe5")) {
                List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                for (int j = 0; j < bluetoothGattCharacteristics.size(); j++) {
                    BluetoothGattCharacteristic characteristic = bluetoothGattCharacteristics.get(j);
                    String characteristicUUIDString = characteristic.getUuid().toString();
                    if (characteristicUUIDString.startsWith("0000ffe9")) {
                        BaseApplication.setWriteBluetoothGattCharacteristic(characteristic);
                    }
                }

            }

            if (serviceUUIDSString.startsWith("0000ffe0")) {
                List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                for (int j = 0; j < bluetoothGattCharacteristics.size(); j++) {
                    BluetoothGattCharacteristic characteristic = bluetoothGattCharacteristics.get(j);
                    String characteristicUUIDString = characteristic.getUuid().toString();
                    if (characteristicUUIDString.startsWith("0000ffe4")) {
                        BaseApplication.setNotifyBluetoothGattCharacteristic(characteristic);
                    }
                }
            }


            // Checked after each service, so the method returns as soon as both are set.
            if (BaseApplication.getWriteBluetoothGattCharacteristic() != null
                    && BaseApplication.getNotifyBluetoothGattCharacteristic() != null) {
                // The device becomes the shared active device only on success, so a failed lookup
                // leaves any earlier device in place.
                BaseApplication.setBleDevice(bleDevice);
                return 0;
            }

        }
        // Both are cleared again on failure, so a partial match stores neither. For example, a
        // write match with no notify match returns -1 with both null.
        BaseApplication.setWriteBluetoothGattCharacteristic(null);
        BaseApplication.setNotifyBluetoothGattCharacteristic(null);
        return -1;
    }

    /**
     * Picks by properties: a characteristic that allows write without response becomes the write
     * one, and one that allows notify becomes the notify one; one with both flags fills both.
     * Unlike the method above, it never clears the stored values, and it checks for a full match
     * after each characteristic rather than after each service.
     */
    private static int setBluetoothGattCharacteristicDEBUG(BleDevice bleDevice) {
        BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
        for (int i = 0; i < bluetoothGattServices.size(); i++) {
            BluetoothGattService bluetoothGattService = bluetoothGattServices.get(i);
            List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
            for (int j = 0; j < bluetoothGattCharacteristics.size(); j++) {
                BluetoothGattCharacteristic characteristic = bluetoothGattCharacteristics.get(j);
                int charaProp = characteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    BaseApplication.setWriteBluetoothGattCharacteristic(characteristic);
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    BaseApplication.setNotifyBluetoothGattCharacteristic(characteristic);
                }

                if (BaseApplication.getWriteBluetoothGattCharacteristic() != null
                        && BaseApplication.getNotifyBluetoothGattCharacteristic() != null) {
                    BaseApplication.setBleDevice(bleDevice);
                    return 0;
                }
            }
        }
        return -1;
    }


}
