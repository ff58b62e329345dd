/*
 * Supplies helpers that the effect and filter tests import statically, and runs one test on
 * SpecialEffectActivity's grid. product sets the static product settings, and tiles forces a
 * layout so that each adapter position has a view. names and tapEffect build on tiles, while slide
 * works through a control's inner SeekBar. The test builds the activity for each product type,
 * checks the title and tile labels, then switches between Storm, Lightning and PoliceCar while
 * reading the lamp's frames.
 */
package com.android.bluetoothble.ui.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The effect grid: nine effects for type "1", six for type "2", the title by model position; a
 * later tap on an effect shown before only shows it again and resends its brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectActivityTest {

    /** Sets the product as ModelActivity does. */
    public static void product(String model, String type, String position) {
        BaseApplication.setProductModel(model, type, new String[0], position);
        // LAMP_TYPE is a static field, so the value set here stays for later activities and tests
        // until something assigns it again.
        BaseApplication.LAMP_TYPE = LampType.Huescape_panel;
    }

    /** The tiles of a grid, laid out as on a 1080-pixel-wide screen, in adapter order. */
    public static List<View> tiles(Activity activity, int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact 1080 by 4000 measure and layout make the RecyclerView bind its items; every
        // tile must fall inside those 4000 pixels, since findViewHolderForAdapterPosition gives
        // null for a position that has no laid-out holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        grid.layout(0, 0, 1080, 4000);
        List<View> tiles = new ArrayList<>();
        // Tiles are collected in adapter order, index 0 first, which is the order that names
        // returns and that the expected lists use.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            tiles.add(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        return tiles;
    }

    /** The text each tile of a grid shows (textId: the text view in a tile). */
    public static List<String> names(Activity activity, int gridId, int textId) {
        List<String> names = new ArrayList<>();
        for (View tile : tiles(activity, gridId)) {
            names.add(((TextView) tile.findViewById(textId)).getText().toString());
        }
        return names;
    }

    /** Taps the effect tile labelled with the string name, then lets the fragment commit run. */
    public static void tapEffect(Activity activity, int name) {
        // Matches on the label text resolved from the string resource, and clicks only the first
        // tile that matches.
        String label = activity.getString(name);
        for (View tile : tiles(activity, R.id.idEffect2RC)) {
            if (label.equals(((TextView) tile.findViewById(R.id.idEffectRB)).getText().toString())) {
                tile.performClick();
                FakeLamp.idle();
                return;
            }
        }
        // Reached only when no tile carries the label, as for an effect that the product type does
        // not list.
        fail("no tile " + label);
    }

    /** Drags a CommonCtrlView to value and lifts the finger. */
    public static void slide(Activity activity, int ctrlId, int value) {
        SeekBar bar = activity.findViewById(ctrlId).findViewById(R.id.commonCtrlViewSeekBar);
        // setProgress from code is not a touch, so the stop-tracking callback is called by hand
        // through the Robolectric shadow to act like a lifted finger.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        FakeLamp.idle();
    }

    /**
     * Resolves each id to its text in argument order, for comparison with the list from names.
     */
    private static List<String> strings(Activity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(activity.getString(id));
        }
        return out;
    }

    private final FakeLamp lamp = new FakeLamp("RGB", "AA:BB:CC:DD:EE:07").connect();

    @Test
    public void gridListsTheEffectsOfTheTypeAndSwitchesBetweenThem() {
        // Position "0" gives the SpecialEffect title and nine tiles.
        product("RGB-150/RGB-300", "1", "0");
        SpecialEffectActivity nine = Robolectric.buildActivity(SpecialEffectActivity.class).setup().get();
        assertEquals(nine.getString(R.string.SpecialEffect), ((TextView) nine.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(strings(nine, R.string.Party, R.string.Candlelight, R.string.Cold, R.string.Club,
                R.string.ColorRotation, R.string.PoliceCar, R.string.Fire, R.string.Fireworks, R.string.Lightning),
                names(nine, R.id.idEffect2RC, R.id.idEffectRB));

        // Changing the product and building a new activity gives six tiles under the
        // SpecialEffect23 title.
        product("RGB-T2R/RGB-Q50/RGB-Q70", "2", "2");
        SpecialEffectActivity six = Robolectric.buildActivity(SpecialEffectActivity.class).setup().get();
        assertEquals(six.getString(R.string.SpecialEffect23), ((TextView) six.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(strings(six, R.string.ColorRotation, R.string.Candlelight, R.string.Fireworks, R.string.Storm,
                R.string.PoliceCar, R.string.Lightning), names(six, R.id.idEffect2RC, R.id.idEffectRB));

        tapEffect(six, R.string.Storm);
        // Storm's brightness is set to 50 before switching away, so the return to Storm can be
        // checked against it.
        slide(six, R.id.idStormFragmentBright, 50);
        tapEffect(six, R.string.Lightning);
        assertFalse(six.findViewById(R.id.idStormFragmentBright).isShown());
        assertTrue(six.findViewById(R.id.idLightingFragmentBright).isShown());
        // Cleared so that only the return to Storm's tile is counted.
        lamp.frames.clear();
        tapEffect(six, R.string.Storm);
        assertTrue(six.findViewById(R.id.idStormFragmentBright).isShown());
        assertFalse(six.findViewById(R.id.idLightingFragmentBright).isShown());
        // Exactly one frame, carrying 32, the hex of the brightness 50 dragged above.
        assertEquals(Arrays.asList("5aa53b3200000000000000006600000d0a"), lamp.frames);

        // Type "2" lamps (position "2") get the police car's speed bar instead of its patterns.
        tapEffect(six, R.string.PoliceCar);
        assertFalse(six.findViewById(R.id.policeCar_include_radio).isShown());
        slide(six, R.id.policeCarActivitySpeed, 20);
        // The speed drag of 20 shows as 14 in the last frame.
        assertEquals("5aa5371400000000000000002200000d0a", lamp.last());
    }
}
