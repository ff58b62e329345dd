package com.android.bluetoothble.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSB colour picker: a hue × saturation panel on the left and a brightness bar on the right.
 * <ul>
 * <li>Left panel: x runs through the hue from red (left edge) back to red (right edge); y runs
 * from full saturation at the top to white (saturation 0) at the bottom.</li>
 * <li>Right bar: the chosen colour at full brightness at the top, black at the bottom.</li>
 * </ul>
 * Dragging in either part moves its marker and reports onColorPosition(view, hue as 0..100 of the
 * circle, saturation 0..100, 100 - brightness): on the touch's first point and then on each change
 * of those three values, so a tap reports once.
 * setProofLeft and setProofRight only move the markers (for values set with the sliders) and
 * report nothing.
 */
public class ColorPickerView extends View {
    private static final int[] HUES = {0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000};

    /** Hue 0..1 of the circle. */
    private float hue;
    /** Saturation 0..1. */
    private float saturation;
    /** 1 - brightness, 0..1: the marker's place on the bar from the top. */
    private float darkness;

    private final float margin;
    private final float barWidth;
    private final float markerRadius;
    private final RectF leftRect = new RectF();
    private final RectF rightRect = new RectF();

    private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int NONE = 0, LEFT = 1, RIGHT = 2;
    private int dragging = NONE;
    private int reportedHue = -1, reportedSaturation = -1, reportedDarkness = -1;

    private AbsOnColorChangedListener listener;

    /**
     * onColorPosition gets the hue as 0..100 of the circle (x 3.6 gives degrees), the saturation
     * 0..100 and the inverse brightness 0..100 (0 is full brightness).
     */
    public abstract static class AbsOnColorChangedListener {
        public abstract void onColorPosition(ColorPickerView view, int hue, int saturation, int darkness);
    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        margin = 12 * density;
        barWidth = 32 * density;
        markerRadius = 8 * density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * density);
    }

    public void setOnColorChangedListenner(AbsOnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the panel's marker to the hue in degrees (0..360) and the saturation (0..100).
     */
    public void setProofLeft(int hueDegrees, int sat) {
        hue = clamp(hueDegrees / 360f);
        saturation = clamp(sat / 100f);
        invalidate();
    }

    /**
     * Moves the bar's marker to the inverse brightness (0..100, 0 at the top).
     */
    public void setProofRight(int inverseBrightness) {
        darkness = clamp(inverseBrightness / 100f);
        invalidate();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(300 * density), widthMeasureSpec),
                resolveSize(Math.round(200 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rightRect.set(w - margin - barWidth, margin, w - margin, h - margin);
        leftRect.set(margin, margin, rightRect.left - margin, h - margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftRect.width() <= 0 || leftRect.height() <= 0) {
            return;
        }
        // Panel: the hues across, then white fading in towards the bottom.
        panelPaint.setShader(new LinearGradient(leftRect.left, 0, leftRect.right, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(leftRect, panelPaint);
        panelPaint.setShader(new LinearGradient(0, leftRect.top, 0, leftRect.bottom, 0x00ffffff, 0xffffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(leftRect, panelPaint);
        // Bar: the chosen colour at full brightness down to black.
        int top = Color.HSVToColor(new float[]{hue * 360f, saturation, 1f});
        panelPaint.setShader(new LinearGradient(0, rightRect.top, 0, rightRect.bottom, top, 0xff000000, Shader.TileMode.CLAMP));
        canvas.drawRect(rightRect, panelPaint);
        panelPaint.setShader(null);

        markerPaint.setColor(darkness < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(leftRect.left + hue * leftRect.width(), leftRect.top + (1 - saturation) * leftRect.height(), markerRadius, markerPaint);
        float y = rightRect.top + darkness * rightRect.height();
        canvas.drawRect(rightRect.left - 2, y - markerRadius / 2, rightRect.right + 2, y + markerRadius / 2, markerPaint);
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
                if (x < rightRect.left - margin / 2) {
                    dragging = leftRect.width() > 0 ? LEFT : NONE;
                } else {
                    dragging = rightRect.height() > 0 ? RIGHT : NONE;
                }
                if (dragging == NONE) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A new touch always reports its first position.
                reportedHue = -1;
                moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    return false;
                }
                moveTo(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == NONE) {
                    return false;
                }
                moveTo(x, y);
                dragging = NONE;
                return true;
            default:
                return dragging != NONE;
        }
    }

    /**
     * Points outside the part being dragged count as its nearest edge.
     */
    private void moveTo(float x, float y) {
        if (dragging == LEFT) {
            hue = clamp((x - leftRect.left) / leftRect.width());
            saturation = 1 - clamp((y - leftRect.top) / leftRect.height());
        } else {
            darkness = clamp((y - rightRect.top) / rightRect.height());
        }
        invalidate();
        report();
    }

    private void report() {
        int huePercent = Math.round(hue * 100);
        int sat = Math.round(saturation * 100);
        int dark = Math.round(darkness * 100);
        if (huePercent == reportedHue && sat == reportedSaturation && dark == reportedDarkness) {
            return;
        }
        reportedHue = huePercent;
        reportedSaturation = sat;
        reportedDarkness = dark;
        if (listener != null) {
            listener.onColorPosition(this, huePercent, sat, dark);
        }
    }
}
