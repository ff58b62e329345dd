/*
 * Drives a lamp's hue, saturation and intensity from a color wheel, two number fields, an
 * intensity bar and twelve preset swatches, and writes each change to the device. Every input path
 * ends in sendData, which packs the shared hue, sat and light fields into one control frame with
 * command byte bStatus. parseColor and onNumChange keep the wheel, the fields and the bar gradient
 * in step, and they record the color and intensity in hashMap under keys from getKey. initView
 * attaches its listeners before it restores the saved map, and onDestroy writes the map back under
 * the same class-name key.
 */
package com.android.bluetoothble.A8.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.fragment.ISavePresetView;
import com.android.bluetoothble.newui.widget.LightGroupView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import top.defaults.colorpicker.ColorPickerView;

public class A8HSIFragment extends BaseFragment implements ISavePresetView {
    /**
     * Command byte passed to getControlBytes for every HSI frame; aByte is the fixed third
     * argument of the group command sent in initView.
     */
    byte bStatus = (byte) 0x02;
    byte aByte = (byte) 0x00;
    /**
     * Intensity sent as the last payload byte; it starts at 100 and then follows the bar's
     * progress.
     */
    int light = 100;
    int hue, sat;

    /**
     * Holds the wheel color and the bar intensity under getKey keys; this is what onDestroy saves
     * and initView restores.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    /**
     * Time of the last wheel event that was sent, used by the 60 ms drag throttle.
     */
    private long lastTime = 0L;
    private int mColor = Color.RED;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hsi;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.HSI;


    }
    /**
     * Resends the current state each time the fragment is shown again, so the lamp matches this
     * screen.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendData();
        }
    }
    @BindView(R.id.sb_int)
    CommonSeekBar sbInt;
    @BindView(R.id.colorPicker)
    ColorPickerView colorPicker;

    @Override
    protected void initView() {
        super.initView();
        groupView.setVisibility(View.GONE);

        colorPicker.subscribe((color, fromUser, shouldPropagate) -> {
            // Only user changes reach the lamp. An event within 60 ms of the last send is dropped
            // unless shouldPropagate is set: with a send at 1000 ms, an event at 1040 ms is
            // skipped and one at 1070 ms goes out.
            if (!fromUser) return;
            //拖动颜色条时限制发送频率
            if (System.currentTimeMillis() - lastTime < 60 && !shouldPropagate) return;
            lastTime = System.currentTimeMillis();
            parseColor(color);
            sendData();
        });


        sbInt.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // The intensity is stored on every change, but only moves made by the user are
                // sent.
                light = progress;
                hashMap.put(getKey(sbInt), progress);
                if (fromUser) {
                    sendData();
                }
            }

            @Override public String setShowText(int progress) {
                // %S prints the progress in upper case and %% prints a literal percent sign,
                // giving for example INT:75%.
                return String.format("INT:%S%%", progress);
            }
        });
        edtHue.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Out-of-range text is replaced by the nearest limit, and that setText runs this
            // method again with the clamped value, which is then applied. Empty or non-numeric
            // text throws in parseInt and is ignored, so hue stays as it was. The hue == value
            // check stops a second send when code that has already set hue writes this field.
            @Override public void afterTextChanged(Editable s) {
                try {
                    int value = Integer.parseInt(s.toString());
                    if (value < 0) {
                        edtHue.setText("0");
                        return;
                    }
                    if (value > 360) {
                        edtHue.setText("360");
                        return;
                    }
                    if (hue == value) return;
                    hue = value;
                    onNumChange();
                    sendData();
                } catch (Exception e) {
                }
            }
        });
        edtSat.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same flow as the hue field, with saturation clamped to 0–100.
            @Override public void afterTextChanged(Editable s) {
                try {
                    int value = Integer.parseInt(s.toString());
                    if (value < 0) {
                        edtSat.setText("0");
                        return;
                    }
                    if (value > 100) {
                        edtSat.setText("100");
                        return;
                    }
                    if (sat == value) return;
                    sat = value;
                    onNumChange();
                    sendData();
                } catch (Exception e) {
                }

            }
        });

        // With no saved state nothing is restored. A missing color falls back to 0xff00ff00 and a
        // missing intensity keeps the bar's value.
        ConcurrentHashMap<String, Integer> lastData = getData2(getContext(), getClass().getName());
        if (lastData != null) {
            hashMap.putAll(lastData);
            int color = hashMap.get(getKey(colorPicker)) == null ? 0xff00ff00 : hashMap.get(getKey(colorPicker));
            colorPicker.setInitialColor(color);
            sbInt.setProgress(hashMap.get(getKey(sbInt)) == null ? sbInt.getProgress() : hashMap.get(getKey(sbInt)));

            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Hue is truncated to whole degrees, and saturation is scaled to 0–100 and truncated,
            // so 0.555 becomes 55. Because hue and sat are set before the fields are written, the
            // watchers return early and only the sendData below goes out.
            hue = (int) hsv[0];
            sat = (int) (hsv[1] * 100);
            edtHue.setText(String.valueOf(hue));
            edtSat.setText(String.valueOf(sat));
            sendData();
        }

        // Sends command 0x0C with the group, aByte, and 1 when checked or 0 when unchecked; the
        // group view itself is set to GONE above.
        groupView.setListener((gp, checked) -> {
            sendController((byte) 0x0C, gp, aByte, checked ? (byte) 0x01 : (byte) 0x00);
        });
    }

    /**
     * Applies a wheel or swatch color. It sets hue and sat before it writes the fields, so the
     * watchers see equal values and do not send. It paints the bar from the same hue and
     * saturation at zero brightness up to the color, then stores the color. It does not send;
     * callers call sendData themselves.
     */
    private void parseColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = (int) hsv[0];
        sat = (int) (hsv[1] * 100);
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        updateLightSeekBarBg(Color.HSVToColor(new float[] { hsv[0], hsv[1], 0 }), color);
        hashMap.put(getKey(colorPicker), color);
    }

    /**
     * Does the same as parseColor and then sends. When visual is true it sends twice, 10 ms after
     * the call and again 50 ms later, through intervalRange on the trampoline scheduler, which
     * runs on the calling thread.
     */
    private void sendColor(int color, boolean visual) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = (int) hsv[0];
        sat = (int) (hsv[1] * 100);
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        //设定亮度条的渐变颜色
        updateLightSeekBarBg(Color.HSVToColor(new float[] { hsv[0], hsv[1], 0 }), color);
        hashMap.put(getKey(colorPicker), color);
        if (visual) {
            Observable.intervalRange(0L, 2L, 10L, 50L, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                    .subscribe(aLong -> sendData());
        } else {
            sendData();
        }
    }

    /**
     * Rebuilds the wheel color from the typed numbers at full brightness. For example, hue 120 and
     * sat 50 give HSV (120, 0.5, 1). The color is stored so that it is saved and restored.
     */
    private void onNumChange() {
        int color = Color.HSVToColor(new float[] { hue, (float) ((double) sat / 100), 1 });
        colorPicker.setInitialColor(color);
        hashMap.put(getKey(colorPicker), color);
    }

    /**
     * The payload is the two bytes from getHusBytes for hue, followed by sat and light, each
     * narrowed to a single byte.
     */
    private void sendData() {
        byte[] baseBytes = getHusBytes(hue);
        getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(bStatus, new byte[] { baseBytes[0], baseBytes[1], (byte) sat, (byte) light }));
    }

    /**
     * Replaces the bar's progress drawable with a left-to-right gradient from start to end. The
     * large corner radius rounds the ends, and the height is 10 px.
     */
    private void updateLightSeekBarBg(int start, int end) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(500);
        drawable.setSize(-1, 10);
        drawable.setColors(new int[] { start, end });
        sbInt.setProgressDrawable(drawable);
    }

    /**
     * Maps each swatch to its color resource, using the first swatch for any other id, then
     * applies the color and sends it.
     */
    @OnClick({ R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7, R.id.color8, R.id.color9, R.id.color10, R.id.color11, R.id.color12 }) public void onClick(View view) {
        int color ;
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
            default:
                color = R.color.color_hsi_1;

        }
        parseColor(ContextCompat.getColor(getContext(), color));
        sendData();
    }

    /**
     * Saves the map before the base class tears down, under the class name that initView reads
     * from.
     */
    @Override public void onDestroy() {
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    /**
     * Builds keys of the form <PRODUCT_MODEL>_HSI_color for the wheel and <PRODUCT_MODEL>_HSI_int
     * for the bar; any other view gets a key that ends with the underscore.
     */
    private String getKey(View view) {
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_");
        buffer.append("HSI");
        buffer.append("_");
        switch (view.getId()) {
            case R.id.colorPicker:  buffer.append("color"); break;
            case R.id.sb_int: buffer.append("int"); break;
        }
        return buffer.toString();
    }

    @BindView(R.id.edt_hub)
    EditText edtHue;
    @BindView(R.id.edt_sat)
    EditText edtSat;
    @BindView(R.id.groupLight)
    LightGroupView groupView;

    /**
     * Builds a preset of type color holding hue, sat, the bar's current progress and the group
     * selection string.
     */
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

    /**
     * Sets hue and sat before it writes the fields, so the watchers return early. The wheel shows
     * the color at full brightness, and the bar runs from black at that hue up to the color. One
     * frame is then sent.
     */
    @Override
    public void selPresetData(SavePresetBean bean) {
        hue = bean.getDataInt("hue");
        sat = bean.getDataInt("sat");
        sbInt.setProgress(bean.getDataInt("light"));

        int color = Color.HSVToColor(new float[] { hue, sat / 100f, 1 });

        colorPicker.setInitialColor(color);
        edtHue.setText(String.valueOf(hue));
        edtSat.setText(String.valueOf(sat));
        updateLightSeekBarBg(Color.HSVToColor(new float[] { hue, sat / 100f, 0 }), color);
        sendData();
    }
}
