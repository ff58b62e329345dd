/*
 * Drives the candlelight effect screen: two sliders and three radio buttons each send a value
 * through sendController, and each value is also kept in hashMap under a key that matches its
 * command byte. initView wires the listeners and gives the radio buttons state-dependent icons. It
 * then calls restoreSettings, which refills hashMap from the host SpecialEffectActivity, or with
 * zero defaults, and pushes the values back into the controls. onDestroy hands the map back to the
 * activity under the class name, so a later instance starts from the same values, and
 * callBackChecked resends only the stored brightness.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.SelectorFactory;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.common.view.listener.AbsOnCheckedChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class CandlelightFragment extends SpecialEffectBaseFragment {
    @BindView(R.id.candlelightActivitySpeed)
    CommonCtrlView candlelightActivitySpeed;
    @BindView(R.id.candlelightActivityBrightness)
    CommonCtrlView candlelightActivityBrightness;

    @BindView(R.id.idRadioWarn)
    AppCompatRadioButton idRadioWarn;
    @BindView(R.id.idRadioMid)
    AppCompatRadioButton idRadioMid;
    @BindView(R.id.idRadioLeng)
    AppCompatRadioButton idRadioLeng;
    @BindView(R.id.candlelight_include_radio)
    LinearLayout candlelight_include_radio;
    /**
     * First argument of every sendController call in this fragment, shared by the sliders and the
     * radio buttons.
     */
    private byte bStatus = (byte) 0x33;
    /**
     * Each key names the command byte its value is sent with: key_22 for speed (0x22), key_66 for
     * brightness (0x66) and key_44 for the radio choice (0x44).
     */
    String key_22 = "key_22";
    String key_66 = "key_66";
    String key_44 = "key_44";
    /**
     * Holds the last value sent for each key; onDestroy saves this map and callBackChecked reads
     * brightness from it.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    public static CandlelightFragment newInstance() {
        return new CandlelightFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_candlelight;
    }

    @Override
    protected void initView() {
        // When getPosition23 returns false, the whole radio row is hidden, but its listeners are
        // still wired below.
        if (!getPosition23()) {
            candlelight_include_radio.setVisibility(View.GONE);
        }
        candlelightActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                hashMap.put(key_22, progress);
            }
        });
        candlelightActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });
        setSelectDrawable(idRadioWarn, R.mipmap.ic_app_image_warn_color_unchecked, R.mipmap.ic_app_image_warn_color_checked);
        setSelectDrawable(idRadioMid, R.mipmap.ic_app_image_mid_color_unchecked, R.mipmap.ic_app_image_mid_color_checked);
        setSelectDrawable(idRadioLeng, R.mipmap.ic_app_image_leng_color_unchecked, R.mipmap.ic_app_image_leng_color_checked);
        // Only the newly checked button sends. It sends 0 here, 1 for idRadioMid and 2 for
        // idRadioLeng, all with 0x44, and the same number goes into key_44 so restoreSettings can
        // check the same button again.
        idRadioWarn.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 0, (byte) 0x44);
                    hashMap.put(key_44, 0);
                }

            }
        });
        idRadioMid.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 1, (byte) 0x44);
                    hashMap.put(key_44, 1);
                }
            }
        });
        idRadioLeng.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 2, (byte) 0x44);
                    hashMap.put(key_44, 2);
                }
            }
        });
        // Runs after the listeners and drawables are set, so the restored values land on controls
        // that are already wired.
        restoreSettings();
    }


    @Override
    public void initCurrentStatus() {

    }


    /**
     * Builds a selector that shows idChecked while the button is checked and idNormal otherwise.
     * It sets the selector as the top compound drawable, the second of the start, top, end and
     * bottom slots, at its intrinsic size.
     */
    private void setSelectDrawable(RadioButton radioButton, int idNormal, int idChecked) {
        Drawable drawableNormal = getResources().getDrawable(idNormal);
        Drawable drawableChecked = getResources().getDrawable(idChecked);

        Drawable selector = SelectorFactory.newDrawableCheckedSelector()
                .setDefaultDrawable(drawableNormal)
                .setCheckedDrawable(drawableChecked)
                .create();
        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, selector, null, null);
    }



    @Override
    public void onDestroy() {
        // Saves the map under this class name, the same key restoreSettings reads it back with.
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {
        // The cast requires the host activity to be a SpecialEffectActivity, or it throws
        // ClassCastException.
        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // With no saved data, speed and brightness start at 0 and key_44 is 0, which checks
        // idRadioWarn.
        if(data2==null||data2.isEmpty()) {
            hashMap.put(key_22,0);
            hashMap.put(key_44,0);
            hashMap.put(key_66,0);
        }else{
            hashMap.putAll(data2);
        }
        candlelightActivitySpeed.setProgress(hashMap.get(key_22));
        candlelightActivityBrightness.setProgress(hashMap.get(key_66));
        // If the saved map lacks key_44, get returns null and equals throws NullPointerException;
        // a value other than 0, 1 or 2 leaves every radio unchecked.
        if (hashMap.get(key_44).equals(0)) {
            idRadioWarn.setChecked(true);

        } else if (hashMap.get(key_44).equals(1)) {
            idRadioMid.setChecked(true);
        } else if (hashMap.get(key_44).equals(2)) {
            idRadioLeng.setChecked(true);
        }
    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void callBackChecked() {
        // Falls back to 0 when no brightness was ever stored.
        int value = hashMap.containsKey(key_66)?hashMap.get(key_66):0;
        sendController(bStatus, value, (byte) 0x66);
    }
}
