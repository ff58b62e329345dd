/*
 * Sets a value from 0 to 512 with a seek bar or minus and plus buttons, and sends each change with
 * senControllerLowHigH and command byte 0xFF. The first byte is 5 unless the product model is one
 * of three listed strings, in which case it is 11. The text view holds the current value; getValue
 * steps from it and writes the result back to both the text and the seek bar.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;

public class FocusDMXActivity extends BaseActivity {


    @BindView(R.id.DMXAddressActivity_SeekBar)
    SeekBar seekBar;
    @BindView(R.id.DMXActivity_DMXAddress)
    TextView valueText;
    @BindView(R.id.idDMXAddressActivityReduce)
    TextView reduce;
    @BindView(R.id.idDMXAddressActivityPlus)
    TextView plus;
    /**
     * Default first byte; initView sets it to 11 for the listed product models.
     */
    byte bStatus = 5;

    @Override
    protected void initView() {

        // An exact string match, so "80D|300D" matches only that whole string, not either part
        // alone.
        if (BaseApplication.PRODUCT_MODEL.equals("80D|300D")) {
            bStatus = 11;
        } else if (BaseApplication.PRODUCT_MODEL.equals("600X")) {
            bStatus = 11;
        } else if (BaseApplication.PRODUCT_MODEL.equals("C200")) {
            bStatus = 11;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isPressed skips changes not made by touching the bar, such as getValue's
                // setProgress, so each button step is sent only once.
                if (seekBar.isPressed()) {
                    valueText.setText(progress + "");
                    senControllerLowHigH(bStatus, progress, (byte) 0xFF);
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
                senControllerLowHigH(bStatus, getValue(false), (byte) 0xFF);
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senControllerLowHigH(bStatus, getValue(true), (byte) 0xFF);
            }
        });

    }

    /**
     * Parses the shown text, steps it by one and clamps it to 0..512, so plus at 512 stays 512 and
     * minus at 0 stays 0. parseInt throws if the text is not an integer, so the view must start
     * out holding a number.
     */
    private synchronized int getValue(boolean add) {
        int value = Integer.parseInt(valueText.getText().toString());
        if (add) {
            value++;
        } else {
            value--;
        }
        if (value <= 0) {
            value = 0;
        } else if (value >= 512) {
            value = 512;
        }
        valueText.setText(value + "");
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
