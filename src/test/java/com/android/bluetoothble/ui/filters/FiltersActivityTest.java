/*
 * Checks FiltersActivity over two visits against the frames a FakeLamp records. The first visit
 * waits for the gel list, then checks the tile names, the three-column grid and the first tile's
 * selected backgrounds. It then drags, switches and taps, and compares the frames in order. After
 * that activity is destroyed, a new one must show the stored intensity and switch state and send
 * its frames again.
 */
package com.android.bluetoothble.ui.filters;

import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.names;
import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.product;
import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.slide;
import static com.android.bluetoothble.ui.effect.SpecialEffectActivityTest.tiles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The gel filters: the grid of assets/filters.json, the first gel current after loading, a tap on a
 * tile, the intensity slider and the CCT/COL switches, and the values on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest {

    private final FakeLamp lamp = new FakeLamp("RGB", "AA:BB:CC:DD:EE:07").connect();

    /**
     * Reads, through the Robolectric drawable shadow, the resource id that a view's background was
     * created from, so the test can tell which image or shape is set.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void gelsSendWithTheirCommandByteAndKeepTheirValues() {
        product("RGB-150/RGB-300", "1", "0");
        ActivityController<FiltersActivity> visit = Robolectric.buildActivity(FiltersActivity.class).setup();
        FiltersActivity screen = visit.get();
        // The gels are read on the io scheduler.
        FakeLamp.waitFor(200);
        assertEquals(asList("Bastard Amber", "Pale Yellow", "Medium Red", "No Color Pink", "Primary Blue",
                "Moss Green", "Full CTB", "Full CTO"), names(screen, R.id.idFilters2ActivityRv, R.id.adapter_filters_text));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.idFilters2ActivityRv))
                .getLayoutManager()).getSpanCount());
        View first = tiles(screen, R.id.idFilters2ActivityRv).get(0);
        // The first tile's image and its selected background show that the first gel is current
        // right after loading.
        assertEquals(R.mipmap.ic_02, background(first.findViewById(R.id.adapter_filters_content)));
        assertEquals(R.drawable.shape_fliters_adapter_item_select_bg, background(first));
        // Loading alone sends this single frame.
        assertEquals(asList("5aa531000000000000000000ee00000d0a"), lamp.frames);
        lamp.frames.clear();

        slide(screen, R.id.Filters2ActivitySeekBar, 50);
        screen.findViewById(R.id.Filters2ActivityCCT).performClick();
        screen.findViewById(R.id.Filters2ActivityCOL).performClick();
        tiles(screen, R.id.idFilters2ActivityRv).get(2).performClick();
        screen.findViewById(R.id.Filters2ActivityCOL).performClick();
        tiles(screen, R.id.idFilters2ActivityRv).get(2).performClick();
        FakeLamp.idle();
        // The drag to 50 shows as 32 in the first frame; after the third tile is tapped, the
        // frames carry 33 where the earlier ones carry 31.
        assertEquals(asList("5a583bb1e258013678f7c3b328341d65ee", "5aa531010000000000000000cc00000d0a",
                "5aa531010000000000000000dd00000d0a", "5aa533320000000000000000ee00000d0a",
                "5aa533000000000000000000dd00000d0a"), lamp.frames);
        lamp.frames.clear();
        // Destroyed before the new activity is built, so the values checked below must outlast
        // this instance.
        visit.pause().stop().destroy();

        screen = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        // The second activity loads the gels again, so the same wait applies before anything is
        // checked.
        FakeLamp.waitFor(200);
        // Intensity 50 and the CCT switch come back, and the two frames sent on return are
        // compared whole.
        assertEquals(50, ((CommonCtrlView) screen.findViewById(R.id.Filters2ActivitySeekBar)).getProgress());
        assertTrue(((Checkable) screen.findViewById(R.id.Filters2ActivityCCT)).isChecked());
        assertFalse(((Checkable) screen.findViewById(R.id.Filters2ActivityCOL)).isChecked());
        assertEquals(asList("5aa531010000000000000000cc00000d0a", "5a583bb1e258013678f7c3b328341d65ee"), lamp.frames);
    }
}
