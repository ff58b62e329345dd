/*
 * Runs the party effect screen with status byte 0x32. Three sliders send sub-codes 0x22 (speed),
 * 0x44 (saturation) and 0x66 (brightness) through sendController, and each records its value in
 * hashMap. restoreSettings reloads the map that SpecialEffectActivity saved under this class name,
 * or zeros, and sets all three sliders without sending any command. onDestroy saves the map to the
 * activity before calling super.onDestroy.
 */
package com.android.bluetoothble.ui.effect.fragments;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class PartyFragment extends SpecialEffectBaseFragment {

    public static PartyFragment newInstance() {

        return new PartyFragment();
    }

    @BindView(R.id.partyActivitySpeed)
    CommonCtrlView speed;
    @BindView(R.id.partyActivitySaturation)
    CommonCtrlView saturation;
    @BindView(R.id.partyActivityBrightness)
    CommonCtrlView brightness;


    /**
     * Leading byte of each command this fragment sends.
     */
    private byte bStatus = (byte) 0x32;


    String key_22 = "key_22";
    String key_44 = "key_44";
    String key_66 = "key_66";
    /**
     * Last value per sub-code: key_22 speed, key_44 saturation, key_66 brightness. This map is
     * both saved and restored.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_party;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs the pause. No state is saved here; saving happens in onDestroy.
        LogUtil.e("onPause");
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void initView() {
        speed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                //速度
                hashMap.put(key_22, progress);
            }
        });


        // Saturation has its own sub-code 0x44, e.g. progress 30 sends (0x32, 30, 0x44) and stores
        // 30 under key_44.
        saturation.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x44);
                hashMap.put(key_44, progress);
            }
        });


        brightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });

        // Runs after all three listeners are attached. Unlike the other effect fragments, it ends
        // without a sendController call.
        restoreSettings();
    }

    /**
     * Saves hashMap to the activity before super.onDestroy. The cast requires the host to be a
     * SpecialEffectActivity.
     */
    @Override
    public void onDestroy() {
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
        super.onDestroy();
    }


    private void restoreSettings() {

        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // Missing or empty saved state falls back to 0 for all three keys.
        if (data2 != null && !data2.isEmpty()) {
            hashMap.putAll(data2);
        } else {
            hashMap.put(key_22, 0);
            hashMap.put(key_44, 0);
            hashMap.put(key_66, 0);
        }

        speed.setProgress(hashMap.get(key_22));
        saturation.setProgress(hashMap.get(key_44));
        brightness.setProgress(hashMap.get(key_66));

    }


    @Override
    public void callBackChecked() {
        // Resends the stored brightness, or 0 if key_66 was never set.
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, (byte) 0x66);
    }


    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void readCurrentStatus(String[] dataArrays, int len) {

    }
}
