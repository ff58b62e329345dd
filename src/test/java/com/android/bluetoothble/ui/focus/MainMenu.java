package com.android.bluetoothble.ui.focus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.MainActivity;
import com.android.bluetoothble.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens screens the way the user reaches them: MainActivity's button for the product set in
 * BaseApplication, a grid cell of an effect list.
 */
public final class MainMenu {

    /** Starts MainActivity and taps the button that opens the screen. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.idMainRecycler);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            Intent next = tap(main, R.id.idMainRecycler, i);
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return Robolectric.buildActivity(screen, next).setup();
            }
        }
        throw new AssertionError("MainActivity has no button for " + screen.getSimpleName());
    }

    /** Lays out the list, taps its row and returns the screen that the tap started. */
    public static Intent tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        list.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays out the whole screen, as touch widgets need. */
    public static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
    }

    /**
     * Moves a CommonSeekBar as a finger does; the bar hears at most one change per 60 ms, so the
     * test first lets that time pass.
     */
    public static void slide(Activity activity, int barId, int progress, boolean release) {
        FakeLamp.waitFor(70);
        SeekBar bar = activity.findViewById(barId).findViewById(R.id.seek_bar);
        bar.setProgress(progress);
        if (release) {
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        FakeLamp.idle();
    }

    private MainMenu() {
    }
}
