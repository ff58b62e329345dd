package com.android.bluetoothble.common.util;

import android.content.Context;

/**
 * The four BLE timings set in ScanConfigDialog, stored as "a,b,c,d":
 * [0] delay before the first status read (ms), [1] interval between reads (ms),
 * [2] how often each read is sent, [3] pause before every write (ms).
 */
public class BluetoothConfigHelp {
    private static final String KEY_CONFIG = "bluetooth_config";
    private static final String DEFAULT_CONFIG = "200,40,1,0";
    private static final int COUNT = 4;

    private final Context context;

    public BluetoothConfigHelp(Context context) {
        this.context = context;
    }

    public void putConfigString(String config) {
        PreferenceUtil.putString(context, KEY_CONFIG, config);
    }

    /**
     * Always four entries; missing ones take the default.
     */
    public String[] getConfigStringArray() {
        String[] defaults = DEFAULT_CONFIG.split(",");
        String[] stored = PreferenceUtil.getString(context, KEY_CONFIG, DEFAULT_CONFIG).split(",");
        String[] result = new String[COUNT];
        for (int i = 0; i < COUNT; i++) {
            result[i] = i < stored.length && !stored[i].trim().isEmpty() ? stored[i].trim() : defaults[i];
        }
        return result;
    }

    /**
     * Always four ints; an entry that is not a number reads as 0, which the readers treat as
     * "use the default".
     */
    public int[] getConfigIntArray() {
        String[] strings = getConfigStringArray();
        int[] result = new int[COUNT];
        for (int i = 0; i < COUNT; i++) {
            try {
                result[i] = Integer.parseInt(strings[i]);
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }
}
