package com.android.bluetoothble.common.config;

/**
 * The lamp families a user picks before the model (LampTypeActivity).
 */
public enum LampType {
    Foucs,
    Huescape_panel,
    Huescape_pocket,
    Flaglite,
    Flaglite_foldable,
    Tube
}
