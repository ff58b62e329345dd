/*
 * Sets a DMX start address with a seek bar and minus and plus buttons, and sends each new value
 * through senControllerLowHigH with status byte 0x0B. The text view holds the current value:
 * getValue parses it, steps and clamps it to 0..512, and writes it back to both the text and the
 * bar. A status reply from the device also sets both, but sends nothing.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseFragment;

public class DMXFragment extends BaseFragment {
    @BindView(R.id.DMXActivity_DMXAddress)
    TextView valueText;
    @BindView(R.id.DMXAddressActivity_SeekBar)
    SeekBar seekBar;
    @BindView(R.id.idDMXAddressActivityReduce)
    TextView reduce;
    @BindView(R.id.idDMXAddressActivityPlus)
    TextView plus;

    /**
     * 0X0B
     * 低八位 高八位
     */

    byte bStatus = 0x0B;

    @Override
    public void returnInitReadCurrentStatus(String[] data, int address) {
        valueText.setText(String.valueOf(address));
        seekBar.setProgress(address);
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingDMX;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dmx;
    }


    @Override
    protected void initView() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isPressed filters out programmatic changes from getValue and
                // returnInitReadCurrentStatus, so each button click sends once and a device report
                // sends nothing.
                if (seekBar.isPressed()) {
                    valueText.setText(String.valueOf(progress));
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
            public void onClick(View view) {
                // Both buttons send the value that getValue has already stepped, clamped and
                // shown.
                senControllerLowHigH(bStatus, getValue(false), (byte) 0xFF);
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                senControllerLowHigH(bStatus, getValue(true), (byte) 0xFF);
            }
        });

    }

    /**
     * Steps the shown value by one and clamps it, so 512 plus stays 512 and 0 minus stays 0;
     * parseInt throws if the text is not a whole number.
     */
    private synchronized int getValue(boolean isPlus) {
        int progress = Integer.parseInt(valueText.getText().toString());
        if (isPlus) {
            progress++;
        } else {
            progress--;
        }
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 512) {
            progress = 512;
        }
        valueText.setText(String.valueOf(progress));
        seekBar.setProgress(progress);
        return progress;
    }
}
