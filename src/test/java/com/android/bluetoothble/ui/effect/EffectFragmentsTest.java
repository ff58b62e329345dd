/*
 * Runs one parameterized test per effect row, driving SpecialEffectActivity through two visits and
 * comparing the frames a FakeLamp records at three points. The first point is after the tile tap
 * that opens the effect, the second after the row's slider drags and clicks, and the third after a
 * new activity is built, the same tile tapped and the last click repeated. Each row pairs an
 * effect string with its controls and the hex frames expected at each point. The product is set
 * before any activity is built, because the grid and the controls shown depend on it.
 */
package com.android.bluetoothble.ui.effect;

import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.product;
import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.slide;
import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.tapEffect;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Each effect fragment as a user meets it: the first tap builds it (frames of its restore and of
 * its selection), its visible sliders and choices send their frames, and on the next visit the
 * sliders and the choice come back: the stored choice and brightness are sent again, and tapping the
 * last choice once more starts from the restored one (a checked radio sends nothing, Club's "-"
 * steps down from the stored step). Type "1" rows run as RGB-150/RGB-300 (position "0", so the colour
 * and saturation rows show), type "2" rows as RGB-T2R/RGB-Q50/RGB-Q70 (position "2").
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EffectFragmentsTest {

    /**
     * The {0} pattern names each run after the row's first element, such as Party or Storm; that
     * label is used only for the name and is not kept in a field.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> rows() {
        // Each row holds, in order: label, type, effect string, slider pairs of view id and value,
        // ids to click in order, then the frames expected after opening, after use and after
        // reopening. A slider value shows up in its frame as one hex byte: Party's 20 gives 14, 30
        // gives 1e and 40 gives 28.
        return asList(new Object[][]{
            {"Party", "1", R.string.Party,
                new int[]{R.id.partyActivitySpeed, 20, R.id.partyActivitySaturation, 30, R.id.partyActivityBrightness, 40},
                new int[0],
                new String[]{"5aa5320000000000000000006600000d0a"},
                new String[]{"5aa5321400000000000000002200000d0a", "5aa5321e00000000000000004400000d0a", "5aa5322800000000000000006600000d0a"},
                new String[]{"5aa5322800000000000000006600000d0a"}},
            {"Candlelight", "1", R.string.Candlelight,
                new int[]{R.id.candlelightActivitySpeed, 20, R.id.candlelightActivityBrightness, 40},
                new int[]{R.id.idRadioLeng},
                new String[]{"5aa5330000000000000000004400000d0a", "5aa5330000000000000000006600000d0a"},
                new String[]{"5aa5331400000000000000002200000d0a", "5aa5332800000000000000006600000d0a", "5aa5330200000000000000004400000d0a"},
                new String[]{"5aa5330200000000000000004400000d0a", "5aa5332800000000000000006600000d0a"}},
            {"Cold", "1", R.string.Cold,
                new int[]{R.id.coldActivitySpeed, 20, R.id.coldActivityBrightness, 40},
                new int[0],
                new String[]{"5aa5340000000000000000006600000d0a"},
                new String[]{"5aa5341400000000000000002200000d0a", "5aa5342800000000000000006600000d0a"},
                new String[]{"5aa5342800000000000000006600000d0a"}},
            {"Club", "1", R.string.Club,
                new int[]{R.id.clubActivitySpeed, 20, R.id.clubActivityBrightness, 40},
                new int[]{R.id.idClubPlus, R.id.idClubPlus, R.id.idClubPlus, R.id.idClubReduce},
                new String[]{"5aa5350000000000000000006600000d0a"},
                new String[]{"5aa5351400000000000000002200000d0a", "5aa5352800000000000000006600000d0a",
                    "5aa5350100000000000000004400000d0a", "5aa5350200000000000000004400000d0a",
                    "5aa5350300000000000000004400000d0a", "5aa5350200000000000000004400000d0a"},
                new String[]{"5aa5352800000000000000006600000d0a", "5aa5350100000000000000004400000d0a"}},
            {"ColorRotation", "1", R.string.ColorRotation,
                new int[]{R.id.colorRotationActivitySpeed, 20, R.id.colorRotationActivitySaturation, 30, R.id.colorRotationActivityBrightness, 40},
                new int[0],
                new String[]{"5aa5360000000000000000006600000d0a", "5aa5360000000000000000006600000d0a"},
                new String[]{"5aa5361400000000000000002200000d0a", "5aa5361e00000000000000004400000d0a", "5aa5362800000000000000006600000d0a"},
                new String[]{"5aa5360000000000000000006600000d0a", "5aa5362800000000000000006600000d0a"}},
            {"PoliceCar", "1", R.string.PoliceCar,
                new int[]{R.id.policeCarActivityBrightness, 40},
                new int[]{R.id.policeCarActivityBlue},
                new String[]{"5aa5370000000000000000004400000d0a", "5aa5370000000000000000006600000d0a", "5aa5370000000000000000006600000d0a"},
                new String[]{"5aa5372800000000000000006600000d0a", "5aa5370300000000000000004400000d0a"},
                new String[]{"5aa5370300000000000000004400000d0a", "5aa5370000000000000000006600000d0a", "5aa5372800000000000000006600000d0a"}},
            {"Fire", "1", R.string.Fire,
                new int[]{R.id.FireActivitySpeed, 20, R.id.FireActivityBrightness, 40},
                new int[0],
                new String[]{"5aa5380000000000000000006600000d0a", "5aa5380000000000000000006600000d0a"},
                new String[]{"5aa5381400000000000000002200000d0a", "5aa5382800000000000000006600000d0a"},
                new String[]{"5aa5380000000000000000006600000d0a", "5aa5382800000000000000006600000d0a"}},
            {"Fireworks", "1", R.string.Fireworks,
                new int[]{R.id.CommonCtrlViewFrequency, 20, R.id.FireworksActivityBrightness, 40},
                new int[]{R.id.idColorColourWhite},
                new String[]{"5aa5390000000000000000004400000d0a", "5aa5390000000000000000006600000d0a", "5aa5390000000000000000006600000d0a"},
                new String[]{"5aa5391400000000000000002200000d0a", "5aa5392800000000000000006600000d0a", "5aa5390200000000000000004400000d0a"},
                new String[]{"5aa5390200000000000000004400000d0a", "5aa5390000000000000000006600000d0a", "5aa5392800000000000000006600000d0a"}},
            {"Lighting", "2", R.string.Lightning,
                new int[]{R.id.idLightingFragmentFrequency, 20, R.id.idLightingFragmentBright, 40},
                new int[0],
                new String[]{"5aa53a0000000000000000006600000d0a", "5aa53a0000000000000000006600000d0a"},
                new String[]{"5aa53a1400000000000000002200000d0a", "5aa53a2800000000000000006600000d0a"},
                new String[]{"5aa53a0000000000000000006600000d0a", "5aa53a2800000000000000006600000d0a"}},
            {"Storm", "2", R.string.Storm,
                new int[]{R.id.idStormFragmentFrequency, 20, R.id.idStormFragmentBright, 40},
                new int[0],
                new String[]{"5aa53b0000000000000000006600000d0a", "5aa53b0000000000000000006600000d0a"},
                new String[]{"5aa53b1400000000000000002200000d0a", "5aa53b2800000000000000006600000d0a"},
                new String[]{"5aa53b0000000000000000006600000d0a", "5aa53b2800000000000000006600000d0a"}},
        });
    }

    private final String type;
    private final int name;
    /**
     * Flat pairs of CommonCtrlView id and value; the length must be even, since both loops read
     * sliders[i + 1] for every even i.
     */
    private final int[] sliders;
    /**
     * Ids clicked in this order on the first visit; on the second visit only the last is clicked,
     * and an empty array skips that click.
     */
    private final int[] taps;
    /**
     * The three expected lists are compared whole and in order against lamp.frames, so an extra,
     * missing or reordered frame fails the run.
     */
    private final String[] opened;
    private final String[] used;
    private final String[] reopened;
    /**
     * JUnit builds a new instance for each row, so each run gets its own connected lamp whose
     * collected frames the assertions read.
     */
    private final FakeLamp lamp = new FakeLamp("RGB", "AA:BB:CC:DD:EE:07").connect();

    /**
     * label is taken only for the run name; the other arguments are stored as passed, with the
     * arrays kept as the same objects.
     */
    public EffectFragmentsTest(String label, String type, int name, int[] sliders, int[] taps,
                               String[] opened, String[] used, String[] reopened) {
        this.type = type;
        this.name = name;
        this.sliders = sliders;
        this.taps = taps;
        this.opened = opened;
        this.used = used;
        this.reopened = reopened;
    }

    @Test
    public void sendsItsFramesAndRestoresThemOnTheNextVisit() {
        // Only the exact string "2" selects the second model; every other type, here "1", takes
        // the else branch.
        if (type.equals("2")) {
            product("RGB-T2R/RGB-Q50/RGB-Q70", "2", "2");
        } else {
            product("RGB-150/RGB-300", "1", "0");
        }
        // setup runs the activity through its start-up lifecycle so the grid exists before
        // tapEffect lays it out, and the controller is kept so this visit can be torn down later.
        ActivityController<SpecialEffectActivity> visit = Robolectric.buildActivity(SpecialEffectActivity.class).setup();
        tapEffect(visit.get(), name);
        // The tap alone sends one frame for Party and Cold, two for Candlelight, and three for
        // PoliceCar and Fireworks.
        assertEquals(asList(opened), lamp.frames);
        // Club is the only row with a step readout, so the check is skipped for every other row.
        if (name == R.string.Club) {
            // Nothing stored yet: the first step is shown.
            assertEquals("3", ((TextView) visit.get().findViewById(R.id.idClubResult)).getText().toString());
        }
        // Cleared so that used holds only what the drags and clicks send, not the frames from
        // opening.
        lamp.frames.clear();
        // Drags run before clicks, matching the order of used: Candlelight's speed and brightness
        // frames come first, then the frame from its radio.
        for (int i = 0; i < sliders.length; i += 2) {
            slide(visit.get(), sliders[i], sliders[i + 1]);
        }
        // performClick fires each view's own click listener, so Club's three plus taps and one
        // minus give four frames in a row.
        for (int id : taps) {
            visit.get().findViewById(id).performClick();
        }
        // Lets queued work finish, as tapEffect and slide do, so frames that follow the clicks are
        // in the list before it is compared.
        FakeLamp.idle();
        assertEquals(asList(used), lamp.frames);
        // Cleared here, so reopened is matched only against what the teardown and the second visit
        // send.
        lamp.frames.clear();
        // The first activity is fully destroyed before the second is built, so the values checked
        // below must be kept outside that activity instance.
        visit.pause().stop().destroy();

        SpecialEffectActivity next = Robolectric.buildActivity(SpecialEffectActivity.class).setup().get();
        // These frames are not cleared, so they form the head of reopened, such as Club's 28
        // brightness frame before the 01 that its repeated minus sends.
        tapEffect(next, name);
        // Each slider must show the value dragged on the first visit, such as 20 for speed and 40
        // for brightness.
        for (int i = 0; i < sliders.length; i += 2) {
            assertEquals(sliders[i + 1], ((CommonCtrlView) next.findViewById(sliders[i])).getProgress());
        }
        // Rows without clicks, such as Cold, expect only the frames from the tap; Candlelight's
        // repeated click adds nothing to its two tap frames.
        if (taps.length > 0) {
            next.findViewById(taps[taps.length - 1]).performClick();
        }
        FakeLamp.idle();
        assertEquals(asList(reopened), lamp.frames);
    }
}
