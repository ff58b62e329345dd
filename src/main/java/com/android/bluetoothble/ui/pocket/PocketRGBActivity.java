/*
 * Lets the user set a light's red, green, blue and white levels with a rectangular color picker
 * and four seek bars, and sends each change through sendController. The four int channel fields
 * hold the current 0–255 values: picker and bar callbacks keep them in step, and sendData reads
 * them to build per-channel commands. The picked color and the white level are kept in hashMap
 * under model-specific keys. They are loaded from getData2 in initView and handed to putData in
 * onDestroy, so a reopened screen starts from them.
 */
package com.android.bluetoothble.ui.pocket;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.RectColorPickerView;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 口袋灯光 / 扩展控制
 * <p>
 */
public class PocketRGBActivity extends BaseActivity {

    @BindView (R.id.sb_r)
    CommonSeekBar sbR;
    @BindView (R.id.sb_g)
    CommonSeekBar sbG;
    @BindView (R.id.sb_b)
    CommonSeekBar sbB;
    @BindView (R.id.sb_a)
    CommonSeekBar sbA;
    @BindView (R.id.view_color_picker)
    RectColorPickerView viewColorPicker;
    @BindView (R.id.tv_r)
    TextView tvR;
    @BindView (R.id.tv_g)
    TextView tvG;
    @BindView (R.id.tv_b)
    TextView tvB;
    @BindView (R.id.tv_a)
    TextView tvA;

    /**
     * Current channel values in the 0–255 range, written by the picker and seek bar callbacks and
     * read by sendData.
     */
    private int red;
    private int green;
    private int blue;
    private int white;
    //    前缀
    byte aByte = 0x00;
    //    cmd 命令类型
    byte bStatus = 0x03;

    /**
     * Holds the picker color and the white level under keys from getKey, and is saved in
     * onDestroy.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap();
    /**
     * Time of the last throttled send during a picker drag.
     */
    long lastTime = 0L;

    @Override
    protected void initView() {
        super.initView();
        // On the RGB516 model the white bar and its label are hidden.
        if (BaseApplication.PRODUCT_MODEL.equals("RGB516")) {
            sbA.setVisibility(View.GONE);
            tvA.setVisibility(View.GONE);
        }
//        色轮状态更改
        viewColorPicker.setOnColorChangedListenner(new RectColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, int position, MotionEvent event) {
                // A call without a touch event neither moves the bars nor sends anything.
                if (event == null) {
                    return;
                }
                onColorPicker(color);
                // On release the full color is sent three times, about 10, 60 and 110 ms later, on
                // the calling thread, so the final position goes out regardless of the 100 ms
                // throttle below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline()).subscribe(aLong ->
                            sendData(viewColorPicker));
                } else {
                    // While dragging, a full send happens only when more than 100 ms have passed
                    // since the last one; with lastTime 1000, a move at 1050 sends nothing and a
                    // move at 1101 sends and sets lastTime to 1101.
                    if (System.currentTimeMillis() - lastTime > 100L) {
                        lastTime = System.currentTimeMillis();
                        sendData(viewColorPicker);
                    }
                }

            }

            @Override
            public void onLightChanged(int light) {
                onLightChange(light);
            }
        });
        // The R, G and B bars share one pattern: always store the progress, and only for user
        // moves repaint the picker with the new mix and send that one channel.
        sbR.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                red = progress;
                if (isFromUser) {
                    onSeekBarChange();
                    sendData(sbR);
                }
            }

            // The value is written to the label beside the bar, e.g. "R:128", and an empty string
            // is returned.
            @Override
            public String setShowText(int progress) {
                tvR.setText(String.format("R:%s", progress));
                return "";
            }
        });
        sbG.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                green = progress;
                if (isFromUser) {
                    onSeekBarChange();
                    sendData(sbG);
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
            public void onProgressChanged(int progress, boolean isFromUser) {
                blue = progress;
                if (isFromUser) {
                    onSeekBarChange();
                    sendData(sbB);
                }
            }

            @Override
            public String setShowText(int progress) {
                tvB.setText(String.format("B:%s", progress));
                return "";
            }
        });
        // Unlike the color bars, the white bar leaves the picker alone and records its progress in
        // hashMap on every callback, not only user moves.
        sbA.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                white = progress;
                if (isFromUser) {
                    sendData(sbA);
                }
                hashMap.put(getKey(sbA), progress);
            }

            @Override
            public String setShowText(int progress) {
                tvA.setText(String.format("W:%s", progress));
                return "";
            }
        });
        updateLightSeekBarBg(Color.argb(0xFF, 0, 0, 0), Color.argb(0xFF, 0xFF, 0, 0), sbR);
        updateLightSeekBarBg(Color.argb(0xFF, 0, 0, 0), Color.argb(0xFF, 0, 0xFF, 0), sbG);
        updateLightSeekBarBg(Color.argb(0xFF, 0, 0, 0), Color.argb(0xFF, 0, 0, 0xFF), sbB);
        updateLightSeekBarBg(Color.argb(0xFF, 0, 0, 0), Color.argb(0xFF, 0xFF, 0xFF, 0xFF), sbA);
        // Saved state is read under the class name, the same key onDestroy writes with.
        ConcurrentHashMap<String, Integer> map = getData2(this, this.getClass().getName());
        // White is 100 when nothing was saved, but 0 when a saved map has no white entry; the
        // color is green unless a picker color was saved.
        white = 100;
        int color = Color.GREEN;
        if (map != null) {
            hashMap.putAll(map);
            if (hashMap.get(getKey(viewColorPicker)) != null)
                color = hashMap.get(getKey(viewColorPicker));
            white = hashMap.get(getKey(sbA)) != null ? hashMap.get(getKey(sbA)) : 0;
        }
//        W亮度
        sbA.setProgress(white);
//        R G B的色轮盘
        onColorPicker(color);
//        设置色轮初始化颜色
        viewColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the picker is colored once, on the first layout
                // pass, from the channel values set just above.
                viewColorPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewColorPicker.setColor(Color.argb(0xFF, red, green, blue));
            }
        });

        //页面初始化时就刷一次颜色
        sendData(viewColorPicker);


    }

    /**
     * Rebuilds an opaque color from the three channel fields, moves the picker to it and records
     * it; red 255, green 128, blue 0 gives 0xFFFF8000.
     */
    private void onSeekBarChange() {
        int color = Color.argb(0xFF, red, green, blue);
        viewColorPicker.setColor(color);
        hashMap.put(getKey(viewColorPicker), color);

    }

    /**
     * Splits a color into the channel fields and moves the R, G and B bars to match, then records
     * it; white is left unchanged.
     */
    final void onColorPicker(int color) {
//        设置RGB进度
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
//        设置RGB值
        sbR.setProgress(red);
        sbG.setProgress(green);
        sbB.setProgress(blue);
        hashMap.put(getKey(viewColorPicker), color);
    }

    /**
     * Maps a 0–100 light level onto 0–255 white, clamping values outside; 50 gives 50*255/100.0 =
     * 127.5, truncated to 127.
     */
    final void onLightChange(int light) {
        if (light >= 100) {
            white = 0xFF;
        } else if (light <= 0) {
            white = 0x00;
        } else {
            white = (int) (light * 0xFF / 100.0);
        }
        sbA.setProgress(white);
    }

    /**
     * Each bar sends its own channel with its own tag byte and the shared status and prefix bytes;
     * the picker sends all four in R, G, B, W order. Any other view sends nothing.
     */
    final void sendData(View view) {
        if (view == sbR) {
            sendController(bStatus, red, aByte, (byte) 0x22);
        } else if (view == sbG) {
            sendController(bStatus, green, aByte, (byte) 0x33);
        } else if (view == sbB) {
            sendController(bStatus, blue, aByte, (byte) 0x44);
        } else if (view == sbA) {
            sendController(bStatus, white, aByte, (byte) 0x55);
        } else if (view == viewColorPicker) {
            sendController(bStatus, red, aByte, (byte) 0x22);
            sendController(bStatus, green, aByte, (byte) 0x33);
            sendController(bStatus, blue, aByte, (byte) 0x44);
            sendController(bStatus, white, aByte, (byte) 0x55);
        }
    }

    /**
     * Builds a rounded left-to-right linear gradient, 10 pixels tall with MATCH_PARENT as width,
     * as the bar's progress drawable.
     */
    private void updateLightSeekBarBg(int startColor, int endColor, CommonSeekBar sb) {

        GradientDrawable lightDrawable = new GradientDrawable();
        lightDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        lightDrawable.setShape(GradientDrawable.RECTANGLE);
        lightDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        lightDrawable.setCornerRadius(500);
        lightDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        lightDrawable.setColors(new int[]{startColor, endColor});
        sb.setProgressDrawable(lightDrawable);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pocket_rgb;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.RGBWT;
    }

    /**
     * Joins the product model, "_RGB_" and a suffix, e.g. "RGB516_RGB_color" for the picker; a
     * view other than the picker or white bar gets no suffix.
     */
    private String getKey(View view) {
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_").append("RGB").append("_");
        switch (view.getId()) {
            case R.id.view_color_picker:
                buffer.append("color");
                break;
            case R.id.sb_a:
                buffer.append("sbA");
                break;
        }
        return buffer.toString();
    }

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy, with the latest picker color and white level.
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }
}
