/*
 * Five-channel lamp control with red, green, blue, white and warm sliders over five presets picked
 * from a radio group, always under the RGBWT title. Each change goes through send, which calls
 * sendController with status byte 3, the preset byte and the channel code, then records the value
 * for the current preset. setCollectionInit restores presets that onDestroy saved under this
 * class's name, or creates zeroed ones.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Five-channel version. White uses 0x55 with key BAI, and idWarnColor moves to 0x66, whereas
 * RGBW0Activity sends idWarnColor as 0x55 on four-colour lamps.
 */
public class RGBWActivity extends BaseActivity {

    @BindView(R.id.rgbw_red)
    CommonCtrlView rgbw_red;
    @BindView(R.id.rgbw_green)
    CommonCtrlView rgbw_green;
    @BindView(R.id.rgbw_blue)
    CommonCtrlView rgbw_blue;
    @BindView(R.id.rgbw_white)
    CommonCtrlView rgbw_white;
    @BindView(R.id.idWarnColor)
    CommonCtrlView idWarnColor;
    @BindView(R.id.idCommonRadioGroup)
    RadioGroup groupView;

    /**
     * Maps preset index to channel values. setCollectionInit must fill it before the listeners or
     * updateView run.
     */
    ConcurrentHashMap<Integer, Map<String, Integer>> hashMap = new ConcurrentHashMap<>();
    ConcurrentHashMap<Integer, Byte> slotByRadioId = new ConcurrentHashMap<>();

    String key_H = "H";
    String key_L = "L";
    String key_LAN = "LAN";
    String key_BAI = "BAI";
    String key_N = "N";
    /**
     * positionM indexes hashMap and aByte is sent as the preset. The radio listener changes both
     * together.
     */
    int positionM = 0;
    byte aByte = 0x00;
    byte bStatus = 3;

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.RGBWT;
    }

    @Override
    protected void initView() {
        rgbw_red.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int value) {
                send(value, (byte) 0x22, key_H);
                hashMap.get(positionM).put(key_H, value);
            }
        });
        rgbw_green.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int value) {
                send(value, (byte) 0x33, key_L);
                hashMap.get(positionM).put(key_L, value);
            }
        });
        rgbw_blue.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int value) {
                send(value, (byte) 0x44, key_LAN);
                hashMap.get(positionM).put(key_LAN, value);
            }
        });
        rgbw_white.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int value) {
                send(value, (byte) 0x55, key_BAI);
                hashMap.get(positionM).put(key_BAI, value);
            }
        });
        idWarnColor.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int value) {
                send(value, (byte) 0x66, key_N);
                hashMap.get(positionM).put(key_N, value);
            }
        });
        // Called before the radio listener is set and before the initial send, both of which read
        // hashMap.
        setCollectionInit();
        groupView.setOnCheckedChangeListener((group, checkedId) -> {
            // Unboxing throws if checkedId is missing from slotByRadioId. The preset byte also
            // becomes the index into hashMap.
            aByte = slotByRadioId.get(checkedId);
            positionM = aByte;
            // On a preset change, only the red value is sent. For example, idCommon5 gives preset
            // 4, so hashMap[4].H is sent with code 0x22, and then the sliders reload.
            sendController(bStatus, hashMap.get(positionM).get(key_H), aByte, (byte) 0x22);
            updateView(positionM);
        });

        // Initial send of preset 0's stored red value.
        send(hashMap.get(positionM).get(key_H), (byte) 0x22, key_H);
    }

    /**
     * Unlike RGBW0Activity, BAI has no null fallback here, so every stored preset needs all five
     * keys.
     */
    private void updateView(int position) {
        rgbw_red.setProgress(hashMap.get(position).get(key_H));
        rgbw_green.setProgress(hashMap.get(position).get(key_L));
        rgbw_blue.setProgress(hashMap.get(position).get(key_LAN));
        rgbw_white.setProgress(hashMap.get(position).get(key_BAI));
        idWarnColor.setProgress(hashMap.get(position).get(key_N));
    }

    // 填入一个 value ,对应的 颜色
    private void send(int value, byte channel, String key) {
        sendController(bStatus, value, aByte, channel);
        hashMap.get(positionM).put(key, value);
    }

    @Override
    protected void onDestroy() {
        // Saves under the class name, which is the key setCollectionInit reads on the next visit.
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }

    private void setCollectionInit() {
        slotByRadioId.put(R.id.idCommon1, (byte) 0x00);
        slotByRadioId.put(R.id.idCommon2, (byte) 0x01);
        slotByRadioId.put(R.id.idCommon3, (byte) 0x02);
        slotByRadioId.put(R.id.idCommon4, (byte) 0x03);
        slotByRadioId.put(R.id.idCommon5, (byte) 0x04);

        // Null or empty saved data means first use. Presets 0..4 are then created with every
        // channel at 0.
        ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> data = getData(this, this.getClass().getName());
        if (data == null || data.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                Map<String, Integer> map = new HashMap<>();
                map.put(key_H, 0);
                map.put(key_L, 0);
                map.put(key_LAN, 0);
                map.put(key_BAI, 0);
                map.put(key_N, 0);
                hashMap.put(i, map);
            }
        } else {
            hashMap.putAll(data);
        }
        // Shows preset 0, matching the initial positionM.
        updateView(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgbw;
    }

    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {

    }
}
