package com.android.bluetoothble.newui.widget.cameracolor;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview of an opened camera that reports the colour at the centre of each preview frame, the
 * spot under the pickers' pointer ring. The camera must already have its preview size set; the
 * frames are NV21 (the camera's default preview format). The colour is the average over a square
 * of SAMPLE_SIZE x SAMPLE_SIZE pixels at the frame's centre, each pixel converted with
 * R = Y + 1.402 (V - 128), G = Y - 0.344 (U - 128) - 0.714 (V - 128), B = Y + 1.772 (U - 128),
 * rounded and kept within 0..255. The owner stops the preview and releases the camera.
 */
public class CameraColorPickerPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraColorPicker";
    private static final int SAMPLE_SIZE = 5;

    private final Camera mCamera;
    private final int mPreviewWidth;
    private final int mPreviewHeight;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnColorSelectedListener mOnColorSelectedListener;

    public interface OnColorSelectedListener {
        /**
         * An opaque ARGB colour, on the main thread.
         */
        void onColorSelected(int color);
    }

    public CameraColorPickerPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        getHolder().addCallback(this);
        // Frames are heard from now on; the preview itself starts once the surface exists.
        mCamera.setPreviewCallback(this);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mOnColorSelectedListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A camera released meanwhile by the owner shows nothing.
            Log.e(TAG, "preview not started", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The owner stops and releases the camera before it removes this view.
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || data.length < mPreviewWidth * mPreviewHeight * 3 / 2) {
            return;
        }
        int color = centreColor(data, mPreviewWidth, mPreviewHeight);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report(color);
        } else {
            mMainHandler.post(() -> report(color));
        }
    }

    private void report(int color) {
        if (mOnColorSelectedListener != null) {
            mOnColorSelectedListener.onColorSelected(color);
        }
    }

    /**
     * Average colour of the centre square of an NV21 frame: a full-size Y plane followed by one
     * V,U pair for each 2x2 block of pixels.
     */
    static int centreColor(byte[] nv21, int width, int height) {
        int half = SAMPLE_SIZE / 2;
        int left = Math.max(0, width / 2 - half);
        int top = Math.max(0, height / 2 - half);
        int right = Math.min(width, left + SAMPLE_SIZE);
        int bottom = Math.min(height, top + SAMPLE_SIZE);
        int sumR = 0;
        int sumG = 0;
        int sumB = 0;
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int lum = nv21[y * width + x] & 0xff;
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                sumR += clamp(Math.round(lum + 1.402f * v));
                sumG += clamp(Math.round(lum - 0.344f * u - 0.714f * v));
                sumB += clamp(Math.round(lum + 1.772f * u));
                count++;
            }
        }
        return Color.rgb(sumR / count, sumG / count, sumB / count);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
