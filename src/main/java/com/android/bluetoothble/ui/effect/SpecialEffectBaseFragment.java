/*
 * Base for the effect fragments. It inflates and caches the subclass layout once and runs subclass
 * setup in a fixed order on first creation. It forwards controller commands to the hosting
 * BaseActivity. The activity reference is taken in onCreateView, so the send and read helpers log
 * and drop their calls until a view has been created.
 */
package com.android.bluetoothble.ui.effect;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.log.LogUtil;

public abstract class SpecialEffectBaseFragment extends Fragment implements SpecialEffectActivity.OnBluetoothCallback, SpecialEffectActivity.OnNoticeFragment {
    protected boolean isInitView = false;
    protected View convertView;

    /**
     * True for product model positions "0" or "1", or when the product model is "RGB-120".
     */
    public boolean getPosition23() {
        return BaseApplication.PRODUCT_MODEL_POSITION.equals("0") ||
                BaseApplication.PRODUCT_MODEL_POSITION.equals("1") ||
                BaseApplication.PRODUCT_MODEL.equals("RGB-120");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        LogUtil.e("onCreateView");
        // convertView is kept on the fragment, so later calls reuse it and skip setup. On first
        // creation the order is bind, initView, callBackChecked, then initCurrentStatus.
        if (null == convertView) {
            convertView = inflater.inflate(getFragmentLayoutId(), container, false);
            ButterKnife.bind(this, convertView);
            isInitView = true;
            initView();
            callBackChecked();
            initCurrentStatus();
        }
        // A reused view may still be attached to its old container. It must be detached before it
        // is returned, because a view that already has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (parent != null) {
            parent.removeView(convertView);
        }
        return convertView;
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initView();

    /**
     * 首次创建界面时调用，用于初始化当前控制器的状态
     */
    public void initCurrentStatus() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void sendController(byte head, byte value, byte cmd) {
        if (checkActivity()) {
            activity.sendController(head, value, cmd);
        }
    }

    public void sendController(byte head, int value, byte cmd) {
        if (checkActivity()) {
            activity.sendController(head, value, cmd);
        }
    }

    public void readInitStatus(byte[] initResult, byte readBytesLength) {
        if (checkActivity()) {
            activity.readInitStatus(initResult, readBytesLength);
        }
    }

    public void autoSendMsg(byte[] msg, byte realNeedSend, int[] sendValues) {
        if (checkActivity()) {
            LogUtil.e("real", "autoSendMsg");
            // The last argument is fixed at -1 for every call made through this helper.
            activity.autoSendMsg(msg, realNeedSend, sendValues, (byte)-1);
        }
    }

    BaseActivity activity;

    private boolean checkActivity() {
        if (null == activity) {
            LogUtil.e("ERROR", "Activity 为空");
            return false;
        }
        return true;
    }
}
