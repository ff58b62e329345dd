/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file. Each call
 * reaches the file through the application Context, so any Context passed in opens the same file.
 * Each put saves with apply, which updates the values in memory at once and writes to disk in the
 * background, so a get that follows sees the new value.
 */
package com.android.bluetoothble.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's SharedPreferences file: strings (Gson JSON of screen state),
 * ints and booleans.
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "bluetoothble";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue comes back only when the key is absent; a key stored with another type makes the
     * read throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
