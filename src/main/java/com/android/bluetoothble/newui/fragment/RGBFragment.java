/*
 * Controls the light color through R, G, B and white seek bars plus a rectangular color picker,
 * keeping them in step and sending r, g, b and l through the base fragment when the user changes
 * one. The picker color and white level are kept in hashMap under model-specific keys, restored in
 * initView via getData2 and written back via putData in onDestroy. Presets are produced and
 * applied through ISavePresetView, and light-group toggles are forwarded as controller commands.
 */
package com.android.bluetoothble.newui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.RectColorPickerView;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.widget.LightGroupView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * RGBW或者RGB调光
 */
public class RGBFragment extends BaseFragment implements ISavePresetView {


    @BindView(R.id.sb_a)
    CommonSeekBar sbA;
    @BindView(R.id.sb_r)
    CommonSeekBar sbR;
    @BindView(R.id.sb_g)
    CommonSeekBar sbG;
    @BindView(R.id.sb_b)
    CommonSeekBar sbB;
    @BindView(R.id.tv_r)
    TextView tvR;
    @BindView(R.id.tv_g)
    TextView tvG;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.view_color_picker)
    RectColorPickerView viewColorPicker;
    @BindView(R.id.groupLight)
    LightGroupView groupView;

    /**
     * Passed to sendController for light-group toggles.
     */
    byte zone = 0x00;
    /**
     * Passed as the first argument of sendControllerParams4.
     */
    byte bStatus = 3;
    /**
     * r, g and b are 0 to 255 channel values; l is the white level set by sbA, with onLightChange
     * mapping 0 to 100 onto 0 to 255.
     */
    private int r, g, b, l;
    /**
     * Settings persisted between sessions, keyed by getKey.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    /**
     * Last color chosen by the picker or the bars; stored in presets.
     */
    private int mColor = 0xffff0000;// 选择的颜色
    /**
     * Time of the last send while dragging, used to allow at most one send per 100 ms.
     */
    long lastTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rgb;
    }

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
        // For this model the white bar and its label are hidden.
        if (BaseApplication.PRODUCT_MODEL.equals("RGB516")) {
            sbA.setVisibility(View.GONE);
            tvA.setVisibility(View.GONE);
        }
        viewColorPicker.setOnColorChangedListenner(new RectColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, int alpha, MotionEvent event) {
                // Color changes without a touch event are ignored.
                if (event != null) {
                    onColorPicker(color);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // On release, the color is sent three times on the io scheduler: start
                        // 1, count 3, first after 10 ms, then every 50 ms, so at about 10, 60 and
                        // 110 ms.
                        Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(aLong -> {
                            sendData();
                        });
                    } else {
                        // Throttle while dragging: after a send at t, moves at t+40 ms are dropped
                        // and the next send happens at t+120 ms.
                        if (System.currentTimeMillis() - lastTime > 100) {
                            lastTime = System.currentTimeMillis();
                            sendData();
                        }
                    }
                }
            }

            @Override
            public void onLightChanged(int light) {
                onLightChange(light);
            }
        });


        sbR.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // The channel is stored for every change, but only user moves rebuild the color
                // and send.
                r = progress;
                if (fromUser) {
                    onSeekBarChange();
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                // The value is shown in the separate label, and the empty return leaves the bar's
                // own text blank.
                tvR.setText(String.format("R:%s", progress));
                return "";
            }
        });
        sbG.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                g = progress;
                if (fromUser) {
                    onSeekBarChange();
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                tvG.setText(String.format("G:%s", progress));
                return "";
            }
        });
        sbB.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                b = progress;
                if (fromUser) {
                    onSeekBarChange();
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                tvB.setText(String.format("B:%s", progress));
                return "";
            }
        });
        sbA.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                l = progress;
                if (fromUser) {
                    sendData();
                }
                // The white level is recorded for persistence on every change, including ones set
                // by code.
                hashMap.put(getKey(sbA), progress);
            }

            @Override
            public String setShowText(int progress) {
                tvA.setText(String.format("W:%s", progress));
                return "";
            }
        });
        // Each channel bar shows a black-to-channel gradient; the white bar runs from transparent
        // to opaque black.
        updateLightSeekBarBg(Color.argb(255, 0, 0, 0), Color.argb(255, 255, 0, 0), sbR);
        updateLightSeekBarBg(Color.argb(255, 0, 0, 0), Color.argb(255, 0, 255, 0), sbG);
        updateLightSeekBarBg(Color.argb(255, 0, 0, 0), Color.argb(255, 0, 0, 255), sbB);
        updateLightSeekBarBg(Color.argb(0, 0, 0, 0), Color.argb(255, 0, 0, 0), sbA);

        //重新设置数据
        ConcurrentHashMap<String, Integer> data = getData2(getContext(), getClass().getName());
        // Defaults are white 100 and green when nothing was saved; saved data without a white
        // entry gives 0.
        l = 100;
        int color = 0xff00ff00;
        if (data != null) {
            hashMap.putAll(data);
            if (hashMap.get(getKey(viewColorPicker)) != null) {
                color = hashMap.get(getKey(viewColorPicker));
            }
            l = hashMap.get(getKey(sbA)) == null ? 0 : hashMap.get(getKey(sbA));
        }
        sbA.setProgress(l);
        onColorPicker(color);
        // The restored color is applied to the picker once after its first layout; the listener
        // removes itself so it runs only once.
        viewColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewColorPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewColorPicker.setColor(Color.argb(255, r, g, b));
            }
        });
        // A group toggle sends command 12 with the group id, zone, and 1 for checked or 0
        // otherwise.
        groupView.setListener((id, checked) -> sendController((byte) 12, id, zone, checked ? (byte) 1 : 0));
        sendData();
    }

    private void onSeekBarChange() {
        // Rebuilds an opaque color from the three bars and pushes it to the picker and storage.
        int color = Color.argb(255, r, g, b);
        mColor = color;
        viewColorPicker.setColor(color);
        hashMap.put(getKey(viewColorPicker), color);
    }

    /**
     * Splits the color into channels, moves the three bars to them and records the color for
     * persistence.
     */
    final void onColorPicker(int color) {
        mColor = color;
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);
        sbR.setProgress(r);
        sbG.setProgress(g);
        sbB.setProgress(b);
        hashMap.put(getKey(viewColorPicker), color);
    }

    final void onLightChange(int light) {
        // Maps a percent to 0 to 255, e.g. 50 gives 127 (127.5 truncated), and values outside 0 to
        // 100 are clamped.
        if (light >= 100) {
            l = 255;
        } else if (light <= 0) {
            l = 0;
        } else {
            l = (int) ((light * 255) / 100d);
        }
        sbA.setProgress(l);
    }

    final void sendData() {
        // Sends the status, the channels and white level with the fixed byte 17.
        sendControllerParams4(bStatus, r, g, b, l, (byte) 17);
    }

    private void updateLightSeekBarBg(int startColor, int endColor, CommonSeekBar seekBar) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//渐变方向
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//矩形
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//线性渐变
        gradientDrawable.setCornerRadius(500);//圆角
        gradientDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 10);//宽高
        gradientDrawable.setColors(new int[]{startColor, endColor});//颜色
        seekBar.setProgressDrawable(gradientDrawable);
    }

    /**
     * Key is the model name, then RGB, then a view suffix, e.g. "RGB516_RGB_color"; views other
     * than the picker and white bar get no suffix.
     */
    private String getKey(View view) {
        StringBuffer keyString = new StringBuffer();
        keyString.append(BaseApplication.PRODUCT_MODEL).append("_");
        keyString.append("RGB").append("_");
        switch (view.getId()) {
            case R.id.view_color_picker:
                keyString.append("color");
                break;
            case R.id.sb_a:
                keyString.append("sbA");
                break;
        }
        return keyString.toString();
    }

    @Override
    public void onDestroy() {
        // Saved before super.onDestroy so the values survive into the next initView.
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    public SavePresetBean getSavePresetData() {
        SavePresetBean preset = new SavePresetBean();
        preset.setType("rgb");
        // The color is stored as the decimal string of the signed ARGB int, e.g. opaque red
        // 0xffff0000 becomes "-65536".
        preset.addData("color", String.valueOf(mColor));
        preset.addData("light", String.valueOf(sbA.getProgress()));
        preset.addData("group", groupView.getCheckStr());
        return preset;
    }

    @Override
    public void selPresetData(SavePresetBean data) {
        // Applies the picker color and white level, syncs the channel bars, then sends the result.
        viewColorPicker.setColor(data.getDataInt("color"));
        sbA.setProgress(data.getDataInt("light"));
        onColorPicker(data.getDataInt("color"));
        sendData();
    }


    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.RGBWT;
    }

}
