/*
 * Runs the fire effect screen. Moving the speed slider sends sub-code 0x22 and moving the
 * brightness slider sends 0x66, each through sendController with status byte 0x38. Each slider
 * also records its value in hashMap. initView attaches both listeners and then calls
 * restoreSettings. restoreSettings loads the map that SpecialEffectActivity holds under this
 * class's name, or zeros, and moves the sliders to those values. onDestroy hands hashMap back to
 * the activity under the same name, so the next instance of this fragment starts from the last
 * values.
 */
package com.android.bluetoothble.ui.effect.fragments;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class FireFragment extends SpecialEffectBaseFragment {

    public static FireFragment newInstance() {

        return new FireFragment();
    }

    @BindView(R.id.FireActivitySpeed)
    CommonCtrlView FireActivitySpeed;
    @BindView(R.id.FireActivityBrightness)
    CommonCtrlView FireActivityBrightness;
    /**
     * First argument of every sendController call in this fragment, paired with the sub-code byte
     * that names the control.
     */
    private byte bStatus = (byte) 0x38;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_fire;
    }

    String key_22 = "key_22";
    String key_66 = "key_66";
    /**
     * Holds the last value sent per sub-code (key_22 speed, key_66 brightness). This map is what
     * onDestroy saves and restoreSettings reloads.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        FireActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                //速度
                hashMap.put(key_22, progress);
            }
        });


        FireActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });
        // Needs the bound slider views and a SpecialEffectActivity host, so it runs only after the
        // views exist.
        restoreSettings();


    }


    @Override
    public void onDestroy() {
        // The cast requires the host activity to be a SpecialEffectActivity; any other host throws
        // ClassCastException here.
        super.onDestroy();
        //保存值
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);

    }


    private void restoreSettings() {

        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // A missing or empty saved map counts as no saved state, and both keys start at 0. A
        // non-empty saved map overwrites matching keys.
        if (data2 != null && !data2.isEmpty()) {
            hashMap.putAll(data2);
        } else {
            hashMap.put(key_22, 0);
            hashMap.put(key_66, 0);
        }

        FireActivitySpeed.setProgress(hashMap.get(key_22));
        FireActivityBrightness.setProgress(hashMap.get(key_66));

        // Sends brightness 0 under 0x66 regardless of the restored slider value.
        sendController(bStatus, 0, (byte) 0x66);
    }

    @Override
    public void callBackChecked() {
        // Resends the last recorded brightness, or 0 if none was recorded, e.g. key_66=40 sends 40
        // with sub-code 0x66.
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, (byte) 0x66);
    }


    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void readCurrentStatus(String[] dataArrays, int len) {

    }


}
