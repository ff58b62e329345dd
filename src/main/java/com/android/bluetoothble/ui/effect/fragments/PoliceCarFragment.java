/*
 * Drives one lighting-effect screen with four mode radio buttons and two slider controls. Each
 * control passes its value to sendController with the fixed bStatus byte and a type byte, and
 * records it in hashMap. initView styles the buttons, hides either the speed bar or the mode
 * group, and attaches the listeners. It then applies model-based hiding in initEvent, and
 * restoreSettings reloads hashMap from the host SpecialEffectActivity and pushes it back into the
 * controls. onDestroy hands hashMap back to the activity, so a later instance resumes with the
 * same values.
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
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.SelectorFactory;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.common.view.listener.AbsOnCheckedChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class PoliceCarFragment extends SpecialEffectBaseFragment {

    @BindView(R.id.policeCarActivityRedBlueWhite)
    AppCompatRadioButton policeCarActivityRedBlueWhite;
    @BindView(R.id.policeCarActivityBlueWhite)
    AppCompatRadioButton policeCarActivityBlueWhite;
    @BindView(R.id.policeCarActivityRedBlue)
    AppCompatRadioButton policeCarActivityRedBlue;
    @BindView(R.id.policeCarActivityBlue)
    AppCompatRadioButton policeCarActivityBlue;
    @BindView(R.id.policeCarActivitySpeed)
    CommonCtrlView policeCarActivitySpeed;
    @BindView(R.id.policeCarActivityBrightness)
    CommonCtrlView policeCarActivityBrightness;
    @BindView(R.id.policeCar_include_radio)
    LinearLayout policeCar_include_radio;

    /**
     * Status byte passed first in every sendController call from this fragment; the third argument
     * says which setting the second one carries.
     */
    private byte bStatus = 0x37;
    /**
     * The mode values sent to the device. The index stored under key_44 must stay equal to the
     * value sent, because restoreSettings maps 0 to 3 back to the matching radio button.
     */
    private byte bValue00 = 0x00;
    private byte bValue01 = 0x01;
    private byte bValue02 = 0x02;
    private byte bValue03 = 0x03;

    /**
     * bType22 goes with speed progress, bType44 with the mode index and bType66 with brightness
     * progress, matching key_22, key_44 and key_66 below.
     */
    private byte bType22 = 0x22;
    private byte bType44 = 0x44;
    private byte bType66 = 0x66;

    String key_22 = "key_22";
    String key_44 = "key_44";
    String key_66 = "key_66";

    /**
     * Last value per setting: speed progress, mode index 0 to 3, and brightness progress.
     * Listeners write it, restoreSettings fills it, and onDestroy hands it to the activity.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    public static PoliceCarFragment newInstance() {
        return new PoliceCarFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_police_car;
    }

    /**
     * Sets a checked-state selector as the top compound drawable, the second argument of the
     * relative setter, so the icon swaps on check; for example, red-blue-white shows ic_police_01
     * normally and ic_police_00 when checked.
     */
    private void setSelectDrawable(RadioButton radioButton, int defaultResId, int checkedResId) {
        Drawable defaultDrawable = getResources().getDrawable(defaultResId);
        Drawable checkedDrawable = getResources().getDrawable(checkedResId);


        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                SelectorFactory.newDrawableCheckedSelector()
                        .setDefaultDrawable(defaultDrawable)
                        .setCheckedDrawable(checkedDrawable)
                        .create(), null, null);
    }


    @Override
    protected void initView() {

        // position23 时隐藏速度条，否则隐藏模式单选组
        if (getPosition23()) {
            policeCarActivitySpeed.setVisibility(View.GONE);
        } else {
            policeCar_include_radio.setVisibility(View.GONE);
        }


        setSelectDrawable(policeCarActivityRedBlueWhite, R.mipmap.ic_police_01, R.mipmap.ic_police_00);
        setSelectDrawable(policeCarActivityBlueWhite, R.mipmap.ic_police_11, R.mipmap.ic_police_10);
        setSelectDrawable(policeCarActivityRedBlue, R.mipmap.ic_police_21, R.mipmap.ic_police_20);
        setSelectDrawable(policeCarActivityBlue, R.mipmap.ic_police_31, R.mipmap.ic_police_30);

        policeCarActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {

            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, bType66);
                hashMap.put(key_66, progress);
            }
        });

        policeCarActivityRedBlueWhite.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {

            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking is ignored, so only a button turning checked sends its mode and
                // updates key_44.
                if (isChecked) {
                    sendController(bStatus, bValue00, bType44);
                    hashMap.put(key_44, 0);
                }
            }
        });

        policeCarActivityBlueWhite.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {

            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, bValue01, bType44);
                    hashMap.put(key_44, 1);
                }
            }
        });

        policeCarActivityRedBlue.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {

            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, bValue02, bType44);
                    hashMap.put(key_44, 2);
                }
            }
        });

        policeCarActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {

            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, bType22);
                hashMap.put(key_22, progress);
            }
        });

        policeCarActivityBlue.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {

            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendController(bStatus, bValue03, bType44);
                    hashMap.put(key_44, 3);
                }
            }
        });

        // restoreSettings runs after every listener is attached, so any callback raised there by
        // setProgress or setChecked goes through the handlers above.
        initEvent();

        restoreSettings();

    }

    /**
     * Can only hide the speed bar, never show it, so a bar hidden by the getPosition23 branch
     * stays hidden; both BaseApplication values must be non-null because equals is called on them.
     */
    private void initEvent() {

        // 型号位置 0、1 隐藏速度条
        if (BaseApplication.PRODUCT_MODEL_POSITION.equals("0") || BaseApplication.PRODUCT_MODEL_POSITION.equals("1")) {
            policeCarActivitySpeed.setVisibility(View.GONE);
        }

        // rgb-120 隐藏速度条
        if (BaseApplication.PRODUCT_MODEL.equals("RGB-120")) {
            policeCarActivitySpeed.setVisibility(View.GONE);
        }

    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void initCurrentStatus() {

    }

    @Override
    public void onDestroy() {
        // Hands hashMap to the activity under this class name. restoreSettings reads it back under
        // the same name, so the state only goes to another instance of this same class.
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {

        // The host must be a SpecialEffectActivity or the cast throws ClassCastException.
        ConcurrentHashMap<String, Integer> data = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());


        // Null or empty data means every setting starts at 0, which checks red-blue-white below.
        // Otherwise putAll copies the saved entries; a map saved after this method ran holds all
        // three keys, which the unboxing get calls below rely on.
        if (data == null || data.isEmpty()) {
            hashMap.put(key_22, 0);
            hashMap.put(key_44, 0);
            hashMap.put(key_66, 0);
        } else {
            hashMap.putAll(data);
        }

        policeCarActivitySpeed.setProgress(hashMap.get(key_22));
        policeCarActivityBrightness.setProgress(hashMap.get(key_66));

        // Maps the stored index back to its button; for example, key_44 = 2 checks red-blue, while
        // a value outside 0 to 3 checks none.
        if (hashMap.get(key_44).equals(0)) {
            policeCarActivityRedBlueWhite.setChecked(true);
        } else if (hashMap.get(key_44).equals(1)) {
            policeCarActivityBlueWhite.setChecked(true);
        } else if (hashMap.get(key_44).equals(2)) {
            policeCarActivityRedBlue.setChecked(true);
        } else if (hashMap.get(key_44).equals(3)) {
            policeCarActivityBlue.setChecked(true);
        }

        // Sends brightness 0 with bType66 regardless of the restored key_66 value.
        sendController(bStatus, 0, bType66);

    }

    @Override
    public void callBackChecked() {
        // Resends the recorded brightness, or 0 when key_66 was never written.
        sendController(bStatus, hashMap.containsKey(key_66) ? hashMap.get(key_66) : 0, bType66);
    }
}
