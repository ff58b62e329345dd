package com.android.bluetoothble.bluetooth.spp.imp;

/**
 * Events of an SPP (RFCOMM) link, reported by SppBluetoothClient and SppBluetoothServer. They
 * arrive on background threads, so a listener that touches views must switch to the UI thread.
 *
 * @param <T> type of a received chunk (the hex text "A5 01 " in this app)
 */
public interface OnBluetoothListener<T> {

    /** A message for the user (connected, sent, Bluetooth off, ...). */
    void showMsg(String msg);

    /** One chunk read from the socket. */
    void callBackResponse(T response);

    /** The client socket is connected. */
    void onConnectSuccess();

    /** Connecting failed, the link was lost, or a send failed. */
    void onConnectFail(String msg);
}
