package com.android.bluetoothble.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.newui.widget.tabview.HomeTabLayout;

import java.util.Arrays;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A T25 lamp (Tube) connected, and Main2Activity open on it; the tests drive its tabs.
 */
public abstract class NewUiScreen {
    protected FakeLamp lamp;
    protected ActivityController<Main2Activity> screen;

    @Before
    public void connectAndOpen() {
        BaseApplication.setProductModel("T25", "1", new String[]{"F50"}, "17");
        BaseApplication.LAMP_TYPE = LampType.Tube;
        lamp = new FakeLamp("F50-1", "AA:BB:CC:DD:EE:01").connect();
        screen = Robolectric.buildActivity(Main2Activity.class).setup();
    }

    /** Closes the screen (the tabs store their values) and opens it again. */
    protected void reopen() {
        screen.pause().stop().destroy();
        FakeLamp.idle();
        lamp.frames.clear();
        screen = Robolectric.buildActivity(Main2Activity.class).setup();
    }

    protected Main2Activity activity() {
        return screen.get();
    }

    /** Selects tab i as a tap would and returns its fragment. */
    protected Fragment open(int i) {
        HomeTabLayout tabs = activity().findViewById(R.id.tab_layout);
        tabs.getTabAt(i).select();
        FakeLamp.idle();
        return tabs.getCurrentFragment();
    }

    /** A drag of a CommonSeekBar or NewSeekBar to progress, let go there. */
    protected static void drag(View bar, int progress) {
        SeekBar seekBar = bar.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        FakeLamp.idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A frame written with spaces between its bytes, as the lamp's record holds it. */
    protected static String f(String spaced) {
        return spaced.replace(" ", "");
    }

    /** What the lamp received since the last check, then forgets it. */
    protected void assertFrames(String... expected) {
        FakeLamp.idle();
        assertEquals(Arrays.asList(expected), lamp.frames);
        lamp.frames.clear();
    }
}
