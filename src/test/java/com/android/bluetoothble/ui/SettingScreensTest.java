/*
 * Checks the panel lamps' setting screens: DMX address, fan, language and lamp addresses. Each
 * test connects a lamp through Screens, opens the screen, clicks its controls and checks the
 * frames sent, often feeding the lamp's answer back with answer(). The screens show what the lamp
 * reports. Language and address choices come back on reopen, and the pocket lamp uses its own
 * command codes.
 */
package com.android.bluetoothble.ui;

import static com.android.bluetoothble.ui.Screens.answer;
import static com.android.bluetoothble.ui.Screens.open;
import static com.android.bluetoothble.ui.Screens.reopen;
import static com.android.bluetoothble.ui.Screens.sent;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DMX address, fan, languages and lamp addresses of the panel lamps. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void dmxReadsAddressAndStepsWithin0To512() {
        // The first model ends DMX frames with 00, and the second model below ends them with ff.
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        DMXActivity dmx = open(DMXActivity.class).get();
        // Opening sends one status read, which goes out on the background scheduler.
        assertEquals(singletonList("5aa50b00000000000000000fff00000d0a"), sent(1));
        // The answer carries the address 300 as the two bytes 01 2c, and both the text and the bar
        // show it.
        answer("5aa50b012c00000000000000ff00000d0a");
        assertEquals("300", dmx.valueText.getText().toString());
        assertEquals(300, dmx.seekBar.getProgress());

        // The bar counts as pressed while its progress moves to 301, so the change is treated as a
        // hand move and sends 01 2d.
        dmx.seekBar.setPressed(true);
        dmx.seekBar.setProgress(301);
        dmx.seekBar.setPressed(false);
        // The "+" click adds one more, giving 302 (01 2e).
        dmx.plus.performClick();
        // The lamp reports 512 (02 00), the top of the range.
        answer("5aa50b020000000000000000ff00000d0a");
        // At 512, "+" sends 512 again instead of going past it.
        dmx.plus.performClick();
        assertEquals(asList("5aa50b012d000000000000000000000d0a", "5aa50b012e000000000000000000000d0a",
                "5aa50b0200000000000000000000000d0a"), sent());
        assertEquals("512", dmx.valueText.getText().toString());

        // Other panels end the frame with FF; "-" at 0 stays at 0.
        BaseApplication.setProductModel("RGB-T2R/RGB-Q50/RGB-Q70", "2", null, "2");
        // The screen is opened again under the other model and position, without a new connect.
        dmx = open(DMXActivity.class).get();
        assertEquals(singletonList("5aa50b00000000000000000fff00000d0a"), sent(1));
        // At 0, "-" sends 0 and the value stays at 0.
        dmx.reduce.performClick();
        assertEquals(singletonList("5aa50b000000000000000000ff00000d0a"), sent());
        assertEquals("0", dmx.valueText.getText().toString());
    }

    @Test
    public void fanSpeedsAndOffAndReadsState() {
        // The fan test runs on the panel model with type "1" and position "0".
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        FanActivity fan = open(FanActivity.class).get();
        // Opening sends one status read with code 44.
        assertEquals(singletonList("5aa50700000000000000000f4400000d0a"), sent(1));

        // Only the newly checked speed sends, not the one it unchecks.
        fan.fanActivityLow.performClick();
        // Speed codes sent with 44: low 00, middle 01, high 02 and auto 03.
        fan.fanActivityMiddle.performClick();
        fan.fanActivityHigh.performClick();
        fan.fanActivityAuto.performClick();
        // Off is sent as 00 with code 66. The speeds are then disabled and the text shows the
        // "Shut" string.
        fan.fanActivityOff.performClick();
        assertEquals(asList("5aa5070000000000000000004400000d0a", "5aa5070100000000000000004400000d0a",
                "5aa5070200000000000000004400000d0a", "5aa5070300000000000000004400000d0a",
                "5aa5070000000000000000006600000d0a"), sent());
        assertFalse(fan.fanActivityLow.isEnabled());
        assertEquals(fan.getString(R.string.Shut), fan.idFanShowText.getText().toString());

        // A speed answer (middle, 01 with 44) enables the speeds again and checks the reported
        // one.
        answer("5aa5070100000000000000004400000d0a");
        assertTrue(fan.fanActivityLow.isEnabled());
        assertTrue(fan.fanActivityMiddle.isChecked());
        // An off answer leaves off unchecked and disables the speed buttons.
        answer("5aa5070000000000000000006600000d0a");
        assertFalse(fan.fanActivityOff.isChecked());
        assertFalse(fan.fanActivityHigh.isEnabled());
    }

    @Test
    public void languageSwitchesLampAndAppAndComesBack() {
        // The language test runs on the panel model with type "1" and position "0".
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        ActivityController<LagActivity> screen = open(LagActivity.class);
        LagActivity lag = screen.get();
        TextView title = lag.findViewById(R.id.tv_title_bar);
        assertEquals("Language", title.getText().toString());
        // Chinese sends 08 with 01, and the title switches to the Chinese string once the main
        // thread has run.
        lag.idLangCh.performClick();
        FakeLamp.idle();
        assertEquals(singletonList("5aa508010000000000000000ff00000d0a"), sent());
        assertEquals("语言", title.getText().toString());

        // After the reopen, the chosen language carries a drawable in slot 2 (the right-hand one)
        // and the other language carries none.
        lag = reopen(screen).get();
        assertNotNull(lag.idLangCh.getCompoundDrawables()[2]);
        assertNull(lag.idLangEn.getCompoundDrawables()[2]);
        lag.idLangEn.performClick();
        FakeLamp.idle();
        // English sends 08 with 00, and the title goes back to "Language".
        assertEquals(singletonList("5aa508000000000000000000ff00000d0a"), sent());
        assertEquals("Language", ((TextView) lag.findViewById(R.id.tv_title_bar)).getText().toString());
    }

    @Test
    public void addressesTickAllOrOneAndComeBack() {
        // The address test runs on the panel model with type "1" and position "0".
        Screens.connect(LampType.Huescape_panel, "RGB-150/RGB-300", "1", "0");
        ActivityController<SettingAddressActivity> screen = open(SettingAddressActivity.class);
        SettingAddressActivity address = screen.get();
        // Address frames use code 0a followed by the address number, with "all" as 00. The last
        // byte is 01 for the first two clicks and 00 for address 5.
        address.address3.performClick();
        address.addressALL.performClick();
        address.address5.performClick();
        assertEquals(asList("5aa50a0300000000000000000100000d0a", "5aa50a0000000000000000000100000d0a",
                "5aa50a0500000000000000000000000d0a"), sent());

        address = reopen(screen).get();
        // Reopening sends nothing. The ticks come back from what was stored.
        assertEquals(emptyList(), sent());
        CompoundButton[] boxes = {address.addressALL, address.address1, address.address3, address.address5, address.address12};
        boolean[] ticked = new boolean[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            ticked[i] = boxes[i].isChecked();
        }
        // Addresses 1, 3 and 12 come back ticked, while "all" and 5 come back unticked.
        assertEquals("[false, true, true, false, true]", Arrays.toString(ticked));
    }

    @Test
    public void pocketLampsUseTheirOwnLanguageAndAddressCodes() {
        // Pocket lamps use the Huescape_pocket type and their own model and position.
        Screens.connect(LampType.Huescape_pocket, "RGB516", "1", "11");
        open(LagActivity.class).get().idLangEn.performClick();
        CheckBox third = open(SettingAddressActivity.class).get().address3;
        third.performClick();
        // On the pocket lamp, language uses code 04 instead of 08 and addresses use 05 instead of
        // 0a. The values are the same as on the panel.
        assertEquals(asList("5aa504010000000000000000ff00000d0a", "5aa5050300000000000000000100000d0a"), sent());
    }
}
