/*
 * Lets the user sample a colour from the back camera's live preview, then fine-tune its hue,
 * saturation and brightness and send it to an A8 light over BLE. One button toggles between camera
 * mode, where CameraColorPickerPreview reports each sampled colour to onColorSelected, and adjust
 * mode, where the camera is closed and three seek bars edit mHue, mSat and mLight. Each edit
 * repaints the swatch through changeView and writes a command through sendData. CameraAsyncTask
 * opens the camera off the main thread on resume while in camera mode. stopCamera closes it on
 * pause or when switching to adjust mode.
 */
package com.android.bluetoothble.A8.fragment;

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
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.newui.widget.SeekBarPickerColor;
import com.android.bluetoothble.newui.widget.cameracolor.CameraColorPickerPreview;
import com.android.bluetoothble.newui.widget.cameracolor.Cameras;

import java.util.List;

public class A8PickerColorFragment extends BaseFragment implements CameraColorPickerPreview.OnColorSelectedListener {
    @BindView(R.id.btnPickColor)
    TextView btnPickColor;//选择颜色
    @BindView(R.id.selectColor)
    CardView selectColor;//显示预览颜色
    @BindView(R.id.tvH)
    TextView tvH;//显示H
    @BindView(R.id.tvS)
    TextView tvS;//显示S
    @BindView(R.id.pvColor)
    View pvColor;//显示当前颜色

    @BindView(R.id.sb_light)
    SeekBarPickerColor sbLight;

    @BindView(R.id.sb_hue)
    SeekBarPickerColor sbHue;

    @BindView(R.id.sb_sat)
    SeekBarPickerColor sbSat;

    Unbinder unbinder;

    private static final int REQUEST_CAMERA = 100;
    private Camera mCamera;
    private CameraAsyncTask mCameraAsyncTask;
    private CameraColorPickerPreview mCameraPreview;
    private FrameLayout mPreviewContainer;
    private View mPointerRing;

    /**
     * Last colour reported by the camera preview, starting as opaque red; it becomes the starting
     * colour when the user switches to adjust mode.
     */
    private int mPreviewColor = 0xffff0000;
    private boolean mIsSelColor = false;//摄像头或者色盘是否被选择，false为摄像头被选择，true为色盘被选择

    /**
     * Lower bounds of the hue and saturation bars. In adjust mode each bar spans 20 steps, so its
     * value is this minimum plus progress; both are set when leaving camera mode.
     */
    int mSBHueMin = 0;
    int mSBSatMin = 0;

    private int mHue = 100;//mHue代表色相
    private int mSat = 100;//mSat代表饱和度
    private int mLight = 100;//mLight代表明度

    /**
     * Command type passed to A8CtlUtil with every HSV write from this screen.
     */
    byte bStatus = 0x06;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picker_color;
    }

    @Override
    protected void initView() {
        super.initView();
        mPreviewContainer = mRootView.findViewById(R.id.camera_container);
        mPointerRing = mRootView.findViewById(R.id.pointer_ring);
        // mIsSelColor is flipped only at the end, so the branch taken reflects the mode being
        // left.
        btnPickColor.setOnClickListener(v -> {
            if (!mIsSelColor) {
                //更换为重新选择颜色功能的字
                btnPickColor.setText(getString(R.string.repicker_color));
                // Stopping the camera clears the preview callback, so mPreviewColor holds the
                // colour shown when the button was tapped.
                stopCamera();
                //当前颜色为摄像头取出的颜色，传入onSelectColor重新就算颜色值和更新色盘
                onSelectColor(mPreviewColor);
                //展示选择好的颜色
                changeView();
                //使pvColor可见
                pvColor.setVisibility(View.VISIBLE);
                //使selectColor消失
                selectColor.setVisibility(View.GONE);
                //发送数据
                sendData();

                // Centres a 20-step hue window on the picked hue, clamped to 0–360: hue 200 gives
                // minimum 190 and progress 10, hue 350 gives 340 and progress 10, hue 15 gives 0
                // and progress 15.
                if (mHue < 20) {
                    mSBHueMin = 0;
                } else if (mHue > 340) {
                    mSBHueMin = 340;
                } else {
                    mSBHueMin = mHue - 10;
                }

                // Same 20-step window for saturation, clamped to 0–100: 50 gives 40–60, 90 gives
                // 80–100, 5 gives 0–20.
                if (mSat < 20) {
                    mSBSatMin = 0;
                } else if (mSat > 80) {
                    mSBSatMin = 80;
                } else {
                    mSBSatMin = mSat - 10;
                }

                // Each bar now covers only its window, so the progress set below is the offset
                // from the window minimum.
                sbHue.setMax(20);
                sbSat.setMax(20);

                sbHue.setProgress(mHue - mSBHueMin);
                sbSat.setProgress(mSat - mSBSatMin);
            } else {
                //更换为选择颜色功能字
                btnPickColor.setText(getString(R.string.picker_color));
                //重新打开摄像头
                startCamera();
                //使selectColor可见
                selectColor.setVisibility(View.VISIBLE);
                //使pvColor消失
                pvColor.setVisibility(View.GONE);
            }
            mIsSelColor = !mIsSelColor;
        });

        sbLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                return String.format("%s%%", progress);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                // Only adjust mode edits the colour, and only a user touch triggers a repaint and
                // a send.
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUserTouch) {
                    return;
                }
                mLight = progress;
                //展示选择好的颜色
                changeView();
                //发送数据
                sendData();
            }
        });

        sbHue.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                // The label shows the absolute hue, not the bar offset.
                return String.format("%s°", progress + mSBHueMin);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUserTouch) {
                    return;
                }
                // Maps the offset back to an absolute hue, e.g. minimum 190 plus progress 5 gives
                // 195.
                mHue = mSBHueMin + progress;
                //展示选择好的颜色
                changeView();
                //发送数据
                sendData();
            }
        });

        sbSat.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                return String.format("%s", mSBSatMin + progress);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUserTouch) {
                if (!mIsSelColor) {
                    return;
                }
                if (!fromUserTouch) {
                    return;
                }
                mSat = mSBSatMin + progress;
                //展示选择好的颜色
                changeView();
                //发送数据
                sendData();
            }
        });

    }

    //拼接颜色值
    private int getColor() {
        // Saturation and light are kept as 0–100 percentages and scaled to the 0–1 range HSV
        // expects.
        return Color.HSVToColor(new float[]{mHue, mSat / 100f, mLight / 100f});
    }

    //初始化UI
    private void onSelectColor(int iColor) {
        // Keeps the hue in whole degrees and the saturation as a 0–100 percentage; mLight is not
        // touched here. Example: 0xffff8000 gives H 30 and S 100.
        float[] fColor = new float[3];
        //设置色盘颜色
        pvColor.setBackgroundColor(iColor);
        //将颜色值转换为数组形式随后计算出HS值
        Color.colorToHSV(iColor, fColor);
        mHue = (int) fColor[0];
        mSat = (int) (fColor[1] * 100.0f);
    }

    //改变页面HS的各种东西
    private void changeView() {
        //设置色盘颜色
        pvColor.setBackgroundColor(getColor());
        //展示HS
        tvH.setText(String.format("H:%s°", mHue));
        tvS.setText(String.format("S:%s%%", mSat));
    }

    //发送BLE指令
    private void sendData() {
        //读取H，转换成需要格式的byte形式
        byte[] bytes = getHusBytes(mHue);
        //构建发送指令
        byte[] dataHex = A8CtlUtil.getInstance().getControlBytes(bStatus, new byte[]{bytes[0], bytes[1], (byte) mSat, (byte) mLight});
        //写入BLE
        getPresenter().writeHex(dataHex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on return only in camera mode; in adjust mode it stays closed.
        if (!mIsSelColor) {
            startCamera();
        }
    }

    private void startCamera() {
        // From Android 6.0 the camera permission is checked at runtime; if it is missing, it is
        // requested and no task is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                mCameraAsyncTask = new CameraAsyncTask();
                mCameraAsyncTask.execute();
            }
        } else {
            mCameraAsyncTask = new CameraAsyncTask();
            mCameraAsyncTask.execute();
        }
    }

    /**
     * Every step is null-guarded, so this can run when the camera never opened; mCamera is nulled
     * after release, so a second call skips that step.
     */
    private void stopCamera() {
        if (mCameraAsyncTask != null) {
            // A cancelled task hands its camera to onCancelled for release instead of attaching it
            // in onPostExecute.
            mCameraAsyncTask.cancel(true);
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (mCameraPreview != null) {
            mPreviewContainer.removeView(mCameraPreview);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // Shows a toast only when the first result of the camera request is a denial.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "请先同意权限", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the back-facing camera. Camera.open throws if the camera is in use or unavailable; the
     * stack trace is printed and null is returned, and the task then attaches no preview.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public void onColorSelected(int color) {

        // Runs for each colour the preview samples. It tints the swatch card and the pointer ring
        // and stores the colour for the next switch to adjust mode.
        selectColor.setCardBackgroundColor(color);
        mPreviewColor = color;
        mPointerRing.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The H/S labels track the live camera colour only in camera mode; in adjust mode
        // changeView sets them from the edited values.
        if (!mIsSelColor) {
            float[] fColor = new float[3];
            Color.colorToHSV(color, fColor);
            int iH = (int) fColor[0];
            int iS = (int) (fColor[1] * 100.0f);

            tvH.setText(String.format("H:%s°", iH));
            tvS.setText(String.format("S:%s%%", iS));
        }

    }


    /**
     * Opens and configures the camera on a background thread, then attaches the preview on the
     * main thread; a cancelled run releases its camera instead.
     */
    private class CameraAsyncTask extends AsyncTask<Void, Void, Camera> {

        protected FrameLayout.LayoutParams mPreviewParams;

        @Override
        protected Camera doInBackground(Void... params) {
            Camera camera = getCameraInstance();
            if (camera != null) {
                final Camera.Parameters cameraParams = camera.getParameters();
                final List<Camera.Size> supportedPreviewSizes = cameraParams.getSupportedPreviewSizes();
                // Picks a supported preview size that best fits the container's current width and
                // height.
                final Camera.Size previewSize = Cameras.getBestPreviewSize(supportedPreviewSizes,
                        mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), true);
                cameraParams.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(cameraParams);

                // adapt the preview layout to the desired preview size
                Cameras.setCameraDisplayOrientation(getContext(), camera);
                // Scales the preview to the container while keeping the camera's aspect ratio; the
                // result sizes a centred FrameLayout child.
                final int[] previewDimension = Cameras.getProportionalDimension(previewSize, mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), true);
                mPreviewParams = new FrameLayout.LayoutParams(
                        previewDimension[0],
                        previewDimension[1]
                );
                mPreviewParams.gravity = Gravity.CENTER;
            }
            return camera;
        }

        @Override
        protected void onPostExecute(Camera camera) {
            super.onPostExecute(camera);
            // A task cancelled by stopCamera does not publish its camera to mCamera.
            if (!isCancelled()) {
                mCamera = camera;
                if (mCamera != null) {
                    mCameraPreview = new CameraColorPickerPreview(getContext(), mCamera);
                    mCameraPreview.setOnColorSelectedListener(A8PickerColorFragment.this);
                    // Index 0 places the preview beneath any views already in the container.
                    mPreviewContainer.addView(mCameraPreview, 0, mPreviewParams);
                }
            }
        }

        @Override
        protected void onCancelled(Camera camera) {
            super.onCancelled(camera);
            if (camera != null) {
                camera.release();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
