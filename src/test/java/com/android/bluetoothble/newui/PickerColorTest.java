/*
 * Drives the camera colour picker tab with a simulated back camera and one hand-built preview
 * frame. The test waits for the fragment to attach its preview view, then reads its private camera
 * through reflection. It feeds the frame through the shadow camera, checks the displayed hue and
 * saturation, and then checks the frame sent by "pick". The move helper then drives each
 * adjustment bar and checks the frame that follows.
 */
package com.android.bluetoothble.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.cameracolor.CameraColorPickerPreview;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera colour picker tab: the back camera's preview gives the colour at its centre, "pick"
 * freezes it and sends it, and the light, hue and saturation bars then adjust it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerColorTest extends NewUiScreen {

    /** A user's move of one of the tab's bars. */
    private static void move(View bar, int progress) {
        // Unlike NewUiScreen.drag, which calls onStopTrackingTouch, this calls onProgressChanged
        // with fromUser true, as a user's drag would report it.
        SeekBar seekBar = bar.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
        FakeLamp.idle();
    }

    @Test
    public void previewColourIsPickedSentAndAdjusted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering a back-facing camera at index 0 gives the fragment a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        Fragment tab = open(5);
        View picker = tab.getView();
        FrameLayout container = picker.findViewById(R.id.camera_container);
        // The preview view is attached asynchronously, so this polls up to 300 times at 10 ms
        // (about 3 s), running pending work each time, until it appears.
        for (int i = 0; i < 300 && !(container.getChildAt(0) instanceof CameraColorPickerPreview); i++) {
            Thread.sleep(10);
            FakeLamp.idle();
        }
        Field field = tab.getClass().getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(tab);

        // A 640x480 NV21 frame, Y 81 and V,U 240,90 everywhere: (238, 14, 14).
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) 81);
        for (int i = 640 * 480; i < frame.length; i += 2) {
            frame[i] = (byte) 240;
            frame[i + 1] = (byte) 90;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        FakeLamp.idle();
        assertEquals("H:0°", ((TextView) picker.findViewById(R.id.tvH)).getText().toString());
        assertEquals("S:94%", ((TextView) picker.findViewById(R.id.tvS)).getText().toString());
        // The preview only updates the labels; nothing goes to the lamp until pick is pressed.
        assertFrames();

        picker.findViewById(R.id.btnPickColor).performClick();
        // The picked colour goes out with saturation 94 (0x5e) and light 100 (0x64).
        assertFrames(f("5a a5 06 00 00 5e 64 00 00 00 00 00 11 00 00 0d 0a"));

        move(picker.findViewById(R.id.sb_light), 50);
        // Light 50 becomes byte 0x32, and the swatch is redrawn at value 0.5 with the picked hue
        // and saturation.
        assertFrames(f("5a a5 06 00 00 5e 32 00 00 00 00 00 11 00 00 0d 0a"));
        assertEquals(Color.HSVToColor(new float[]{0f, 0.94f, 0.5f}),
                ((ColorDrawable) picker.findViewById(R.id.pvColor).getBackground()).getColor());
        move(picker.findViewById(R.id.sb_hue), 5);
        // Hue 5 shows up as 0x05 in the two hue bytes; the other values stay as they were.
        assertFrames(f("5a a5 06 00 05 5e 32 00 00 00 00 00 11 00 00 0d 0a"));
        move(picker.findViewById(R.id.sb_sat), 20);
        assertFrames(f("5a a5 06 00 05 64 32 00 00 00 00 00 11 00 00 0d 0a"));
    }
}
