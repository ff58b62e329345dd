/*
 * Drives five sliders (red, green, blue, white and idWarnColor). Each slider sends a level for its
 * own channel byte through the inherited sendController and keeps the last level in a map keyed by
 * channel. initView attaches the slider listeners and then restores levels saved under the class
 * name. initCurrentStatus asks for all five channels through readInitStatus, and each reply
 * reaches returnInitReadCurrentStatus, which picks the slider from field 12. onDestroy writes the
 * map back under the same class name, so the next setCollectionInit can read it.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RGB+双色温
 * <p>
 * 五路颜色控制
 */

public class RGBWTActivity extends BaseActivity {


    @BindView(R.id.rgbw_red2)
    CommonCtrlView rgbw_red;

    @BindView(R.id.rgbw_green2)
    CommonCtrlView rgbw_green;

    @BindView(R.id.rgbw_blue2)
    CommonCtrlView rgbw_blue;
    /**
     * 白色
     */
    @BindView(R.id.rgbw_white2)
    CommonCtrlView rgbw_white;

    @BindView(R.id.idWarnColor2)
    CommonCtrlView idWarnColor;

    /**
     * Last level per channel, keyed by the key_* strings and filled by send and setCollectionInit.
     * A channel that was never moved or restored has no entry.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * Each key has the same digits as the hex channel byte passed with it in initView; for
     * example, key_H "22" goes with 0x22 for red.
     */
    String key_H = "22";
    String key_L = "33";
    String key_LAN = "44";
    String key_BAI = "55";
    String key_N = "66";
    /**
     * Passed unchanged as the third argument of every sendController call in this class.
     */
    byte aByte = 0;

    /**
     * First argument to both sendController and readInitStatus, so level writes and status reads
     * use the same value.
     */
    byte bStatus = 3;

    @Override
    public void returnInitReadCurrentStatus(String[] res, int progress) {
        // Field 12 of the reply names the channel as two hex digits, compared case-insensitively;
        // a reply matching none of the five strings changes no slider. res must hold at least 13
        // entries.
        if ("22".equalsIgnoreCase(res[12])) {
            rgbw_red.setProgress(progress);
        } else if ("33".equalsIgnoreCase(res[12])) {
            rgbw_green.setProgress(progress);
        } else if ("44".equalsIgnoreCase(res[12])) {
            rgbw_blue.setProgress(progress);
        } else if ("55".equalsIgnoreCase(res[12])) {
            rgbw_white.setProgress(progress);
        } else if ("66".equalsIgnoreCase(res[12])) {
            idWarnColor.setProgress(progress);
        }
    }


    @Override
    public void initCurrentStatus() {
        // The array ends up holding 0x22, 0x33, 0x44, 0x55, 0x66, the same channel bytes the
        // slider listeners send with.
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x22);
        list.add((byte) 0x33);
        list.add((byte) 0x44);
        list.add((byte) 0x55);
        list.add((byte) 0x66);
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        readInitStatus(bytes, bStatus);
    }

    @Override
    protected void initView() {


        // Each listener forwards only progress plus its fixed channel byte and map key; the text
        // argument is not used.
        rgbw_red.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                send(progress, (byte) 0x22, key_H);
            }
        });

        rgbw_green.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                send(progress, (byte) 0x33, key_L);
            }
        });

        rgbw_blue.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                send(progress, (byte) 0x44, key_LAN);
            }
        });

        rgbw_white.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                send(progress, (byte) 0x55, key_BAI);
            }
        });
        idWarnColor.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                send(progress, (byte) 0x66, key_N);
            }
        });
        setCollectionInit();

    }

    /**
     * Sends one channel's level, then records it under the key the caller passes.
     */
    private void send(int progress, byte channel, String key) {
        // The level is handed to sendController first and then recorded, so the map tracks every
        // value passed to it.
        sendController(bStatus, progress, aByte, channel);
        hashMap.put(key, progress);
    }


    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy, under the class name that setCollectionInit reads back.
        super.putData(this, getClass().getName(), hashMap);
        super.onDestroy();
    }

    private void setCollectionInit() {
        // Null or empty means nothing was saved, so every slider keeps its current value.
        ConcurrentHashMap<String, Integer> data = super.getData2(this, getClass().getName());

        if (null != data && !data.isEmpty()) {
            // Copying everything into hashMap first keeps a restored level in the next save even
            // if its slider is not moved this time.
            hashMap.putAll(data);
            // only channels that were adjusted before are stored
            Integer red = data.get(key_H);
            if (red != null) rgbw_red.setProgress(red);
            Integer green = data.get(key_L);
            if (green != null) rgbw_green.setProgress(green);
            Integer blue = data.get(key_LAN);
            if (blue != null) rgbw_blue.setProgress(blue);
            Integer white = data.get(key_BAI);
            if (white != null) rgbw_white.setProgress(white);
            Integer warm = data.get(key_N);
            if (warm != null) idWarnColor.setProgress(warm);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgbw2;
    }

    @Override
    protected
    @StringRes
    int setToolbarTitle() {
        return R.string.RGBWT;
    }

}
