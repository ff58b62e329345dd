/*
 * Checks the red, green, blue, white and warm screens: which channels each lamp model shows, which
 * code each channel is sent with, and which values come back after a reopen. RGBWActivity and
 * RGBW0Activity keep values per slot. RGBW0Activity also changes its title, its white channel and
 * its warm code by model. RGBWTActivity sends status reads, follows the lamp's answers and stores
 * only the channels moved by hand.
 */
package com.android.bluetoothble.ui;

import static com.android.bluetoothble.ui.Screens.answer;
import static com.android.bluetoothble.ui.Screens.open;
import static com.android.bluetoothble.ui.Screens.progress;
import static com.android.bluetoothble.ui.Screens.release;
import static com.android.bluetoothble.ui.Screens.reopen;
import static com.android.bluetoothble.ui.Screens.sent;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.LampType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Red, green, blue, white and warm: RGBWActivity and RGBW0Activity (five slots), RGBWTActivity (reads state). */
@RunWith(RobolectricTestRunner.class)
public class RgbwScreensTest {

    @Test
    public void fiveChannelSlotsSendAndComeBack() {
        // A model with type "1" and position "1", which shows all five channels on RGBWActivity.
        Screens.connect(LampType.Huescape_panel, "RGB-70/RGB-Q15", "1", "1");
        ActivityController<RGBWActivity> screen = open(RGBWActivity.class);
        RGBWActivity rgbw = screen.get();
        // Opening sends only red, at 0, with red's code 22.
        assertEquals(singletonList("5aa5030000000000000000002200000d0a"), sent());

        // Channel codes in release order: red 22, green 33, blue 44, white 55 and warm 66. Values
        // are in hex: 90 is 5a, 80 is 50, 70 is 46, 60 is 3c and 50 is 32.
        release(rgbw, R.id.rgbw_red, 90);
        release(rgbw, R.id.rgbw_green, 80);
        release(rgbw, R.id.rgbw_blue, 70);
        release(rgbw, R.id.rgbw_white, 60);
        release(rgbw, R.id.idWarnColor, 50);
        // Slot 2 is sent as slot byte 01 with red at 0, and the next red of 10 (0a) keeps that
        // slot byte.
        rgbw.findViewById(R.id.idCommon2).performClick();
        release(rgbw, R.id.rgbw_red, 10);
        assertEquals(asList("5aa5035a00000000000000002200000d0a", "5aa5035000000000000000003300000d0a",
                "5aa5034600000000000000004400000d0a", "5aa5033c00000000000000005500000d0a",
                "5aa5033200000000000000006600000d0a", "5aa5030000010000000000002200000d0a",
                "5aa5030a00010000000000002200000d0a"), sent());

        rgbw = reopen(screen).get();
        // The reopen starts on slot 0, sends its red of 90 and restores all five channels.
        assertEquals(singletonList("5aa5035a00000000000000002200000d0a"), sent());
        assertEquals(asList(90, 80, 70, 60, 50), asList(progress(rgbw, R.id.rgbw_red), progress(rgbw, R.id.rgbw_green),
                progress(rgbw, R.id.rgbw_blue), progress(rgbw, R.id.rgbw_white), progress(rgbw, R.id.idWarnColor)));
        rgbw.findViewById(R.id.idCommon2).performClick();
        // Slot 1's red of 10 comes back on its own and does not overwrite slot 0's values.
        assertEquals(singletonList("5aa5030a00010000000000002200000d0a"), sent());
        assertEquals(10, progress(rgbw, R.id.rgbw_red));
    }

    @Test
    public void fourColourLampHidesWhiteAndSendsWarmAs55() {
        // The panel model RGB-150/RGB-300 turns RGBW0Activity into the four-colour layout.
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        ActivityController<RGBW0Activity> screen = open(RGBW0Activity.class);
        RGBW0Activity rgbw = screen.get();
        assertEquals("RGBW", ((TextView) rgbw.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.GONE, rgbw.findViewById(R.id.rgbw_white).getVisibility());
        assertEquals(singletonList("5aa5030000000000000000002200000d0a"), sent());

        release(rgbw, R.id.rgbw_red, 90);
        // With white hidden, warm takes white's code 55 instead of 66.
        release(rgbw, R.id.idWarnColor, 50);
        // Slot 3 gives slot byte 02.
        rgbw.findViewById(R.id.idCommon3).performClick();
        assertEquals(asList("5aa5035a00000000000000002200000d0a", "5aa5033200000000000000005500000d0a",
                "5aa5030000020000000000002200000d0a"), sent());

        rgbw = reopen(screen).get();
        // Slot 0's red of 90 is sent on the reopen, and warm keeps 50.
        assertEquals(singletonList("5aa5035a00000000000000002200000d0a"), sent());
        assertEquals(50, progress(rgbw, R.id.idWarnColor));
    }

    @Test
    public void otherLampsGetWhiteAs55AndWarmAs66() {
        // This is the five-channel model, opened on RGBW0Activity so that the same screen shows
        // the RGBWT title and the white channel.
        Screens.connect(LampType.Huescape_panel, "RGB-70/RGB-Q15", "1", "1");
        // The screen is built directly with Robolectric rather than through the main menu.
        ActivityController<RGBW0Activity> screen = Robolectric.buildActivity(RGBW0Activity.class).setup();
        RGBW0Activity rgbw = screen.get();
        assertEquals("RGBWT", ((TextView) rgbw.findViewById(R.id.tv_title_bar)).getText().toString());
        // Drops the opening frames so that only the two releases are compared.
        sent();
        release(rgbw, R.id.rgbw_white, 60);
        release(rgbw, R.id.idWarnColor, 50);
        // With this model, white uses 55 and warm uses 66, as on RGBWActivity.
        assertEquals(asList("5aa5033c00000000000000005500000d0a", "5aa5033200000000000000006600000d0a"), sent());

        // A fresh instance is built after the first is destroyed, so the 60 and 50 it shows can
        // only come from what was saved.
        screen.pause().stop().destroy();
        rgbw = Robolectric.buildActivity(RGBW0Activity.class).setup().get();
        assertEquals(asList(60, 50), asList(progress(rgbw, R.id.rgbw_white), progress(rgbw, R.id.idWarnColor)));
    }

    @Test
    public void readsStateAndKeepsOnlyMovedChannels() {
        // The model with type "2" and position "2" uses RGBWTActivity, which reads the lamp's
        // state.
        Screens.connect(LampType.Huescape_panel, "RGB-T2R/RGB-Q50/RGB-Q70", "2", "2");
        ActivityController<RGBWTActivity> screen = open(RGBWTActivity.class);
        RGBWTActivity rgbw = screen.get();
        // Five status reads, marked 0f, go out on a background scheduler, one for each channel
        // code from 22 to 66.
        assertEquals(asList("5aa50300000000000000000f2200000d0a", "5aa50300000000000000000f3300000d0a",
                "5aa50300000000000000000f4400000d0a", "5aa50300000000000000000f5500000d0a",
                "5aa50300000000000000000f6600000d0a"), sent(5));
        // Green's layout value, kept so it can be compared after the reopen.
        int unmoved = progress(rgbw, R.id.rgbw_green2);
        // The lamp answers green (code 33) with 40 hex, and the slider moves to 64.
        answer("5aa5034000000000000000003300000d0a");
        assertEquals(64, progress(rgbw, R.id.rgbw_green2));

        release(rgbw, R.id.rgbw_red2, 90);
        release(rgbw, R.id.rgbw_white2, 60);
        // Red and white are released by hand, so only they are stored. Green was set by the
        // answer.
        assertEquals(asList("5aa5035a00000000000000002200000d0a", "5aa5033c00000000000000005500000d0a"), sent());

        // Only the channels moved by hand are kept; the others keep the layout's value.
        rgbw = reopen(screen).get();
        // The reopen sends the five reads again, and sent(5) waits for them.
        assertEquals(5, sent(5).size());
        assertEquals(asList(90, unmoved, 60), asList(progress(rgbw, R.id.rgbw_red2), progress(rgbw, R.id.rgbw_green2),
                progress(rgbw, R.id.rgbw_white2)));
    }
}
