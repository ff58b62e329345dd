package com.android.bluetoothble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.bluetoothble.bluetooth.spp.SppBluetoothClient;
import com.android.bluetoothble.bluetooth.spp.SppClientActivity;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.newui.LampType2Activity;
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
import com.android.bluetoothble.ui.connect.ConnectActivity;
import com.android.bluetoothble.ui.connect.ConnectActivityTest;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.filters.FiltersActivity;
import com.android.bluetoothble.ui.focus.FocusDMXActivity;
import com.android.bluetoothble.ui.focus.FocusFanActivity;
import com.android.bluetoothble.ui.focus.FocusLightActivity;
import com.android.bluetoothble.ui.focus.FocusSpecialActivity;
import com.android.bluetoothble.ui.focus.MainMenu;
import com.android.bluetoothble.ui.pocket.PocketCCTActivity;
import com.android.bluetoothble.ui.pocket.PocketHSIActivity;
import com.android.bluetoothble.ui.pocket.PocketRGBActivity;
import com.android.bluetoothble.ui.pocket.PocketSpecialActivity;
import com.android.bluetoothble.ui.tube.TubeSpecialActivity;
import com.blutoothlibrary.BleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The grid of feature buttons for each product, the timing dialog a shake opens, the overlay of
 * a dropped lamp and the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BaseApplication.LAMP_TYPE = LampType.Foucs;
        BaseApplication.setProductModel("50D|100D|F50|F120", "1", new String[]{"F50"}, "4");
        SppBluetoothClient.getInstance().setDevice(null);
    }

    /** "label>Screen" for each button of the grid, tapping each. */
    private List<String> grid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.idMainRecycler);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            Intent next = MainMenu.tap(main, R.id.idMainRecycler, i);
            buttons.add(((TextView) grid.getChildAt(i)).getText() + ">" + next.getComponent().getShortClassName());
        }
        return buttons;
    }

    private String button(int label, Class<?> screen) {
        return app.getString(label) + ">" + screen.getName().substring(app.getPackageName().length());
    }

    /** The buttons given as label, screen, ..., then the two every model has. */
    private List<String> expect(Object... labelAndScreen) {
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < labelAndScreen.length; i += 2) {
            buttons.add(button((Integer) labelAndScreen[i], (Class<?>) labelAndScreen[i + 1]));
        }
        buttons.add(button(R.string.settingLang, LagActivity.class));
        buttons.add(button(R.string.settingAddress, SettingAddressActivity.class));
        return buttons;
    }

    private List<String> gridOf(LampType type, String model, String typeCode, String position) {
        BaseApplication.LAMP_TYPE = type;
        BaseApplication.setProductModel(model, typeCode, new String[0], position);
        return grid(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void theButtonsFollowTheProductAndOpenTheirScreens() {
        assertEquals(expect(R.string.showBrightness, FocusLightActivity.class, R.string.settingFan, FocusFanActivity.class,
                R.string.settingDMX, FocusDMXActivity.class, R.string.SpecialEffect23, FocusSpecialActivity.class),
                gridOf(LampType.Foucs, "50D|100D|F50|F120", "1", "4"));
        assertEquals(expect(R.string.CCT, PocketCCTActivity.class, R.string.settingFan, FocusFanActivity.class,
                R.string.settingDMX, FocusDMXActivity.class, R.string.SpecialEffect23, FocusSpecialActivity.class),
                gridOf(LampType.Huescape_panel, "C200", "1", "18"));
        assertEquals(expect(R.string.CCT, PocketCCTActivity.class, R.string.HSI, PocketHSIActivity.class,
                R.string.RGBWT, PocketRGBActivity.class, R.string.SpecialEffect, PocketSpecialActivity.class),
                gridOf(LampType.Huescape_pocket, "RGB516", "1", "11"));
        assertEquals(expect(R.string.CCT, CCT2Activity.class, R.string.HSI, HSI2Activity.class, R.string.RGBWT, RGBWTActivity.class,
                R.string.SpecialEffect, TubeSpecialActivity.class, R.string.settingFilters, FiltersActivity.class,
                R.string.settingDMX, DMXActivity.class, R.string.settingFan, FanActivity.class),
                gridOf(LampType.Tube, "RGB-T2R/RGB-Q50/RGB-Q70", "2", "16"));
        assertEquals(expect(R.string.CCT, CCTActivity.class, R.string.HSI, HSIActivity.class, R.string.RGBW, RGBW0Activity.class,
                R.string.SpecialEffect23, SpecialEffectActivity.class, R.string.settingFilters, FiltersActivity.class,
                R.string.settingDMX, DMXActivity.class, R.string.settingFan, FanActivity.class),
                gridOf(LampType.Huescape_panel, "RGB-120", "1", "7"));
        assertEquals(expect(R.string.CCT, CCTActivity.class, R.string.HSI, HSIActivity.class, R.string.RGBWT, RGBWActivity.class,
                R.string.SpecialEffect, SpecialEffectActivity.class, R.string.settingFilters, FiltersActivity.class,
                R.string.settingDMX, DMXActivity.class, R.string.settingFan, FanActivity.class),
                gridOf(LampType.Flaglite_foldable, "RGB-70/RGB-Q15", "1", "1"));

        SppBluetoothClient.getInstance().setDevice(ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:77"));
        List<String> withClient = gridOf(LampType.Huescape_pocket, "PZM-PKT", "1", "10");
        assertEquals(button(R.string.Client, SppClientActivity.class), withClient.get(withClient.size() - 1));
        SppBluetoothClient.getInstance().setDevice(null);
    }

    @Test
    public void aShakeOpensTheTimingDialogWhoseValuesTheStatusReadsUse() {
        FakeLamp lamp = new FakeLamp("F50-1", "AA:BB:CC:DD:EE:01").connect();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        FakeLamp.idle();

        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        EditText count = dialog.findViewById(R.id.bluetoothConfigReadCount);
        assertEquals("1", count.getText().toString());
        count.setText("2");
        dialog.findViewById(R.id.baseDialogSure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.readInitStatus(new byte[]{0x66}, (byte) 0x01);
        FakeLamp.waitFor(400);
        assertEquals(Arrays.asList("5aa50100000000000000000f6600000d0a", "5aa50100000000000000000f6600000d0a"), lamp.frames);
    }

    @Test
    public void aDropReachesMainWhoseOverlayLeadsToTheNewLampTypes() {
        ConnectActivityTest.allowSearch();
        FakeLamp lamp = new FakeLamp("F50-1", "AA:BB:CC:DD:EE:01");
        ActivityController<ConnectActivity> connect = ConnectActivityTest.connect(lamp);
        Intent opened = shadowOf(connect.get()).getNextStartedActivity();
        connect.pause();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        connect.stop();
        BluetoothGatt gatt = lamp.gatt;

        lamp.drop();
        assertEquals(View.VISIBLE, main.findViewById(R.id.idBaseDialog).getVisibility());
        assertFalse(BleManager.getInstance().isConnected(lamp.mac));
        assertSame(gatt, lamp.gatt);

        main.findViewById(R.id.idCancel).performClick();
        assertNull(BaseApplication.getBleDevice());
        assertEquals(View.GONE, main.findViewById(R.id.idBaseDialog).getVisibility());
        assertEquals(LampType2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theToolbarGoesBackOrHomeAndItsTitleFollowsTheLanguage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_title_bar);
        assertEquals("BLE Lamp", title.getText().toString());
        main.switchLanguage(BaseActivity.LANGUAGE_CH);
        FakeLamp.idle();
        assertEquals("蓝牙灯具", title.getText().toString());

        main.findViewById(R.id.app_action_home).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LampType2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.tv_back).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
