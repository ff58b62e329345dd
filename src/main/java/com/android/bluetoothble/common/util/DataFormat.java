package com.android.bluetoothble.common.util;

/**
 * Byte helpers for the control frames.
 */
public class DataFormat {

    /**
     * The low 16 bits of value as two-digit hex strings without "0x": [0] the high byte, [1] the
     * low byte. 300 gives {"01", "2c"}.
     */
    public static String[] highLowByteFromInt(int value) {
        return new String[]{
                String.format("%02x", (value >> 8) & 0xff),
                String.format("%02x", value & 0xff)
        };
    }
}
