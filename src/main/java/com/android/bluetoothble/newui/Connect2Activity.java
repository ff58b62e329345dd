package com.android.bluetoothble.newui;

import com.android.bluetoothble.newui.adapter.Connect2Adapter;
import com.android.bluetoothble.ui.connect.ConnectActivity;
import com.android.bluetoothble.ui.connect.ConnectAdapter;
import com.blutoothlibrary.data.BleDevice;

import java.util.List;

/**
 * Scan-and-connect screen of the new lamps (T25): ConnectActivity's scan and connect, listed with
 * Connect2Adapter, opening Main2Activity once the lamp's notifications are on.
 */
public class Connect2Activity extends ConnectActivity {

    @Override
    protected ConnectAdapter newAdapter(List<BleDevice> devices, ConnectAdapter.OnClickBlutoothListener listener) {
        return new Connect2Adapter(this, devices, listener);
    }

    @Override
    protected Class<?> mainScreen() {
        return Main2Activity.class;
    }
}
