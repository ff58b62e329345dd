/*
 * Client screen that puts a listener on the shared SppBluetoothClient, shows its messages as
 * toasts and its received hex text in clientTvMsg, and connects to the device stored on the client
 * beforehand. The send button passes the trimmed text field to the client's send().
 */
package com.android.bluetoothble.bluetooth.spp;

import android.support.annotation.StringRes;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.spp.imp.AbsBluetoothCallBack;
import com.android.bluetoothble.common.util.rxjava.RxScheduler;

public class SppClientActivity extends BaseActivity {
    @BindView(R.id.clientEtSend)
    EditText clientEtSend;
    @BindView(R.id.clientTvMsg)
    TextView clientTvMsg;

    @Override
    protected void initView() {
        SppBluetoothClient client = SppBluetoothClient.getInstance();
        // The client is a singleton, so this replaces any listener set earlier by another screen.
        client.setOnBluetoothListener(new AbsBluetoothCallBack<String>() {
            @Override
            public void showMsg(String msg) {
                showToast(msg);
            }

            @Override
            public void callBackResponse(String msg) {
                // Data arrives on an IO thread, so the view is updated on the UI thread; each
                // chunk replaces the previous text.
                RxScheduler.doOnUiThread(() -> clientTvMsg.setText(msg));
            }

            @Override
            public void connectFail(String msg) {
                showToast(msg);
            }
        });
        // The device must already be stored through setDevice() or connect(device); the connection
        // itself runs on an IO thread.
        client.connect(client.getDevice());
    }

    @OnClick(R.id.clientSendMsg)
    public void btn_send() {
        send(clientEtSend.getText().toString().trim());
    }

    private void send(String msg) {
        SppBluetoothClient.getInstance().send(msg);
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.Client;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_client;
    }

}
