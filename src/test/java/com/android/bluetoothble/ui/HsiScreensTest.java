/*
 * Checks that the hue, saturation and brightness screens send the picker's and the sliders' values
 * and restore them on reopening. Taps on the picker go through Screens.tap at the fixed 428 x 224
 * layout, which turns x and y into hue, saturation and brightness. The three sliders are then
 * released and the frames compared. The five-slot screen keeps values per slot, and the single
 * screen keeps its last values.
 */
package com.android.bluetoothble.ui;

import static com.android.bluetoothble.ui.Screens.open;
import static com.android.bluetoothble.ui.Screens.progress;
import static com.android.bluetoothble.ui.Screens.release;
import static com.android.bluetoothble.ui.Screens.reopen;
import static com.android.bluetoothble.ui.Screens.sent;
import static com.android.bluetoothble.ui.Screens.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.LampType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Hue, saturation and brightness from the HSB picker and three sliders: HSIActivity (five slots)
 * and HSI2Activity. The picker is laid out 428 x 224: its panel spans x 12..372 (hue 0..100 %)
 * and y 12..212 (saturation 100..0), its bar y 12..212 (brightness 100..0).
 */
@RunWith(RobolectricTestRunner.class)
public class HsiScreensTest {

    /**
     * The view is measured and laid out at the size given in the class comment, so the tap
     * coordinates map onto the panel and bar ranges.
     */
    private static void pick(Activity screen, int pickerId, float x, float y) {
        tap(screen.findViewById(pickerId), 428, 224, x, y);
    }

    /**
     * ids must hold the hue, saturation and brightness controls in that order, because that is how
     * they are compared against the expected values.
     */
    private static void assertSliders(Activity screen, int hue, int sat, int bri, int... ids) {
        assertEquals(asList(hue, sat, bri), asList(progress(screen, ids[0]), progress(screen, ids[1]), progress(screen, ids[2])));
    }

    @Test
    public void slotsSendPickerAndSlidersAndComeBack() {
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        ActivityController<HSIActivity> screen = open(HSIActivity.class);
        HSIActivity hsi = screen.get();
        int[] sliders = {R.id.CommonCtrlViewSeDiao, R.id.CommonCtrlViewBaoHeDu, R.id.CommonCtrlViewLiangDu};
        // Opening sends the same brightness frame twice, with value 0 and code 66.
        assertEquals(asList("5aa5020000000000000000006600000d0a", "5aa5020000000000000000006600000d0a"), sent());

        pick(hsi, R.id.idColorSelectView, 192, 112);  // hue 180, saturation 50
        pick(hsi, R.id.idColorSelectView, 400, 72);   // brightness 70
        // Traced: x 192 is (192-12)/360 = 50 % of hue, so 180 (b4). y 112 is (212-112)/200 = 50 %
        // saturation (32). The first frame carries brightness 100 (64), and the bar tap at y 72
        // gives (212-72)/200 = 70 (46). Picker frames end in code 11.
        assertEquals(asList("5aa50200000000b4326400001100000d0a", "5a3162ea15823f692ec73db9945d2d39b7"), sent());
        assertSliders(hsi, 180, 50, 70, sliders);

        // Slot 2 sends slot byte 01, twice, with its own brightness, which is still 0.
        hsi.findViewById(R.id.idCommon2).performClick();
        // Values: 200 is c8 with the hue code 22, 60 is 3c with the saturation code 44, and 40 is
        // 28 with the brightness code 66, each tagged with slot 01.
        release(hsi, R.id.CommonCtrlViewSeDiao, 200);
        release(hsi, R.id.CommonCtrlViewBaoHeDu, 60);
        release(hsi, R.id.CommonCtrlViewLiangDu, 40);
        assertEquals(asList("5aa5020000010000000000006600000d0a", "5aa5020000010000000000006600000d0a",
                "5aa50200c8010000000000002200000d0a", "5aa5023c00010000000000004400000d0a",
                "5aa5022800010000000000006600000d0a"), sent());

        hsi = reopen(screen).get();
        // Reopening starts on slot 0 and sends its brightness of 70 (46), and the sliders show the
        // values picked on slot 0.
        assertEquals(asList("5aa5024600000000000000006600000d0a", "5aa5024600000000000000006600000d0a"), sent());
        assertSliders(hsi, 180, 50, 70, sliders);
        hsi.findViewById(R.id.idCommon2).performClick();
        // Slot 1's brightness of 40 (28) comes back, along with its hue and saturation.
        assertEquals(asList("5aa5022800010000000000006600000d0a", "5aa5022800010000000000006600000d0a"), sent());
        assertSliders(hsi, 200, 60, 40, sliders);
    }

    @Test
    public void singleScreenSendsPickerAndSlidersAndComesBack() {
        // The model with type "2" and position "2" opens HSI2Activity, whose frames carry no slot
        // byte.
        Screens.connect(LampType.Huescape_panel, "RGB-T2R/RGB-Q50/RGB-Q70", "2", "2");
        ActivityController<HSI2Activity> screen = open(HSI2Activity.class);
        HSI2Activity hsi = screen.get();
        int[] sliders = {R.id.CommonCtrlViewSeDiao2, R.id.CommonCtrlViewBaoHeDu2, R.id.CommonCtrlViewLiangDu2};
        assertEquals(asList("5aa5020000000000000000006600000d0a", "5aa5020000000000000000006600000d0a"), sent());

        // This is the same tap as in the five-slot test, so it gives the same first frame: hue
        // 180, saturation 50, brightness 100.
        pick(hsi, R.id.idColorSelectView2, 192, 112);
        release(hsi, R.id.CommonCtrlViewSeDiao2, 200);
        release(hsi, R.id.CommonCtrlViewBaoHeDu2, 60);
        release(hsi, R.id.CommonCtrlViewLiangDu2, 40);
        assertEquals(asList("5aa50200000000b4326400001100000d0a", "5aa50200c8000000000000002200000d0a",
                "5aa5023c00000000000000004400000d0a", "5aa5022800000000000000006600000d0a"), sent());

        hsi = reopen(screen).get();
        // The later slider values replace the picked ones, so 200, 60 and 40 are what come back.
        // Brightness 40 (28) is sent twice on opening.
        assertEquals(asList("5aa5022800000000000000006600000d0a", "5aa5022800000000000000006600000d0a"), sent());
        assertSliders(hsi, 200, 60, 40, sliders);
    }
}
