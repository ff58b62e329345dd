package com.android.bluetoothble.common.config;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.BaseActivityPresenter;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.log.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the tab fragments of the new UI and of A8. It inflates getLayoutId() into mRootView,
 * binds the Butterknife fields and then calls initView(). Sends, stores and the language switch
 * are handed on to the hosting BaseActivity and its presenter; without such a host they are
 * skipped and logged.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Runs once the views are bound; subclasses set up their views here.
     */
    protected void initView() {
    }

    @StringRes
    protected int setToolbarTitle() {
        return R.string.app_name;
    }

    /**
     * A status reply of the lamp; subclasses that read status override it.
     */
    public void returnInitReadCurrentStatus(String[] data, int type) {
    }

    private BaseActivity getHostActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        LogUtil.e("ERROR", "BaseFragment is not hosted by a BaseActivity");
        return null;
    }

    /**
     * The presenter of the hosting BaseActivity, or null without one.
     */
    protected BaseActivityPresenter getPresenter() {
        BaseActivity host = getHostActivity();
        return host == null ? null : host.presenter;
    }

    public void sendController(byte instr, byte data, byte lowAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.sendController(instr, data, lowAddr);
        }
    }

    public void sendController(byte instr, int data, byte lowAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.sendController(instr, data, lowAddr);
        }
    }

    public void sendController(byte instr, int data, byte lowAddr, byte spaceAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.sendController(instr, data, lowAddr, spaceAddr);
        }
    }

    public void senControllerLowHigH(byte instr, int value, byte lowAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.senControllerLowHigH(instr, value, lowAddr);
        }
    }

    public void senControllerLowHigH(byte instr, int value, byte lowAddr, byte spaceAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.senControllerLowHigH(instr, value, lowAddr, spaceAddr);
        }
    }

    public void senControllerLowHigH(byte instr, byte highAddr, int hue, int sat, int light, byte spaceAddr) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.senControllerLowHigH(instr, highAddr, hue, sat, light, spaceAddr);
        }
    }

    /**
     * [3]=b2 [4]=b3 [5]=b4 [12]=spaceAddr; each int goes as its low byte.
     */
    public void sendCCT(byte instr, int b2, int b3, int b4, byte spaceAddr) {
        BaseActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.sendCCT(instr, (byte) b2, (byte) b3, (byte) b4, spaceAddr);
        }
    }

    /**
     * [3..4]=hue high and low byte, [5]=sat, [6]=light, [12]=spaceAddr.
     */
    public void sendNewHSI(byte instr, int hue, int sat, int light, byte spaceAddr) {
        BaseActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.sendNewHSI(instr, hue, (byte) sat, (byte) light, spaceAddr);
        }
    }

    /**
     * [3]=b2 [4]=b3 [5]=b4 [11]=b5 [12]=spaceAddr; each int goes as its low byte.
     */
    public void sendControllerParams4(byte instr, int b2, int b3, int b4, int b5, byte spaceAddr) {
        BaseActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.senControllerParams4(instr, (byte) b2, (byte) b3, (byte) b4, (byte) b5, spaceAddr);
        }
    }

    /**
     * The hue (0..360) as two bytes, high byte first.
     */
    public byte[] getHusBytes(int hue) {
        return new byte[]{(byte) ((hue >> 8) & 0xff), (byte) (hue & 0xff)};
    }

    public void switchLanguage(int language) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.switchLanguage(language);
        }
    }

    public ConcurrentHashMap<String, Integer> getData2(Context context, String name) {
        BaseActivity host = getHostActivity();
        return host == null ? null : host.getData2(context, name);
    }

    public <T> void putData(Context context, String name, T t) {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.putData(context, name, t);
        }
    }

    public ConcurrentHashMap<String, String> getMapStringData(Context context, String name) {
        BaseActivity host = getHostActivity();
        return host == null ? new ConcurrentHashMap<>() : host.getMapStringData(context, name);
    }
}
