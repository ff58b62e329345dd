package com.android.bluetoothble.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.android.bluetoothble.R;

/**
 * Arc slider: a 270° arc open at the bottom, running clockwise from the lower left (progress 0)
 * over the top (max / 2) to the lower right (max), with a round thumb. Dragging on the ring moves
 * the thumb and reports onStartTrackingTouch, onProgressChanged with fromUser true for each new
 * value, and onStopTrackingTouch on release; setProgress reports a new value with fromUser false.
 * The layout may give android:max (default 100) and android:progress (default 0).
 */
public class ArcSeekBar extends View {
    private static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";
    /**
     * Angles in degrees, 0 at three o'clock and growing clockwise, as Canvas.drawArc counts them.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int maxValue;
    private int progress;
    private boolean tracking;
    private OnProgressChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 8 * density;
        thumbRadius = 12 * density;
        maxValue = attrs == null ? 100 : Math.max(1, attrs.getAttributeIntValue(ANDROIDXML, "max", 100));
        progress = attrs == null ? 0 : clamp(attrs.getAttributeIntValue(ANDROIDXML, "progress", 0));

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.appTrackColor));
        progressPaint.set(trackPaint);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.appThemeColor));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.appThemeColor));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Values below 1 count as 1; the progress is clamped to the new maximum.
     */
    public void setMaxValue(int max) {
        maxValue = Math.max(1, max);
        if (progress > maxValue) {
            setProgressInternal(maxValue, false);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxValue, value));
    }

    /**
     * Reports to the listener only when the value really changes, as SeekBar does.
     */
    private void setProgressInternal(int value, boolean fromUser) {
        int newProgress = clamp(value);
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(200 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Radius of the arc's centre line: half the smaller inner side less room for the thumb.
     */
    private float radius() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h) / 2f - thumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = SWEEP_ANGLE * progress / maxValue;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle((float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onRing(x, y)) {
                    return false;
                }
                tracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressInternal(progressAt(x, y), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressInternal(progressAt(x, y), true);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    return true;
                }
                return false;
            default:
                return tracking;
        }
    }

    /**
     * A touch starts a drag only on the ring (within two thumb radii of the arc line), so the
     * middle of the view and its corners stay free.
     */
    private boolean onRing(float x, float y) {
        double distance = Math.hypot(x - centerX(), y - centerY());
        return Math.abs(distance - radius()) <= 2 * thumbRadius;
    }

    /**
     * The progress under a point: its angle round the centre, measured from the start of the arc.
     * In the open gap at the bottom the nearer end wins.
     */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        double fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (fromStart > SWEEP_ANGLE) {
            fromStart = fromStart < SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        return (int) Math.round(fromStart / SWEEP_ANGLE * maxValue);
    }
}
