/*
 * Draws a hue-by-whiteness gradient inside a 24 px margin with a draggable marker bitmap on top,
 * and reports the color under a touch or under a position set in code. Touches clamp the marker
 * into the gradient through proofLeft, then onChange samples the cached gradient bitmap with
 * getLeftColor and sends the color and a 0 to 100 vertical percent to the single
 * OnColorChangedListener. setProofLeft and setColor place the marker from a hue and a vertical
 * percent and report only the color. The gradient and marker bitmaps are recycled on detach and
 * rebuilt or decoded again when next needed. Sizes come from onMeasure, so positions mean
 * something only after measurement.
 */
package com.android.bluetoothble.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.bluetoothble.R;

import java.text.NumberFormat;
import java.util.Locale;

public class RectColorPickerView extends View {

    private Context mContext;

    private int mWidth;
    private int mHeight;

    /**
     * Margin on the top, bottom and left of the gradient; the right side keeps twice this, since
     * LEFT_WIDTH subtracts three margins from the width.
     */
    private final int SPLIT_WIDTH = 24;

    /**
     * Width of the gradient panel, set in onMeasure: a 480 px view gives 480 - 72 = 408, so the
     * panel spans x 24 to 432.
     */
    private int LEFT_WIDTH;

    private boolean downInLeft = false;
    private boolean downInRight = false;

    private Bitmap mLeftBitmap;
    private Bitmap mLeftBitmap2;
    private Bitmap mGradualChangeBitmap;
    /**
     * Half the marker bitmap's width, used to center the marker on mLeftSelectPoint.
     */
    private float mLeftBitmapRadius;

    private Paint mBitmapPaint;

    /**
     * Marker center in view coordinates, kept inside the gradient rectangle by proofLeft.
     */
    private PointF mLeftSelectPoint;

    private boolean mLeftMove = false;

    private int[] mRightColors;

    /**
     * Last color sampled and sent to the listener.
     */
    private int mCallBackColor = Integer.MAX_VALUE;

    public RectColorPickerView(Context context) {
        this(context, null);
    }

    /**
     * Draws the cached gradient into the margin-inset panel rectangle, then the marker on top,
     * shifted up and left by its radius so that its center lands on mLeftSelectPoint.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        //矩形
        canvas.drawBitmap(getGradual(), null, new Rect(SPLIT_WIDTH, SPLIT_WIDTH, LEFT_WIDTH + SPLIT_WIDTH, mHeight - SPLIT_WIDTH), mBitmapPaint);

        //选中左边
        canvas.drawBitmap(mLeftBitmap, mLeftSelectPoint.x - mLeftBitmapRadius, mLeftSelectPoint.y - mLeftBitmapRadius, mBitmapPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode but EXACTLY, including AT_MOST, falls back to 480 by 350 without looking at the
        // given size.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = 480;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = 350;
        }
        // A 480 px width gives 408; a width under 72 gives a negative panel width, which
        // createBitmap in getGradual refuses.
        LEFT_WIDTH = mWidth - (2 * SPLIT_WIDTH + SPLIT_WIDTH);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Down and move are handled alike: each event checks again whether it is over the left
        // area, so the marker follows only while the finger is inside it, clamped to the panel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                downInLeft = inLeftPanel(x, y);
                if (downInLeft) {
                    mLeftMove = true;
                    proofLeft(x, y);
                }
                invalidate();
                // The listener is told even when the point is outside the left area; onChange
                // filters only by the view bounds.
                onChange(x, y, event);
                break;
            case MotionEvent.ACTION_UP:
                if (downInLeft) {
                    downInLeft = false;
                }
                mLeftMove = false;
                invalidate();
                onChange(x, y, event);
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private long lastTime = 0;

    /**
     * Inside the view, the color at the raw touch point and the vertical percent are sent; above
     * the view the percent is 0 and below it 100, with no color. A point left or right of the view
     * with y inside sends nothing.
     */
    private void onChange(float x, float y, MotionEvent event) {
        try {
            if (x > 0 && y > 0 && x < getWidth() && y < getHeight()) {
                mCallBackColor = getLeftColor(x, y);
                if (mChangedListener != null) {
                    lastTime = System.currentTimeMillis();
                    mChangedListener.onColorChanged(mCallBackColor, 0, event);
                    mChangedListener.onLightChanged(getProgressY(y));
                }
            } else if (y <= 0) {
                if (mChangedListener != null) {
                    mChangedListener.onLightChanged(0);
                }
            } else if (y >= getHeight()) {
                if (mChangedListener != null) {
                    mChangedListener.onLightChanged(100);
                }
            }
        } catch (Exception e) {
            // Exceptions from sampling or from the listener are printed and do not leave the touch
            // handler.
            e.printStackTrace();
        }
    }

    /**
     * Horizontal offset past the left margin as a percent of LEFT_WIDTH, 0 left of the margin.
     */
    private int getProgressX(float x) {
        int max = LEFT_WIDTH;
        int realProgress = Math.round(x) - SPLIT_WIDTH;
        if (realProgress < 0)
            return 0;
        realProgress = formatIntProgress(realProgress, max);
        return realProgress > LEFT_WIDTH ? LEFT_WIDTH : realProgress;
    }

    /**
     * Vertical percent over the panel height: with mHeight 350 the panel is 302 tall, so y 326
     * gives exactly 302 and 100, y 24 or less gives 0, and points further down are capped at 100.
     */
    private int getProgressY(float y) {
        int max = mHeight - 2 * SPLIT_WIDTH;
        int hereProgress = Math.round(y) - SPLIT_WIDTH;
        if (hereProgress < 0) {
            return 0;
        }
        hereProgress = formatIntProgress(hereProgress, max);
        return hereProgress > 100 ? 100 : hereProgress;
    }

    /**
     * Whole percent through the US percent format: 151 / 302 formats as "50%" and parses to 50.
     * Exact max and zero skip the formatting.
     */
    private static int formatIntProgress(float progress, float max) {
        if (progress == max)
            return 100;
        if (progress == 0)
            return 0;

        // Locale.US keeps the output in ASCII digits followed by a percent sign, which the replace
        // and parseInt below rely on.
        NumberFormat numberFormat = NumberFormat.getPercentInstance(Locale.US);

        // 最少保留0位小数
        numberFormat.setMinimumFractionDigits(0);

        String result = numberFormat.format(progress / max);
        result = result.replace("%", "");
        return Integer.parseInt(result);
    }

    /**
     * Recycling frees bitmap memory while detached; getGradual rebuilds the gradient and
     * onAttachedToWindow decodes the markers again when the view returns.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mGradualChangeBitmap != null && !mGradualChangeBitmap.isRecycled())
            mGradualChangeBitmap.recycle();
        if (mLeftBitmap != null && !mLeftBitmap.isRecycled())
            mLeftBitmap.recycle();
        if (mLeftBitmap2 != null && !mLeftBitmap2.isRecycled())
            mLeftBitmap2.recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach decodes the recycled marker bitmaps anew.
        if (mLeftBitmap.isRecycled()) {
            mLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.reading__color_view__button);
            mLeftBitmap2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.reading__color_view__button_press);
        }
    }

    /**
     * Built on first use, and again after a detach recycled it, and cached, so its size is fixed
     * by LEFT_WIDTH and mHeight at that moment; the view must be measured, since
     * Bitmap.createBitmap rejects zero or negative sizes.
     * RGB_565 has no alpha and coarser channels, and picked colors carry that precision.
     */
    private Bitmap getGradual() {
        if (mGradualChangeBitmap == null || mGradualChangeBitmap.isRecycled()) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);
            mGradualChangeBitmap = Bitmap.createBitmap(LEFT_WIDTH, mHeight - 2 * SPLIT_WIDTH, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mGradualChangeBitmap);
            int width = LEFT_WIDTH = mGradualChangeBitmap.getWidth();
            int height = mGradualChangeBitmap.getHeight();
            // Seven stops sweep red, yellow, green, cyan, blue, magenta and back to red across the
            // width, so both side edges are red.
            int[] colors = new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000};
            LinearGradient xLinerGradual = new LinearGradient(0, height / 2, width, height / 2, colors, null, Shader.TileMode.REPEAT);
            LinearGradient yLinerGradual = new LinearGradient(width / 2, 0, width / 2, height, 0xff000000, 0xffffffff, Shader.TileMode.CLAMP);
            // SCREEN with black leaves the hue unchanged and with white gives white, so the top
            // row holds the full hue and lower rows fade toward white.
            ComposeShader shader = new ComposeShader(xLinerGradual, yLinerGradual, PorterDuff.Mode.SCREEN);
            paint.setShader(shader);
            canvas.drawRect(0, 0, width, height, paint);
        }
        return mGradualChangeBitmap;
    }

    private boolean inLeftPanel(float x, float y) {
        // Accepts x up to half a margin past the panel's right edge and any y inside the view:
        // with LEFT_WIDTH 408 that is 0 < x < 444.
        return 0 < x && x < LEFT_WIDTH + SPLIT_WIDTH + SPLIT_WIDTH / 2 && 0 < y && y < mHeight;
    }

    private boolean inRightPanel(float x, float y) {
        // The last one and a half margins of the width: a strip 36 px wide, x above 444 for a 480
        // px view.
        return mWidth - SPLIT_WIDTH - SPLIT_WIDTH / 2 < x && x < mWidth && 0 < y && y < mHeight;
    }

    /**
     * Clamps the marker center to the panel rectangle, x to [24, LEFT_WIDTH + 24] and y to [24,
     * mHeight - 24], so a touch at x 10 puts the marker at 24.
     */
    private void proofLeft(float x, float y) {
        if (x < SPLIT_WIDTH) {
            mLeftSelectPoint.x = SPLIT_WIDTH;
        } else if (x > LEFT_WIDTH + SPLIT_WIDTH) {
            mLeftSelectPoint.x = LEFT_WIDTH + SPLIT_WIDTH;
        } else {
            mLeftSelectPoint.x = x;
        }

        if (y < SPLIT_WIDTH) {
            mLeftSelectPoint.y = SPLIT_WIDTH;
        } else if (y > mHeight - SPLIT_WIDTH) {
            mLeftSelectPoint.y = mHeight - SPLIT_WIDTH;
        } else {
            mLeftSelectPoint.y = y;
        }
    }

    private OnColorChangedListener mChangedListener;

    /**
     * Holds one listener at a time; a new call replaces the old one and null stops callbacks.
     */
    public void setOnColorChangedListenner(OnColorChangedListener l) {
        mChangedListener = l;
    }

    /**
     * Touch callbacks pass 0 as rightPanelColor along with the event; setProofLeft passes its
     * speed in that slot and a null event, so implementations must allow null.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int leftPanelColor, int rightPanelColor, MotionEvent event);

        void onLightChanged(int progress);
    }

    private void init(AttributeSet attrs) {
        // Styled attributes are obtained and released without any being read.
        getContext().obtainStyledAttributes(attrs, R.styleable.ColorPickerView).recycle();

        // The middle entry keeps Java's default 0, so getRightColor blends white into transparent
        // black, then into black.
        mRightColors = new int[3];
        mRightColors[0] = Color.WHITE;
        mRightColors[2] = Color.BLACK;
        mBitmapPaint = new Paint();

        mLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.reading__color_view__button);
        mLeftBitmap2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.reading__color_view__button_press);
        // Integer division: a 45 px wide bitmap gives a radius of 22.
        mLeftBitmapRadius = mLeftBitmap.getWidth() / 2;
        // The marker starts at the panel's top-left corner.
        mLeftSelectPoint = new PointF(SPLIT_WIDTH, SPLIT_WIDTH);
    }

    /**
     * mContext must be set before init, which decodes the marker bitmaps through it.
     */
    public RectColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    // hue 为色相(0-360)，speed 为纵向百分比
    public void setProofLeft(int hue, int speed) {
        // Before the first measure there is no size to map to, so the call is ignored and nothing
        // is reported.
        if (mHeight <= 0 || mWidth <= 0)
            return;
        // Hue 180 with LEFT_WIDTH 408 puts x at 50 * 0.01 * 408 + 24 = 228; speed 50 with mHeight
        // 350 puts y at 50 * 0.01 * 302 + 24 = 175, where getProgressY reads 50 again.
        float y = (float) (speed * 0.01 * (mHeight - 2 * SPLIT_WIDTH) + SPLIT_WIDTH);

        // Hue goes through formatIntProgress as a whole percent of 360, so x moves in steps of one
        // percent of LEFT_WIDTH.
        mLeftSelectPoint.x = (float) (formatIntProgress(hue, 360) * 0.01 * LEFT_WIDTH + SPLIT_WIDTH);
        // y is only raised to the top margin; a speed above 100 can put it below the panel, and
        // the bounds check below skips the callback once it leaves the view.
        mLeftSelectPoint.y = y < SPLIT_WIDTH ? SPLIT_WIDTH
                : y;
        invalidate();
        try {
            if (mLeftSelectPoint.x > 0 && mLeftSelectPoint.y > 0 && mLeftSelectPoint.x < getWidth() && mLeftSelectPoint.y < getHeight()) {
                mCallBackColor = getLeftColor(mLeftSelectPoint.x, mLeftSelectPoint.y);

                if (mChangedListener != null) {
                    // Only the color is reported here; onLightChanged is not called.
                    mChangedListener.onColorChanged(mCallBackColor, speed, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hue sets x and the inverse of saturation sets the vertical percent: pure red, with
     * saturation 1, gets speed 0 and the top row, while a gray, with saturation 0, gets 100; the
     * HSV value component is not used.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        setProofLeft((int) hsv[0], 100 - (int) (hsv[1] * 100));
    }

    public void setProofRight(int y) {
        invalidate();

    }

    /**
     * View coordinates less the margin give the bitmap pixel; indices past its edges are clamped
     * to the first or last column or row. The gradient is built here if it does not exist yet.
     */
    private int getLeftColor(float x, float y) {
        Bitmap bitmap = getGradual();
        int color;

        int realX = Math.max(0, (int) (x) - SPLIT_WIDTH);
        int realY = Math.max(0, (int) (y) - SPLIT_WIDTH);
        color = bitmap.getPixel(
                realX >= bitmap.getWidth() ? bitmap.getWidth() - 1
                        : realX,
                realY >= bitmap.getHeight() ? bitmap.getHeight() - 1
                        : realY);

        return color;
    }

    /**
     * Blends the three mRightColors over two halves of the panel height, with y measured from the
     * view's top: with mHeight 350 each half is 151 px, and y 75.5 sits halfway from white to the
     * middle color.
     */
    private int getRightColor(float y) {
        float unit = (mHeight - 2 * SPLIT_WIDTH) / 2f;
        int sectionColor1, sectionColor2;
        float p;
        if (y < unit) {
            sectionColor1 = mRightColors[0];
            sectionColor2 = mRightColors[1];
            p = y / unit;
        } else {
            sectionColor1 = mRightColors[1];
            sectionColor2 = mRightColors[2];
            p = (y - unit) / unit;
        }

        int alpha = ave(Color.alpha(sectionColor1), Color.alpha(sectionColor2), p);
        int red = ave(Color.red(sectionColor1), Color.red(sectionColor2), p);
        int green = ave(Color.green(sectionColor1), Color.green(sectionColor2), p);
        int blue = ave(Color.blue(sectionColor1), Color.blue(sectionColor2), p);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Linear step from s toward d by fraction p, rounded: going from 255 to 0 at p 0.5 gives 255 +
     * round(-127.5) = 128.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    private int getLightProgress(float y) {
        return 0;
    }

}
