/*
 * Builds the main screen's button grid from the product state in BaseApplication (model, type
 * code, position and lamp type) and from whether SppBluetoothClient holds a device. initView sets
 * up the BLE config, fills beanList through buildButtons and addButton, and only then gives that
 * list to the adapter. A tap on a button hands the bean's target class to navigation. The model
 * must match one of the static lists exactly, so a product string picks one of three button sets,
 * or none, before the common buttons are added.
 */
package com.android.bluetoothble;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.bluetoothble.bluetooth.spp.SppBluetoothClient;
import com.android.bluetoothble.bluetooth.spp.SppClientActivity;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.CCT2Activity;
import com.android.bluetoothble.ui.CCTActivity;
import com.android.bluetoothble.ui.DMXActivity;
import com.android.bluetoothble.ui.FanActivity;
import com.android.bluetoothble.ui.HSI2Activity;
import com.android.bluetoothble.ui.HSIActivity;
import com.android.bluetoothble.ui.LagActivity;
import com.android.bluetoothble.ui.RGBW0Activity;
import com.android.bluetoothble.ui.RGBWActivity;
import com.android.bluetoothble.ui.RGBWTActivity;
import com.android.bluetoothble.ui.SettingAddressActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.filters.FiltersActivity;
import com.android.bluetoothble.ui.focus.FocusDMXActivity;
import com.android.bluetoothble.ui.focus.FocusFanActivity;
import com.android.bluetoothble.ui.focus.FocusLightActivity;
import com.android.bluetoothble.ui.focus.FocusSpecialActivity;
import com.android.bluetoothble.ui.main.AdapterMainAdapter;
import com.android.bluetoothble.ui.main.MainBean;
import com.android.bluetoothble.ui.pocket.PocketCCTActivity;
import com.android.bluetoothble.ui.pocket.PocketHSIActivity;
import com.android.bluetoothble.ui.pocket.PocketRGBActivity;
import com.android.bluetoothble.ui.pocket.PocketSpecialActivity;
import com.android.bluetoothble.ui.tube.TubeSpecialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen of a connected conventional lamp: a grid of buttons, one per feature screen of the
 * product chosen in ModelActivity (BaseApplication.PRODUCT_MODEL and friends). A tap opens it.
 */
public class MainActivity extends BaseActivity {
    /** Spot lamps: brightness (or CCT), fan, DMX and the spot effects. */
    static final List<String> FOCUS_MODELS = Arrays.asList("50D|100D|F50|F120", "80D|300D", "600X", "C200", "Warrior300");
    /** Spot lamps whose colour temperature PocketCCTActivity carries. */
    static final List<String> FOCUS_CCT_MODELS = Arrays.asList("600X", "C200");
    /** Pocket lamps. */
    static final List<String> POCKET_MODELS = Arrays.asList("RGB516", "PZM-PKT");
    /** RGB panels, flag and tube lamps. */
    static final List<String> RGB_MODELS = Arrays.asList("RGB-150/RGB-300", "RGB-70/RGB-Q15", "RGB-T2R/RGB-Q50/RGB-Q70",
            "RGB-T4R", "RGB-P12", "RGB-120", "PZM-120GO");

    /**
     * Found in initView under mainView.
     */
    RecyclerView mainRecycler;
    /**
     * Each button's place in the grid follows the order in which buildButtons adds it.
     */
    final List<MainBean> beanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The list is filled before the adapter is created, so the adapter starts with every
        // button in place.
        initBluetoothConfig();
        buildButtons();
        mainRecycler = mainView.findViewById(R.id.idMainRecycler);
        // Three columns, so a spot model with no SPP device shows four feature buttons plus
        // language and address: six buttons in two rows.
        mainRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mainRecycler.setAdapter(new AdapterMainAdapter(this, beanList, bean -> navigation(bean.getClassName())));
    }

    /**
     * A shake opens the BLE timing dialog.
     */
    @Override
    public void initBluetoothConfig() {
        // Passes this Activity to the presenter it inherits from BaseActivity.
        presenter.initBluetoothConfig(this);
    }

    private void buildButtons() {
        // Cleared first, so a second run does not add every button twice.
        beanList.clear();
        String model = BaseApplication.PRODUCT_MODEL;
        String position = BaseApplication.PRODUCT_MODEL_POSITION;
        // Each list entry is a whole model string, and contains compares whole strings. "50D"
        // alone does not match "50D|100D|F50|F120". The families are tested in order (spot,
        // pocket, RGB), and a model in none of them gets only the common buttons below.
        if (FOCUS_MODELS.contains(model)) {
            // Both CCT models are also spot models, so this test is reached only for spot lamps.
            if (FOCUS_CCT_MODELS.contains(model)) {
                addButton(R.string.CCT, R.mipmap.ic_main_cct, PocketCCTActivity.class);
            } else {
                // The other spot models get a brightness screen in place of CCT.
                addButton(R.string.showBrightness, R.mipmap.ic_main_brightness, FocusLightActivity.class);
            }
            addButton(R.string.settingFan, R.mipmap.ic_main_fan, FocusFanActivity.class);
            addButton(R.string.settingDMX, R.mipmap.ic_main_dmx, FocusDMXActivity.class);
            addButton(R.string.SpecialEffect23, R.mipmap.ic_main_special, FocusSpecialActivity.class);
        } else if (POCKET_MODELS.contains(model)) {
            addButton(R.string.CCT, R.mipmap.ic_main_cct, PocketCCTActivity.class);
            addButton(R.string.HSI, R.mipmap.ic_main_hsi, PocketHSIActivity.class);
            addButton(R.string.RGBWT, R.mipmap.ic_main_rgbw, PocketRGBActivity.class);
            addButton(R.string.SpecialEffect, R.mipmap.ic_main_special, PocketSpecialActivity.class);
        } else if (RGB_MODELS.contains(model)) {
            // Type "2" always gets the three *2/RGBWT screens. Any other code, the empty default
            // included, takes the branch below.
            if ("2".equals(BaseApplication.PRODUCT_MODEL_TYPE)) {
                addButton(R.string.CCT, R.mipmap.ic_main_cct, CCT2Activity.class);
                addButton(R.string.HSI, R.mipmap.ic_main_hsi, HSI2Activity.class);
                addButton(R.string.RGBWT, R.mipmap.ic_main_rgbw, RGBWTActivity.class);
            } else {
                addButton(R.string.CCT, R.mipmap.ic_main_cct, CCTActivity.class);
                addButton(R.string.HSI, R.mipmap.ic_main_hsi, HSIActivity.class);
                // Four-colour lamps, as RGBW0Activity tests them.
                if ("0".equals(position) || "RGB-120".equals(model)) {
                    // For example, position "0" with any RGB model, or "RGB-120" at any position,
                    // gets RGBW0Activity under the RGBW title.
                    addButton(R.string.RGBW, R.mipmap.ic_main_rgbw, RGBW0Activity.class);
                } else {
                    addButton(R.string.RGBWT, R.mipmap.ic_main_rgbw, RGBWActivity.class);
                }
            }
            // A tube lamp gets its own effect screen whatever its model or position.
            if (BaseApplication.LAMP_TYPE == LampType.Tube) {
                addButton(R.string.SpecialEffect, R.mipmap.ic_main_special, TubeSpecialActivity.class);
            } else {
                // The same title as SpecialEffectActivity shows.
                boolean position01 = "0".equals(position) || "1".equals(position);
                // Position "1" gives the SpecialEffect title, and "2" or any later position gives
                // SpecialEffect23. The target screen is the same in both cases.
                addButton(position01 ? R.string.SpecialEffect : R.string.SpecialEffect23, R.mipmap.ic_main_special, SpecialEffectActivity.class);
            }
            addButton(R.string.settingFilters, R.mipmap.ic_main_filters, FiltersActivity.class);
            addButton(R.string.settingDMX, R.mipmap.ic_main_dmx, DMXActivity.class);
            addButton(R.string.settingFan, R.mipmap.ic_main_fan, FanActivity.class);
        }
        // Language and address are added for every model, after the family buttons, so they always
        // come last, before the optional client button.
        addButton(R.string.settingLang, R.mipmap.ic_main_lang, LagActivity.class);
        addButton(R.string.settingAddress, R.mipmap.ic_main_address, SettingAddressActivity.class);
        // A classic-Bluetooth device chosen in SearchBluetoothActivity.
        if (SppBluetoothClient.getInstance().getDevice() != null) {
            // buildButtons runs from initView, so this check sees the SPP client as it was at that
            // call.
            addButton(R.string.Client, R.mipmap.ic_main_client, SppClientActivity.class);
        }
    }

    /**
     * Loads the drawable now, and keeps the title as a resource id and the target as a raw Class
     * for navigation.
     */
    private void addButton(@StringRes int name, @DrawableRes int image, Class target) {
        MainBean bean = new MainBean();
        bean.setButtonName(name);
        bean.setDrawableTop(ContextCompat.getDrawable(this, image));
        bean.setClassName(target);
        beanList.add(bean);
    }
}
