/*
 * Drives DeviceListActivity through the A8Lamps fixture. A test may save groups first, then opens
 * the list from ModelActivity and taps rows and buttons. It then compares the hex frames a
 * FakeLamp received, the saved groups, the toasts and the dialogs with what is expected. Each
 * expected frame list sits on one lamp, even for frames that name another address or ffffffffffff.
 * The third byte counts 01, 02, 03 across one link, so frames from earlier taps lead the lists.
 */
package com.android.bluetoothble.A8;

import static com.android.bluetoothble.A8.A8Lamps.MAC1;
import static com.android.bluetoothble.A8.A8Lamps.MAC2;
import static com.android.bluetoothble.A8.A8Lamps.MAC3;
import static com.android.bluetoothble.A8.A8Lamps.assertEnergy;
import static com.android.bluetoothble.A8.A8Lamps.awaitFrames;
import static com.android.bluetoothble.A8.A8Lamps.group;
import static com.android.bluetoothble.A8.A8Lamps.icon;
import static com.android.bluetoothble.A8.A8Lamps.name;
import static com.android.bluetoothble.A8.A8Lamps.row;
import static com.android.bluetoothble.A8.A8Lamps.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.A8DeviceBean;
import com.android.bluetoothble.entity.A8GroupBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The A8 lamp list: scanning, locating, and creating, editing and deleting groups, with the lamps
 * played by FakeLamp; every frame is checked as the lamp received it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh fixture. Its
     * constructor resets the A8 controller and BaseApplication's device and characteristics.
     */
    private final A8Lamps lamps = new A8Lamps();

    @Test
    public void scanListsA8LampsWithBatteryAndSavedGroups() {
        // Saved before the list opens, so the group is already there at start and shows as row 0
        // of the group list.
        lamps.save(group(1, "Desk", MAC1, MAC2));
        lamps.openList();
        // Four lamps advertise, but F50-1 fails the A8 filter, which leaves three rows in
        // advertising order.
        assertEquals(3, lamps.devices.getAdapter().getItemCount());
        assertEquals(asList("A8-01", "A8-02", "A8-03"),
                asList(name(lamps.devices, 0), name(lamps.devices, 1), name(lamps.devices, 2)));
        // The level in the manufacturer data picks the icon: level 3 gives ic_energy_3 and level 1
        // gives ic_energy_1. A8-03 has no manufacturer data and shows ic_energy_4.
        assertEnergy(lamps.devices, "A8-01", R.mipmap.ic_energy_3);
        assertEnergy(lamps.devices, "A8-02", R.mipmap.ic_energy_1);
        assertEnergy(lamps.devices, "A8-03", R.mipmap.ic_energy_4);
        assertEquals("Desk", name(lamps.groups, 0));

        // A lamp that starts advertising after the first scan appears only after the home action
        // has started a new scan and its 10 s have passed. Its level 0 maps to ic_energy_0.
        new FakeLamp("A8-04", "AA:BB:CC:DD:EE:05").advertise(A8Lamps.record("A8-04", 0), -70);
        lamps.list.findViewById(R.id.app_action_home).performClick();
        A8Lamps.endScan();
        assertEquals(4, lamps.devices.getAdapter().getItemCount());
        assertEnergy(lamps.devices, "A8-04", R.mipmap.ic_energy_0);
    }

    /** Location granted in the prompt, then turned on in the settings: the lamps are listed. */
    @Test
    public void scanStartsOnceLocationIsGrantedAndTurnedOn() {
        // Permission is denied and GPS is off at open, so both must be obtained before any scan.
        shadowOf(lamps.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) lamps.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lamps.openList();
        ShadowActivity list = shadowOf(lamps.list);
        ShadowActivity.PermissionsRequest asked = list.getLastRequestedPermission();
        shadowOf(lamps.app).grantPermissions(asked.requestedPermissions);
        // A zero-filled array reports every permission as granted, since PERMISSION_GRANTED is 0.
        lamps.list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Confirming the dialog opens the location settings for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FakeLamp.idle();
        // GPS is on before the result arrives, so the cancelled result that follows still ends in
        // a scan listing the three lamps.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent settings = list.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        list.receiveResult(settings, Activity.RESULT_CANCELED, null);
        A8Lamps.endScan();
        assertEquals(3, lamps.devices.getAdapter().getItemCount());
    }

    @Test
    public void locateSendsOrder20ToLampAndGroup() {
        lamps.save(group(3, "Desk", MAC1, MAC2));
        lamps.openList();
        // Order 20 to one lamp carries its own address. For the group it goes to ffffffffffff with
        // the mask field 0004, for group id 3.
        tap(lamps.devices, "A8-02", R.id.imgOrc);
        tap(lamps.groups, 0, R.id.imgOrc);
        assertEquals(asList("5aa501aabbccddee02000002200121", "5aa502ffffffffffff000402200122"), lamps.lamp2.frames);
        // Both frames reach A8-02, the lamp tapped first; A8-01 gets none although it belongs to
        // the group.
        assertTrue(lamps.lamp1.frames.isEmpty());
    }

    /** A launcher copy that closes itself at once leaves the running list's link and sequence. */
    @Test
    public void launcherCopyClosingKeepsTheLink() {
        lamps.openList();
        tap(lamps.devices, "A8-01", R.id.imgOrc);
        // Only created, never resumed, and not the task root.
        ActivityController<DeviceListActivity> copy = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.create().destroy();
        // This locate still arrives at lamp1, with sequence 02 after the first tap's 01, so
        // creating and destroying the copy changed neither.
        tap(lamps.devices, "A8-02", R.id.imgOrc);
        assertEquals(asList("5aa501aabbccddee01000002200120", "5aa502aabbccddee02000002200122"), lamps.lamp1.frames);
    }

    @Test
    public void createGroupNeedsTwoLampsThenSendsEachMemberItsMask() {
        lamps.openList();
        // A single lamp is refused with a toast, before any naming dialog.
        pick(0);
        assertEquals(lamps.list.getString(R.string.select_device_to_group), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pick(0, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name proposed for the first group is Group1.
        assertEquals("Group1", ((EditText) shadowOf(dialog).getView()).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each member gets its own order 05 frame with mask 0001 for group 1 and a final payload
        // byte of 01. The frames are written off the main thread, hence the wait.
        awaitFrames(lamps.lamp1, 2);
        assertEquals(asList("5aa501aabbccddee010000040500010108", "5aa502aabbccddee02000004050001010a"),
                lamps.lamp1.frames);
        // Rows 0 and 1 are MAC1 and MAC2, and that is the order in which they are saved.
        assertGroup(lamps.saved().get(0), 1, "Group1", MAC1, MAC2);
        assertEquals("Group1", name(lamps.groups, 0));
        assertEquals(lamps.list.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editGroupSendsRemovedAndAddedMembersTheirOrder05() {
        lamps.save(group(2, "Desk", MAC1, MAC2));
        lamps.openList();
        // This locate takes sequence 01, so the edit's frames follow as 02 and 03.
        tap(lamps.devices, "A8-01", R.id.imgOrc);
        tap(lamps.groups, 0, R.id.imgEdit);
        RecyclerView edit = lamps.list.findViewById(R.id.rvEditGroup);
        // Names sit at rows 1, 2 and 4 of the edit list. Tapping rows 2 and 4 unticks A8-02 and
        // ticks A8-03.
        assertEquals(asList("A8-01", "A8-02", "A8-03"), asList(name(edit, 1), name(edit, 2), name(edit, 4)));
        tap(edit, 2, R.id.imgCheck);
        tap(edit, 4, R.id.imgCheck);
        lamps.list.findViewById(R.id.btnUpdate).performClick();
        awaitFrames(lamps.lamp1, 3);
        // Only the changed members are written: A8-02 with 00 as it leaves group 2 (mask 0002),
        // and A8-03 with 01 as it joins. A8-01 stays in the group and gets nothing.
        assertEquals(asList("5aa501aabbccddee01000002200120", "5aa502aabbccddee02000004050002000a",
                "5aa503aabbccddee03000004050002010d"), lamps.lamp1.frames);
        assertGroup(lamps.saved().get(0), 2, "Desk", MAC1, MAC3);
        assertEquals(View.GONE, lamps.list.findViewById(R.id.rlEditGroup).getVisibility());
    }

    @Test
    public void deleteGroupSendsOrder21AndForgetsIt() {
        lamps.save(group(1, "Desk", MAC1, MAC2), group(2, "Shelf", MAC2, MAC3));
        lamps.openList();
        // Row 1 is Shelf, group id 2.
        tap(lamps.groups, 1, R.id.imgEdit);
        lamps.list.findViewById(R.id.btnGroupDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FakeLamp.idle();
        // One order 21 frame to ffffffffffff with mask 0002 removes group 2; the saved list and
        // the group rows both drop it.
        assertEquals(asList("5aa501ffffffffffff000202210120"), lamps.lamp1.frames);
        assertEquals(1, lamps.saved().size());
        assertEquals(1, lamps.groups.getAdapter().getItemCount());
        assertEquals("Desk", name(lamps.groups, 0));
    }

    /** The same set twice, the sixteenth and last group id, a seventeenth, an absent member. */
    @Test
    public void groupChecksRefuseSameSetFullMaskAndAbsentMember() {
        List<A8GroupBean> saved = new ArrayList<>();
        // Saved as MAC2, MAC1, so ticking A8-01 and A8-02 forms the same set in another order.
        saved.add(group(1, "Desk", MAC2, MAC1));
        // Groups 2 to 15 each hold one lamp that never advertises, so ids 1 to 15 are taken and
        // the next one is 16.
        for (int id = 2; id <= 15; id++) {
            saved.add(group(id, "G" + id, "AA:BB:CC:DD:EE:09"));
        }
        lamps.save(saved.toArray(new A8GroupBean[0]));
        lamps.openList();
        pick(0, 1);
        assertEquals(lamps.list.getString(R.string.has_same_group), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pick(0, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitFrames(lamps.lamp1, 2);
        // Group 16 takes the top mask bit, 8000.
        assertEquals(asList("5aa501aabbccddee010000040580000187", "5aa502aabbccddee03000004058000018a"),
                lamps.lamp1.frames);
        assertEquals(16, lamps.saved().get(15).getGroupId());

        // Clears the dialog left by creating group 16, so the null check below sees only a new
        // dialog.
        ShadowAlertDialog.reset();
        // A seventeenth group is refused before any dialog.
        pick(1, 2);
        assertEquals(lamps.list.getString(R.string.group_size_max), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Row 1 is G2, whose only member, AA:BB:CC:DD:EE:09, never advertises.
        tap(lamps.groups, 1, R.id.imgEdit);
        RecyclerView edit = lamps.list.findViewById(R.id.rvEditGroup);
        tap(edit, 4, R.id.imgCheck);
        lamps.list.findViewById(R.id.btnUpdate).performClick();
        // Once the scan window has passed, the update is refused with has_device_no_here, and
        // lamp1 still holds only the two group-16 frames.
        A8Lamps.endScan();
        assertEquals(lamps.list.getString(R.string.has_device_no_here), ShadowToast.getTextOfLatestToast());
        assertEquals(2, lamps.lamp1.frames.size());
    }

    /** Enters create mode, ticks exactly the given rows and confirms. */
    private void pick(int... rows) {
        // The same button enters create mode and, pressed a second time, confirms the selection.
        View create = lamps.list.findViewById(R.id.btnCreateGroup);
        create.performClick();
        // Each row is tapped only when its tick differs from the wanted state, so exactly the
        // given rows end up ticked whatever an earlier pick left.
        for (int i = 0; i < lamps.devices.getAdapter().getItemCount(); i++) {
            boolean wanted = false;
            for (int r : rows) {
                wanted |= r == i;
            }
            // The ic_a8_chek_device_1 image marks a ticked row.
            boolean ticked = icon(row(lamps.devices, i).findViewById(R.id.imgCheck)) == R.mipmap.ic_a8_chek_device_1;
            if (wanted != ticked) {
                tap(lamps.devices, i, R.id.imgCheck);
            }
        }
        create.performClick();
        FakeLamp.idle();
    }

    private static void assertGroup(A8GroupBean group, int id, String name, String... macs) {
        assertEquals(id, group.getGroupId());
        assertEquals(name, group.getGroupName());
        List<String> members = new ArrayList<>();
        for (A8DeviceBean member : group.getDeviceList()) {
            members.add(member.getMac());
        }
        // List equality is ordered, so the saved members must come in the same order as the given
        // MACs.
        assertEquals(asList(macs), members);
    }
}
