package com.android.bluetoothble.common.util;

import com.google.gson.Gson;

/**
 * One shared Gson instance for the whole app (JSON in preferences, assets and log lines).
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
