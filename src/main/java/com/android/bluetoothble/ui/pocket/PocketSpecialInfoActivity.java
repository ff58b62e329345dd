/*
 * Shows one effect chosen in the effect list and sends its command with one of three options.
 * initView reads the SpecialBean from the "data" extra, shows its selected background and name,
 * loads stored option choices, then selects the first option. onClick marks one of three option
 * views selected, sends the bean's data bit with the option number, and records that number under
 * a per-model, per-effect key. onDestroy saves the map under the class name.
 */
package com.android.bluetoothble.ui.pocket;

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
import com.android.bluetoothble.entity.SpecialBean;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 口袋灯 效果
 * <p>
 */
public class PocketSpecialInfoActivity extends BaseActivity {
    @BindView (R.id.layout)
    LinearLayout layout;
    @BindView (R.id.img_icon)
    ImageView imgIcon;
    @BindView (R.id.tv_name)
    TextView tvName;
    @BindView (R.id.tv_1)
    TextView tv1;
    @BindView (R.id.tv_2)
    TextView tv2;
    @BindView (R.id.tv_3)
    TextView tv3;

    private SpecialBean data;

    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap();

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extras bundle throws NullPointerException here.
        data = (SpecialBean) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");
        layout.setBackgroundResource(data.getDrawableSelect());
        layout.setSelected(true);
        tvName.setText(data.getButtonName());
        ConcurrentHashMap<String, Integer> map = getData2(this, this.getClass().getName());
        if (map != null) {
            hashMap.putAll(map);
        }
        // Opening the screen always selects and sends option 1, whatever option was stored.
        onClick(tv1);
    }

    /**
     * The three branches differ only in which view is selected and the option number sent and
     * stored; any other view does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                tv1.setSelected(true);
                tv2.setSelected(false);
                tv3.setSelected(false);
                sendController(data.getDataBit(), (byte) 0x1, (byte) 0x0);
                hashMap.put(getKey(), 1);
                break;
            case R.id.tv_2:
                tv1.setSelected(false);
                tv2.setSelected(true);
                tv3.setSelected(false);
                sendController(data.getDataBit(), (byte) 0x2, (byte) 0x0);
                hashMap.put(getKey(), 2);

                break;
            case R.id.tv_3:
                tv1.setSelected(false);
                tv2.setSelected(false);
                tv3.setSelected(true);
                sendController(data.getDataBit(), (byte) 0x3, (byte) 0x0);
                hashMap.put(getKey(), 3);
                break;
        }

    }

    @NonNull
    private String getKey() {
        // The key is the model, "_SPECIAL_" and the effect's data bit, so each effect keeps its
        // own stored option.
        return new StringBuffer(BaseApplication.PRODUCT_MODEL).append("_").append("SPECIAL").append("_").append(data.getDataBit()).toString();
    }

    @Override
    protected void onDestroy() {
        putData(this, this.getClass().getName(), hashMap);
        super.onDestroy();
    }
}
