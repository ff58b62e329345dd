/*
 * Checks that the colour-temperature screens send each slider to the lamp and bring the values
 * back after the screen is left and opened again. A lamp is connected through Screens, the screen
 * is opened from the main menu, sliders are released, and the frames the lamp received are
 * compared in order. The five-slot screen keeps one set of values per slot, and a slot button
 * switches between them. The single screen also sends status reads when it opens and follows the
 * lamp's answers only after values have been stored.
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

import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.LampType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Colour temperature, G/M and brightness: CCTActivity (five slots) and CCT2Activity (reads state). */
@RunWith(RobolectricTestRunner.class)
public class CctScreensTest {

    @Test
    public void slotsSendTheirValuesAndComeBack() {
        // A panel model with model type "1" and position "0", which leads to CCTActivity's
        // five-slot layout.
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        ActivityController<CCTActivity> screen = open(CCTActivity.class);
        CCTActivity cct = screen.get();
        // Opening sends slot 0's brightness, with the brightness code.
        assertEquals(singletonList("5aa5010000000000000000006600000d0a"), sent());

        // The value byte after 01 is the progress in hex (20 is 14, 15 is 0f, 80 is 50). The last
        // code names the slider: 22 for colour temperature, 44 for G/M and 66 for brightness.
        release(cct, R.id.cct_sewen, 20);
        release(cct, R.id.cct_gn, 15);
        release(cct, R.id.cct_liangdu, 80);
        // Selecting slot 3 sends a frame whose slot byte is 02, so slots count from 0. The
        // following brightness of 30 (1e) goes out with that slot byte as well.
        cct.findViewById(R.id.idCommon3).performClick();
        release(cct, R.id.cct_liangdu, 30);
        assertEquals(asList("5aa5011400000000000000002200000d0a", "5aa5010f00000000000000004400000d0a",
                "5aa5015000000000000000006600000d0a", "5aa5010000020000000000002200000d0a",
                "5aa5011e00020000000000006600000d0a"), sent());

        // Opening again starts on slot 0, so the first frame carries slot 0's stored brightness of
        // 80 rather than slot 2's 30.
        cct = reopen(screen).get();
        assertEquals(singletonList("5aa5015000000000000000006600000d0a"), sent());
        assertEquals(asList(20, 15, 80), asList(progress(cct, R.id.cct_sewen), progress(cct, R.id.cct_gn),
                progress(cct, R.id.cct_liangdu)));
        TextView label = cct.findViewById(R.id.cct_sewen).findViewById(R.id.commonCtrlTitle);
        // The restored progress of 20 also appears in the title as 4800K.
        assertEquals("CCT  4800K", label.getText().toString());
        cct.findViewById(R.id.idCommon3).performClick();
        // Slot 2 kept its own brightness of 30 through the reopen, apart from slot 0's values.
        assertEquals(singletonList("5aa5010000020000000000002200000d0a"), sent());
        assertEquals(30, progress(cct, R.id.cct_liangdu));
    }

    @Test
    public void singleScreenReadsStateAndComesBack() {
        // A different panel model, with type "2" and position "2", which uses CCT2Activity.
        Screens.connect(LampType.Huescape_panel, "RGB-T2R/RGB-Q50/RGB-Q70", "2", "2");
        ActivityController<CCT2Activity> screen = open(CCT2Activity.class);
        CCT2Activity cct = screen.get();
        // Status reads go out on a background scheduler, so sent(4) waits for them. One brightness
        // frame is followed by three reads marked 0f, one for each slider code: 22, 44 and 66.
        assertEquals(asList("5aa5010000000000000000006600000d0a", "5aa50100000000000000000f2200000d0a",
                "5aa50100000000000000000f4400000d0a", "5aa50100000000000000000f6600000d0a"), sent(4));
        // The lamp answers before anything was stored: the screen stays as it is.
        int before = progress(cct, R.id.cct2_sewen);
        answer("5aa5013200000000000000002200000d0a");
        assertEquals(before, progress(cct, R.id.cct2_sewen));

        release(cct, R.id.cct2_sewen, 20);
        release(cct, R.id.cct2_gn, 15);
        release(cct, R.id.cct2_liangdu, 80);
        assertEquals(asList("5aa5011400000000000000002200000d0a", "5aa5010f00000000000000004400000d0a",
                "5aa5015000000000000000006600000d0a"), sent());

        cct = reopen(screen).get();
        // Only the first of the four opening frames is checked: the stored brightness of 80 (50)
        // is sent before the reads.
        assertEquals("5aa5015000000000000000006600000d0a", sent(4).get(0));
        assertEquals(asList(20, 15, 80), asList(progress(cct, R.id.cct2_sewen), progress(cct, R.id.cct2_gn),
                progress(cct, R.id.cct2_liangdu)));
        // The slider is moved away from 15 by code, so the answer below has to be the thing that
        // sets it back.
        cct.cct2_gn.setProgress(3);
        // Once values are stored, an answer carrying 0f (15) with the G/M code 44 moves that
        // slider.
        answer("5aa5010f00000000000000004400000d0a");
        assertEquals(15, progress(cct, R.id.cct2_gn));
    }
}
