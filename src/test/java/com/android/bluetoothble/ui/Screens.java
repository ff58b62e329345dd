package com.android.bluetoothble.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.focus.MainMenu;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

/**
 * Drives the conventional lamps' screens: the product chosen as LampTypeActivity and
 * ModelActivity choose it, a lamp connected, each screen opened from MainActivity's button, its
 * controls moved as a finger moves them.
 */
final class Screens {
    static FakeLamp lamp;

    static void connect(LampType type, String model, String modelType, String position) {
        BaseApplication.LAMP_TYPE = type;
        BaseApplication.setProductModel(model, modelType, null, position);
        lamp = new FakeLamp("RGB-1", "AA:BB:CC:DD:EE:01").connect();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return MainMenu.open(screen);
    }

    /** Leaves the screen (it saves its values) and opens it again. */
    static <T extends Activity> ActivityController<T> reopen(ActivityController<T> screen) {
        screen.pause().stop().destroy();
        return MainMenu.open((Class<T>) screen.get().getClass());
    }

    /** The frames the lamp got since the last call, oldest first. */
    static List<String> sent() {
        FakeLamp.idle();
        synchronized (lamp.frames) {
            List<String> out = new ArrayList<>(lamp.frames);
            lamp.frames.clear();
            return out;
        }
    }

    /** Status reads go out on a background scheduler: waits (at most 3 s) for count frames. */
    static List<String> sent(int count) {
        for (int i = 0; i < 300 && lamp.frames.size() < count; i++) {
            FakeLamp.waitFor(10);
        }
        return sent();
    }

    /** The lamp answers a status read; the screen hears it on the main thread. */
    static void answer(String hex) {
        lamp.reply(hex);
        FakeLamp.waitFor(200);
    }

    /** Drags a CommonCtrlView to progress and lifts the finger. */
    static void release(Activity screen, int ctrlId, int progress) {
        SeekBar bar = screen.findViewById(ctrlId).findViewById(R.id.commonCtrlViewSeekBar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    static int progress(Activity screen, int ctrlId) {
        return ((SeekBar) screen.findViewById(ctrlId).findViewById(R.id.commonCtrlViewSeekBar)).getProgress();
    }

    /** Taps a view laid out at width x height, at (x, y). */
    static void tap(View view, int width, int height, float x, float y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
