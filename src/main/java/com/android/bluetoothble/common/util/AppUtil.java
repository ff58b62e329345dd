/*
 * Compares BuildConfig.APP_TYPE, ignoring case, with two brand names. "fotodiox" counts as
 * FOTODIOX, and any other value makes both checks false.
 */
package com.android.bluetoothble.common.util;

import com.android.bluetoothble.BuildConfig;

/**
 * Which brand this build is, from BuildConfig.APP_TYPE.
 */
public class AppUtil {
    public static final String TYPE_FOTODIOX = "FOTODIOX";
    public static final String TYPE_GENARAY = "GENARAY";

    public static boolean isFOTODIOX() {
        return TYPE_FOTODIOX.equalsIgnoreCase(BuildConfig.APP_TYPE);
    }

    public static boolean isGenaray() {
        return TYPE_GENARAY.equalsIgnoreCase(BuildConfig.APP_TYPE);
    }
}
