/*
 * Shows one brightness slider that passes each new value to sendController and remembers it per
 * product model. initView attaches the listener, restores the map saved under this class's name,
 * then sets the slider from it. onDestroy writes the map back, so a changed level is kept only
 * once the screen closes.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.StringRes;
import android.view.View;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;

import java.util.concurrent.ConcurrentHashMap;

public class FocusLightActivity extends BaseActivity {

    @BindView(R.id.sb_light)
    CommonSeekBar sbLight;
    /**
     * bStatus and extraByte are the fixed first and third arguments of every sendController call
     * here; only the slider value changes between calls.
     */
    byte bStatus = 0b1;
    byte extraByte = 0x00;
    /**
     * Slider values keyed by getKey; the listener writes to it, initView fills it from storage and
     * onDestroy saves it.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        super.initView();
        sbLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int current, boolean isInitiative) {
                sendController(bStatus, current, extraByte, (byte) 0x66);
                hashMap.put(getKey(sbLight), current);
            }

            @Override
            public String setShowText(int current) {
                // %% gives a literal percent sign, so a value of 50 shows as INT:50%.
                return String.format("INT:%S%%", current);
            }
        });

        // 100 is used only when nothing was ever saved; if a saved map exists but lacks this
        // slider's key, the slider starts at 0 instead.
        int saveData = 100;
        ConcurrentHashMap<String, Integer> saved = getData2(this, this.getClass().getName());
        if (saved != null) {
            hashMap.putAll(saved);
            saveData = hashMap.get(getKey(sbLight)) == null ? 0 : hashMap.get(getKey(sbLight));
        }
        sbLight.setProgress(saveData);

    }

    /**
     * Builds a key such as PRODUCT_MODEL + "_Light_light" for sb_light, so each product model
     * keeps its own level; any other view id gets no suffix.
     */
    private String getKey(View view) {
        StringBuffer tag = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        tag.append("_");
        tag.append("Light");
        tag.append("_");
        switch (view.getId()) {
            case R.id.sb_light:
                tag.append("light");
                break;
        }
        return tag.toString();
    }

    @Override
    protected void onDestroy() {
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.showBrightness;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_light;
    }


}
