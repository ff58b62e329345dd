/*
 * Shows one effect passed in through the "data" extra and sends its command byte, with an
 * intensity from a seek bar, each time the bar moves. initView reads the bean, shows its selected
 * background and name, and wires the bar so every change calls sendController and records the
 * value in hashMap under a per-model, per-effect key. Saved values from getData2 are then merged
 * in and the bar is set to the stored intensity, or 100 when none exists. onDestroy writes the map
 * back with putData under the same class-name key.
 */
package com.android.bluetoothble.ui.tube;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SpecialBean;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class TubeSpecialInfoActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.cct_light)
    CommonSeekBar cctLight;

    /**
     * Holds the intensity per effect key; merged with stored values on start and saved whole on
     * destroy.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    private SpecialBean data;

    /**
     * Fixed last argument of every sendController call made here; nothing in this class changes
     * it.
     */
    private byte lightTypeBit = 0x66;  //调光类型

    @Override
    protected void initView() {
        super.initView();
        // Throws NullPointerException if the Intent carries no extras, so this screen must be
        // launched with the bundle TubeSpecialActivity builds.
        data = (SpecialBean) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");
        layout.setBackgroundResource(data.getDrawableSelect());
        layout.setSelected(true);
        tvName.setText(data.getButtonName());
        cctLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                sendController(data.getDataBit(), progress, (byte) 0x00, lightTypeBit);
                hashMap.put(getKey(cctLight), progress);
            }

            @Override
            public String setShowText(int progress) {
                // For progress 75 this shows "INT:75%"; the doubled percent sign prints one
                // literal percent sign.
                return String.format("INT:%S%%", progress);
            }
        });
        ConcurrentHashMap<String, Integer> data2 = getData2(this, getClass().getName());
        if (null != data2) {
            hashMap.putAll(data2);
        }
        // An effect never adjusted before starts at 100.
        cctLight.setProgress(hashMap.get(getKey(cctLight)) == null ? 100 : hashMap.get(getKey(cctLight)));

    }

    /**
     * The key is the model, "SPECIAL", an optional "light_" for the cct_light bar, then the
     * effect's data bit, so each effect on each model keeps its own value.
     */
    @NonNull
    private String getKey(View view) {
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_");
        buffer.append("SPECIAL");
        buffer.append("_");
        if (view.getId() == R.id.cct_light) {
            buffer.append("light_");
        }
        buffer.append(data.getDataBit());
        return buffer.toString();
    }

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy so the latest intensities are there for the next visit.
        putData(this, getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_info_tube;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect23;
    }
}
