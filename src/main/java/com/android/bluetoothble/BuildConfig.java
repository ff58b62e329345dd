package com.android.bluetoothble;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.greenbean";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "greenbean";
    public static final int VERSION_CODE = 60;
    public static final String VERSION_NAME = "2.1.11";
    public static final String APP_TYPE = "GREENBEAN";
    public static final boolean LOG_DEBUG = false;
}
