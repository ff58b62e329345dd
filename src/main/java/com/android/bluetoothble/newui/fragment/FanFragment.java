package com.android.bluetoothble.newui.fragment;

import android.support.annotation.StringRes;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.util.PreferenceUtil;

/**
 * Fan settings screen. The switch and auto toggles are held locally as 0 or 1 and are not read
 * back from storage here.
 */
public class FanFragment extends BaseFragment {

    @BindView(R.id.tvSwitch)
    TextView tvSwitch;

    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;

    @BindView(R.id.llSwtich)
    LinearLayout llSwtich;

    @BindView(R.id.tvSpeed)
    TextView tvSpeed;

    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;

    @BindView(R.id.llSpeed)
    LinearLayout llSpeed;

    @BindView(R.id.tvAuto)
    TextView tvAuto;

    @BindView(R.id.ivAuto)
    ImageView ivAuto;

    @BindView(R.id.llAuto)
    LinearLayout llAuto;

    private int  swState = 0;
    private int  swSpeed = 0;
    private int  swAuto  = 0;
    /**
     * First byte of every fan command sent from this screen.
     */
    private byte bStatus = 0x66;

    @Override
    protected void initView() {

        llSwtich.setOnClickListener(view -> {
            // Flips between 0 and 1 before the icon and label are set, so both show the new state.
            swState = swState == 0 ? 1 : 0;
            ivSwitch.setImageResource(swState == 0 ? R.mipmap.ic_switch_close : R.mipmap.ic_switch_open);
            tvSwitch.setText(getString(swState == 0 ? R.string.showClose : R.string.Open));
            // The same three bytes are sent whichever way the switch turned, and the stored level
            // is reset to 0.
            sendController(bStatus, (byte) 0x00, (byte) 0x44);
            saveFanLevel(0);
        });

        llAuto.setOnClickListener(view -> {
            swAuto = swAuto == 0 ? 1 : 0;
            ivAuto.setImageResource(swAuto == 0 ? R.mipmap.ic_switch_close : R.mipmap.ic_switch_open);
            tvAuto.setText(getString(R.string.showAutomatic));
            sendController(bStatus, (byte) 0x00, (byte) 0x44);
            saveFanLevel(0);
        });

        llSpeed.setOnClickListener(view -> {
            // Taps on speed are ignored while the fan switch is off.
            if (swState == 0)
                return;
        });

    }

    /**
     * The key is PRODUCT_MODEL followed by "_fan_level", so each product model keeps its own
     * stored level.
     */
    public void saveFanLevel(int level) {
        PreferenceUtil.putInt(getContext(), BaseApplication.PRODUCT_MODEL + "_fan_level", level);
    }

    public int getFanLevel() {
        // Returns 0 when no level has been saved for this model.
        return PreferenceUtil.getInt(getContext(), BaseApplication.PRODUCT_MODEL + "_fan_level", 0);
    }

    public void saveFanAuto(boolean auto) {
        PreferenceUtil.putBoolean(getContext(), BaseApplication.PRODUCT_MODEL + "_fan_auto", auto);
    }

    public boolean getFanAuto() {
        // Returns false when nothing has been saved for this model.
        return PreferenceUtil.getBoolean(getContext(), BaseApplication.PRODUCT_MODEL + "_fan_auto",
                false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fan;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingFan;
    }

}
