/*
 * Exercises the Bluetooth device list against Robolectric's shadow adapter: paired devices and
 * scan results with their bond status, pairing a found device, choosing a paired one, Bluetooth
 * being off, and no adapter at all. Each test prepares the adapter state before opening the
 * screen, because the screen reads that state as it starts. Broadcasts are sent through the
 * activity and the main looper is idled so the screen's receivers have run before anything is
 * asserted.
 */
package com.android.bluetoothble.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.MainActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.spp.SppBluetoothClient;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device list: paired devices, a scan, pairing, choosing a paired device, Bluetooth off, no adapter. */
@RunWith(RobolectricTestRunner.class)
public class SearchBluetoothActivityTest {
    /**
     * The shadowed default adapter, whose enabled state and bonded set each test prepares.
     */
    private BluetoothAdapter bt;
    /**
     * The one bonded device, always shown at list position 0.
     */
    private BluetoothDevice paired;

    @Before
    public void setUp() {
        bt = BluetoothAdapter.getDefaultAdapter();
        paired = device("00:11:22:33:44:01", "Server", BluetoothDevice.BOND_BONDED);
        // With exactly one bonded device, the list starts with that device at position 0.
        shadowOf(bt).setBondedDevices(Collections.singleton(paired));
        // The client is a singleton that outlives each test, so its device is cleared here; the
        // assertSame in choosingAPairedDeviceKeepsItAndOpensMain then proves the click set it.
        SppBluetoothClient.getInstance().setDevice(null);
    }

    private BluetoothDevice device(String mac, String name, int bondState) {
        BluetoothDevice d = bt.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setBondState(bondState);
        shadowOf(d).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.PHONE));
        return d;
    }

    private SearchBluetoothActivity open() {
        return Robolectric.buildActivity(SearchBluetoothActivity.class).setup().get();
    }

    private static void send(SearchBluetoothActivity activity, String action, BluetoothDevice d) {
        // Idling after the broadcast lets the screen's receiver handle it before the caller
        // asserts anything.
        activity.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        FakeLamp.idle();
    }

    private static View row(SearchBluetoothActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.bluetoothList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition gives null for a row that was never laid out, hence the
        // measure and layout above.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPairedAndFoundDevicesAndPairsOne() {
        // With the adapter enabled, the screen lists devices instead of asking to turn Bluetooth
        // on.
        shadowOf(bt).setEnabled(true);
        SearchBluetoothActivity activity = open();
        activity.findViewById(R.id.search_bluetooth).performClick();
        assertTrue(bt.isDiscovering());
        BluetoothDevice found = device("00:11:22:33:44:02", "Lamp", BluetoothDevice.BOND_NONE);
        send(activity, BluetoothDevice.ACTION_FOUND, found);
        send(activity, BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        // 2 is the paired device plus the one found by the scan.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Server", text(row(activity, 0), R.id.bluetoothName));
        // "已绑定" is the bonded status; "未绑定" below is the not-bonded one.
        assertEquals("已绑定", text(row(activity, 0), R.id.bluetoothStatus));
        assertEquals("00:11:22:33:44:02", text(row(activity, 1), R.id.bluetoothAddress));
        assertEquals("未绑定", text(row(activity, 1), R.id.bluetoothStatus));

        // Makes the shadow's createBond succeed, so the click below leaves the device bonded.
        shadowOf(found).setCreatedBond(true);
        row(activity, 1).performClick();
        // Tapping a device stops the running discovery.
        assertFalse(bt.isDiscovering());
        assertEquals(BluetoothDevice.BOND_BONDED, found.getBondState());
        send(activity, BluetoothDevice.ACTION_BOND_STATE_CHANGED, found);
        // Only the bond-state broadcast produces this toast and refreshes the row's status.
        assertEquals("配对结束", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", text(row(activity, 1), R.id.bluetoothStatus));
    }

    @Test
    public void choosingAPairedDeviceKeepsItAndOpensMain() {
        shadowOf(bt).setEnabled(true);
        SearchBluetoothActivity activity = open();
        row(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks out the other flags, so the check holds whatever else the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        assertSame(paired, SppBluetoothClient.getInstance().getDevice());
    }

    @Test
    public void bluetoothOffAsksToEnableAndListsNothing() {
        // The adapter is not enabled in this test, so opening the screen requests Bluetooth to be
        // turned on.
        SearchBluetoothActivity activity = open();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void searchWithNoAdapterClosesItsDialog() {
        // With Bluetooth unsupported, the shadow gives no default adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        SearchBluetoothActivity activity = open();
        activity.findViewById(R.id.search_bluetooth).performClick();
        FakeLamp.idle();
        // The search showed a dialog, and with no adapter it must close that dialog again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
