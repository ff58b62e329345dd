/*
 * Tests four screens for focus lamps with a connected FakeLamp named F50-1, checking the sent
 * frames in batches through expect. Setup fixes the lamp type and a default product, and tests
 * that need another model call setProductModel again before opening a screen. The MainMenu helpers
 * open activities, drag bars and tap grid items, and a tapped item's returned Intent starts the
 * effect info screen. The light, fan and effect tests destroy a screen and open it again to see
 * which values it sends back.
 */
package com.android.bluetoothble.ui.focus;

import static com.android.bluetoothble.ui.focus.MainMenu.open;
import static com.android.bluetoothble.ui.focus.MainMenu.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The spot lamps' screens: brightness, fan, DMX address and the effects. */
@RunWith(RobolectricTestRunner.class)
public class FocusScreensTest {
    private FakeLamp lamp;

    /**
     * Runs before each test: the static lamp type and product are set before the lamp connects and
     * before any screen opens.
     */
    @Before
    public void connect() {
        BaseApplication.LAMP_TYPE = LampType.Foucs;
        BaseApplication.setProductModel("50D|100D|F50|F120", "1", null, "4");
        lamp = new FakeLamp("F50-1", "AA:BB:CC:DD:EE:01").connect();
    }

    /**
     * Idles, compares the full list since the last clear, then clears it, so each call checks only
     * frames sent since the previous call; called with no arguments, it asserts that nothing was
     * sent.
     */
    private void expect(String... frames) {
        FakeLamp.idle();
        assertEquals(Arrays.asList(frames), lamp.frames);
        lamp.frames.clear();
    }

    @Test
    public void lightStartsAtFullAndComesBackAsLeft() {
        ActivityController<FocusLightActivity> light = open(FocusLightActivity.class);
        // The first open sends 64, the hex of 100; the drag to 50 then sends 32.
        expect("5aa5016400000000000000006600000d0a");
        slide(light.get(), R.id.sb_light, 50, false);
        expect("5aa5013200000000000000006600000d0a");
        light.pause().stop().destroy();

        // The new screen resends the last value, 32, not 100.
        open(FocusLightActivity.class);
        expect("5aa5013200000000000000006600000d0a");
    }

    @Test
    public void fanSendsSpeedAndAutoAndRestoresThem() {
        ActivityController<FocusFanActivity> fan = open(FocusFanActivity.class);
        // Nothing stored: the low speed.
        expect("5aa5030000000000000000004400000d0a");
        fan.get().findViewById(R.id.fanActivityHigh).performClick();
        expect("5aa5030200000000000000004400000d0a");
        fan.get().findViewById(R.id.fanActivityAuto).performClick();
        expect("5aa5030300000000000000004400000d0a");
        // fanTemp is read directly as a field of the activity, and Auto leaves that control
        // checked.
        assertTrue(fan.get().fanTemp.isChecked());
        fan.pause().stop().destroy();

        fan = open(FocusFanActivity.class);
        expect("5aa5030300000000000000004400000d0a");
        // Auto off brings the stored speed back.
        fan.get().findViewById(R.id.fanActivityAuto).performClick();
        expect("5aa5030200000000000000004400000d0a");
        assertTrue(fan.get().fanActivityHigh.isChecked());
    }

    @Test
    public void dmxSendsTheAddressWithinZeroTo512() {
        // The model switches to 600X before the screen opens, while the lamp connected in setup
        // stays in use.
        BaseApplication.setProductModel("600X", "1", null, "12");
        Activity dmx = open(FocusDMXActivity.class).get();
        // Opening the DMX screen sends no frame, and minus at the start sends address 0.
        expect();
        dmx.findViewById(R.id.idDMXAddressActivityReduce).performClick();
        SeekBar bar = dmx.findViewById(R.id.DMXAddressActivity_SeekBar);
        // The progress changes while the bar reports pressed, as it does during a drag.
        bar.setPressed(true);
        bar.setProgress(511);
        bar.setPressed(false);
        dmx.findViewById(R.id.idDMXAddressActivityPlus).performClick();
        dmx.findViewById(R.id.idDMXAddressActivityPlus).performClick();
        // 511 is sent as 01 ff and 512 as 02 00; the second plus at 512 sends 512 again, so the
        // address stays at the top of the range.
        expect("5aa50b000000000000000000ff00000d0a",
                "5aa50b01ff00000000000000ff00000d0a",
                "5aa50b020000000000000000ff00000d0a",
                "5aa50b020000000000000000ff00000d0a");
    }

    @Test
    public void effectGridOpensTheTappedEffectWhoseBarsSendItAndComeBack() {
        BaseApplication.setProductModel("600X", "1", null, "12");
        Activity grid = open(FocusSpecialActivity.class).get();
        // Item 4 of the grid yields the Intent, which then builds the info screen directly.
        Intent police = MainMenu.tap(grid, R.id.rv_list, 4);
        ActivityController<FocusSpecialInfoActivity> info =
                Robolectric.buildActivity(FocusSpecialInfoActivity.class, police).setup();
        // Colour temperature 6500K, speed and intensity 100.
        expect("5aa5354100000000000000004400000d0a",
                "5aa5356400000000000000002200000d0a",
                "5aa5356400000000000000006600000d0a");
        slide(info.get(), R.id.cct_light, 40, false);
        slide(info.get(), R.id.sb_spd, 30, false);
        // On this model a bar value v is sent as v + 27: 0 gives 1b, and 100, held at 38, gives
        // 41, which is 65.
        slide(info.get(), R.id.sb_cct, 0, false);
        // 2700K..6500K: the bar stops at 38.
        slide(info.get(), R.id.sb_cct, 100, false);
        expect("5aa5352800000000000000006600000d0a",
                "5aa5351e00000000000000002200000d0a",
                "5aa5351b00000000000000004400000d0a",
                "5aa5354100000000000000004400000d0a");
        // This drag is not checked here; 20 + 27 = 47, the 2f that the reopened screen sends.
        slide(info.get(), R.id.sb_cct, 20, false);
        info.pause().stop().destroy();
        // Cleared without expect, so the reopened screen's frames start from an empty list.
        lamp.frames.clear();

        // The effect comes back at 4700K, speed 30 and intensity 40.
        Robolectric.buildActivity(FocusSpecialInfoActivity.class, police).setup();
        expect("5aa5352f00000000000000004400000d0a",
                "5aa5351e00000000000000002200000d0a",
                "5aa5352800000000000000006600000d0a");
    }

    @Test
    public void c200EffectOpensAt6500K() {
        BaseApplication.setProductModel("C200", "1", null, "18");
        // Item 5 of this model's grid gives the Intent that opens the info screen.
        Intent sos = MainMenu.tap(open(FocusSpecialActivity.class).get(), R.id.rv_list, 5);
        Robolectric.buildActivity(FocusSpecialInfoActivity.class, sos).setup();
        // 2800K..6500K: the top, 37, is sent as 37 + 0x1C = 65.
        expect("5aa5364100000000000000004400000d0a",
                "5aa5366400000000000000002200000d0a",
                "5aa5366400000000000000006600000d0a");
    }
}
