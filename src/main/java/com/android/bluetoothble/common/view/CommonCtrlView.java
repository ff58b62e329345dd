/*
 * Builds a labelled seek-bar control by inflating a layout into this LinearLayout and then styling
 * it from XML attributes. The title reads start text, two spaces, current value and end text, and
 * is rewritten whenever the seek-bar listener reports a value. When the user lifts their finger,
 * the attached onChangeListener receives the final progress once. Because the views come from
 * inflation, the attribute-aware constructors must run before any setter.
 */
package com.android.bluetoothble.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.listener.AbsOnSeekBarChangeListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonCtrlView extends LinearLayout {
    TextView title;
    TextView leftTextView;
    TextView rightTextView;
    AppCompatSeekBar seekBar;
    onChangeListener listener;
    /**
     * Holds only the initial value read from attributes; getProgress reads the seek bar instead.
     */
    int progress;
    String titleStart;//The title text
    String titleEnd;
    ImageView showImage;


    public void setShowImage(int resId) {
        showImage.setImageResource(resId);
    }


    /**
     * setShowText may return custom display text for a progress value; returning null falls back
     * to the plain number.
     */
    public interface onChangeListener {
        void onProgressChanged(String tag, int progress);

        String setShowText(int progress);
    }

    public CommonCtrlView(Context context) {
        super(context);
    }

    public CommonCtrlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCtrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initTyped writes into the views found there.
        initLayout(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCtrlView);
        initTyped(typedArray);
        typedArray.recycle();
    }


    private void initTyped(TypedArray typedArray) {
        progress = typedArray.getInteger(R.styleable.CommonCtrlView_ctrlValue, 10);
        int max = typedArray.getInteger(R.styleable.CommonCtrlView_ctrlMax, 100);
        // The max is set before the progress because setProgress clamps to the current max. With a
        // max of 200 and a progress of 150, setting the progress first would clamp it to the
        // previous max of 100.
        seekBar.setMax(max);
        seekBar.setProgress(progress);

        titleStart = typedArray.getString(R.styleable.CommonCtrlView_ctrlTitleStart);
        titleEnd = typedArray.getString(R.styleable.CommonCtrlView_ctrlTitleEnd);
        // With a start of Brightness, progress 10 and an end of %, this shows "Brightness  10%".
        title.setText(String.format("%s  %s%s", titleStart, progress + "", titleEnd));

        // When no image attribute is given, a color resource id is used as the image.
        int imageResId = typedArray.getResourceId(R.styleable.CommonCtrlView_ctrlShowImage, R.color.appThemeColorContent);
        showImage.setImageResource(imageResId);

        // The padding is in pixels.
        seekBar.setPadding(20, 0, 20, 0);
        String leftHint = typedArray.getString(R.styleable.CommonCtrlView_ctrlLeftHint);
        String rightHint = typedArray.getString(R.styleable.CommonCtrlView_ctrlRightHint);
        // Empty or missing hints fall back to 0% and 100%.
        leftTextView.setText(TextUtils.isEmpty(leftHint) ? "0%" : leftHint);
        rightTextView.setText(TextUtils.isEmpty(rightHint) ? "100%" : rightHint);

    }


    private void initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_left_title_layout,
                this, true);
        title = view.findViewById(R.id.commonCtrlTitle);
        leftTextView = view.findViewById(R.id.commonCtrlViewLeftText);
        rightTextView = view.findViewById(R.id.commonCtrlViewRightText);
        showImage = view.findViewById(R.id.showImage);
        seekBar = view.findViewById(R.id.commonCtrlViewSeekBar);
        seekBar.setOnSeekBarChangeListener(new AbsOnSeekBarChangeListener() {
            @Override
            public void absOnProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void showTips(SeekBar seekBar, int progress) {
                String str;
                if (listener != null) {
                    String tmp = listener.setShowText(progress);
                    str = tmp == null ? progress + "" : tmp;
                } else {
                    str = progress + "";
                }
                setTitle(getFormatTitle(str));
            }

            @SuppressLint("CheckResult")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Report the final progress once, shortly after the touch ends
                    Observable.intervalRange(1, 1, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                            .subscribe(it -> {
                                // The tag is simply the progress as text.
                                listener.onProgressChanged(seekBar.getProgress() + "", seekBar.getProgress());
                            });
                }
            }
        });
    }

    final String getFormatTitle(String str) {
        return String.format("%s  %s%s", titleStart, str, titleEnd);
    }

    /**
     * Takes a string resource id and rebuilds the title with the seek bar's current progress.
     */
    public void setTitleStart(int titleStart) {
        this.titleStart = getContext().getString(titleStart);
        title.setText(String.format("%s  %s%s", this.titleStart, seekBar.getProgress() + "", titleEnd));
    }

    public void setSeekBarTouch(boolean isTouch) {
        // Returning true consumes every touch, so the seek bar ignores the user. Returning false
        // leaves touch handling to the seek bar. Each call replaces the previous touch listener.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isTouch;
            }
        });
    }

    public void setTitleString(String str) {
        setTitle(getFormatTitle(str));
    }

    final void setTitle(String titleStr) {
        if (this.title != null) {
            this.title.setText(titleStr);
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }


    /**
     * Only one listener is kept; passing null stops reports and custom title text.
     */
    public void setOnSeekBarChange(onChangeListener listener) {
        this.listener = listener;
    }
}
