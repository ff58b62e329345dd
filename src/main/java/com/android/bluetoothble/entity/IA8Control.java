package com.android.bluetoothble.entity;

/**
 * What an A8 command can be aimed at: one lamp (A8DeviceBean) or a saved group (A8GroupBean).
 * A8CtlUtil keeps the chosen one and addresses control frames from it.
 */
public interface IA8Control {
    /**
     * Identifies the target; a lamp and a group never share a key, so the device list can tell
     * which row is the current control target.
     */
    String getKey();
}
