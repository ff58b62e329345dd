/*
 * Runs the cold effect screen with a speed slider and a brightness slider. Each slider change
 * sends its value through sendController with command 0x22 or 0x66 and records it in hashMap.
 * restoreSettings refills the map from the host SpecialEffectActivity, or with zeros, and sets
 * both sliders; onDestroy returns the map to the activity under the class name.
 */
package com.android.bluetoothble.ui.effect.fragments;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class ColdFragment extends SpecialEffectBaseFragment {

    @BindView(R.id.coldActivitySpeed)
    CommonCtrlView coldActivitySpeed;
    @BindView(R.id.coldActivityBrightness)
    CommonCtrlView coldActivityBrightness;
    /**
     * First argument to every sendController call here; the keys below pair with the command bytes
     * 0x22 and 0x66.
     */
    private byte bStatus = (byte) 0x34;
    String key_22 = "key_22";
    String key_66 = "key_66";
    ConcurrentHashMap<String,Integer> hashMap = new ConcurrentHashMap<>();
    public static ColdFragment newInstance() {
        return new ColdFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_cold;
    }

    @Override
    protected void initView() {
        coldActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                hashMap.put(key_22,progress);
            }
        });

        coldActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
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
        ((SpecialEffectActivity)getActivity()).putData(getClass().getName(),hashMap);
    }

    private void restoreSettings() {
        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // Saved data is copied as it is, so it must hold both keys, or get returns null for the
        // missing one.
        if(data2==null||data2.isEmpty()) {
            hashMap.put(key_22,0);
            hashMap.put(key_66,0);
        }else{
            hashMap.putAll(data2);
        }
        coldActivitySpeed.setProgress(hashMap.get(key_22));
        coldActivityBrightness.setProgress(hashMap.get(key_66));
    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void callBackChecked() {
        // Resends the stored brightness, or 0 if none was recorded, and leaves speed untouched.
        int value = hashMap.containsKey(key_66)?hashMap.get(key_66):0;
        sendController(bStatus, value, (byte) 0x66);
    }
}
