/*
 * Dialog for four Bluetooth timing and count settings. execute sets the title and fills the fields
 * from BluetoothConfigHelp. check refuses the input with a toast when any field is empty.
 * setResultObject joins the trimmed values with commas into the dialog's String result.
 */
package com.android.bluetoothble.ui.connect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.BluetoothConfigHelp;
import com.android.bluetoothble.common.view.dialog.BaseDialog;
import com.android.bluetoothble.common.view.dialog.OnBaseDialogListener;

public class ScanConfigDialog extends BaseDialog<String> {

    EditText uuidText;
    EditText readFirstIntervalTime;
    EditText readIntervalTime;
    EditText readCount;
    EditText sendIntervalTime;


    public ScanConfigDialog(@NonNull Context context, OnBaseDialogListener onBaseDialogListener) {
        super(context, onBaseDialogListener);

    }

    @Override
    public void childFindViewById(View view) {
        uuidText = view.findViewById(R.id.dialog_ScanConfig_UUID);

        readFirstIntervalTime = view.findViewById(R.id.bluetoothConfigReadFirstIntervalTime);
        readIntervalTime = view.findViewById(R.id.bluetoothConfigReadIntervalTime);
        readCount = view.findViewById(R.id.bluetoothConfigReadCount);
        sendIntervalTime = view.findViewById(R.id.bluetoothConfigSendIntervalTime);
    }

    @Override
    public String setResultObject() {
        // The order is first read interval, read interval, read count, then send interval, the
        // same order setEditText reads from the config array. For example, 100, 200, 3 and 50 give
        // "100,200,3,50".
        return readFirstIntervalTime.getText().toString().trim() +
                "," +
                readIntervalTime.getText().toString().trim() +
                "," +
                readCount.getText().toString().trim() +
                "," +
                sendIntervalTime.getText().toString().trim();
    }

    @Override
    public boolean check() {
        // Returns false after a short toast when any of the four fields is empty.
        if (TextUtils.isEmpty(readFirstIntervalTime.getText())
                ||
                TextUtils.isEmpty(readIntervalTime.getText())
                ||
                TextUtils.isEmpty(readCount.getText())
                ||
                TextUtils.isEmpty(sendIntervalTime.getText())
                ) {
            Toast.makeText(getContext(), "存在为空的参数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void execute() {
        setTitleText("Bluetooth Config");
        setEditText();
    }

    private void setEditText() {
        // Indexes 0 to 3 of the config array fill the fields in the same order that
        // setResultObject writes them.
        String[] configValues = new BluetoothConfigHelp(context).getConfigStringArray();
        readFirstIntervalTime.setText(configValues[0]);
        readIntervalTime.setText(configValues[1]);
        readCount.setText(configValues[2]);
        sendIntervalTime.setText(configValues[3]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scanconfig_layout;
    }
}
