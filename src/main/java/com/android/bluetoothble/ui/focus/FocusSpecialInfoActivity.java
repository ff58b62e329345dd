/*
 * Shows one special effect chosen on the previous screen and sends its intensity, its speed and,
 * for two models, its colour temperature through sendController, with the effect's data bit as the
 * first argument. initView reads the SpecialBean from the extras, restores saved values and
 * registers one listener per slider. It then sets each slider's progress from the saved map or
 * from a default. Values are kept in hashMap per model, per slider and per effect, and they are
 * written back only in onDestroy.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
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

public class FocusSpecialInfoActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.cct_light)
    CommonSeekBar cctLight;
    @BindView(R.id.sb_spd)
    CommonSeekBar sbSpd;
    @BindView(R.id.sb_cct)
    CommonSeekBar sbCCT;

    private SpecialBean data;

    /**
     * Saved slider values keyed by getKey; getKey reads data, so it works only after data is set
     * from the intent.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    /**
     * Last argument of the intensity slider's sendController call; the speed slider passes 0x22
     * and the colour temperature slider 0x44 instead.
     */
    private byte lightTypeBit = 0;
    @Override
    protected void initView() {
        super.initView();
        // For this model value the speed slider is hidden, and the same check further down skips
        // setting its progress.
        if (BaseApplication.PRODUCT_MODEL.equals("50D|100D|F50|F120")) {
            sbSpd.setVisibility(View.GONE);
            lightTypeBit = ((byte) 0x66);
        } else {
            lightTypeBit = ((byte) 0x66);
            sbSpd.setProgressDrawable(ContextCompat.getDrawable(this,R.mipmap.sb_bg_speed));
        }

        // requireNonNull throws if the activity was started without extras; the bean must be under
        // the key "data" that FocusSpecialActivity uses.
        data = (SpecialBean) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");
        layout.setBackgroundResource(data.getDrawableSelect());
        layout.setSelected(true);
        tvName.setText(data.getButtonName());
        // This restore runs before any progress is set, so the defaults below apply only to keys
        // that were never saved.
        ConcurrentHashMap<String, Integer> saved = getData2(this, this.getClass().getName());
        if (saved != null) {
            hashMap.putAll(saved);
        }

        cctLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int current, boolean isInitiative) {
                sendController(data.getDataBit(), current, ((byte) 0x00), lightTypeBit);
                hashMap.put(getKey(cctLight), current);
            }

            @Override
            public String setShowText(int current) {
                // A value of 50 shows as INT:50%.
                return String.format("INT:%S%%", current);
            }
        });

        sbSpd.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int current, boolean isInitiative) {
                sendController(data.getDataBit(), current, ((byte) 0x00), ((byte) 0x22));
                hashMap.put(getKey(sbSpd), current);
            }

            @Override
            public String setShowText(int current) {
                return String.format("SPD:%S%%", current);
            }
        });

        if (BaseApplication.PRODUCT_MODEL.equals("600X")) {
            sbCCT.setVisibility(View.VISIBLE);
            sbCCT.setProgressRangeTxt("2700K", "6500K");
            // The max goes in before the listener: a new max reports the current progress to it.
            sbCCT.setMax(38);
            sbCCT.setOnSeekBarChange(new CustomSeekBarListener() {
                @Override
                public void onProgressChanged(int current, boolean isInitiative) {
                    // Progress 0..38 maps to 2700K..6500K in 100K steps, and the value sent is
                    // progress plus 27, i.e. the kelvin divided by 100: progress 38 sends 65 and
                    // shows 6500K.
                    sendController(data.getDataBit(), current + 0x1B, ((byte) 0x00), ((byte) 0x44));
                    hashMap.put(getKey(sbCCT), current);
                }

                @Override
                public String setShowText(int current) {
                    return String.format("%SK", current * 100 + 2700);
                }
            });
            // An unsaved temperature defaults to the maximum, 38, which is 6500K.
            sbCCT.setProgress(hashMap.get(getKey(sbCCT)) == null ? 38 : hashMap.get(getKey(sbCCT)));
        } else if (BaseApplication.PRODUCT_MODEL.equals("C200")) {
            sbCCT.setVisibility(View.VISIBLE);
            sbCCT.setProgressRangeTxt("2800K", "6500K");
            sbCCT.setMax(37);
            sbCCT.setOnSeekBarChange(new CustomSeekBarListener() {
                @Override
                public void onProgressChanged(int current, boolean isInitiative) {
                    // Same scheme starting from 2800K: progress plus 28, so 0 sends 28 (2800K) and
                    // the default 37 sends 65 (6500K).
                    sendController(data.getDataBit(), current + 0x1C, ((byte) 0x00), ((byte) 0x44));

                    hashMap.put(getKey(sbCCT), current);
                }

                @Override
                public String setShowText(int current) {
                    return String.format("%SK", current * 100 + 2800);
                }
            });
            sbCCT.setProgress(hashMap.get(getKey(sbCCT)) == null ? 37 : hashMap.get(getKey(sbCCT)));
        }

        // An effect never adjusted before starts at 100.
        if (!BaseApplication.PRODUCT_MODEL.equals("50D|100D|F50|F120"))
         sbSpd.setProgress(hashMap.get(getKey(sbSpd)) == null ? 100 : hashMap.get(getKey(sbSpd)));
        cctLight.setProgress(hashMap.get(getKey(cctLight)) == null ? 100 : hashMap.get(getKey(cctLight)));

    }

    /**
     * The key joins the model, SPECIAL, the slider name and the effect's data bit, e.g.
     * PRODUCT_MODEL + "_SPECIAL_spd_" + data bit, so one slider keeps a separate value for each
     * effect; an unlisted view gets no slider part.
     */
    @NonNull
    private String getKey(View view) {
        StringBuffer tag = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        tag.append("_");
        tag.append("SPECIAL");
        tag.append("_");
        switch (view.getId()) {
            case R.id.cct_light:
                tag.append("light_");
                break;
            case R.id.sb_spd:
                tag.append("spd_");
                break;
            case R.id.sb_cct:
                tag.append("cct_");
                break;
        }
        tag.append(data.getDataBit());
        return tag.toString();
    }

    @Override
    protected void onDestroy() {
        // One map under this class's name holds the values for every effect, because the effect is
        // part of each key.
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect23;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_info_focus;
    }
}
