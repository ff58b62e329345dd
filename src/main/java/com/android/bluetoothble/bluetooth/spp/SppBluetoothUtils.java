/*
 * Static helpers for classic-Bluetooth SPP: check that an adapter exists, switch it on and wait a
 * bounded time for it, and check and convert typed hex text. hexStringToBytes does not validate
 * its input, and a non-hex pair makes Integer.parseInt throw. That is why checkHexStr comes first.
 */
package com.android.bluetoothble.bluetooth.spp;

import android.bluetooth.BluetoothAdapter;

/**
 * Adapter checks and hex text helpers shared by SppBluetoothClient and SppBluetoothServer.
 */
public final class SppBluetoothUtils {
    /** How long openBluetoothDevice waits for the adapter to finish switching on. */
    private static final long OPEN_TIMEOUT_MS = 5000;

    /**
     * Only static helpers, so there are no instances.
     */
    private SppBluetoothUtils() {
    }

    // 设备是否有蓝牙模块
    public static boolean checkBluetoothExists() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    // 打开蓝牙：已打开返回true；否则打开并等待其完成（enable是异步的），返回是否已打开
    public static boolean openBluetoothDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            return true;
        }
        if (!adapter.enable()) {
            return false;
        }
        long end = System.currentTimeMillis() + OPEN_TIMEOUT_MS;
        // Checks every 100 ms until the adapter is on or 5000 ms pass, about fifty checks at most.
        while (!adapter.isEnabled() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller, stops waiting and reports the
                // adapter's state as it is.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Can be false even though enable() accepted the request, when the switch-on takes longer
        // than the timeout.
        return adapter.isEnabled();
    }

    // 是否为十六进制字节串，如 "A5 01" 或 "a501"：空白可分隔，去掉空白后为偶数个十六进制数字
    public static boolean checkHexStr(String text) {
        String hex = text.replaceAll("\\s", "");
        return hex.length() > 0 && hex.length() % 2 == 0 && hex.matches("[0-9a-fA-F]+");
    }

    // 十六进制字节串转字节数组，每两位一个字节，空白忽略："A5 01" -> {0xA5, 0x01}
    public static byte[] hexStringToBytes(String text) {
        String hex = text.replaceAll("\\s", "");
        // "A5 01" becomes "A501", four digits, so two bytes.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0..255, and the cast keeps the bits: "A5" is 165, stored as the byte
            // -91.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
