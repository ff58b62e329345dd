package com.android.bluetoothble.newui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.common.view.language.AppTextView;

/**
 * Labelled bar of the camera colour picker (light, hue and saturation). Every change reaches the
 * CustomSeekBarListener with fromUser true only for a touch, and the listener's setShowText is
 * shown beside the bar. The layout may give android:text (the caption), android:max and
 * android:progress.
 */
public class SeekBarPickerColor extends LinearLayout {
    /**
     * obtainStyledAttributes needs the ids in ascending order: max, progress, text.
     */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress, android.R.attr.text};

    private AppTextView tvTitle;
    private TextView tvProgress;
    private AppCompatSeekBar seekBar;
    private CustomSeekBarListener listener;

    public SeekBarPickerColor(Context context) {
        this(context, null);
    }

    public SeekBarPickerColor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPickerColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.new_bar_layout, this, true);
        tvTitle = root.findViewById(R.id.tv_left);
        tvProgress = root.findViewById(R.id.tv_progress);
        seekBar = root.findViewById(R.id.seek_bar);
        root.findViewById(R.id.img_left).setVisibility(GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        seekBar.setMax(typedArray.getInteger(0, 100));
        seekBar.setProgress(typedArray.getInteger(1, 0));
        int titleId = typedArray.getResourceId(2, 0);
        if (titleId != 0) {
            tvTitle.setTextById(titleId);
        } else if (typedArray.getString(2) != null) {
            tvTitle.setText(typedArray.getString(2));
        } else {
            tvTitle.setVisibility(GONE);
        }
        typedArray.recycle();
        showText(seekBar.getProgress());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showText(progress);
                if (listener != null) {
                    listener.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setOnSeekBarChange(CustomSeekBarListener listener) {
        this.listener = listener;
        showText(seekBar.getProgress());
    }

    /**
     * A progress above the new maximum is lowered to it, reported with fromUser false.
     */
    public void setMax(int max) {
        seekBar.setMax(max);
        showText(seekBar.getProgress());
    }

    /**
     * Reported with fromUser false. The label is rewritten even when the progress stays, since
     * it may depend on the listener's state (the hue window's start, for example).
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        showText(seekBar.getProgress());
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    private void showText(int progress) {
        String text = listener == null ? null : listener.setShowText(progress);
        tvProgress.setText(text == null ? String.valueOf(progress) : text);
    }
}
