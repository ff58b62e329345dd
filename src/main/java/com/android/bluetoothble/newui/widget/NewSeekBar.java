/*
 * Wraps an AppCompatSeekBar with a left label, an optional left image and a progress text, set up
 * from CommonSeekBarView attributes. User drags reach a CustomSeekBarListener at most once per 60
 * ms. When the drag ends, the final value is sent once more, so a change dropped by that limit is
 * not lost. The listener also supplies the progress text through setShowText. bType and
 * seekBarType are only stored here for callers to read back.
 */
package com.android.bluetoothble.newui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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
import com.android.bluetoothble.newui.fragment.SpecialFragment.SeekBarType;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NewSeekBar extends LinearLayout {
    TextView leftTextView;
    TextView tvProgress;

    ImageView showImage;
    AppCompatSeekBar seekBar;
    CustomSeekBarListener listener;
    int progress;
    long lastTime = 0;
    private byte bType = 0x22;
    private SeekBarType seekBarType = SeekBarType.None;

    public NewSeekBar(Context context) {
        super(context);
    }

    public NewSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        // initLayout must run first because initTyped writes into the views it looks up.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSeekBarView);
        initTyped(typedArray);
        typedArray.recycle();
    }

    private void initTyped(TypedArray typedArray) {
        // Attributes are read by index into the styleable array; progress defaults to 10 and max
        // to 100 when unset.
        progress = typedArray.getInteger(4, 10);
        Drawable drawable = typedArray.getDrawable(5);
        if (drawable != null) {
            seekBar.setProgressDrawable(drawable);
        }
        boolean show = typedArray.getBoolean(7, true);
        tvProgress.setVisibility(show ? VISIBLE : GONE);
        int max = typedArray.getInteger(2, 100);
        // Max is set before progress so a stored progress above the default max is not clamped;
        // for example, max 200 with progress 150 keeps 150.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        int showImg = typedArray.getResourceId(0, 0);
        if (showImg != 0) {
            showImage.setImageResource(showImg);
        }
        String showLeft = typedArray.getString(1);
        typedArray.getString(6);
        leftTextView.setText(TextUtils.isEmpty(showLeft) ? "" : showLeft);
    }

    public void setShowImage(int resId) {
        showImage.setVisibility(VISIBLE);
        showImage.setImageResource(resId);
    }

    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setSbMax(int max) {
        seekBar.setMax(max);
    }

    public void setbType(byte bType) {
        this.bType = bType;
    }

    public byte getbType() {
        return bType;
    }

    public void setSeekBarType(SeekBarType seekBarType) {
        this.seekBarType = seekBarType;
    }

    public SeekBarType getSeekBarType() {
        return seekBarType;
    }

    public void setProgressDrawable(Drawable drawable) {
        // Copies the old drawable's bounds onto the new one, so it covers the same area without
        // waiting for the bar to size it again.
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(drawable);
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    private void initLayout(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.new_bar_layout, this, true);
        leftTextView = rootView.findViewById(R.id.tv_left);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        showImage = rootView.findViewById(R.id.img_left);
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The text updates on every change, even for changes the throttle below keeps from
                // the listener.
                showTips(seekBar, progress);
                // Forward changes at most once every 60 ms
                if (listener != null) {
                    // lastTime starts at 0, so the first change after creation passes the check.
                    if (System.currentTimeMillis() - lastTime > 60) {
                        lastTime = System.currentTimeMillis();
                        listener.onProgressChanged(progress, fromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SuppressLint("CheckResult")
            public void onStopTrackingTouch(SeekBar seekBar) {
                showTips(seekBar, seekBar.getProgress());
                if (listener != null) {
                    // Deliver the final value once more after a short delay
                    Observable.intervalRange(1, 1, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline()).subscribe(aLong -> {
                        listener.onProgressChanged(seekBar.getProgress(), true);
                    });
                }
            }
        });
    }

    public void showTips(SeekBar seekBar, int progress) {
        String text;
        if (listener != null) {
            text = listener.setShowText(progress);
            // A null text from the listener falls back to the plain number; for example, 42 shows
            // as "42".
            if (text == null)
                text = progress + "";
        } else {
            text = progress + "";
        }
        setProgressTxt(text);
    }

    public void setProgressTxt(String text) {
        tvProgress.setText(text);
    }

    public void setProgress(int p) {
        // Only the upper bound is clamped here: with max 100, a p of 150 sets 100, and showTips
        // then shows the clamped value.
        if (p > seekBar.getMax()) {
            p = seekBar.getMax();
        }
        seekBar.setProgress(p);
        showTips(seekBar, p);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Replaces any earlier listener; with none set, changes update only the progress text.
     */
    public void setOnSeekBarChange(CustomSeekBarListener listener) {
        this.listener = listener;
    }

}
