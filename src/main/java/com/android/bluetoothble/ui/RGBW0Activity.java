/*
 * Controls a multi-channel lamp with red, green, blue, white and warm sliders across five presets
 * chosen from a radio group. Each slider change goes through sendController with the status byte,
 * the current preset byte and a per-channel code, and is stored in hashMap under the preset index.
 * On four-colour models the white slider is hidden and the warm slider reuses code 0x55. Slider
 * values are loaded from saved data in setCollectionInit and written back in onDestroy.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RGBW0Activity extends BaseActivity {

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
     * Maps preset index 0..4 to a map from channel key to slider value. setCollectionInit must
     * fill it before any listener or updateView reads it, or hashMap.get(positionM) returns null.
     */
    ConcurrentHashMap<Integer, Map<String, Integer>> hashMap = new ConcurrentHashMap<>();
    /**
     * Maps RadioButton id to preset byte 0..4.
     */
    ConcurrentHashMap<Integer, Byte> slotByRadioId = new ConcurrentHashMap<>();

    String key_H = "H";
    String key_L = "L";
    String key_LAN = "LAN";
    String key_BAI = "BAI";
    String key_N = "N";

    /**
     * positionM and aByte are always set together to the same preset number. positionM indexes
     * hashMap, and aByte is what gets sent.
     */
    int positionM = 0;
    byte aByte = 0x00;
    byte bStatus = 3;

    @Override
    @StringRes
    protected int setToolbarTitle() {
        // Four-colour case: position "0" or model "RGB-120" gets the RGBW title, and every other
        // model gets RGBWT. initView uses the same test to hide the white slider.
        if (BaseApplication.PRODUCT_MODEL_POSITION.equals("0") || BaseApplication.PRODUCT_MODEL.equals("RGB-120")) {//四色
            return R.string.RGBW;
        }
        return R.string.RGBWT;
    }

    @Override
    protected void initView() {
        if (BaseApplication.PRODUCT_MODEL_POSITION.equals("0") || BaseApplication.PRODUCT_MODEL.equals("RGB-120"))
            rgbw_white.setVisibility(View.GONE);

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
                // With the white slider shown, warm has its own code 0x66, as in RGBWActivity.
                send(value, rgbw_white.getVisibility() == View.GONE ? (byte) 0x55 : (byte) 0x66, key_N);
                hashMap.get(positionM).put(key_N, value);
            }
        });
        // Must run before the radio listener is set and before the send below, since both read
        // hashMap.
        setCollectionInit();
        groupView.setOnCheckedChangeListener((group, checkedId) -> {
            // Unboxing throws if checkedId is not one of the five ids put into slotByRadioId.
            aByte = slotByRadioId.get(checkedId);
            positionM = aByte;
            // Switching presets resends only the red value (code 0x22) for the new preset. For
            // example, checking idCommon3 sets aByte and positionM to 2 and sends hashMap[2].H
            // before the sliders reload.
            sendController(bStatus, hashMap.get(positionM).get(key_H), aByte, (byte) 0x22);
            updateView(positionM);
        });

        // On open, the lamp receives preset 0's stored red value.
        send(hashMap.get(positionM).get(key_H), (byte) 0x22, key_H);
    }

    /**
     * Pushes one preset's five stored values into the sliders. White falls back to 0 when the
     * preset has no BAI entry.
     */
    private void updateView(int position) {
        rgbw_red.setProgress(hashMap.get(position).get(key_H));
        rgbw_green.setProgress(hashMap.get(position).get(key_L));
        rgbw_blue.setProgress(hashMap.get(position).get(key_LAN));
        Integer white = hashMap.get(position).get(key_BAI);
        rgbw_white.setProgress(white == null ? 0 : white);
        idWarnColor.setProgress(hashMap.get(position).get(key_N));
    }

    /**
     * Sends value for channel under the current preset aByte and records it. The listeners then
     * store the same value a second time.
     */
    private void send(int value, byte channel, String key) {
        sendController(bStatus, value, aByte, channel);
        hashMap.get(positionM).put(key, value);
    }

    @Override
    protected void onDestroy() {
        // Saves all presets under the class name, which is the key setCollectionInit reads back.
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }

    private void setCollectionInit() {
        slotByRadioId.put(R.id.idCommon1, (byte) 0x00);
        slotByRadioId.put(R.id.idCommon2, (byte) 0x01);
        slotByRadioId.put(R.id.idCommon3, (byte) 0x02);
        slotByRadioId.put(R.id.idCommon4, (byte) 0x03);
        slotByRadioId.put(R.id.idCommon5, (byte) 0x04);

        // Saved data is keyed by class name. Null or empty means first use, so five presets of
        // all-zero values are created.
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
            // Only the stored presets are present afterwards, so updateView(0) below needs index 0
            // among them.
            hashMap.putAll(data);
        }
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
