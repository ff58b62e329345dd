/*
 * Runs the color rotation effect screen with speed, saturation and brightness sliders. Each slider
 * sends its value through sendController with command 0x22, 0x44 or 0x66 and records it in hashMap
 * under the matching key. restoreSettings fills the map from the host SpecialEffectActivity's
 * saved data, or with zeros, and sets all three sliders. onDestroy stores the map back under the
 * class name for the next instance, and callBackChecked resends only the brightness.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.view.View;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class ColorRotationFragment extends SpecialEffectBaseFragment {
    @BindView(R.id.colorRotationActivitySpeed)
    CommonCtrlView colorRotationActivitySpeed;
    @BindView(R.id.colorRotationActivitySaturation)
    CommonCtrlView colorRotationActivitySaturation;
    @BindView(R.id.colorRotationActivityBrightness)
    CommonCtrlView colorRotationActivityBrightness;
    /**
     * Shared first argument of all sendController calls in this fragment.
     */
    private byte bStatus = (byte) 0x36;
    String key_22 = "key_22";
    String key_66 = "key_66";
    String key_44 = "key_44";
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    public static ColorRotationFragment newInstance() {
        return new ColorRotationFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_color_rotation;
    }

    @Override
    protected void initView() {
        // When getPosition23 returns false, the saturation slider is hidden but is still wired and
        // restored, so key_44 keeps its saved or zero value.
        if (!getPosition23()){
         colorRotationActivitySaturation.setVisibility(View.GONE);

        }
        colorRotationActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                hashMap.put(key_22,progress);
            }
        });
        colorRotationActivitySaturation.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x44);
                hashMap.put(key_44,progress);
            }
        });

        colorRotationActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66,progress);
            }
        });
        restoreSettings();
    }

    @Override
    public void initCurrentStatus() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {
        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // Null or empty saved data means all three sliders start at 0. Otherwise the saved map is
        // copied over whole, so it needs all three keys.
        if(data2==null||data2.isEmpty()) {
            hashMap.put(key_22,0);
            hashMap.put(key_44,0);
            hashMap.put(key_66,0);
        }else{
            hashMap.putAll(data2);
        }
        colorRotationActivitySpeed.setProgress(hashMap.get(key_22));
        colorRotationActivitySaturation.setProgress(hashMap.get(key_44));
        colorRotationActivityBrightness.setProgress(hashMap.get(key_66));

        sendController(bStatus, 0, (byte) 0x66);

    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void callBackChecked() {
        // Uses 0 when no brightness has been recorded.
        int value = hashMap.containsKey(key_66)?hashMap.get(key_66):0;
        sendController(bStatus, value, (byte) 0x66);
    }
}
