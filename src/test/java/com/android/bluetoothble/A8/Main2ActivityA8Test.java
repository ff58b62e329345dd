/*
 * Drives Main2Activity's A8 tabs through A8Lamps. Each test opens the lamp list, taps a lamp or
 * group row to start the control screen, then acts on tabs, bars and buttons. It compares the hex
 * frames that FakeLamp recorded, in sending order. FakeLamp.idle follows each UI step so that
 * queued main-looper work has run before the next step or assertion.
 */
package com.android.bluetoothble.A8;

import static com.android.bluetoothble.A8.A8Lamps.MAC1;
import static com.android.bluetoothble.A8.A8Lamps.MAC2;
import static com.android.bluetoothble.A8.A8Lamps.MAC3;
import static com.android.bluetoothble.A8.A8Lamps.assertEnergy;
import static com.android.bluetoothble.A8.A8Lamps.group;
import static com.android.bluetoothble.A8.A8Lamps.icon;
import static com.android.bluetoothble.A8.A8Lamps.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.Main2Activity;
import com.android.bluetoothble.newui.widget.cameracolor.CameraColorPickerPreview;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * Main2Activity's A8 tabs, opened from the lamp list: each tab's frame as the chosen lamp
 * receives it, group control, the camera picker, energy reports, a dropped lamp, and the tabs'
 * stored state on the next open.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityA8Test {
    /**
     * JUnit makes a new instance for each test, so each test starts with the controller and shared
     * Bluetooth state reset and the four lamps advertising again.
     */
    private final A8Lamps lamps = new A8Lamps();

    /** Taps the row named `name` of a list on the lamp list screen and opens the control screen. */
    private Main2Activity control(RecyclerView list, String name) {
        // Tapping the name starts Main2Activity from the list; openControl builds it from that
        // started intent.
        tap(list, name, R.id.tvName);
        return lamps.openControl();
    }

    /** Selects a tab of the screen's own tab bar (the effects tab has a TabLayout of the same id). */
    private static void select(Main2Activity main, int tab) {
        // The screen's own bar is taken as the last child of the content frame's parent, so no id
        // lookup is needed to reach it.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.flContent).getParent();
        ((TabLayout) screen.getChildAt(screen.getChildCount() - 1)).getTabAt(tab).select();
        FakeLamp.idle();
    }

    /** Drags the inner bar of a CommonSeekBar to `progress` and lets go. */
    private static void release(Main2Activity main, int bar, int progress) {
        // The id names the wrapper view; the SeekBar itself is its child seek_bar.
        SeekBar seekBar = main.findViewById(bar).findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        // setProgress from code is not a touch, so the stop-tracking callback is called by hand as
        // a finger lifting would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        FakeLamp.idle();
    }

    @Test
    public void eachTabSendsItsFrameToTheChosenLamp() {
        lamps.openList();
        Main2Activity main = control(lamps.devices, "A8-01");
        // Opening the screen and connecting send nothing; the first frame comes from the released
        // bar.
        assertTrue(lamps.lamp1.frames.isEmpty());
        release(main, R.id.cct_liangdu, 50);
        select(main, 1);
        main.findViewById(R.id.color1).performClick();
        select(main, 2);
        select(main, 3);
        select(main, 4);
        main.findViewById(R.id.idLangEn).performClick();
        FakeLamp.idle();
        // The list is compared whole and in order, so an extra, missing or reordered frame fails.
        assertEquals(asList("5aa501aabbccddee0100000401386432d0", "5aa502aabbccddee010000050200006464cd",
                "5aa503aabbccddee010000040300ff0005", "5aa504aabbccddee010000034c646619",
                "5aa505aabbccddee010000044c006422d7", "5aa506aabbccddee010000034c6444f9",
                "5aa507aabbccddee01000002040009"), lamps.lamp1.frames);
    }

    @Test
    public void groupControlAddressesTheSelectedGroups() {
        // Saved before the list opens, so the list shows both groups. Lamp1 is only in Desk, and
        // only lamp1's frames are checked.
        lamps.save(group(1, "Desk", MAC1, MAC2), group(2, "Shelf", MAC2, MAC3));
        lamps.openList();
        Main2Activity main = control(lamps.groups, "Desk");
        release(main, R.id.cct_liangdu, 50);
        select(main, 6);
        RecyclerView groups = main.findViewById(R.id.rvGroup);
        tap(groups, "Shelf", R.id.imgEdit);
        tap(groups, "Desk", R.id.imgEdit);
        tap(groups, "Shelf", R.id.imgOrc);
        select(main, 0);
        assertEquals(asList("5aa501ffffffffffff00010401386432ce", "5aa502ffffffffffff000202200120",
                "5aa503ffffffffffff00030401386432d2"), lamps.lamp1.frames);
    }

    @Test
    public void cameraPickerSendsThePickedColour() throws Exception {
        // The picker needs camera permission and info for camera 0, which
        // Cameras.setCameraDisplayOrientation reads; a back camera takes the unmirrored branch.
        shadowOf(lamps.app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        lamps.openList();
        Main2Activity main = control(lamps.devices, "A8-01");
        select(main, 5);
        ViewGroup container = main.findViewById(R.id.camera_container);
        // The preview reaches the container off the test's own steps, so this polls up to 100
        // times at 20 ms, about 2 s.
        for (int i = 0; i < 100 && !(container.getChildAt(0) instanceof CameraColorPickerPreview); i++) {
            FakeLamp.waitFor(20);
        }
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag("5");
        // The picker fragment's private camera is read by reflection to reach its shadow and feed
        // it a frame.
        Field camera = picker.getClass().getDeclaredField("mCamera");
        camera.setAccessible(true);
        // An NV21 frame for a 640x480 preview, with a Y plane followed by V,U pairs. Every pixel
        // has Y 29, V 107 and U 255. In centreColor that gives R = round(29 + 1.402 × -21) = 0, G
        // = round(29 - 0.344 × 127 - 0.714 × -21) = 0 and B = round(29 + 1.772 × 127) = 254.
        byte[] blue = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blue, 0, 640 * 480, (byte) 29);
        for (int i = 640 * 480; i < blue.length; i += 2) {
            blue[i] = (byte) 107;
            blue[i + 1] = (byte) 255;
        }
        shadowOf((Camera) camera.get(picker)).invokePreviewCallback(blue);
        FakeLamp.idle();
        main.findViewById(R.id.btnPickColor).performClick();
        SeekBar light = main.findViewById(R.id.sb_light).findViewById(R.id.seek_bar);
        // Called directly with fromUser true, which a setProgress from code would not give.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 50, true);
        FakeLamp.idle();
        assertEquals(0xff000080, ((ColorDrawable) main.findViewById(R.id.pvColor).getBackground()).getColor());
        assertEquals(asList("5aa501aabbccddee010000050600f06464c0", "5aa502aabbccddee010000050600f064328f"),
                lamps.lamp1.frames);
    }

    @Test
    public void energyReportShowsOnToolbarAndLampRow() {
        lamps.openList();
        Main2Activity main = control(lamps.devices, "A8-01");
        assertEquals(R.mipmap.ic_energy_4, icon(main.findViewById(R.id.app_energy)));
        lamps.lamp1.reply("5aa501aabbccddee010000020d020e");
        // The reply is handled off the main looper, so real time is let pass instead of only
        // idling.
        FakeLamp.waitFor(200);
        assertEquals(R.mipmap.ic_energy_2, icon(main.findViewById(R.id.app_energy)));
        lamps.closeControl();
        // The list row shows the reported level too once control closes, not the level from the
        // advertisement.
        assertEnergy(lamps.devices, "A8-01", R.mipmap.ic_energy_2);
    }

    /** Choosing another lamp drops the first on purpose: no overlay; a real drop shows it. */
    @Test
    public void droppedLampIsReportedAndConnectedAgain() {
        lamps.openList();
        control(lamps.devices, "A8-02");
        lamps.closeControl();
        tap(lamps.devices, "A8-01", R.id.tvName);
        assertEquals(View.GONE, lamps.list.findViewById(R.id.idBaseDialog).getVisibility());
        Main2Activity main = lamps.openControl();
        // Unlike switching lamps above, this is an unplanned disconnect, which must show the
        // overlay.
        lamps.lamp1.drop();
        assertEquals(View.VISIBLE, main.findViewById(R.id.idBaseDialog).getVisibility());
        lamps.closeControl();
        control(lamps.devices, "A8-01");
        // Lamp1 was opened on the control screen twice, before and after the drop, and receives
        // exactly two frames.
        assertEquals(asList("5aa501aabbccddee010000040138646402", "5aa502aabbccddee010000040138646403"),
                lamps.lamp1.frames);
    }

    /**
     * On the next open CCT and HSI send what they stored as their A8 frames; controls never moved
     * keep the layout's values.
     */
    @Test
    public void nextOpenSendsTheStoredTabs() {
        lamps.openList();
        Main2Activity main = control(lamps.devices, "A8-01");
        select(main, 1);
        main.findViewById(R.id.color1).performClick();
        lamps.closeControl();
        // Reopens the control screen for the same lamp and goes back to tab 1, whose stored state
        // is then sent.
        select(control(lamps.devices, "A8-01"), 1);
        assertEquals(asList("5aa501aabbccddee010000050200006464cc", "5aa502aabbccddee010000040138646403",
                "5aa503aabbccddee010000050200006464ce"), lamps.lamp1.frames);
    }
}
