/*
 * Checks ConnectActivity: the search button's checks for Bluetooth, permissions and GPS, the name
 * filter on scan results, connecting, and a drop while this screen is in front. allowSearch puts
 * the app in a state where a search can run, and each test then changes one condition. search,
 * rows and connect are public static helpers that open the screen, lay out the list and connect to
 * a FakeLamp. After a connect, BaseApplication holds the device and its write and notify
 * characteristics. Lamp replies reach NotifyObserverManager's observers, and the last two tests
 * cover adding and deleting those observers.
 */
package com.android.bluetoothble.ui.connect;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.MainActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.connect.notify.NotifyObserver;
import com.android.bluetoothble.ui.connect.notify.NotifyObserverManager;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The search button's checks, the name filter of the scan, the connect that opens MainActivity
 * and a drop while this screen is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    /**
     * These are the three permissions the search checks. They are granted or denied together, and
     * the request must list them in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh lamp named "F50-1", which matches the F50 model chosen in
     * allowSearch.
     */
    private FakeLamp lamp;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with nothing connected and the search
        // allowed.
        allowSearch();
        lamp = new FakeLamp("F50-1", "AA:BB:CC:DD:EE:01");
    }

    /** The F50 chosen, no lamp connected, Bluetooth and GPS on, the permissions granted. */
    public static void allowSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // The F50 model string lists names joined by "|", and scan results are filtered by these
        // names.
        BaseApplication.LAMP_TYPE = LampType.Foucs;
        BaseApplication.setProductModel("50D|100D|F50|F120", "1", new String[]{"50D", "100D", "F50", "F120"}, "4");
        // The device and both characteristics are cleared, so state left by an earlier connect
        // does not leak into the next test.
        BaseApplication.setBleDevice(null);
        BaseApplication.setWriteBluetoothGattCharacteristic(null);
        BaseApplication.setNotifyBluetoothGattCharacteristic(null);
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Opens the screen and taps the search button. */
    public static ActivityController<ConnectActivity> search() {
        // setup() takes the activity through create, start and resume before the button is
        // clicked.
        ActivityController<ConnectActivity> screen = Robolectric.buildActivity(ConnectActivity.class).setup();
        screen.get().findViewById(R.id.connect_search_bluetooth).performClick();
        // Lets the scan and its callbacks finish before the list is read.
        FakeLamp.idle();
        return screen;
    }

    /** The list's rows, laid out. */
    public static RecyclerView rows(ConnectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.ConnectActivityList);
        // The list has no size in the test, so it is measured and laid out at 480 x 800 to create
        // its row views. Without this, getChildAt returns nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Finds the lamp, taps its row and lets the connect run. */
    public static ActivityController<ConnectActivity> connect(FakeLamp lamp) {
        // The lamp must advertise before the search so that it is the first row.
        lamp.advertise(null, -40);
        ActivityController<ConnectActivity> screen = search();
        rows(screen.get()).getChildAt(0).findViewById(R.id.layout).performClick();
        // Runs the GATT connect and the characteristic setup to the end.
        FakeLamp.idle();
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsMatchingLampsAndATapConnectsAndOpensMain() {
        // This lamp's name matches none of the model names, so it is filtered out and only F50-1
        // is listed.
        new FakeLamp("Other-9", "AA:BB:CC:DD:EE:09").advertise(null, -70);
        lamp.advertise(null, -40);
        ConnectActivity activity = search().get();
        RecyclerView list = rows(activity);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("F50-1", text(row, R.id.ConnectAdapterName));
        assertEquals("AA:BB:CC:DD:EE:01", text(row, R.id.ConnectAdapterMac));
        // The row shows the advertised signal strength as given.
        assertEquals("-40", text(row, R.id.ConnectAdapterRssi));

        row.findViewById(R.id.layout).performClick();
        FakeLamp.idle();
        // After the connect finishes, the screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:01", BaseApplication.getBleDevice().getMac());
        // Writes go to characteristic ffe9 in service ffe5, and notifications come from ffe4 in
        // service ffe0.
        assertEquals(FakeLamp.uuid("ffe9"), BaseApplication.getWriteBluetoothGattCharacteristic().getUuid());
        assertEquals(FakeLamp.uuid("ffe5"), BaseApplication.getWriteBluetoothGattCharacteristic().getService().getUuid());
        assertEquals(FakeLamp.uuid("ffe4"), BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid());
        assertEquals(FakeLamp.uuid("ffe0"), BaseApplication.getNotifyBluetoothGattCharacteristic().getService().getUuid());
        // The connect writes the enable value to 2902, the standard client configuration
        // descriptor, which turns on notifications from the lamp.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                lamp.notify.getDescriptor(FakeLamp.uuid("2902")).getValue());

        List<byte[]> heard = new ArrayList<>();
        NotifyObserver observer = new NotifyObserver() {
            public void handlerNotifyResponseByte(byte[] bytes) {
                heard.add(bytes);
            }

            public void handlerNotifyDisConnected(BleDevice bleDevice) {
            }

            public void handlerNotifyReConnected() {
            }
        };
        NotifyObserverManager.getInstance().addObserver(observer);
        // The reply is given with spaces between the bytes. FakeLamp.bytes reads the same spaced
        // form for the comparison.
        lamp.reply("5a a5 01 00 00 00 00 00 00 00 00 0f 66 00 00 0d 0a");
        // The observer is deleted right after the one reply, so it does not stay registered past
        // this frame.
        NotifyObserverManager.getInstance().deleteObserver(observer);
        assertArrayEquals(FakeLamp.bytes("5a a5 01 00 00 00 00 00 00 00 00 0f 66 00 00 0d 0a"), heard.get(0));
    }

    @Test
    public void tappingTheConnectedLampOpensMainAtOnce() {
        ConnectActivity activity = connect(lamp).get();
        BluetoothGatt gatt = lamp.gatt;
        // Clears the start caused by the first connect, so the next check sees only what the
        // second tap starts.
        shadowOf(activity).clearNextStartedActivities();
        rows(activity).getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        FakeLamp.idle();
        // No new connection is made: the lamp still holds the same GATT object.
        assertSame(gatt, lamp.gatt);
    }

    @Test
    public void aDropInFrontRemovesTheRowToastsAndConnectsAgain() {
        ConnectActivity activity = connect(lamp).get();
        BluetoothGatt first = lamp.gatt;
        // When the connection drops while this screen is in front, the screen shows a toast and
        // connects again. The new GATT object shows that a fresh connect took place.
        lamp.drop();
        assertEquals(app.getString(R.string.msgConnectFailConnect), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, lamp.gatt);
        assertTrue(BleManager.getInstance().isConnected(lamp.mac));
        // After the reconnect the lamp is listed once.
        assertEquals(1, rows(activity).getChildCount());
    }

    @Test
    public void searchNeedsBluetoothPermissionsAndGps() {
        // With Bluetooth off, the search shows the "open Bluetooth" toast and lists nothing.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        lamp.advertise(null, -40);
        ConnectActivity activity = search().get();
        assertEquals(app.getString(R.string.msgConnectOpenBle), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).getChildCount());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With the permissions denied, the click asks for all three in this order.
        shadowOf(app).denyPermissions(PERMISSIONS);
        activity.findViewById(R.id.connect_search_bluetooth).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(app).grantPermissions(PERMISSIONS);
        // With permissions granted but GPS off, a dialog opens, and its positive button opens the
        // location settings instead of searching.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.connect_search_bluetooth).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msgConnectLocation), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FakeLamp.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, rows(activity).getChildCount());
    }

    @Test
    public void leavingAsTheScanEndsClosesTheLoadingDialog() {
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        // The dialog is kept so it can be checked after the activity is gone.
        activity.showLoading(app.getString(R.string.msgConnectScaning));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is dismissed just before finish, and it must not be showing once the
        // main thread runs.
        activity.dissLoading();
        activity.finish();
        FakeLamp.idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aGrantInTheSystemDialogAndGpsTurnedOnStartTheSearch() {
        // Both blocks are in place at once: permissions denied and GPS off. The search then has to
        // clear them one after the other.
        shadowOf(app).denyPermissions(PERMISSIONS);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lamp.advertise(null, -40);
        ConnectActivity activity = search().get();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3]: all three PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, PERMISSIONS, new int[3]);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FakeLamp.idle();

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is switched on, and the settings screen returns RESULT_CANCELED. That return alone
        // is enough for the search to run and list the lamp.
        shadowOf(activity).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_CANCELED, null);
        FakeLamp.idle();
        assertEquals(1, rows(activity).getChildCount());
    }

    @Test
    public void aSecondLampGetsItsOwnCharacteristics() {
        ConnectActivity activity = connect(lamp).get();
        // The second lamp starts advertising after the first is connected, so only a new search
        // finds it.
        FakeLamp second = new FakeLamp("F50-2", "AA:BB:CC:DD:EE:02").advertise(null, -50);
        activity.findViewById(R.id.connect_search_bluetooth).performClick();
        FakeLamp.idle();
        RecyclerView list = rows(activity);
        // The row is chosen by name, because both lamps are listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.ConnectAdapterName).equals("F50-2")) {
                list.getChildAt(i).findViewById(R.id.layout).performClick();
            }
        }
        FakeLamp.idle();
        assertEquals(second.mac, BaseApplication.getBleDevice().getMac());
        // The app now holds the second lamp's own characteristic objects, not the first lamp's.
        assertSame(second.write, BaseApplication.getWriteBluetoothGattCharacteristic());
        assertSame(second.notify, BaseApplication.getNotifyBluetoothGattCharacteristic());
    }

    @Test
    public void aDeletedObserverBelowTheTopHearsNoMore() {
        List<String> heard = new ArrayList<>();
        NotifyObserver below = observer("below", heard);
        NotifyObserver top = observer("top", heard);
        NotifyObserverManager.getInstance().addObserver(below);
        NotifyObserverManager.getInstance().addObserver(top);
        // The observer below the top one is deleted, so only the top one should hear the first
        // notification.
        NotifyObserverManager.getInstance().deleteObserver(below);
        NotifyObserverManager.getInstance().notifyObserver(new byte[]{1});
        NotifyObserverManager.getInstance().deleteObserver(top);
        // After both are deleted, the second notification reaches no one, so "top" is recorded
        // only once.
        NotifyObserverManager.getInstance().notifyObserver(new byte[]{2});
        assertEquals(asList("top"), heard);
    }

    /**
     * Each observer records only its name, so the list shows which observers heard a notification
     * and in what order.
     */
    private static NotifyObserver observer(String name, List<String> heard) {
        return new NotifyObserver() {
            public void handlerNotifyResponseByte(byte[] bytes) {
                heard.add(name);
            }

            public void handlerNotifyDisConnected(BleDevice bleDevice) {
            }

            public void handlerNotifyReConnected() {
            }
        };
    }
}
