package com.android.bluetoothble.A8;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * Reads raw BLE advertising data (the advertisement followed by the scan response, as
 * BleDevice.getScanRecord() holds it). The data is a run of AD structures: a length byte that
 * counts the type byte and the data, a type byte, then the data; a length of 0 ends the
 * significant part and the zero padding after it. Type 0xFF is manufacturer-specific data: a
 * 16-bit company id, low byte first, then the manufacturer's own bytes.
 */
public class ScanRecordUtil {
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * Manufacturer bytes (without the company id) keyed by company id.
     */
    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordUtil(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Never returns null: missing or malformed data gives the structures read before the fault,
     * possibly none.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        if (scanRecord == null) {
            return new ScanRecordUtil(manufacturerData);
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            if (type == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && length >= 3) {
                int companyId = ((scanRecord[pos + 2] & 0xFF) << 8) | (scanRecord[pos + 1] & 0xFF);
                manufacturerData.put(companyId, Arrays.copyOfRange(scanRecord, pos + 3, pos + length));
            }
            pos += length;
        }
        return new ScanRecordUtil(manufacturerData);
    }
}
