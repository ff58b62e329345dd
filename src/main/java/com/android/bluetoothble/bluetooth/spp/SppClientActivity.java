package com.android.bluetoothble.bluetooth.spp;

import android.support.annotation.StringRes;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;

public class SppClientActivity extends BaseActivity {
    @BindView(R.id.clientEtSend)
    EditText clientEtSend;
    @BindView(R.id.clientTvMsg)
    TextView clientTvMsg;

    @Override
    protected void initView() {

    }

    @OnClick(R.id.clientSendMsg)
    public void btn_send() {
        send(clientEtSend.getText().toString().trim());
    }

    private void send(String trim) {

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
