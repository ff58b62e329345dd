package com.android.bluetoothble.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.RectColorPickerView;
import com.android.bluetoothble.newui.widget.LightGroupView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The CCT, HSI and RGB tabs of Main2Activity: each control's frame, the resend on return and the
 * restore when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourTabsTest extends NewUiScreen {

    @Test
    public void cctTabSendsBrightnessPickedKelvinArcAndGroupAndRestores() {
        View cct = open(0).getView();
        assertFrames();
        drag(cct.findViewById(R.id.cct_liangdu), 50);
        assertFrames(f("5a a5 01 38 64 32 00 00 00 00 00 00 11 00 00 0d 0a"));

        cct.findViewById(R.id.tvSpinner).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv32K).performClick();
        assertFrames(f("5a a5 01 20 64 32 00 00 00 00 00 00 11 00 00 0d 0a"));

        // The top of the ring is the middle of the arc, 5100K; release sends three more.
        View arc = cct.findViewById(R.id.arc_seek_bar);
        layout(arc, 400, 400);
        touch(arc, MotionEvent.ACTION_DOWN, 200, 12);
        touch(arc, MotionEvent.ACTION_UP, 200, 12);
        String k5100 = f("5a a5 01 33 64 32 00 00 00 00 00 00 11 00 00 0d 0a");
        assertFrames(k5100, k5100, k5100, k5100);

        cct.findViewById(R.id.tv3).performClick();
        assertFrames(f("5a a5 0c 03 00 00 00 00 00 00 00 00 01 00 00 0d 0a"));

        open(1);
        open(0);
        assertFrames(k5100);

        // G/M was never moved: it comes back at its layout value, not at -100.
        reopen();
        assertFrames(k5100);
    }

    @Test
    public void groupTurnedOffAfterAllIsNoLongerCounted() {
        View cct = open(0).getView();
        cct.findViewById(R.id.tvAll).performClick();
        cct.findViewById(R.id.tv3).performClick();
        assertEquals("1,2,4,5,6", ((LightGroupView) cct.findViewById(R.id.groupLight)).getCheckStr());
    }

    @Test
    public void hsiTabSendsSwatchTypedHueAndIntensityAndRestoresInTheSameLayout() {
        View hsi = open(1).getView();
        assertFrames();
        hsi.findViewById(R.id.color12).performClick();
        assertFrames(f("5a a5 02 01 49 64 64 00 00 00 00 00 11 00 00 0d 0a"));

        ((EditText) hsi.findViewById(R.id.edt_hub)).setText("300");
        assertFrames(f("5a a5 02 01 2c 64 64 00 00 00 00 00 11 00 00 0d 0a"));

        drag(hsi.findViewById(R.id.sb_int), 40);
        assertFrames(f("5a a5 02 01 2c 64 28 00 00 00 00 00 11 00 00 0d 0a"));

        // The CCT tab, stored untouched, restores the layout's 5600K, G/M 0 and brightness 100.
        reopen();
        open(1);
        assertFrames(f("5a a5 01 38 64 64 00 00 00 00 00 00 11 00 00 0d 0a"),
                f("5a a5 02 01 2c 64 28 00 00 00 00 00 11 00 00 0d 0a"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w512dp-h730dp")
    public void rgbTabSendsOnOpenBarsAndPickerAndRestores() {
        View rgb = open(2).getView();
        assertFrames(f("5a a5 03 00 ff 00 00 00 00 00 00 64 11 00 00 0d 0a"));

        drag(rgb.findViewById(R.id.sb_r), 128);
        assertFrames(f("5a a5 03 80 ff 00 00 00 00 00 00 64 11 00 00 0d 0a"));

        drag(rgb.findViewById(R.id.sb_a), 10);
        assertFrames(f("5a a5 03 80 ff 00 00 00 00 00 00 0a 11 00 00 0d 0a"));

        // The picker is 480 x 350 on this screen, its gradient 408 x 302 past a 24 px margin: a
        // third across and at the top is green.
        View picker = rgb.findViewById(R.id.view_color_picker);
        touch(picker, MotionEvent.ACTION_DOWN, 160, 25);
        touch(picker, MotionEvent.ACTION_UP, 160, 25);
        FakeLamp.waitFor(500);
        String green = f("5a a5 03 00 ff 00 00 00 00 00 00 00 11 00 00 0d 0a");
        assertFrames(f("5a a5 03 00 ff 00 00 00 00 00 00 0a 11 00 00 0d 0a"), green, green, green);

        open(0);
        lamp.frames.clear();
        open(2);
        assertFrames(green);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w512dp-h730dp")
    public void rgbPickerReportsTheColourItIsSetToInAnyLocaleAndAfterReattach() {
        RectColorPickerView picker = open(2).getView().findViewById(R.id.view_color_picker);
        int[] got = new int[2];
        picker.setOnColorChangedListenner(new RectColorPickerView.OnColorChangedListener() {
            public void onColorChanged(int color, int right, MotionEvent event) {
                got[0] = color;
            }

            public void onLightChanged(int progress) {
                got[1] = progress;
            }
        });
        // Detached and attached again, in a locale whose percent sign follows a space.
        ViewGroup parent = (ViewGroup) picker.getParent();
        parent.removeView(picker);
        parent.addView(picker);
        Locale.setDefault(Locale.FRANCE);
        // Cyan at half saturation; a finger at the marker, 24 + 204 and 24 + 154, says the same.
        picker.setColor(Color.rgb(128, 255, 255));
        float[] hsv = new float[3];
        Color.colorToHSV(got[0], hsv);
        assertEquals(180, hsv[0], 2);
        assertEquals(0.5, hsv[1], 0.03);
        got[0] = 0;
        touch(picker, MotionEvent.ACTION_DOWN, 228, 178);
        picker.draw(new Canvas(Bitmap.createBitmap(480, 350, Bitmap.Config.ARGB_8888)));
        Color.colorToHSV(got[0], hsv);
        assertEquals(180, hsv[0], 2);
        assertEquals(51, got[1]);
    }
}
