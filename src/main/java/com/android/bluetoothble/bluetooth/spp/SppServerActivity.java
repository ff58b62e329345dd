/*
 * Server screen that creates an SppBluetoothServer, shows its messages as toasts and its received
 * hex text in serverTvReceiveMsg, and starts listening at once. The send button passes the trimmed
 * text field to server.send().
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

public class SppServerActivity extends BaseActivity {
    @BindView(R.id.serverTvReceiveMsg)
    TextView serverTvReceiveMsg;
    @BindView(R.id.serverEditSendMsg)
    EditText serverEditSendMsg;
    private SppBluetoothServer server;

    @Override
    protected void initView() {
        // A new server and listening thread are created each time initView runs.
        server = new SppBluetoothServer(this);
        server.setOnBluetoothListener(new AbsBluetoothCallBack<String>() {
            @Override
            public void showMsg(String msg) {
                showToast(msg);
            }

            @Override
            public void callBackResponse(String msg) {
                // Called from a reader thread, so the text is set on the UI thread; each chunk
                // replaces the last.
                RxScheduler.doOnUiThread(() -> serverTvReceiveMsg.setText(msg));
            }

            @Override
            public void connectFail(String msg) {
                showToast(msg);
            }
        });
        // Returns immediately, because listening happens on the server's own thread.
        server.start();
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.Service;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server;
    }

    @OnClick(R.id.serverSendMsg)
    public void btn_send() {

        // server.send() writes on the calling thread, which here is the UI thread.
        send(serverEditSendMsg.getText().toString().trim());
    }

    private void send(String msg) {
        server.send(msg);
    }

    private void sendByte(final byte[] bytes) {
        // 没有数据时发送空数组
        byte[] empty = {};
        // A null array is replaced by a zero-length one, so sendByte never receives null and the
        // write sends no bytes.
        server.sendByte(bytes == null ? empty : bytes);
    }

}
