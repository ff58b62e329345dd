package com.android.bluetoothble.ui.pocket;

import static com.android.bluetoothble.ui.focus.MainMenu.layout;
import static com.android.bluetoothble.ui.focus.MainMenu.open;
import static com.android.bluetoothble.ui.focus.MainMenu.slide;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.focus.MainMenu;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pocket lamps' screens: CCT arc, HSI wheel, RGBW picker and the effects. */
@RunWith(RobolectricTestRunner.class)
public class PocketScreensTest {
    private FakeLamp lamp;

    @Before
    public void connect() {
        BaseApplication.LAMP_TYPE = LampType.Huescape_pocket;
        BaseApplication.setProductModel("RGB516", "1", null, "11");
        lamp = new FakeLamp("RGB516", "AA:BB:CC:DD:EE:02").connect();
    }

    private void expect(String... frames) {
        FakeLamp.idle();
        assertEquals(Arrays.asList(frames), lamp.frames);
        lamp.frames.clear();
    }

    private static String[] times(int n, String... frames) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            all.addAll(Arrays.asList(frames));
        }
        return all.toArray(new String[0]);
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        FakeLamp.idle();
    }

    @Test
    public void cctArcAndBrightnessSendAndComeBack() {
        ActivityController<PocketCCTActivity> cct = open(PocketCCTActivity.class);
        // Nothing stored: nothing sent.
        expect();
        layout(cct.get());
        View arc = cct.get().findViewById(R.id.arc_seek_bar);
        float density = arc.getResources().getDisplayMetrics().density;
        float r = Math.min(arc.getWidth(), arc.getHeight()) / 2f - 12 * density;
        // The top of the arc: 19 of 38 steps, 4600K; the release sends it three times more.
        tap(arc, arc.getWidth() / 2f, arc.getHeight() / 2f - r);
        expect(times(4, "5aa5011300000000000000002200000d0a"));
        slide(cct.get(), R.id.cct_liangdu, 80, false);
        expect("5aa5015000000000000000006600000d0a");
        cct.pause().stop().destroy();

        // G/M (hidden on RGB516, nothing stored: 0), the arc, the brightness.
        open(PocketCCTActivity.class);
        expect("5aa5010000000000000000004400000d0a",
                "5aa5011300000000000000002200000d0a",
                "5aa5015000000000000000006600000d0a");
    }

    @Test
    public void hsiWheelFieldsAndIntensitySendAndComeBack() {
        ActivityController<PocketHSIActivity> hsi = open(PocketHSIActivity.class);
        expect();
        layout(hsi.get());
        View wheel = hsi.get().findViewById(R.id.colorPicker);
        float r = wheel.getWidth() / 2f - 8 * wheel.getResources().getDisplayMetrics().density;
        // The left rim: cyan, hue 180, saturation 100, at the first visit's intensity 100.
        // The release's two paced sends wait on the io scheduler, not on the UI thread.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            tap(wheel, wheel.getWidth() / 2f - r, wheel.getHeight() / 2f);
            expect(times(5, "5aa50200000000b4646400001100000d0a"));
            io.advanceTimeBy(60, TimeUnit.MILLISECONDS);
        } finally {
            RxJavaPlugins.reset();
        }
        expect(times(2, "5aa50200000000b4646400001100000d0a"));
        slide(hsi.get(), R.id.sb_int, 40, false);
        // A hue past 360 is taken as 360.
        ((EditText) hsi.get().findViewById(R.id.edt_hub)).setText("400");
        expect("5aa50200000000b4642800001100000d0a",
                "5aa5020000000168642800001100000d0a");
        hsi.pause().stop().destroy();

        // Hue 360 is stored as red; the intensity goes first, before hue and saturation are read.
        open(PocketHSIActivity.class);
        expect("5aa5020000000000002800001100000d0a",
                "5aa5020000000000642800001100000d0a",
                "5aa5020000000000642800001100000d0a",
                "5aa5020000000000642800001100000d0a");
    }

    @Test
    public void rgbPickerAndWhiteSendAllChannelsAndComeBack() {
        BaseApplication.setProductModel("PZM-PKT", "1", null, "10");
        String r = "5aa5030000000000000000002200000d0a";
        String g = "5aa5030000000000000000003300000d0a";
        String b = "5aa5030000000000000000004400000d0a";
        ActivityController<PocketRGBActivity> rgb = open(PocketRGBActivity.class);
        // Nothing stored: green and W 100.
        expect(r, "5aa503ff00000000000000003300000d0a", b, "5aa5036400000000000000005500000d0a");
        layout(rgb.get());
        // Halfway down: W 50 %. The finger sends all four channels, the release thrice more
        // (Robolectric draws no gradient, so the picked colour is black).
        View picker = rgb.get().findViewById(R.id.view_color_picker);
        tap(picker, 100, picker.getHeight() / 2f);
        List<String> frames = new ArrayList<>(Arrays.asList(r, g, b, "5aa5036400000000000000005500000d0a"));
        frames.addAll(Arrays.asList(times(3, r, g, b, "5aa5037f00000000000000005500000d0a")));
        expect(frames.toArray(new String[0]));
        slide(rgb.get(), R.id.sb_a, 200, true);
        expect("5aa503c800000000000000005500000d0a");
        rgb.pause().stop().destroy();

        open(PocketRGBActivity.class);
        expect(r, g, b, "5aa503c800000000000000005500000d0a");
    }

    @Test
    public void effectGridOpensTheTappedEffectWhoseLevelsSendIt() {
        Activity grid = open(PocketSpecialActivity.class).get();
        Activity info = Robolectric.buildActivity(PocketSpecialInfoActivity.class,
                MainMenu.tap(grid, R.id.rv_list, 2)).setup().get();
        expect("5aa5330100000000000000000000000d0a");
        info.findViewById(R.id.tv_3).performClick();
        expect("5aa5330300000000000000000000000d0a");
    }
}
