/*
 * Opens the tube lamps' effect grid through MainMenu, taps the sixth effect and starts its detail
 * screen with the same intent. It checks that opening the detail screen and moving the intensity
 * bar each send a frame to the fake lamp, and that a later visit resends the last intensity.
 * FakeLamp keeps every frame it receives, and this test never clears the list, so each assertion
 * lists all frames so far.
 */
package com.android.bluetoothble.ui.tube;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.entity.SpecialBean;
import com.android.bluetoothble.ui.focus.MainMenu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tube lamps' effects. */
@RunWith(RobolectricTestRunner.class)
public class TubeSpecialTest {

    @Test
    public void effectGridOpensTheTappedEffectWhoseIntensitySendsItAndComesBack() {
        BaseApplication.LAMP_TYPE = LampType.Tube;
        // The same model, type and position that the first Tube button stores in
        // ModelActivityTest.
        BaseApplication.setProductModel("RGB-T2R/RGB-Q50/RGB-Q70", "2", null, "16");
        FakeLamp lamp = new FakeLamp("RGB-T2R", "AA:BB:CC:DD:EE:03").connect();
        Activity grid = MainMenu.open(TubeSpecialActivity.class).get();
        // Position 5 is the fire-truck cell; its intent carries the effect as a SpecialBean under
        // "data".
        Intent fireTruck = MainMenu.tap(grid, R.id.rv_list, 5);
        SpecialBean bean = (SpecialBean) fireTruck.getSerializableExtra("data");
        assertEquals(R.mipmap.firetruck_h, bean.getDrawableSelect());
        ActivityController<TubeSpecialInfoActivity> info =
                Robolectric.buildActivity(TubeSpecialInfoActivity.class, fireTruck).setup();
        // slide waits out the bar's 60 ms pacing before it moves, so the change to 30 is not
        // dropped.
        MainMenu.slide(info.get(), R.id.cct_light, 30, false);
        // The opening frame carries 0x64, that is 100; after the slide it carries 0x1e, that is
        // 30.
        assertEquals(Arrays.asList("5aa5366400000000000000006600000d0a",
                "5a92de4e98e0ece9188a670e8aff78e0ce"), lamp.frames);
        // Ending the first visit before the second starts, so only one detail screen is running
        // when the next frame is sent.
        info.pause().stop().destroy();

        // The next visit sends the intensity left, 30.
        Robolectric.buildActivity(TubeSpecialInfoActivity.class, fireTruck).setup();
        // Runs the new visit's start-up send, which is queued on the main looper.
        FakeLamp.idle();
        // The third frame repeats 30, the intensity left by the first visit.
        assertEquals(Arrays.asList("5aa5366400000000000000006600000d0a", "5a92de4e98e0ece9188a670e8aff78e0ce",
                "5a92de4e98e0ece9188a670e8aff78e0ce"), lamp.frames);
    }
}
