/*
 * Drives an RGB light from a rectangular colour picker and red, green and blue seek bars, keeps
 * the two in step, and sends the colour over BLE. Picker touches reach onColorPicker through
 * A8RGBFragmentColorListener, which moves the bars; bar drags go through onSeekBarChange, which
 * repaints the picker. The chosen colour and the white-bar value are kept in hashMap under keys
 * prefixed with the model, loaded in initView and saved in onDestroy. They can also be exported
 * and restored as presets. The white bar and the group view are hidden on this screen.
 */
package com.android.bluetoothble.A8.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.RectColorPickerView;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.fragment.ISavePresetView;
import com.android.bluetoothble.newui.widget.LightGroupView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 颜色picker界面
 */
public class A8RGBFragment extends BaseFragment implements ISavePresetView {

    //颜色表盘
    @BindView(R.id.view_color_picker)
    RectColorPickerView viewColorPicker;
    //红色条形
    @BindView(R.id.sb_r)
    CommonSeekBar sbR;
    //绿色条形
    @BindView(R.id.sb_g)
    CommonSeekBar sbG;
    //蓝色条形
    @BindView(R.id.sb_b)
    CommonSeekBar sbB;
    //白光条形
    @BindView(R.id.sb_a)
    CommonSeekBar sbA;
    //显示红色色值 0-255
    @BindView(R.id.tv_r)
    TextView tvR;
    //显示绿色色值 0-255
    @BindView(R.id.tv_g)
    TextView tvG;
    //显示蓝色色值 0-255
    @BindView(R.id.tv_b)
    TextView tvB;
    //显示白光色值 0-255
    @BindView(R.id.tv_a)
    TextView tvA;
    //组同步view
    @BindView(R.id.groupLight)
    LightGroupView groupView;

    //红绿蓝色值用于画表盘，0-255
    private int redLevel;//255
    private int greenLevel;//255
    private int blueLevel;//255
    //白光色值
    private int lightLevel;//0-255
    byte aByte = 0x00;
    //灯颜色命令
    byte bStatus = 0x03;
    //临时的数据，用于记住操作状态，下次自动进入
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    //保存当前选择颜色
    private int mColor = 0xffff0000;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rgb;
    }

    /**
     * Re-sends the current colour whenever the fragment is shown again, so the light matches this
     * screen after it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        groupView.setVisibility(View.GONE);
        sbA.setVisibility(View.GONE);
        tvA.setVisibility(View.GONE);
        //接收颜色表盘数据
        viewColorPicker.setOnColorChangedListenner(new A8RGBFragmentColorListener(this));
        //红
        sbR.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                // Writes the value into the label beside the bar and returns an empty string as
                // the bar's own text.
                tvR.setText(String.format("R:%s", progress));
                return "";
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                // The level is recorded on every change, but only a user drag repaints the picker
                // and sends.
                redLevel = progress;
                if (fromUserTouch) {
                    onSeekBarChange();
                    sendData();
                }
            }
        });
        //绿
        sbG.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                tvG.setText(String.format("G:%s", progress));
                return "";
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                greenLevel = progress;
                if (fromUserTouch) {
                    onSeekBarChange();
                    sendData();
                }
            }
        });
        //蓝
        sbB.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                tvB.setText(String.format("B:%s", progress));
                return "";
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                blueLevel = progress;
                if (fromUserTouch) {
                    onSeekBarChange();
                    sendData();
                }
            }
        });
        //白光
        sbA.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                tvA.setText(String.format("W:%s", progress));
                return "";
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                lightLevel = progress;
                if (fromUserTouch) {
                    sendData();
                }
                // The white value is stored on every change, whether it comes from a touch or from
                // setProgress.
                hashMap.put(getKey(sbA), progress);
            }
        });

        // Each colour bar's track is a gradient from black to its own channel colour; the white
        // bar fades from transparent to opaque black.
        updateLightSeekBarBg(Color.argb(0xff, 0x00, 0x00, 0x00), Color.argb(0xff, 0xff, 0x00, 0x00), sbR);
        updateLightSeekBarBg(Color.argb(0xff, 0x00, 0x00, 0x00), Color.argb(0xff, 0x00, 0xff, 0x00), sbG);
        updateLightSeekBarBg(Color.argb(0xff, 0x00, 0x00, 0x00), Color.argb(0xff, 0x00, 0x00, 0xff), sbB);
        updateLightSeekBarBg(Color.argb(0x000, 0x00, 0x00, 0x00), Color.argb(0xff, 0x00, 0x00, 0x00), sbA);

        //读取文件拿出数据
        ConcurrentHashMap<String, Integer> loadData = getData2(getContext(), getClass().getName());
        // With no saved data the white bar starts at 100; with saved data but no white entry it
        // falls back to 0.
        lightLevel = 100;
        //默认绿色
        int defaultColor = 0xff00ff00;
        //如果有数据就用数据
        if (loadData != null) {
            hashMap.putAll(loadData);
            // A saved colour replaces the green default when present.
            defaultColor = hashMap.get(getKey(viewColorPicker)) == null ? defaultColor : hashMap.get(getKey(viewColorPicker));
            //设置白光的值
            lightLevel = hashMap.get(getKey(sbA)) == null ? 0 : hashMap.get(getKey(sbA));
        }
        sbA.setProgress(lightLevel);
        // Sets the levels and bars from the start colour; the picker itself is coloured only after
        // layout.
        onColorPicker(defaultColor);
        //布局完成后再设置色盘颜色
        viewColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //在onGlobalLayout回调中，可以得到view的真实宽度和高度
                //为了避免回调多次影响我们的正式逻辑，移除这个回调
                viewColorPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //正式逻辑
                viewColorPicker.setColor(Color.argb(0xff, redLevel, greenLevel, blueLevel));
            }
        });
        // Sends the restored colour at once, so the light matches the screen.
        sendData();
    }

    /**
     * 当RGB被操作了，更新色盘颜色
     */
    private void onSeekBarChange() {
        // Builds an opaque colour from the three bar levels, shows it on the picker and records it
        // as the saved colour.
        int color = Color.argb(0xff, redLevel, greenLevel, blueLevel);
        mColor = color;
        viewColorPicker.setColor(color);
        hashMap.put(getKey(viewColorPicker), color);

    }

    /**
     * 当色盘被染色
     *
     * @param color 颜色值
     */
    final void onColorPicker(int color) {
        // Splits the colour into 0–255 channels, moves the three bars and stores the colour under
        // the picker key.
        mColor = color;
        //红绿蓝灯的颜色值
        redLevel = Color.red(color);
        greenLevel = Color.green(color);
        blueLevel = Color.blue(color);
        //绑定控制条
        sbR.setProgress(redLevel);
        sbG.setProgress(greenLevel);
        sbB.setProgress(blueLevel);
        hashMap.put(getKey(viewColorPicker), color);
    }

    /**
     * 白光色条改变
     *
     * @param percentage 0-100
     */
    final void onLightChange(int percentage) {
        // Converts a 0–100 percentage to 0–255 and clamps input outside that range; 50 gives 50 *
        // 255 / 100.0 = 127.5, truncated to 127.
        if (percentage >= 100) {
            //设置色值
            lightLevel = 255;
        } else if (percentage <= 0) {
            //设置色值
            lightLevel = 0;
        } else {
            //计算色值
            lightLevel = (int) (percentage * 255 / 100.0);
        }
        sbA.setProgress(lightLevel);
    }


    /**
     * Time of the last throttled send during a picker drag; A8RGBFragmentColorListener reads and
     * writes it.
     */
    long lastTime = 0;

    /**
     * 发送指令给硬件
     */
    final void sendData() {
        //构造发送命令
        byte[] dataHex = A8CtlUtil.getInstance().getControlBytes(
                bStatus, new byte[]{(byte) redLevel, (byte) greenLevel, (byte) blueLevel});
        // The command carries three channel bytes. Levels above 127 become negative Java bytes
        // with the same bit pattern, so 255 goes out as 0xFF.
        getPresenter().writeHex(dataHex);
    }

    /**
     * 修改滑块颜色
     *
     * @param startColor start color
     * @param endColor   end color
     * @param sb         seekbar
     */
    private void updateLightSeekBarBg(int startColor, int endColor, CommonSeekBar sb) {
        // Rounded horizontal gradient used as the bar's progress track; the large corner radius
        // rounds both ends fully, and the height is 10 px.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(500f);
        gradientDrawable.setSize(-1, 10);
        gradientDrawable.setColors(new int[]{startColor, endColor});
        sb.setProgressDrawable(gradientDrawable);
    }

    /**
     * A key is the product model, then _RGB_, then a suffix for the white bar or the picker; any
     * other view gets only the prefix.
     */
    private String getKey(View v) {
        StringBuffer key = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        key.append("_");
        key.append("RGB");
        key.append("_");
        switch (v.getId()) {
            case R.id.sb_a:
                key.append("sbA");
                break;
            case R.id.view_color_picker:
                key.append("color");
                break;
        }
        return key.toString();
    }

    @Override
    public void onDestroy() {
        // Saves the colour and white value under the class name before teardown, and initView
        // reads them back.
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.RGBWT;
    }

    @Override
    public SavePresetBean getSavePresetData() {
        // The preset records the colour as a decimal int string, the white-bar progress and the
        // group selection.
        SavePresetBean bean = new SavePresetBean();
        bean.setType("rgb");
        bean.addData("color", String.valueOf(mColor));
        bean.addData("light", String.valueOf(sbA.getProgress()));
        bean.addData("group", groupView.getCheckStr());
        return bean;
    }

    @Override
    public void selPresetData(SavePresetBean dataObject) {
        // Restores the picker, the white bar and the RGB bars, then sends the colour at once.
        viewColorPicker.setColor(dataObject.getDataInt("color"));
        sbA.setProgress(dataObject.getDataInt("light"));
        onColorPicker(dataObject.getDataInt("color"));
        sendData();
    }

}
