/*
 * Runs the fireworks effect screen with status byte 0x39. The frequency slider sends sub-code
 * 0x22, the brightness slider sends 0x66, and three radio buttons send 0x44 with value 0, 1 or 2.
 * Every control stores its last value in hashMap under the key matching its sub-code.
 * restoreSettings refills that map from the state SpecialEffectActivity keeps under this class
 * name, moves the sliders and checks the matching radio. onDestroy returns the map to the
 * activity. When getPosition23() is false, the radio row is hidden and the frequency slider is
 * shown with the speed title and icon.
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

public class FireworksFragment extends SpecialEffectBaseFragment {


    public static FireworksFragment newInstance() {

        return new FireworksFragment();
    }

    @BindView(R.id.CommonCtrlViewFrequency)
    CommonCtrlView CommonCtrlViewFrequency;
    @BindView(R.id.FireworksActivityBrightness)
    CommonCtrlView FireworksActivityBrightness;

    @BindView(R.id.idColorColour)
    AppCompatRadioButton idColorColour;
    @BindView(R.id.idColorWhite)
    AppCompatRadioButton idColorWhite;
    @BindView(R.id.idColorColourWhite)
    AppCompatRadioButton idColorColourWhite;
    @BindView(R.id.fireworks_include_radio)
    LinearLayout fireworks_include_radio;
    /**
     * Leading byte of every command this fragment sends, followed by the value and a sub-code.
     */
    private byte bStatus = (byte) 0x39;


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_fireworks;
    }

    String key_22 = "key_22";
    String key_44 = "key_44";
    String key_66 = "key_66";
    /**
     * Last value per sub-code: key_22 frequency, key_44 colour choice (0, 1 or 2), key_66
     * brightness. onDestroy saves this map.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * Gives each radio button an icon pair, so its picture switches between the unselect and
     * select image with its checked state.
     */
    private void initRadio() {
        setSelectDrawable(idColorColour, R.mipmap.ic_app_colour_unselect, R.mipmap.ic_app_colour_select);
        setSelectDrawable(idColorWhite, R.mipmap.ic_app_white_unselect, R.mipmap.ic_app_white_select);
        setSelectDrawable(idColorColourWhite, R.mipmap.ic_app_colour_w_unselect, R.mipmap.ic_app_colour_w_select);

    }

    @Override
    protected void initView() {

        // Only changes the layout. The radio listeners are still attached below, and
        // restoreSettings still checks one radio.
        if (!getPosition23()) {
            fireworks_include_radio.setVisibility(View.GONE);
            CommonCtrlViewFrequency.setTitleStart(R.string.showSpeed);
            CommonCtrlViewFrequency.setShowImage(R.mipmap.ic_app_image_sudu_48);
        }

        CommonCtrlViewFrequency.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                //速度
                hashMap.put(key_22, progress);
            }
        });


        FireworksActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });

        initRadio();
        // Each radio listener acts only on isChecked true, so a button being cleared sends
        // nothing. Selecting a button sends its index once, e.g. idColorWhite sends 0x01 with
        // sub-code 0x44 and stores 1.
        idColorColour.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 0x00, (byte) 0x44);
                    hashMap.put(key_44, 0);
                }
            }
        });

        idColorWhite.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 0x01, (byte) 0x44);
                    hashMap.put(key_44, 1);
                }
            }
        });

        idColorColourWhite.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, (byte) 0x02, (byte) 0x44);
                    hashMap.put(key_44, 2);
                }
            }
        });
        // Runs last, once all listeners are attached and the radio drawables are set.
        restoreSettings();
    }

    /**
     * Builds a checked-state selector from the two resources: checkedResId is shown while the
     * button is checked, and defaultResId otherwise.
     */
    private void setSelectDrawable(RadioButton button, int defaultResId, int checkedResId) {

        Drawable drawable = SelectorFactory
                .newDrawableCheckedSelector()
                .setDefaultDrawable(getResources().getDrawable(defaultResId))
                .setCheckedDrawable(getResources().getDrawable(checkedResId))
                .create();
        // The second slot of the relative compound drawables is top, so the icon sits above the
        // button text.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {

        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // With no saved state, all three keys start at 0, which selects idColorColour below.
        if (data2 != null && !data2.isEmpty()) {
            hashMap.putAll(data2);
        } else {
            hashMap.put(key_22, 0);
            hashMap.put(key_44, 0);
            hashMap.put(key_66, 0);
        }

        CommonCtrlViewFrequency.setProgress(hashMap.get(key_22));
        FireworksActivityBrightness.setProgress(hashMap.get(key_66));
        // Maps the stored colour index back to a button: 0 to idColorColour, 1 to idColorWhite, 2
        // to idColorColourWhite. Any other value leaves no button checked by this code.
        if (hashMap.get(key_44).equals(0)) {
            idColorColour.setChecked(true);
        } else if (hashMap.get(key_44).equals(1)) {
            idColorWhite.setChecked(true);
        } else if (hashMap.get(key_44).equals(2)) {
            idColorColourWhite.setChecked(true);
        }
        // Sends brightness 0 under 0x66 regardless of the restored slider value.
        sendController(bStatus, 0, (byte) 0x66);
    }

    @Override
    public void callBackChecked() {
        // Resends the stored brightness, or 0 when key_66 was never recorded.
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, (byte) 0x66);
    }


    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void readCurrentStatus(String[] dataArrays, int len) {

    }

}
