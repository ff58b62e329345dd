/*
 * Saves, lists, applies and deletes presets on the colour tabs of the connected screen from
 * NewUiScreen. The save helper fills in and confirms the naming dialog for the current tab. The
 * show helper opens the preset popup and lays out its list so its rows can be clicked. Each test
 * moves the controls away from the saved values before applying, so the frame sent proves the
 * stored values were used.
 */
package com.android.bluetoothble.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Presets of the CCT, HSI and RGB tabs: saved under a name, listed, applied with one frame and
 * deleted after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest extends NewUiScreen {

    /**
     * The dialog is found by its fragment tag; idling after each click lets the fragment
     * transaction and the save finish.
     */
    private void save(String name) {
        activity().findViewById(R.id.tvSavePreset).performClick();
        FakeLamp.idle();
        DialogFragment dialog = (DialogFragment) activity().getSupportFragmentManager()
                .findFragmentByTag("GroupRenameDialogFragment");
        ((EditText) dialog.getView().findViewById(R.id.edt_name)).setText(name);
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        FakeLamp.idle();
    }

    /** Shows the presets of the current tab; their list, laid out. */
    private RecyclerView show() throws InterruptedException {
        // Bars hand on at most one change a 60 ms; a preset is applied later than that.
        Thread.sleep(110);
        activity().findViewById(R.id.tvShowPreset).performClick();
        FakeLamp.idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.rvList);
        // Laid out so the RecyclerView creates its rows before they are read or clicked.
        layout(list, 480, 800);
        return list;
    }

    @Test
    public void cctPresetIsSavedListedAppliedAndDeleted() throws Exception {
        View cct = open(0).getView();
        // Brightness 30 is saved and 80 is sent after it, so the later frame with 0x1e (30) can
        // only come from the preset.
        drag(cct.findViewById(R.id.cct_liangdu), 30);
        save("Warm");
        drag(cct.findViewById(R.id.cct_liangdu), 80);
        lamp.frames.clear();

        RecyclerView list = show();
        assertEquals("Warm", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(0).performClick();
        assertFrames(f("5a a5 01 38 64 1e 00 00 00 00 00 00 11 00 00 0d 0a"));
        // Applying a preset also closes the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        list = show();
        list.getChildAt(0).findViewById(R.id.imgClose).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting first asks in an AlertDialog; the positive button confirms it.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FakeLamp.idle();
        // The reopened list is empty, and the deletion itself sent no frame.
        assertEquals(0, show().getAdapter().getItemCount());
        assertFrames();

        // Tab 4 is not a colour tab, so saving there only shows the cannot-save toast.
        open(4);
        activity().findViewById(R.id.tvSavePreset).performClick();
        FakeLamp.idle();
        assertEquals(activity().getString(R.string.hint_cannot_save_preset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hsiAndRgbPresetsApplyTheirOwnValues() throws Exception {
        View hsi = open(1).getView();
        // The swatch's hue byte, 0x49, is saved; typing 300 changes it, and applying the preset
        // sends 0x49 again.
        hsi.findViewById(R.id.color12).performClick();
        save("Pink");
        ((EditText) hsi.findViewById(R.id.edt_hub)).setText("300");
        lamp.frames.clear();
        show().getChildAt(0).performClick();
        assertFrames(f("5a a5 02 01 49 64 64 00 00 00 00 00 11 00 00 0d 0a"));

        View rgb = open(2).getView();
        // Red 128 (0x80) is saved with the last byte at 0x64; moving red to 0 and sb_a to 10
        // afterwards is undone by the preset.
        drag(rgb.findViewById(R.id.sb_r), 128);
        save("Lime");
        drag(rgb.findViewById(R.id.sb_r), 0);
        drag(rgb.findViewById(R.id.sb_a), 10);
        lamp.frames.clear();
        show().getChildAt(0).performClick();
        assertFrames(f("5a a5 03 80 ff 00 00 00 00 00 00 64 11 00 00 0d 0a"));
    }
}
