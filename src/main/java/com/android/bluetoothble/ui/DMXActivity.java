/*
 * Sets an address from 0 to 512 with a seek bar and minus/plus buttons. Each user change is sent
 * through senControllerLowHigH with status 0x0B and aByte. initCurrentStatus requests the current
 * value with code 0xff, and the reply fills both the text and the bar. aByte is -1 unless the
 * product model is one of three listed names, in which case it is 0.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;

public class DMXActivity extends BaseActivity {

    @BindView(R.id.DMXAddressActivity_SeekBar)
    SeekBar seekBar;
    @BindView(R.id.DMXActivity_DMXAddress)
    TextView valueText;
    @BindView(R.id.idDMXAddressActivityReduce)
    TextView reduce;
    @BindView(R.id.idDMXAddressActivityPlus)
    TextView plus;

    byte bStatus = 0x0B;
    /**
     * Is -1 by default; initView sets it to 0 for the three listed models before any send.
     */
    byte aByte = -1;
    @Override
    public void initCurrentStatus() {
        readInitStatus(new byte[]{(byte) 0xff},bStatus);
    }

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {
        // The reply's value is shown as the current address.
        valueText.setText(String.valueOf(value));
        seekBar.setProgress(value);
    }

    @Override
    protected void initView() {
        String productModel = BaseApplication.PRODUCT_MODEL;
        // PRODUCT_MODEL must be non-null here, since equals is called on it.
        if(productModel.equals("RGB-150/RGB-300")||productModel.equals("RGB-70/RGB-Q15")||productModel.equals("RGB-120") ){
            aByte = 0x00;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made while the bar is pressed are shown and sent. Programmatic
                // setProgress calls, from the reply or from getValue, are not sent again here.
                if(seekBar.isPressed()){
                    valueText.setText(String.valueOf(progress));
                    senControllerLowHigH(bStatus,progress,aByte);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senControllerLowHigH(bStatus,getValue(false),aByte);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senControllerLowHigH(bStatus,getValue(true),aByte);
            }
        });
    }

    /**
     * Parses the shown text, steps it by one and clamps it to 0–512. For example, 512 plus one
     * stays 512 and 0 minus one stays 0. The text must hold an integer, or parseInt throws.
     */
    private synchronized int getValue(boolean add) {
        int value = Integer.parseInt(valueText.getText().toString());
        if(add)value++;
        else value--;
        if(value<=0)value = 0;
        else if(value>=512)value = 512;
        valueText.setText(String.valueOf(value));
        // Keeps the bar in step with the text; the bar is not pressed here, so its listener does
        // not send a second command.
        seekBar.setProgress(value);
        return value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dmx;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingDMX;
    }
}
