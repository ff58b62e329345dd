/*
 * Drives ModelActivity for every LampType, checking that only the matching section of model
 * buttons is visible and that each button records a model and starts the right connect screen. It
 * also switches the language while two screens are open and checks the titles, the kept custom
 * texts and the stored choice. The tests set BaseApplication's static fields before building each
 * activity, because the activity reads them when it is set up.
 */
package com.android.bluetoothble.ui.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.bluetoothble.A8.DeviceListActivity;
import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.common.view.language.AppRadioButton;
import com.android.bluetoothble.newui.Connect2Activity;
import com.android.bluetoothble.ui.connect.ConnectActivity;
import com.android.bluetoothble.ui.launch.LampTypeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelActivityTest {
    /**
     * Used only to reach the stored preferences, which outlive the activities, so a later screen
     * can be checked against them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The model sections that are shown, below the language buttons. */
    private static List<ViewGroup> shownSections(ModelActivity activity) {
        // The sections are siblings of the language RadioGroup inside one container.
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.radioGroup).getParent();
        List<ViewGroup> shown = new ArrayList<>();
        // Starts at index 1, so the container's first child, which sits above the sections, is
        // never counted.
        for (int i = 1; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add((ViewGroup) page.getChildAt(i));
            }
        }
        return shown;
    }

    @Test
    public void eachTypeShowsOneSectionAndItsButtonsPickEveryModel() {
        // Indexed by type.ordinal(), so the order must follow the declaration order of LampType.
        int[] sections = {R.id.layout_model_foucs, R.id.layout_model_panel, R.id.layout_model_pocket,
                R.id.layout_model_flaglite, R.id.layout_model_flodable, R.id.layout_model_tube};
        // A sorted set keeps one entry per position, so a model reachable from two sections counts
        // once toward the 22 checked at the end.
        Set<Integer> picked = new TreeSet<>();
        for (LampType type : LampType.values()) {
            BaseApplication.LAMP_TYPE = type;
            ModelActivity activity = Robolectric.buildActivity(ModelActivity.class).setup().get();
            List<ViewGroup> shown = shownSections(activity);
            assertEquals(1, shown.size());
            assertEquals(sections[type.ordinal()], shown.get(0).getId());
            for (int i = 0; i < shown.get(0).getChildCount(); i++) {
                shown.get(0).getChildAt(i).performClick();
                String position = BaseApplication.PRODUCT_MODEL_POSITION;
                // The expected next screen follows from the stored position: "17" leads to
                // Connect2Activity, "19" to DeviceListActivity, and any other value to
                // ConnectActivity.
                Class<?> next = "17".equals(position) ? Connect2Activity.class
                        : "19".equals(position) ? DeviceListActivity.class : ConnectActivity.class;
                // getNextStartedActivity removes the intent it returns, so each click is checked
                // against its own started screen and not an earlier one.
                assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                picked.add(Integer.valueOf(position));
            }
        }
        // 22 distinct model positions over all six types together.
        assertEquals(22, picked.size());

        BaseApplication.LAMP_TYPE = LampType.Tube;
        ModelActivity tube = Robolectric.buildActivity(ModelActivity.class).setup().get();
        shownSections(tube).get(0).getChildAt(0).performClick();
        // The first Tube button stores model "RGB-T2R/RGB-Q50/RGB-Q70", type "2" and position
        // "16"; TubeSpecialTest sets the same values.
        assertEquals("RGB-T2R/RGB-Q50/RGB-Q70 2 16", BaseApplication.PRODUCT_MODEL + " "
                + BaseApplication.PRODUCT_MODEL_TYPE + " " + BaseApplication.PRODUCT_MODEL_POSITION);
        // The filter names are the stored model split at each slash.
        assertArrayEquals(new String[]{"RGB-T2R", "RGB-Q50", "RGB-Q70"}, BaseApplication.filterString);
    }

    @Test
    public void theLanguageButtonsSwitchEveryOpenScreenAndTheChoiceIsKept() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BaseApplication.LAMP_TYPE = LampType.Foucs;
        LampTypeActivity types = Robolectric.buildActivity(LampTypeActivity.class).setup().get();
        ModelActivity models = Robolectric.buildActivity(ModelActivity.class).setup().get();
        TextView typesTitle = types.findViewById(R.id.tv_title_bar);
        TextView modelsTitle = models.findViewById(R.id.tv_title_bar);
        // Both screens start in English: "BLE Lamp" and "Product", joined with a space.
        assertEquals("BLE Lamp Product", typesTitle.getText() + " " + modelsTitle.getText());
        // A text from an array, and a literal set after one, outlive the switch.
        AppRadioButton english = models.findViewById(R.id.idEnglishRB);
        // android.R.array.phoneTypes is a platform array, used only as a source of text that the
        // language switch must not overwrite.
        english.setTextByArrayAndIndex(android.R.array.phoneTypes, 1);
        AppRadioButton chinese = models.findViewById(R.id.idChineseRB);
        chinese.setTextByArrayAndIndex(android.R.array.phoneTypes, 1);
        chinese.setTextWithString("中文");

        chinese.performClick();
        // Runs the pending main-thread work so both open screens have redrawn their texts before
        // they are read.
        FakeLamp.idle();
        // The titles of both screens changed, not only that of the screen whose button was
        // clicked.
        assertEquals("蓝牙灯具 产品", typesTitle.getText() + " " + modelsTitle.getText());
        // The array text is compared with the array as the resources give it after the switch.
        assertEquals(models.getResources().getStringArray(android.R.array.phoneTypes)[1], english.getText().toString());
        assertEquals("中文", chinese.getText().toString());
        assertEquals("返回", ((TextView) types.findViewById(R.id.tv_back)).getText().toString());
        // The Chinese choice is stored as 1.
        assertEquals(1, PreferencesUtil.getInstance(app).getSelectLanguage());
        // A fresh screen reads the stored choice and checks the matching button.
        ModelActivity again = Robolectric.buildActivity(ModelActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.idChineseRB)).isChecked());
    }

    @Test
    public void backStaysShownWhenTheToolbarIsSetAgain() {
        ModelActivity models = Robolectric.buildActivity(ModelActivity.class).setup().get();
        // setup has already built the toolbar once, so this is the second call.
        models.initSettingToolbar();
        assertEquals(View.VISIBLE, models.findViewById(R.id.tv_back).getVisibility());
    }
}
