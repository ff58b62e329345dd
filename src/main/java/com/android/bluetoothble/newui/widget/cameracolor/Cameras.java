package com.android.bluetoothble.newui.widget.cameracolor;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Helpers of the camera colour pickers, which open camera 0 (the back camera) and show its
 * preview in a container. They may run off the main thread; a container that is not laid out yet
 * has a size of 0.
 */
public final class Cameras {
    /**
     * The camera that the colour pickers open.
     */
    private static final int CAMERA_ID = 0;

    private Cameras() {
    }

    /**
     * The supported size whose shape is closest to the container's, the larger one on a tie.
     * Camera sizes are landscape, so in portrait the container's sides are swapped. Without a
     * container size the largest size is taken.
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int containerWidth, int containerHeight, boolean portrait) {
        int width = portrait ? containerHeight : containerWidth;
        int height = portrait ? containerWidth : containerHeight;
        boolean hasContainer = width > 0 && height > 0;
        double target = hasContainer ? (double) width / height : 0;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = hasContainer ? Math.abs((double) size.width / size.height - target) : 0;
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview so that it stands upright on the display, from the display's rotation and
     * the camera's mounting (the formula of Camera.setDisplayOrientation's documentation).
     */
    public static void setCameraDisplayOrientation(Context context, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // A front camera's image is mirrored.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * {width, height} of the preview scaled, with its shape kept, to cover the whole container
     * (it is centred, so the overflow is cut evenly). In portrait the preview's sides are swapped.
     * Without a container size the preview's own size is returned.
     */
    public static int[] getProportionalDimension(Camera.Size size, int containerWidth, int containerHeight, boolean portrait) {
        int previewWidth = portrait ? size.height : size.width;
        int previewHeight = portrait ? size.width : size.height;
        if (containerWidth <= 0 || containerHeight <= 0) {
            return new int[]{previewWidth, previewHeight};
        }
        float scale = Math.max((float) containerWidth / previewWidth, (float) containerHeight / previewHeight);
        return new int[]{Math.round(previewWidth * scale), Math.round(previewHeight * scale)};
    }
}
