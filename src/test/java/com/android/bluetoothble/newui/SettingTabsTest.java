/*
 * Checks the frames that Main2Activity's settings tabs send to the connected lamp, and two parts
 * of the activity's own header. Each test opens a tab by index through NewUiScreen, acts on its
 * views, and compares the frames received since the last check. Some tests also check state kept
 * across a reopen, a stored preference, or a drawable's resource id. One test installs a global
 * RxJava subscribe hook and resets it in a finally block, so other tests do not see it.
 */
package com.android.bluetoothble.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.PreferenceUtil;
import com.android.bluetoothble.newui.widget.tabview.HomeTabItemView;
import com.android.bluetoothble.ui.model.ModelActivity;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Main2Activity's other tabs (special effects, language, DMX, app address, filters, fan), its
 * energy icon and its device-list button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTabsTest extends NewUiScreen {

    @Test
    public void specialTabSendsTheShownSliderOfEachEffect() {
        // Opening the effects tab sends the first effect's frame at once, without any user action.
        View special = open(3).getView();
        // Running light: its speed, the first 0x44 slider.
        assertFrames(f("5a a5 4b 64 00 00 00 00 00 00 00 00 44 00 00 0d 0a"));
        TabLayout effects = special.findViewById(R.id.tab_layout);
        effects.getTabAt(8).select();
        assertFrames(f("5a a5 3a 64 00 00 00 00 00 00 00 00 66 00 00 0d 0a"));
        // Candle's slider at 40 goes out as 0x28.
        drag(special.findViewById(R.id.sb_2), 40);
        assertFrames(f("5a a5 3a 28 00 00 00 00 00 00 00 00 66 00 00 0d 0a"));

        effects.getTabAt(1).select();
        assertFrames(f("5a a5 4c 64 00 00 00 00 00 00 00 00 66 00 00 0d 0a"));
        // 300 does not fit in one byte and goes out as 0x01 0x2c.
        drag(special.findViewById(R.id.sb_2), 300);
        assertFrames(f("5a a5 4c 01 2c 00 00 00 00 00 00 00 22 00 00 0d 0a"));

        // Candle again: its brightness is the second slider; the hidden first one was colour
        // loop's brightness.
        effects.getTabAt(8).select();
        // Each effect keeps its own slider values, so returning to candle resends 0x28 and not the
        // value set on effect 1.
        assertFrames(f("5a a5 3a 28 00 00 00 00 00 00 00 00 66 00 00 0d 0a"));
    }

    @Test
    public void languageTabTellsTheLamp() {
        View lag = open(4).getView();
        // The language tab sends nothing on open; English sends 0x00 and Chinese 0x01.
        assertFrames();
        lag.findViewById(R.id.idLangEn).performClick();
        assertFrames(f("5a a5 04 00 00 00 00 00 00 00 00 00 ff 00 00 0d 0a"));
        lag.findViewById(R.id.idLangCh).performClick();
        assertFrames(f("5a a5 04 01 00 00 00 00 00 00 00 00 ff 00 00 0d 0a"));
    }

    @Test
    public void dmxTabSendsTheAddress() {
        View dmx = open(6).getView();
        dmx.findViewById(R.id.idDMXAddressActivityPlus).performClick();
        // Plus from the starting address sends 2.
        assertFrames(f("5a a5 0b 00 02 00 00 00 00 00 00 00 ff 00 00 0d 0a"));
        SeekBar bar = dmx.findViewById(R.id.DMXAddressActivity_SeekBar);
        // The bar is held pressed while its progress is set, and the frame shows 300 as 0x01 0x2c;
        // the minus button then sends 299 (0x01 0x2b).
        bar.setPressed(true);
        bar.setProgress(300);
        bar.setPressed(false);
        assertFrames(f("5a a5 0b 01 2c 00 00 00 00 00 00 00 ff 00 00 0d 0a"));
        dmx.findViewById(R.id.idDMXAddressActivityReduce).performClick();
        assertFrames(f("5a a5 0b 01 2b 00 00 00 00 00 00 00 ff 00 00 0d 0a"));
    }

    @Test
    public void appAddressTabSendsEachBoxAndKeepsThem() {
        View address = open(7).getView();
        address.findViewById(R.id.address10).performClick();
        // Box 10 goes out as 0x0a and the all box as 0x00.
        assertFrames(f("5a a5 05 0a 00 00 00 00 00 00 00 00 01 00 00 0d 0a"));
        address.findViewById(R.id.addressALL).performClick();
        assertFrames(f("5a a5 05 00 00 00 00 00 00 00 00 00 01 00 00 0d 0a"));
        address.findViewById(R.id.address3).performClick();
        assertFrames(f("5a a5 05 03 00 00 00 00 00 00 00 00 00 00 00 0d 0a"));

        // The activity is destroyed and rebuilt, so the checked boxes below must come from stored
        // state.
        reopen();
        address = open(7).getView();
        assertTrue(((CheckBox) address.findViewById(R.id.address10)).isChecked());
        assertEquals(false, ((CheckBox) address.findViewById(R.id.address3)).isChecked());
        assertEquals(false, ((CheckBox) address.findViewById(R.id.addressALL)).isChecked());
    }

    @Test
    public void filtersTabSendsTheFilterBrightnessAndColourTemperature() {
        View filters = open(8).getView();
        // The filter list is read asynchronously; the 300 ms wait lets it finish before the first
        // filter's frame is checked.
        FakeLamp.waitFor(300);
        // The first filter, brightness 0, once the list is read.
        assertFrames(f("5a a5 31 00 00 00 00 00 00 00 00 00 ee 00 00 0d 0a"));
        filters.findViewById(R.id.tv56K).performClick();
        assertFrames(f("5a a5 31 01 00 00 00 00 00 00 00 00 cc 00 00 0d 0a"));
        // Brightness 60 goes out as 0x3c.
        drag(filters.findViewById(R.id.sb_light), 60);
        assertFrames(f("5a a5 31 3c 00 00 00 00 00 00 00 00 ee 00 00 0d 0a"));

        RecyclerView tiles = filters.findViewById(R.id.idFilters2ActivityRv);
        layout(tiles, 480, 800);
        // Tapping tile 2 sends the 0x33 command with the current brightness 0x3c.
        tiles.getChildAt(2).performClick();
        assertFrames(f("5a a5 33 3c 00 00 00 00 00 00 00 00 ee 00 00 0d 0a"));
        // Laid out again so the rebound row shows its selected background.
        layout(tiles, 480, 800);
        assertEquals(shadowOf(tiles.getChildAt(2).findViewById(R.id.layout).getBackground()).getCreatedFromResId(),
                R.drawable.shape_fliters_adapter_item_select_bg);
    }

    @Test
    public void filtersListIsReadOffTheMainThread() {
        List<Thread> readers = new ArrayList<>();
        // Records the thread of each subscription to an Observable.create source while the tab
        // opens.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> {
            if (source instanceof ObservableCreate)
                readers.add(Thread.currentThread());
            return observer;
        });
        try {
            open(8);
            FakeLamp.waitFor(300);
        } finally {
            RxJavaPlugins.reset();
        }
        // Exactly one such read happens, and it does not run on the main looper's thread.
        assertEquals(1, readers.size());
        assertNotEquals(Looper.getMainLooper().getThread(), readers.get(0));
    }

    @Test
    public void fanTabSendsSwitchSpeedAndAuto() {
        View fan = open(9).getView();
        assertFrames();
        fan.findViewById(R.id.llAuto).performClick();
        fan.findViewById(R.id.llSpeed).performClick();
        // Before the switch is tapped, auto and speed send nothing.
        assertFrames();
        fan.findViewById(R.id.llSwtich).performClick();
        assertFrames(f("5a a5 07 00 00 00 00 00 00 00 00 00 44 00 00 0d 0a"));
        fan.findViewById(R.id.llSpeed).performClick();
        assertFrames(f("5a a5 07 01 00 00 00 00 00 00 00 00 44 00 00 0d 0a"));
        fan.findViewById(R.id.llAuto).performClick();
        assertFrames(f("5a a5 07 03 00 00 00 00 00 00 00 00 44 00 00 0d 0a"));
        // Turning auto on also stores true under the key T25_fan_auto.
        assertTrue(PreferenceUtil.getBoolean(activity(), "T25_fan_auto", false));
        fan.findViewById(R.id.llAuto).performClick();
        assertFrames(f("5a a5 07 01 00 00 00 00 00 00 00 00 44 00 00 0d 0a"));
        fan.findViewById(R.id.llSwtich).performClick();
        assertFrames(f("5a a5 07 00 00 00 00 00 00 00 00 00 66 00 00 0d 0a"));
    }

    @Test
    public void tabTextTakesItsColourForEachState() {
        // The item is built on its own; initText takes the unselected colour, then the selected
        // one.
        HomeTabItemView tab = new HomeTabItemView(activity()).initText(R.color.conv_unselected, R.color.conv_selected);
        TextView text = tab.findViewById(R.id.tvTab);
        tab.setSelected(true);
        assertEquals(activity().getColor(R.color.conv_selected), text.getCurrentTextColor());
        tab.setSelected(false);
        assertEquals(activity().getColor(R.color.conv_unselected), text.getCurrentTextColor());
    }

    @Test
    public void energyIconFollowsTheLampAndDeviceListOpensModels() {
        lamp.reply("5a a5 01 00 00 00 00 00 00 00 00 00 0d 02 00 0d 0a");
        // The reply is handled asynchronously; after 200 ms the energy icon shows ic_energy_2.
        FakeLamp.waitFor(200);
        ImageView energy = activity().findViewById(R.id.app_energy);
        assertEquals(R.mipmap.ic_energy_2, shadowOf(energy.getDrawable()).getCreatedFromResId());

        // The device-list button goes back to ModelActivity.
        activity().findViewById(R.id.tvDevList).performClick();
        assertEquals(ModelActivity.class.getName(),
                shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
    }
}
