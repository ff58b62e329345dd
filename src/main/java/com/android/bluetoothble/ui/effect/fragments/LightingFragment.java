/*
 * Runs the lighting effect screen with status byte 0x3A. The frequency slider sends sub-code 0x22
 * and the bright slider sends 0x66 through sendController, and each stores its value in hashMap.
 * restoreSettings refills the map from the state SpecialEffectActivity keeps under this class
 * name, or zeros, and sets both sliders. onDestroy saves the map back for the next instance. When
 * getPosition23() is false, only the frequency slider's title and icon change to the speed ones,
 * and no view is hidden.
 */
package com.android.bluetoothble.ui.effect.fragments;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class LightingFragment extends SpecialEffectBaseFragment {
    public static LightingFragment newInstance() {

        return new LightingFragment();
    }

    @BindView(R.id.idLightingFragmentFrequency)
    CommonCtrlView frequency;
    @BindView(R.id.idLightingFragmentBright)
    CommonCtrlView bright;
    /**
     * First byte of each command sent from this fragment.
     */
    private byte bStatus = (byte) 0x3A;

    String key_22 = "key_22";
    String key_66 = "key_66";
    /**
     * Last value per sub-code (key_22 frequency, key_66 brightness). onDestroy hands this map to
     * the activity.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        // Relabels the frequency control only. It still sends sub-code 0x22 either way.
        if (!getPosition23()) {
            frequency.setTitleStart(R.string.showSpeed);
            frequency.setShowImage(R.mipmap.ic_app_image_sudu_48);

        }

        frequency.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                //速度
                hashMap.put(key_22, progress);
            }
        });


        bright.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });
        // Runs after both listeners are set and needs the bound views, since it calls setProgress
        // on them.
        restoreSettings();

    }


    @Override
    public void onDestroy() {
        // Requires a SpecialEffectActivity host. The map is stored under the fully qualified class
        // name, the same key restoreSettings reads.
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {

        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // An empty saved map is treated like no saved map, so both keys reset to 0.
        if (data2 != null && !data2.isEmpty()) {
            hashMap.putAll(data2);
        } else {
            hashMap.put(key_22, 0);
            hashMap.put(key_66, 0);
        }

        frequency.setProgress(hashMap.get(key_22));
        bright.setProgress(hashMap.get(key_66));
        // Sends brightness 0 under 0x66 regardless of the restored slider value.
        sendController(bStatus, 0, (byte) 0x66);
    }


    @Override
    public void callBackChecked() {
        // Resends the stored brightness, or 0 if key_66 is absent.
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, (byte) 0x66);
    }


    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void readCurrentStatus(String[] dataArrays, int len) {

    }

 @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_lighting;
    }

}
