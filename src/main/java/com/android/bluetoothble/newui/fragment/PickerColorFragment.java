/*
 * Lets the user pick a color from a live camera preview and then fine-tune its hue, saturation and
 * light with three seek bars, sending each change as HSI data. onResume starts the camera through
 * CameraAsyncTask, which opens and sizes the camera on a background thread and then attaches a
 * CameraColorPickerPreview whose onColorSelected callback tracks the color under the pointer.
 * Pressing the pick button toggles mIsSelColor. The first press stops the camera, freezes the last
 * preview color, narrows the hue and saturation bars to a 20-step window around it and sends it;
 * the next press restarts the camera. The seek bars act only while a color is frozen, and onPause
 * stops the camera.
 */
package com.android.bluetoothble.newui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.newui.widget.SeekBarPickerColor;
import com.android.bluetoothble.newui.widget.cameracolor.CameraColorPickerPreview;
import com.android.bluetoothble.newui.widget.cameracolor.Cameras;

import java.util.List;

/**
 * 调色板
 */
public class PickerColorFragment extends BaseFragment implements CameraColorPickerPreview.OnColorSelectedListener {

    /**
     * Toggles between live picking and fine-tuning; its text is swapped in the click listener.
     */
    @BindView(R.id.btnPickColor)
    TextView btnPickColor;

    /**
     * Swatch shown while picking live; it is hidden and replaced by pvColor once a color is
     * frozen.
     */
    @BindView(R.id.selectColor)
    CardView selectColor;
    @BindView(R.id.tvH)
    TextView tvH;
    @BindView(R.id.tvS)
    TextView tvS;
    /**
     * Swatch of the frozen and tuned color, recoloured by changeView.
     */
    @BindView(R.id.pvColor)
    View pvColor;
    @BindView(R.id.sb_light)
    SeekBarPickerColor sbLight;
    /**
     * After a pick, the hue and saturation bars have max 20, so their progress is an offset from
     * mSBHueMin or mSBSatMin.
     */
    @BindView(R.id.sb_hue)
    SeekBarPickerColor sbHue;
    @BindView(R.id.sb_sat)
    SeekBarPickerColor sbSat;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Set only in onPostExecute of a task that was not cancelled, and reset to null by stopCamera.
     */
    private Camera mCamera;
    /**
     * Last color reported by the preview; the first press of the pick button freezes it as the
     * selection.
     */
    private int mPreviewColor = 0xffff0000;// 选择的颜色
    /**
     * Most recently started task; stopCamera cancels it.
     */
    private CameraAsyncTask mCameraAsyncTask;
    private CameraColorPickerPreview mCameraPreview;
    private FrameLayout mPreviewContainer;
    //选中的指针
    private View mPointerRing;
    /**
     * False while the live preview is picking, true while a frozen color is being tuned; flipped
     * at the end of the click listener.
     */
    private boolean mIsSelColor = false;
    /**
     * Start of the 20-degree hue window, so hue = mSBHueMin + progress.
     */
    int mSBHueMin = 0;
    int mSBSatMin = 0;
    /**
     * mHue and mSat come from the frozen color or the bars; mLight changes only through the light
     * bar and keeps its value across picks.
     */
    private int mHue = 100;
    private int mSat = 100;
    private int mLight = 100;
    /**
     * Passed as the first argument of sendNewHSI.
     */
    byte bStatus = 6;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_picker_color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view that the base class inflated from getLayoutId.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view hierarchy is not held by the
        // fragment.
        unbinder.unbind();
    }


    @Override
    protected void initView() {
        super.initView();
        // These two views are not annotated, so they are looked up from mRootView.
        mPreviewContainer = mRootView.findViewById(R.id.camera_container);
        mPointerRing = mRootView.findViewById(R.id.pointer_ring);

        btnPickColor.setOnClickListener(v -> {
            if (!mIsSelColor) {
                btnPickColor.setText(getString(R.string.repicker_color));
                // The camera is stopped first, then the last color reported by the preview is
                // taken as the selection.
                stopCamera();
                // onSelectColor sets mHue and mSat from the color, then changeView redraws it with
                // the current mLight applied.
                onSelectColor(mPreviewColor);
                changeView();
                pvColor.setVisibility(View.VISIBLE);
                selectColor.setVisibility(View.GONE);
                sendData();
                // Hue window of 20 degrees around the pick, e.g. 15 gives min 0 and progress 15,
                // 200 gives min 190 and progress 10, 350 gives min 340 and progress 10.
                if (mHue < 20) {
                    mSBHueMin = 0;
                } else if (mHue > 340) {
                    mSBHueMin = 340;
                } else {
                    mSBHueMin = mHue - 10;
                }
                // Same window for saturation, e.g. 50 gives min 40 and progress 10, 90 gives min
                // 80 and progress 10.
                if (mSat < 20) {
                    mSBSatMin = 0;
                } else if (mSat > 80) {
                    mSBSatMin = 80;
                } else {
                    mSBSatMin = mSat - 10;
                }
                // The bars get the 20-step range before the offsets are applied as progress.
                sbHue.setMax(20);
                sbSat.setMax(20);
                sbHue.setProgress(mHue - mSBHueMin);
                sbSat.setProgress(mSat - mSBSatMin);
            } else {
                // The second press goes back to live picking; the bars keep their last window.
                btnPickColor.setText(getString(R.string.picker_color));
                startCamera();
                selectColor.setVisibility(View.VISIBLE);
                pvColor.setVisibility(View.GONE);
            }
            // Flipped last so both branches above test the state from before the press.
            mIsSelColor = !mIsSelColor;
        });

        sbLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Light changes are ignored while picking live and when the progress was set by
                // code.
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUser) {
                    return;
                }
                mLight = progress;
                changeView();
                sendData();
            }

            @Override
            public String setShowText(int progress) {
                return String.format("%s%%", progress);
            }
        });

        sbHue.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUser) {
                    return;
                }
                // Absolute hue is the window start plus the offset, e.g. min 190 and progress 5
                // give 195.
                mHue = mSBHueMin + progress;
                changeView();
                sendData();
            }

            @Override
            public String setShowText(int progress) {
                // The label shows the absolute hue, not the bar offset.
                return String.format("%s°", mSBHueMin + progress);
            }
        });

        sbSat.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUser) {
                    return;
                }
                mSat = mSBSatMin + progress;
                changeView();
                sendData();
            }

            @Override
            public String setShowText(int progress) {
                // The label shows the absolute saturation, not the bar offset.
                return String.format("%s", mSBSatMin + progress);
            }
        });

    }

    /**
     * Converts the hue, saturation and light fields to an opaque color, e.g. 120, 50, 100 give HSV
     * (120, 0.5, 1.0).
     */
    private int getColor() {
        // HSVToColor expects saturation and value in 0..1, so both percents are divided by 100.
        return Color.HSVToColor(new float[]{mHue, (float) mSat / 100, (float) mLight / 100});
    }

    /**
     * Shows the color and keeps only its hue in whole degrees and its saturation as a truncated
     * percent, e.g. pure red gives 0 and 100; the brightness is ignored so mLight is kept.
     */
    private void onSelectColor(int color) {

        float[] hsv = new float[3];
        pvColor.setBackgroundColor(color);
        Color.colorToHSV(color, hsv);
        mHue = (int) hsv[0];
        mSat = (int) (hsv[1] * 100);
    }

    private void changeView() {
        pvColor.setBackgroundColor(getColor());
        tvH.setText(String.format("H:%s°", mHue));
        tvS.setText(String.format("S:%s%%", mSat));
    }

    /**
     * Sends bStatus, hue, saturation and light with the fixed byte 17 through the base fragment's
     * sendNewHSI.
     */
    private void sendData() {
        sendNewHSI(bStatus, mHue, mSat, mLight, (byte) 17);
    }

    /**
     * 获取照相机实例
     */
    private static Camera getCameraInstance() {
        // Any exception from Camera.open, such as a camera held by another app, is printed and
        // null is returned; the async task treats null as no camera.
        Camera camera = null;
        try {
            camera = Camera.open(0); // 尝试获取照相机实例
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera; // 如果照相机不可用，则返回null
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera restarts on resume only while picking live; while a color is frozen it stays
        // off.
        if (!mIsSelColor) {
            startCamera();
        }
    }

    /**
     * 开启相机
     */
    private void startCamera() {
        // From Android M the camera needs a runtime grant; without it only a request is made, and
        // onRequestPermissionsResult does not start the camera itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // 还没获取权限，那点就要向用户申请这个权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                // 已获得CAMERA权限
                mCameraAsyncTask = new CameraAsyncTask();
                mCameraAsyncTask.execute();
            }
        } else {
            // Below M the permission is granted at install time, so the task starts directly.
            mCameraAsyncTask = new CameraAsyncTask();
            mCameraAsyncTask.execute();
        }
    }

    /**
     * 关闭相机
     */
    private void stopCamera() {
        // Cancelling a pending task means its onPostExecute is skipped and onCancelled releases
        // the camera it opened.
        if (mCameraAsyncTask != null) {
            mCameraAsyncTask.cancel(true);
        }
        // 如果有必要，停止照相机预览并释放照相机
        if (mCamera != null) {
            // Preview is stopped and the callback removed before release so no frames arrive for a
            // released camera.
            mCamera.stopPreview(); // 停止预览
            mCamera.setPreviewCallback(null);// 移除预览回调
            mCamera.release(); // 释放照相机资源
            mCamera = null;
        }
        if (mCameraPreview != null) {
            // The preview view is removed from the container, but the field keeps its reference
            // until the next task replaces it.
            mPreviewContainer.removeView(mCameraPreview);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera on pause frees it for other apps; onResume reopens it if still
        // picking live.
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Only a denial produces feedback, a toast asking the user to grant the permission.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "请先同意权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Updates the swatch, the stored color and the pointer tint for every reported color, but
        // the H and S labels only while picking live so tuned values are not overwritten.
        selectColor.setCardBackgroundColor(color);
        mPreviewColor = color;
        // SRC_ATOP tints only the opaque pixels of the ring's background drawable.
        mPointerRing.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (!mIsSelColor) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            int h = (int) hsv[0];
            int s = (int) (hsv[1] * 100);
            tvH.setText(String.format("H:%s°", h));
            tvS.setText(String.format("S:%s%%", s));

        }
    }

    // 异步任务：获取相机实例、设置相机参数、开启预览
    private class CameraAsyncTask extends AsyncTask<Void, Void, Camera> {
        /**
         * Computed in doInBackground and read in onPostExecute.
         */
        protected FrameLayout.LayoutParams mPreviewParams;// 照相机预览显示的参数

        @Override
        protected Camera doInBackground(Void... params) {
            // Opening and configuring the camera runs off the UI thread; the container's width and
            // height must already be laid out for the size choice.
            Camera camera = getCameraInstance();
            if (camera != null) {
                // 设置相机最佳的预览尺寸
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
                // Picks among the supported preview sizes for the container's dimensions and
                // applies it before setParameters.
                Camera.Size bestSize = Cameras.getBestPreviewSize(sizeList,
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(),
                        true);
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                camera.setParameters(parameters);

                Cameras.setCameraDisplayOrientation(getContext(), camera);

                // 设置全屏显示尺寸
                int[] previewSize = Cameras.getProportionalDimension(bestSize,
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(),
                        true);
                // The preview view is sized in proportion to the chosen preview size and centred
                // in the container.
                mPreviewParams = new FrameLayout.LayoutParams(previewSize[0], previewSize[1]);
                mPreviewParams.gravity = Gravity.CENTER;
            }
            return camera;
        }

        @Override
        protected void onPostExecute(Camera camera) {
            super.onPostExecute(camera);
            if (!isCancelled()) {
                // The opened camera becomes mCamera here on the UI thread; a null camera attaches
                // nothing.
                mCamera = camera;
                if (mCamera != null) {
                    // 创建预览显示视图，并显示在屏幕上
                    mCameraPreview = new CameraColorPickerPreview(getContext(), mCamera);
                    mCameraPreview.setOnColorSelectedListener(PickerColorFragment.this);
                    // 将预览视图添加到预览视图容器中
                    mPreviewContainer.addView(mCameraPreview, 0, mPreviewParams);
                }
            }
        }

        /**
         * When the task was cancelled, mCamera was never set, so the camera it opened is released
         * here.
         */
        @Override
        protected void onCancelled(Camera camera) {
            super.onCancelled(camera);
            if (camera != null) {
                camera.release();
            }
        }
    }
}
