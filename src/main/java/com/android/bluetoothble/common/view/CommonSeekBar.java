/*
 * Wraps an AppCompatSeekBar in an inflated row with left and right labels, an optional left icon,
 * a progress label and optional min/max labels, configured from CommonSeekBarView attributes. The
 * three-argument constructor inflates the layout before reading attributes, because initTyped
 * writes to the views that initLayout looks up. Each progress change rewrites the progress label
 * through showTips, using the listener's setShowText text or else the plain number. It also passes
 * the value to the listener at most once per 60 ms, and releasing the thumb delivers the final
 * value once more, so a throttled last step still arrives.
 */
package com.android.bluetoothble.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonSeekBar extends LinearLayout {


    public CommonSeekBar(Context context) {
        super(context);
    }

    /**
     * Set by initLayout, which only the attribute-taking constructors reach; the one-argument
     * constructor leaves them null.
     */
    TextView leftTextView;
    TextView tvProgress;
    TextView rightTextView;
    ImageView showImage;
    AppCompatSeekBar seekBar;
    TextView tvProgressMin;
    TextView tvProgressMax;


    public CommonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSeekBarView);
        initTyped(typedArray);
        typedArray.recycle();
    }

    public CommonSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starting progress from sbProgress, 10 when absent; it is read in initTyped and not kept in
     * step with the bar afterwards.
     */
    int progress;

    private void initTyped(TypedArray typedArray) {
        progress = typedArray.getInteger(R.styleable.CommonSeekBarView_sbProgress, 10);
        Drawable drawable = typedArray.getDrawable(R.styleable.CommonSeekBarView_sbProgressDrawable);
        // 设置滚动条样式
        if (drawable != null) {
            seekBar.setProgressDrawable(drawable);
        }

        boolean showProgress = typedArray.getBoolean(R.styleable.CommonSeekBarView_sbShowProgress, true);
        tvProgress.setVisibility(showProgress ? VISIBLE : GONE);
        // 设置滚动条最大值

        int max = typedArray.getInteger(R.styleable.CommonSeekBarView_sbMax, 100);
        // Max is set before progress because the bar clamps progress to its current max: with
        // sbMax 200 and sbProgress 150, setting progress first against the default max of 100
        // would leave 100.
        seekBar.setMax(max);
        seekBar.setProgress(progress);

        // A missing sbLeftImage reads as resource id 0 and hides the icon; any other id shows it.
        int imgResId = typedArray.getResourceId(R.styleable.CommonSeekBarView_sbLeftImage, 0);

        if (imgResId != 0) {
            showImage.setVisibility(VISIBLE);
            showImage.setImageResource(imgResId);
        } else {
            showImage.setVisibility(GONE);
        }

        // 左右两边的话
        String left = typedArray.getString(R.styleable.CommonSeekBarView_sbLeftText);
        String right = typedArray.getString(R.styleable.CommonSeekBarView_sbRightText);
        // Null or empty attribute text becomes an empty string.
        leftTextView.setText(TextUtils.isEmpty(left) ? "" : left);
        rightTextView.setText(TextUtils.isEmpty(right) ? "" : right);

    }

    /**
     * Shows the icon even if the attributes hid it.
     */
    public void setShowImage(int res) {
        showImage.setVisibility(VISIBLE);
        showImage.setImageResource(res);
    }

    public void setProgressDrawable(Drawable drawable) {
        //记录原有进度条Drawable的Bounds，替换后沿用
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(drawable);
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    /**
     * Single listener used by all progress callbacks; while null, the label shows the raw number
     * and nothing is forwarded.
     */
    CustomSeekBarListener listener;

    private void initLayout(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.common_seek_bar_layout, this, true);
        leftTextView = root.findViewById(R.id.tv_left);
        tvProgress = root.findViewById(R.id.tv_progress);
        rightTextView = root.findViewById(R.id.tv_right);

        showImage = root.findViewById(R.id.img_left);
        seekBar = root.findViewById(R.id.seek_bar);

        tvProgressMin = root.findViewById(R.id.tv_progress_min);
        tvProgressMax = root.findViewById(R.id.tv_progress_max);
        // 设置进度条的一个监听

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTips(seekBar, progress);
                // The 60 ms gate drops intermediate values: changes at 0, 30 and 70 ms after the
                // first forwarded one deliver only the 0 and 70 ms values, since 30 is not above
                // 60.
                if (listener != null && System.currentTimeMillis() - lastTime > 60) {
                    lastTime = System.currentTimeMillis();
                    listener.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SuppressLint("CheckResult")
            public void onStopTrackingTouch(SeekBar seekBar) {
                showTips(seekBar, seekBar.getProgress());
                // intervalRange emits one value after a 10 ms delay; on the trampoline scheduler
                // that runs on the calling thread, reads the bar's progress at that moment,
                // reports it as user-driven and bypasses the 60 ms gate.
                if (listener != null) {
                    // 延迟后再回调一次最终进度
                    Observable.intervalRange(1, 1, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline()).subscribe((times) -> listener.onProgressChanged(seekBar.getProgress(), true));
                }
            }

            public void showTips(SeekBar seekBar, int progress) {
                // 显示文字
                String str;
                if (listener != null) {
                    str = listener.setShowText(progress);
                    // A listener that returns null for setShowText falls back to the number.
                    if (str == null) {
                        str = progress + "";
                    }
                } else {
                    str = progress + "";
                }
                setProgressTxt(str);
            }
        });
    }

    public void setProgressTxt(String txt) {
        tvProgress.setText(txt);
    }

    /**
     * When the value actually changes, the bar fires onProgressChanged with fromUser false, so the
     * label updates and the listener may be called, subject to the throttle.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);

    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Time of the last forwarded progress callback in epoch milliseconds; starting at 0 lets the
     * first change through.
     */
    long lastTime = 0;

    public void setOnSeekBarChange(CustomSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Progress above the new max is clamped by the bar.
     */
    public void setMax(int max) {
        seekBar.setMax(max);
    }

    /**
     * Makes the min and max labels visible on every call; nothing here hides them again.
     */
    public void setProgressRangeTxt(String min, String max) {
        tvProgressMin.setVisibility(VISIBLE);
        tvProgressMax.setVisibility(VISIBLE);
        tvProgressMin.setText(min);
        tvProgressMax.setText(max);
    }
}
