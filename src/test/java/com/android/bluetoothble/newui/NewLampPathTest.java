/*
 * Follows a new lamp from the type picker through the connect screen to the control screen, all
 * under Robolectric with lamps simulated by FakeLamp. The first test checks the picker's list and
 * that a tap sets the global lamp type and starts ModelActivity. The second test sets the global
 * product model and lamp type itself, lets two fake lamps advertise, scans, and taps the single
 * row listed. It then opens Main2Activity with the intent the connect screen started and checks
 * that a brightness drag reaches the connected lamp.
 */
package com.android.bluetoothble.newui;

import static com.android.bluetoothble.newui.NewUiScreen.f;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.model.ModelActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The way to a new lamp: the type picker, then (after ModelActivity) the scan-and-connect screen,
 * which opens the control screen on the connected lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLampPathTest {

    @Test
    public void typePickerListsTubeAndPocketAndOpensModels() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any lookup.
        LampType2Activity activity = Robolectric.buildActivity(LampType2Activity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.app_action_home).getVisibility());
        RecyclerView types = activity.findViewById(R.id.rv_type);
        // A RecyclerView creates its row views only when measured and laid out; without this,
        // getChildCount would be 0.
        NewUiScreen.layout(types, 480, 800);
        assertEquals(2, types.getChildCount());
        assertEquals("Huescape-pocket", ((TextView) types.getChildAt(1).findViewById(R.id.tv_name_en)).getText().toString());

        // Row 1 is the pocket entry, so row 0 is the tube entry, and tapping it sets LAMP_TYPE to
        // Tube.
        types.getChildAt(0).performClick();
        assertEquals(LampType.Tube, BaseApplication.LAMP_TYPE);
        assertEquals(ModelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectScreenListsTheModelsLampConnectsAndOpensControls() {
        // The connect screen reads this model and the lamp type from BaseApplication, so they are
        // set before the activity is built.
        BaseApplication.setProductModel("T25", "1", new String[]{"F50"}, "17");
        BaseApplication.LAMP_TYPE = LampType.Tube;
        BaseApplication.setBleDevice(null);
        Application app = RuntimeEnvironment.getApplication();
        // The scan runs with location and storage permissions granted and the GPS provider
        // enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FakeLamp lamp = new FakeLamp("F50-7", "AA:BB:CC:DD:EE:07").advertise(null, -60);
        // Two lamps advertise but only one row appears, and the frames later reach F50-7, so
        // "Other" is the one left out.
        new FakeLamp("Other", "AA:BB:CC:DD:EE:08").advertise(null, -50);

        Connect2Activity connect = Robolectric.buildActivity(Connect2Activity.class).setup().get();
        connect.findViewById(R.id.connect_search_bluetooth).performClick();
        // idle() runs the pending scan callbacks so the results are in the list before it is laid
        // out.
        FakeLamp.idle();
        RecyclerView rows = connect.findViewById(R.id.ConnectActivityList);
        NewUiScreen.layout(rows, 480, 800);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        FakeLamp.idle();

        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // Frames sent while connecting are dropped so that only the control screen's output is
        // compared.
        lamp.frames.clear();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        NewUiScreen.drag(main.findViewById(R.id.cct_liangdu), 50);
        FakeLamp.idle();
        // Exactly one frame reaches the lamp, with the brightness of 50 as byte 0x32.
        assertEquals(Arrays.asList(f("5a a5 01 38 64 32 00 00 00 00 00 00 11 00 00 0d 0a")), lamp.frames);
    }
}
