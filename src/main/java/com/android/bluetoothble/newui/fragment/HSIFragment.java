/*
 * Drives the HSI color screen: a color wheel, twelve swatches, hue and saturation text fields and
 * an intensity bar all write the shared hue, sat and light fields, and user changes pass them to
 * sendNewHSI through sendData. Colors from the wheel or a swatch are split into hue (0–360) and
 * saturation (0–100) by parseColor, and typed numbers are turned back into a full-value color for
 * the wheel by onNumChange. The last color and intensity live in hashMap, loaded in initView and
 * written in onDestroy. Presets go in and out through ISavePresetView, and group toggles go to
 * sendController.
 */
package com.android.bluetoothble.newui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.widget.LightGroupView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import top.defaults.colorpicker.ColorPickerView;

public class HSIFragment extends BaseFragment implements ISavePresetView {
    @BindView(R.id.colorPicker)
    ColorPickerView colorPicker;
    @BindView(R.id.sb_int)
    CommonSeekBar sbInt;
    @BindView(R.id.edt_hub)
    EditText edtHue;
    @BindView(R.id.edt_sat)
    EditText edtSat;
    @BindView(R.id.groupLight)
    LightGroupView groupView;
    /**
     * Passed as the first argument of every sendNewHSI call; not changed in this class.
     */
    byte bStatus = 2;
    byte zone = 0;

    /**
     * Each time the fragment is shown again the current hue, saturation and intensity are passed
     * to sendNewHSI, so the light matches what the screen shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendData();
        }
    }

    // 取色块 色调
    int hue;
    // 彩度 饱和度
    int sat;
    // 亮度
    int light = 100;
    /**
     * Persisted state keyed by getKey: the last color int under the color key and the intensity
     * under the int key.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();


    @StringRes
    protected int setToolbarTitle() {
        return R.string.HSI;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hsi;
    }

    private long lastTime = 0;
    private int mColor = Color.RED;

    @Override
    protected void initView() {
        super.initView();
        colorPicker.subscribe((color, fromUser, shouldPropagate) -> {
            // Only user-driven wheel changes are handled; programmatic updates end here.
            if (!fromUser) {
                return;
            }
            // Drag updates closer than 60 ms apart are dropped unless shouldPropagate is set, e.g.
            // accepted at 1000 ms, then 1030 ms dropped, 1061 ms accepted; an update with
            // shouldPropagate always gets through.
            if (System.currentTimeMillis() - lastTime < 60 && !shouldPropagate) {
                return;
            }
            lastTime = System.currentTimeMillis();
            parseColor(color);
            sendData();
        });
        sbInt.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // light and the saved intensity follow every reported change, but only user drags
                // send a frame.
                light = progress;
                hashMap.put(getKey(sbInt), progress);
                if (fromUser) {
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                // %S upper-cases its argument, which changes nothing for a number, and %% prints a
                // literal percent: 75 shows as INT:75%.
                return String.format("INT:%S%%", progress);
            }
        });
        edtHue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as an empty field or a lone minus sign, throws
                // and is ignored, leaving hue as it was.
                try {
                    int value = Integer.parseInt(s.toString());
                    // Out-of-range input is replaced with the nearest limit; setText runs this
                    // watcher again with that value, e.g. typing 400 becomes 360 and the second
                    // pass sets hue to 360.
                    if (value < 0) {
                        edtHue.setText("0");
                        return;
                    }
                    if (value > 360) {
                        edtHue.setText("360");
                        return;
                    }
                    // Stops the pass when parseColor, restore or a preset writes back the value
                    // hue already holds, so the wheel is not reset to a full-value color built
                    // from rounded numbers.
                    if (hue == value) {
                        return;
                    }
                    hue = value;
                    onNumChange();
                    sendData();
                } catch (Exception e) {

                }
            }
        });
        edtSat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int value = Integer.parseInt(s.toString());
                    // Same clamping as the hue field with a range of 0 to 100, e.g. 150 becomes
                    // 100.
                    if (value < 0) {
                        edtSat.setText("0");
                        return;
                    }
                    if (value > 100) {
                        edtSat.setText("100");
                        return;
                    }
                    if (sat == value) {
                        return;
                    }
                    sat = value;
                    onNumChange();
                    sendData();
                } catch (Exception e) {

                }
            }
        });
        // Restores saved state. A missing color falls back to 0xFF00FF00 (hue 120, sat 100) and a
        // missing intensity keeps the bar's value. The fields are filled after hue and sat are set,
        // so their watchers return early. The frame is the one every user change sends.
        ConcurrentHashMap<String, Integer> saved = getData2(getContext(), getClass().getName());
        if (saved != null) {
            hashMap.putAll(saved);
            int color = hashMap.get(getKey(colorPicker)) == null ? 0xFF00FF00 : hashMap.get(getKey(colorPicker));
            colorPicker.setInitialColor(color);
            sbInt.setProgress(hashMap.get(getKey(sbInt)) == null ? sbInt.getProgress() : hashMap.get(getKey(sbInt)));
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hue = (int) hsv[0];
            sat = (int) (hsv[1] * 100);
            edtHue.setText(String.valueOf(hue));
            edtSat.setText(String.valueOf(sat));
            sendData();
        }
        // A group toggle sends command 12 with the group index, the zone and 1 for checked or 0
        // for unchecked.
        groupView.setListener((index, checked) -> {
            byte state = checked ? (byte) 1 : (byte) 0;
            sendController((byte) 12, index, zone, state);
        });
    }


    /**
     * 根据颜色更新色调、饱和度和亮度条背景色
     */
    private void parseColor(int color) {
        // Hue is truncated to a whole degree and saturation scaled to 0..100 and truncated:
        // 0xFF3366CC gives HSV 220, 0.75, 0.8, so hue 220 and sat 75.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = (int) hsv[0];
        sat = (int) (hsv[1] * 100);
        // The fields are written after hue and sat change, so their watchers find equal values and
        // return without calling onNumChange.
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        // The intensity bar shades from this hue and saturation at zero value, which is black, to
        // the picked color.
        updateLightSeekBarBg(Color.HSVToColor(new float[]{hsv[0], hsv[1], 0}), color);
        hashMap.put(getKey(colorPicker), color);
    }


    private void sendColor(int color, boolean withAnim) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = (int) hsv[0];
        sat = (int) (hsv[1] * 100);
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        updateLightSeekBarBg(Color.HSVToColor(new float[]{hsv[0], hsv[1], 0}), color);
        hashMap.put(getKey(colorPicker), color);
        if (withAnim) {
            // intervalRange emits 0 and 1, the first after 10 ms and the second 50 ms later, each
            // calling sendData, so withAnim sends the values twice.
            Observable.intervalRange(0, 2, 10, 50, TimeUnit.MILLISECONDS,
                    Schedulers.trampoline()).subscribe(aLong -> sendData());
        } else {
            sendData();
        }
    }

    private void onNumChange() {
        // Rebuilt at full value, so hue 220 and sat 75 give a brighter color than the 0xFF3366CC
        // they may have come from; brightness is carried separately by light.
        int color = Color.HSVToColor(new float[]{hue, ((float) sat / 100), 1});
        colorPicker.setInitialColor(color);
        hashMap.put(getKey(colorPicker), color);
    }

    private void sendData() {
        sendNewHSI(bStatus, hue, sat, light, (byte) 0x11);
    }


    /**
     * 更新亮度苗条背景色
     *
     * @param startColor
     * @param endColor
     */
    private void updateLightSeekBarBg(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(500f);

        drawable.setSize(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        drawable.setColors(new int[]{startColor, endColor});
        sbInt.setProgressDrawable(drawable);
    }

    /**
     * Keys are the product model, then _HSI_, then color or int, e.g. <model>_HSI_color, so saved
     * values stay separate per model; any other view id yields only the prefix.
     */
    private String getKey(View v) {
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_");
        buffer.append("HSI");
        buffer.append("_");

        switch (v.getId()) {
            case R.id.colorPicker:
                buffer.append("color");
                break;
            case R.id.sb_int:
                buffer.append("int");
                break;
        }
        return buffer.toString();
    }

    /**
     * Each of the twelve swatches maps to its own color resource; color1's color is also the
     * starting value, so an unmatched id behaves like swatch 1.
     */
    @OnClick({R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7,
            R.id.color8, R.id.color9, R.id.color10, R.id.color11, R.id.color12})
    public void onClick(View view) {
        int color = R.color.color_hsi_1;
        switch (view.getId()) {
            case R.id.color1:
                color = R.color.color_hsi_1;
                break;
            case R.id.color2:
                color = R.color.color_hsi_2;
                break;
            case R.id.color3:
                color = R.color.color_hsi_3;
                break;
            case R.id.color4:
                color = R.color.color_hsi_4;
                break;
            case R.id.color5:
                color = R.color.color_hsi_5;
                break;
            case R.id.color6:
                color = R.color.color_hsi_6;
                break;
            case R.id.color7:
                color = R.color.color_hsi_7;
                break;
            case R.id.color8:
                color = R.color.color_hsi_8;
                break;
            case R.id.color9:
                color = R.color.color_hsi_9;
                break;
            case R.id.color10:
                color = R.color.color_hsi_10;
                break;
            case R.id.color11:
                color = R.color.color_hsi_11;
                break;
            case R.id.color12:
                color = R.color.color_hsi_12;
                break;
        }
        // Swatch taps skip the 60 ms throttle and send straight away after parseColor updates hue,
        // sat and the saved color.
        parseColor(ContextCompat.getColor(getContext(), color));
        sendData();
    }

    @Override
    public void onDestroy() {
        // Saved before super.onDestroy, under the same class-name key that initView reads with
        // getData2.
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    public SavePresetBean getSavePresetData() {
        SavePresetBean bean = new SavePresetBean();
        bean.setType("color");
        bean.addData("hue", hue + "");
        bean.addData("sat", sat + "");
        bean.addData("light", String.valueOf(sbInt.getProgress()));
        bean.addData("group", groupView.getCheckStr());
        return bean;
    }

    @Override
    public void selPresetData(SavePresetBean bean) {
        // hue and sat are set before the fields are written so the watchers return early and do
        // not overwrite the wheel color set below.
        hue = bean.getDataInt("hue");
        sat = bean.getDataInt("sat");
        sbInt.setProgress(bean.getDataInt("light"));
        int color = Color.HSVToColor(new float[]{hue, sat / 100f, 1f});
        colorPicker.setInitialColor(color);
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        updateLightSeekBarBg(Color.HSVToColor(new float[]{hue, sat / 100f, 0f}), color);
        sendData();
    }
}
