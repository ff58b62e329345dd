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
 * Fan settings screen, with FanActivity's frames: [2]=07, [3]=speed (00 low, 01 middle, 02 high,
 * 03 auto), [12]=44 on or 66 off. The switch and auto toggles are held locally as 0 or 1; the
 * speed and auto choice are stored per model.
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
    private byte bStatus = 0x07;

    @Override
    protected void initView() {

        llSwtich.setOnClickListener(view -> {
            // Flips between 0 and 1 before the icon and label are set, so both show the new state.
            swState = swState == 0 ? 1 : 0;
            ivSwitch.setImageResource(swState == 0 ? R.mipmap.ic_switch_close : R.mipmap.ic_switch_open);
            tvSwitch.setText(getString(swState == 0 ? R.string.showClose : R.string.Open));
            // On starts at the low speed and off stops the fan, as FanActivity's switch; the speed
            // goes back to low and auto is left.
            sendController(bStatus, (byte) 0x00, swState == 0 ? (byte) 0x66 : (byte) 0x44);
            setSpeed(0);
            setAuto(0);
        });

        llAuto.setOnClickListener(view -> {
            // Auto is one of FanActivity's speed choices, usable only while the fan is on.
            if (swState == 0)
                return;
            setAuto(swAuto == 0 ? 1 : 0);
            tvAuto.setText(getString(R.string.showAutomatic));
            // Auto is speed 03; leaving it goes back to the chosen speed.
            sendController(bStatus, swAuto == 1 ? (byte) 0x03 : (byte) swSpeed, (byte) 0x44);
        });

        llSpeed.setOnClickListener(view -> {
            // Taps on speed are ignored while the fan switch is off.
            if (swState == 0)
                return;
            // Each tap steps low, middle, high and round again, and leaves auto.
            setSpeed((swSpeed + 1) % 3);
            setAuto(0);
            sendController(bStatus, (byte) swSpeed, (byte) 0x44);
        });

    }

    private static final int[] SPEED_ICONS = {R.mipmap.ic_app_inage_fengji_check_60,
            R.mipmap.ic_app_inage_fengji_check_100, R.mipmap.ic_app_inage_fengji_check};

    private void setSpeed(int speed) {
        swSpeed = speed;
        ivSpeed.setImageResource(SPEED_ICONS[swSpeed]);
        saveFanLevel(swSpeed);
    }

    private void setAuto(int auto) {
        swAuto = auto;
        ivAuto.setImageResource(swAuto == 0 ? R.mipmap.ic_switch_close : R.mipmap.ic_switch_open);
        saveFanAuto(swAuto == 1);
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
