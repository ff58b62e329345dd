/*
 * Shows the product-model buttons that match the lamp type stored in BaseApplication.LAMP_TYPE. It
 * loads a filter table from filters_type.json in assets and offers Chinese and English radio
 * buttons. Each public toX(View) method looks up a filter array by the current language and a
 * fixed key. It then passes that array to BaseApplication.setProductModel together with a model
 * label, a second code and the key itself, and opens a connection screen. initView must run before
 * any toX method, because it fills filterMap and selectLanguage.
 */
package com.android.bluetoothble.ui.model;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.bluetoothble.A8.DeviceListActivity;
import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.AppUtil;
import com.android.bluetoothble.common.util.FileUtils;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.newui.Connect2Activity;
import com.android.bluetoothble.ui.connect.ConnectActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ModelActivity extends BaseActivity {
    @BindView(R.id.idChineseRB)
    RadioButton idChineseRB;
    @BindView(R.id.idEnglishRB)
    RadioButton idEnglishRB;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Outer key is the language value written as a string, inner key is a filter key such as "13",
     * and the value is the array handed to setProductModel.
     */
    Map<String, Map<String, String[]>> filterMap;
    @BindView(R.id.layout_model_1)
    LinearLayout layoutModel1;
    @BindView(R.id.layout_model_pocket)
    LinearLayout layoutModelPocket;
    @BindView(R.id.layout_model_foucs)
    LinearLayout layoutModelFocus;
    @BindView(R.id.layout_model_fox1)
    LinearLayout layoutModelFox1;
    @BindView(R.id.layout_model_fox2)
    LinearLayout layoutModelFox2;
    @BindView(R.id.layout_model_fox3)
    LinearLayout layoutModelFox3;
    @BindView(R.id.layout_model_tube)
    LinearLayout layoutModelTube;
    @BindView(R.id.layout_model_panel)
    LinearLayout layoutModelPanel;
    /**
     * Copy of the stored language preference; it is read again in initView and otherSwitchLang.
     */
    int selectLanguage;
    @BindView(R.id.layout_model_flaglite)
    LinearLayout layoutModelFlaglite;
    @BindView(R.id.layout_model_flodable)
    LinearLayout layoutModelFlodable;
    @BindView(R.id.layout_model_genaray)
    LinearLayout layoutModelGenaray;

    @Override
    protected void initView() {
        // Read before setOnListener, which passes this value to switchLanguage right away.
        selectLanguage = PreferencesUtil.getInstance(this).getSelectLanguage();
        setOnListener();
        String json = new FileUtils().getJsonStringResourceFromAssets(this, "filters_type.json");
        // The TypeToken gives Gson the full nested generic type so the inner maps hold String
        // arrays. Without it Gson could not build that nested map type.
        filterMap = GsonUtils.getInstance().fromJson(json, new TypeToken<Map<String, Map<String, String[]>>>() {
        }.getType());
        // In this branch the language choice is hidden and English is forced, overriding the
        // switchLanguage(selectLanguage) call made in setOnListener. Only the three lamp types
        // offered in LampTypeActivity for this branch get a layout; any other type leaves every
        // layout hidden.
        if (AppUtil.isFOTODIOX()) {
            radioGroup.setVisibility(View.GONE);
            switchLanguage(LANGUAGE_EN);
            switch (BaseApplication.LAMP_TYPE) {
                case Foucs:
                    layoutModelFox1.setVisibility(View.VISIBLE);
                    break;
                case Huescape_panel:
                    layoutModelFox2.setVisibility(View.VISIBLE);
                    break;
                case Huescape_pocket:
                    layoutModelFox3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // This branch shows one layout whatever LAMP_TYPE holds.
            if (AppUtil.isGenaray()){
                layoutModelGenaray.setVisibility(View.VISIBLE);
            }else {
                // LAMP_TYPE must be set before this screen opens, since switching on a null enum
                // throws NullPointerException.
                switch (BaseApplication.LAMP_TYPE) {
                    case Foucs:
                        layoutModelFocus.setVisibility(View.VISIBLE);
                        break;
                    case Huescape_panel:
                        layoutModelPanel.setVisibility(View.VISIBLE);
                        break;
                    case Huescape_pocket:
                        layoutModelPocket.setVisibility(View.VISIBLE);
                        break;
                    case Flaglite:
                        layoutModelFlaglite.setVisibility(View.VISIBLE);
                        break;
                    case Flaglite_foldable:
                        layoutModelFlodable.setVisibility(View.VISIBLE);
                        break;
                    case Tube:
                        layoutModelTube.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        // Chooses the toolbar title resource with the same isGenaray() check used in initView.
        return AppUtil.isGenaray() ? R.string.select_product : R.string.product;
    }

    @Override
    public void otherSwitchLang() {
        selectLanguage = PreferencesUtil.getInstance(this).getSelectLanguage();
        idChineseRB.setChecked(selectLanguage == LANGUAGE_CH);
        idEnglishRB.setChecked(selectLanguage != LANGUAGE_CH);
    }

    private void setOnListener() {
        switchLanguage(selectLanguage);
        idChineseRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes made while the view is not in touch mode are ignored.
            if (!buttonView.isInTouchMode()) {
                return;
            }
            // Only the newly checked button acts; the button being unchecked does nothing, so one
            // tap causes one switchLanguage call.
            if (isChecked) {
                switchLanguage(LANGUAGE_CH);
            }
        });
        idEnglishRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isInTouchMode()) {
                return;
            }
            if (isChecked) {
                switchLanguage(LANGUAGE_EN);
            }
        });
    }

    public void toModel150(View view) {
        // Pattern shared by every toX method below. The outer get uses the language, for example
        // selectLanguage 0 looks up "0", and the inner get uses the fixed key. The outer key must
        // exist, or the chained get throws; a missing inner key passes null to setProductModel.
        BaseApplication.setProductModel("RGB-150/RGB-300", "1", filterMap.get(String.valueOf(selectLanguage)).get("0"), "0");
        navigation(ConnectActivity.class);
    }

    public void toModel700(View view) {
        BaseApplication.setProductModel("RGB-70/RGB-Q15", "1", filterMap.get(String.valueOf(selectLanguage)).get("1"), "1");
        navigation(ConnectActivity.class);
    }

    public void toModel700Panel(View view) {
        // Shares its label and second argument with toModel700 but reads key "13" and passes "13"
        // as the key, so only the filter array and key differ.
        BaseApplication.setProductModel("RGB-70/RGB-Q15", "1", filterMap.get(String.valueOf(selectLanguage)).get("13"), "13");
        navigation(ConnectActivity.class);
    }

    public void toModel700Flag(View view) {
        BaseApplication.setProductModel("RGB-70/RGB-Q15", "1", filterMap.get(String.valueOf(selectLanguage)).get("14"), "14");
        navigation(ConnectActivity.class);
    }

    public void toModelT2R(View view) {
        // This handler, toModelT2RTube, toModelT2RFlag and toModelT4 pass "2" as the second
        // argument; the other handlers pass "1".
        BaseApplication.setProductModel("RGB-T2R/RGB-Q50/RGB-Q70", "2", filterMap.get(String.valueOf(selectLanguage)).get("2"), "2");
        navigation(ConnectActivity.class);
    }

    public void toModelT2RTube(View view) {
        BaseApplication.setProductModel("RGB-T2R/RGB-Q50/RGB-Q70", "2", filterMap.get(String.valueOf(selectLanguage)).get("16"), "16");
        navigation(ConnectActivity.class);
    }

    public void toModelT2RFlag(View view) {
        BaseApplication.setProductModel("RGB-T2R/RGB-Q50/RGB-Q70", "2", filterMap.get(String.valueOf(selectLanguage)).get("15"), "15");
        navigation(ConnectActivity.class);
    }

    public void toModelT4(View view) {
        BaseApplication.setProductModel("RGB-T4R", "2", filterMap.get(String.valueOf(selectLanguage)).get("3"), "3");
        navigation(ConnectActivity.class);
    }

    public void toModeP12(View view) {
        BaseApplication.setProductModel("RGB-P12", "1", filterMap.get(String.valueOf(selectLanguage)).get("6"), "6");
        navigation(ConnectActivity.class);
    }

    public void toModeF50(View view) {
        BaseApplication.setProductModel("50D|100D|F50|F120", "1", filterMap.get(String.valueOf(selectLanguage)).get("4"), "4");
        navigation(ConnectActivity.class);
    }

    public void toModeF80(View view) {
        BaseApplication.setProductModel("80D|300D", "1", filterMap.get(String.valueOf(selectLanguage)).get("5"), "5");
        navigation(ConnectActivity.class);
    }

    public void toMode600WB(View view) {
        BaseApplication.setProductModel("80D|300D", "1", filterMap.get(String.valueOf(selectLanguage)).get("21"), "21");
        navigation(ConnectActivity.class);
    }

    public void toMode600WD(View view) {
        BaseApplication.setProductModel("600X", "1", filterMap.get(String.valueOf(selectLanguage)).get("20"), "20");
        navigation(ConnectActivity.class);
    }

    public void toMode600X(View view) {
        BaseApplication.setProductModel("600X", "1", filterMap.get(String.valueOf(selectLanguage)).get("12"), "12");
        navigation(ConnectActivity.class);
    }

    public void toModeC200(View view) {
        BaseApplication.setProductModel("C200", "1", filterMap.get(String.valueOf(selectLanguage)).get("18"), "18");
        navigation(ConnectActivity.class);
    }

    public void toModel120(View view) {
        BaseApplication.setProductModel("RGB-120", "1", filterMap.get(String.valueOf(selectLanguage)).get("7"), "7");
        navigation(ConnectActivity.class);
    }

    public void toMode516(View view) {
        BaseApplication.setProductModel("RGB516", "1", filterMap.get(String.valueOf(selectLanguage)).get("11"), "11");
        navigation(ConnectActivity.class);
    }

    public void toModeWarrior300(View view) {
        BaseApplication.setProductModel("Warrior300", "1", filterMap.get(String.valueOf(selectLanguage)).get("8"), "8");
        navigation(ConnectActivity.class);
    }

    public void toModePZM_120GO(View view) {
        BaseApplication.setProductModel("PZM-120GO", "1", filterMap.get(String.valueOf(selectLanguage)).get("9"), "9");
        navigation(ConnectActivity.class);
    }

    public void toModePZM_PKT(View view) {
        BaseApplication.setProductModel("PZM-PKT", "1", filterMap.get(String.valueOf(selectLanguage)).get("10"), "10");
        navigation(ConnectActivity.class);
    }

    public void toModelT25(View view) {
        BaseApplication.setProductModel("T25", "1", filterMap.get(String.valueOf(selectLanguage)).get("17"), "17");
        // Unlike the handlers above, this one opens Connect2Activity instead of ConnectActivity.
        navigation(Connect2Activity.class);
    }

    public void toModelA8(View view) {
        BaseApplication.setProductModel("A8", "1", filterMap.get(String.valueOf(selectLanguage)).get("19"), "19");
        // Opens DeviceListActivity; setProductModel is still called first, the same as in the
        // other handlers.
        navigation(DeviceListActivity.class);
    }

    @Override
    protected boolean setActionHomeRightVisible() {
        // Hides the right-hand toolbar action on this screen.
        return false;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through ModelActivity_ViewBinding once super.onCreate has
        // returned.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_model;
    }
}
