package com.android.bluetoothble.bluetooth.spp.imp;

/**
 * Listener whose connect success does nothing and whose connect failure forwards to connectFail,
 * so subclasses implement only showMsg, callBackResponse and connectFail.
 */
public abstract class AbsBluetoothCallBack<T> implements OnBluetoothListener<T> {

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail(String msg) {
        connectFail(msg);
    }

    public abstract void connectFail(String msg);
}
