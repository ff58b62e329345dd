/*
 * Writes debug lines at error level under one tag, and returns before any string is built when
 * BuildConfig.LOG_DEBUG is off.
 */
package com.android.bluetoothble.common.util.log;

import android.util.Log;

import com.android.bluetoothble.BuildConfig;

/**
 * Debug log: the arguments joined by spaces, written only when BuildConfig.LOG_DEBUG is on.
 */
public class LogUtil {
    private static final String TAG = "bluetoothble";

    public static void e(Object... args) {
        if (!BuildConfig.LOG_DEBUG) {
            return;
        }
        Log.e(TAG, join(args));
    }

    private static String join(Object... args) {
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // An array argument prints its elements: e("ids", new Object[]{1, 2}) logs "ids [1,
            // 2]".
            sb.append(arg instanceof Object[] ? java.util.Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}
