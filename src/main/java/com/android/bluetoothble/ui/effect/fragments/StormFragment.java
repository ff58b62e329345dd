/*
 * Drives the storm effect screen with two sliders, frequency and brightness; frequency is
 * relabelled as speed outside the getPosition23 case. Each slider sends its progress to
 * sendController with bStatus and a type byte, and records it in hashMap. Listeners are attached
 * first, then restoreSettings loads values saved in the SpecialEffectActivity, and onDestroy hands
 * hashMap back under the class name.
 */
package com.android.bluetoothble.ui.effect.fragments;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class StormFragment extends SpecialEffectBaseFragment {

    @BindView(R.id.idStormFragmentFrequency)
    CommonCtrlView frequency;
    @BindView(R.id.idStormFragmentBright)
    CommonCtrlView bright;

    /**
     * Status byte for every send here; bType22 goes with the frequency slider and bType66 with
     * brightness.
     */
    private byte bStatus = 0x3B;
    private byte bType22 = 0x22;
    private byte bType66 = 0x66;

    String key_22 = "key_22";
    String key_66 = "key_66";

    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    public static StormFragment newInstance() {
        return new StormFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_storm;
    }

    @Override
    protected void initView() {


        // 非 position23 时频率条显示为速度
        if (!getPosition23()) {
            frequency.setTitleStart(R.string.showSpeed);
            frequency.setShowImage(R.mipmap.ic_app_image_sudu_48);
        }

        frequency.setOnSeekBarChange(new absOnChangeListener() {

            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, bType22);
                hashMap.put(key_22, progress);
            }

        });

        bright.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, bType66);
                hashMap.put(key_66, progress);
            }
        });

        restoreSettings();

    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void onDestroy() {
        // Saves under getClass().getName(), the key restoreSettings reads, so values return only
        // to a later StormFragment.
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {

        ConcurrentHashMap<String, Integer> data = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());


        // With no saved data both sliders start at 0; the final send below always uses brightness
        // 0, while callBackChecked resends the recorded key_66 value.
        if (data == null || data.isEmpty()) {
            hashMap.put(key_22, 0);
            hashMap.put(key_66, 0);
        } else {
            hashMap.putAll(data);
        }

        frequency.setProgress(hashMap.get(key_22));
        bright.setProgress(hashMap.get(key_66));

        sendController(bStatus, 0, bType66);

    }

    @Override
    public void callBackChecked() {
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, bType66);
    }

}
