package com.android.bluetoothble.A8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bluetoothble.FakeLamp;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.entity.A8DeviceBean;
import com.android.bluetoothble.entity.A8GroupBean;
import com.android.bluetoothble.newui.Main2Activity;
import com.android.bluetoothble.ui.model.ModelActivity;
import com.blutoothlibrary.data.BleDevice;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * The A8 screens among advertising lamps: "A8-01" (battery 3), "A8-02" (battery 1) and "A8-03"
 * (no manufacturer data) match the A8 filter, "F50-1" does not. The product is chosen by
 * ModelActivity's A8 button, with location granted, Bluetooth and GPS on.
 */
class A8Lamps {
    static final String MAC1 = "AA:BB:CC:DD:EE:01";
    static final String MAC2 = "AA:BB:CC:DD:EE:02";
    static final String MAC3 = "AA:BB:CC:DD:EE:03";
    final Application app = RuntimeEnvironment.getApplication();
    final FakeLamp lamp1;
    final FakeLamp lamp2;
    ActivityController<DeviceListActivity> listController;
    DeviceListActivity list;
    RecyclerView devices;
    RecyclerView groups;
    ActivityController<Main2Activity> controlController;

    A8Lamps() {
        A8CtlUtil.getInstance().destroy();
        BaseApplication.setBleDevice(null);
        BaseApplication.setWriteBluetoothGattCharacteristic(null);
        BaseApplication.setNotifyBluetoothGattCharacteristic(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        inAdvertisingOrder();
        lamp1 = new FakeLamp("A8-01", MAC1).advertise(record("A8-01", 3), -40);
        lamp2 = new FakeLamp("A8-02", MAC2).advertise(record("A8-02", 1), -50);
        new FakeLamp("A8-03", MAC3).advertise(null, -55);
        new FakeLamp("F50-1", "AA:BB:CC:DD:EE:04").advertise(record("F50-1", 2), -60);
    }

    /**
     * The shadow scanner keeps its results in a HashSet, whose order follows identity hashes; the
     * lamps are listed in the order they advertised instead, so that runs repeat.
     */
    private static void inAdvertisingOrder() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try {
            Field results = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
            results.setAccessible(true);
            results.set(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()), new LinkedHashSet<>());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Flags, the complete name, and manufacturer data 34 12 | 00 0<level> 00 00. */
    static byte[] record(String name, int level) {
        StringBuilder hex = new StringBuilder("020106").append(String.format("%02x09", name.length() + 1));
        for (char c : name.toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        return FakeLamp.bytes(hex.append(String.format("07ff3412000%d0000", level)).toString());
    }

    /** A saved group as DeviceListActivity stores it. */
    static A8GroupBean group(int id, String name, String... macs) {
        A8GroupBean group = new A8GroupBean();
        group.setGroupId(id);
        group.setGroupName(name);
        List<A8DeviceBean> members = new ArrayList<>();
        for (String mac : macs) {
            members.add(new A8DeviceBean(new BleDevice(
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), "A8-" + mac.substring(15), 0, null)));
        }
        group.setDeviceList(members);
        return group;
    }

    void save(A8GroupBean... groups) {
        A8CtlUtil.getInstance().saveGroup(app, Arrays.asList(groups));
    }

    List<A8GroupBean> saved() {
        return A8CtlUtil.getInstance().getGroupList(app);
    }

    /** Taps ModelActivity's A8 button, opens the screen it starts and lets the first scan end. */
    DeviceListActivity openList() {
        ModelActivity model = Robolectric.buildActivity(ModelActivity.class).setup().get();
        model.toModelA8(null);
        listController = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(model).getNextStartedActivity()).setup();
        list = listController.get();
        devices = list.findViewById(R.id.rvDevice);
        groups = list.findViewById(R.id.rvGroup);
        endScan();
        return list;
    }

    /** Opens the control screen the list has started, with the list behind it. */
    Main2Activity openControl() {
        listController.pause();
        controlController = Robolectric.buildActivity(Main2Activity.class, shadowOf(list).getNextStartedActivity()).setup();
        FakeLamp.idle();
        return controlController.get();
    }

    /** Back from the control screen to the list. */
    void closeControl() {
        controlController.pause().stop().destroy();
        listController.resume();
        FakeLamp.idle();
    }

    /** Lets real time pass (paced writes run on RxJava's threads) until the lamp has `count` frames. */
    static void awaitFrames(FakeLamp lamp, int count) {
        for (int i = 0; i < 50 && lamp.frames.size() < count; i++) {
            FakeLamp.waitFor(100);
        }
        FakeLamp.waitFor(100);
    }

    /** The stub scan lasts 10 s. */
    static void endScan() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Row `position` of a list, laid out on a 480x800 screen. */
    static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the view `id` in row `position`. */
    static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        FakeLamp.idle();
    }

    /** Taps the view `id` in the row named `name` (scan results come in no fixed order). */
    static void tap(RecyclerView list, String name, int id) {
        tap(list, position(list, name), id);
    }

    static int position(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(list, i).findViewById(R.id.tvName) != null && name.equals(name(list, i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }


    /** The image resource an ImageView shows. */
    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static void assertEnergy(RecyclerView list, String name, int energyIcon) {
        assertEquals(energyIcon, icon(row(list, position(list, name)).findViewById(R.id.imgEnergy)));
    }
}
