/*
 * Deprecated product picker that loads filters_type.json from assets into a map from language key
 * to product id to filter strings. It shows either the tube or the pocket layout depending on
 * BaseApplication.LAMP_TYPE. Each product button stores the chosen model together with the filter
 * list for the current language, then navigates on. selectLanguage is read at start and again on
 * every language switch, so lookups always use the latest setting.
 */
package com.android.bluetoothble.newui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.bluetoothble.A8.DeviceListActivity;
import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.FileUtils;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 弃用
 *
 */
@Deprecated
public class Model2Activity extends BaseActivity {

    @BindView(R.id.layout_model_tube)
    LinearLayout layoutModelTube;
    @BindView(R.id.layout_model_pocket)
    LinearLayout layoutModelPocket;
    /**
     * Outer key is the language number as a string, inner key is a product id such as "17" or
     * "19".
     */
    Map<String, Map<String, String[]>> filterMap;
    int selectLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_model_2;
    }

    @Override
    protected void initView() {
        selectLanguage = PreferencesUtil.getInstance(this).getSelectLanguage();
        setOnListener();
        String json = new FileUtils().getJsonStringResourceFromAssets(this, "filters_type.json");
        this.filterMap = GsonUtils.getInstance().fromJson(json, new TypeToken<Map<String, Map<String, String[]>>>() {
        }.getType());
        // Only Tube and Huescape_pocket change visibility; any other lamp type leaves both layouts
        // as the layout file defines them.
        switch (BaseApplication.LAMP_TYPE) {
            case Tube:
                layoutModelTube.setVisibility(View.VISIBLE);
                break;
            case Huescape_pocket:
                layoutModelPocket.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void otherSwitchLang() {
        // Refreshes the cached language so later filterMap lookups use the new setting.
        selectLanguage = PreferencesUtil.getInstance(this).getSelectLanguage();
    }

    private void setOnListener() {
        switchLanguage(selectLanguage);
    }

    public void toModelT25(View view) {
        // With selectLanguage 1 the lookup reads filterMap.get("1").get("17"). If the language key
        // is missing, the chained get throws a NullPointerException.
        BaseApplication.setProductModel("T25", "1", filterMap.get(String.valueOf(selectLanguage)).get("17"), "17");
        navigation(Connect2Activity.class);
    }


    public void toModelA8(View view) {
        // Same lookup with product id "19". A8 goes to DeviceListActivity instead of the connect
        // screen.
        BaseApplication.setProductModel("A8", "1", filterMap.get(String.valueOf(selectLanguage)).get("19"), "19");
        navigation(DeviceListActivity.class);
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.product;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected boolean setActionHomeRightVisible() {
        return false;
    }


}
