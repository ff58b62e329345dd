/*
 * Lists Bluetooth devices, with paired ones first and scan results after, and lets the user bond
 * with one or open a bonded one. initView builds the row adapter over the shared listDevices,
 * registers the broadcast receiver, asks for location permission and calls checkBle to fill the
 * list. The receiver appends devices found by a scan, tracks bonding through the loading dialog,
 * and reruns checkBle when Bluetooth turns on. A row tap cancels any scan and calls bondBT, which
 * either starts bonding or hands a bonded device to SppBluetoothClient and opens MainActivity. The
 * receiver registered in initView is unregistered in onDestroy.
 */
package com.android.bluetoothble.ui.search;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.MainActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.spp.SppBluetoothClient;
import com.android.bluetoothble.bluetooth.spp.SppServerActivity;
import com.android.bluetoothble.common.view.recycle.RecycleDividerItemDecoration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 描述：搜索蓝牙设备列表
 */

public class SearchBluetoothActivity extends BaseActivity {


    @BindView(R.id.bluetoothList)
    RecyclerView bluetoothList;
    /**
     * The same list object is handed to the adapter in initView, and each change to it here is
     * followed by notifyDataSetChanged so the rows are redrawn.
     */
    List<BluetoothDevice> listDevices=new ArrayList<>();
    SearchBluetoothAdapter adapter;
    /**
     * Null until checkBle runs, and null on hardware without Bluetooth; every use is null-checked
     * except addPairedDevice, which checkBle calls only inside its non-null branch.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;

    @BindView(R.id.search_bluetooth)
    Button search_bluetooth;
    /**
     * Dispatches on the action string; any registered action that matches no branch, such as
     * discovery started, is ignored.
     */
    private BroadcastReceiver bluetoothReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            action=intent.getAction();
            if(BluetoothDevice.ACTION_FOUND.equals(action)){
                Log.e("BroadcastReceiver","BluetoothDevice.ACTION_FOUND");
                BluetoothDevice newDevice= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                boolean isHave=false;
                // Duplicates are matched by address, so an unnamed device is listed once and
                // distinct devices sharing a name are all listed.
                for (BluetoothDevice device :listDevices) {
                    if(device.getAddress().equals(newDevice.getAddress())){
                        isHave=true;
                        break;
                    }
                }
                if(!isHave){
                    listDevices.add(newDevice);
                    adapter.notifyDataSetChanged();
                }
            } else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                Log.e("BroadcastReceiver","BluetoothDevice.ACTION_BOND_STATE_CHANGED");
                BluetoothDevice device= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BOND_BONDED refreshes the list so the row's status label switches to bound. The
                // loading dialog stays up while bonding and is dismissed in every other state.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        showLoading("正在配对..");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        adapter.notifyDataSetChanged();
                        showToast("配对结束");
                        break;
                    // This case has no break, so it falls into default and also dismisses the
                    // dialog.
                    case BluetoothDevice.BOND_NONE:
                        showToast("配对失败!");
                    default:
                        dissLoading();
                        break;
                }
                // The BOND_BONDED case breaks without dismissing, so this check is what closes the
                // dialog once bonding succeeds.
                if (device.getBondState() != BluetoothDevice.BOND_BONDING)
                dissLoading();
            } else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                Log.e("BroadcastReceiver","BluetoothAdapter.ACTION_BOND_STATE_CHANGED");
                // Once Bluetooth is on, the paired devices are listed.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON)
                    checkBle();
            } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                // Closes the dialog opened by onclickSearchDevice once the scan ends.
                dissLoading();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_bluetooth;
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.settingDevicesList;
    }

    @Override
    protected String setTvRightText() {
        return "启动服务端";
    }

    @Override
    protected boolean setTvRightVisible() {
        return true;
    }

    @Override
    protected void tvRightClick() {
        navigation(SppServerActivity.class);
    }
    @Override
    protected void initView() {
        adapter=new SearchBluetoothAdapter(this, listDevices, new SearchBluetoothAdapter.OnClickCallBack() {
            @Override
            public void onCallBack(BluetoothDevice device) {
                // Discovery is cancelled before bonding starts.
                if(bluetoothAdapter!=null)bluetoothAdapter.cancelDiscovery();
                bondBT(device);
            }
        });
        bluetoothList.setAdapter(adapter);
        bluetoothList.setLayoutManager(new LinearLayoutManager(this));
        bluetoothList.addItemDecoration(new RecycleDividerItemDecoration(this));

        // The receiver is registered before checkBle so that the ACTION_STATE_CHANGED broadcast
        // sent after the user enables Bluetooth reaches checkBle and fills the list.
        registerBTReceiver();
        if (Build.VERSION.SDK_INT>= 6.0) {
            // checkBle runs right after this, without waiting for the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        }
        checkBle();
    }

    /**
     * Called from initView and again when the adapter reports STATE_ON; clearing first means a
     * rerun does not duplicate rows. When Bluetooth is off it only launches the system enable
     * request, and the list is filled later by the STATE_ON broadcast.
     */
    public void checkBle(){
        //Step 1:
        //Get the default Bluetooth adapter and reset the device list
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        listDevices.clear();
        adapter.notifyDataSetChanged();

        //Step 2:
        //Check Bluetooth available, if not enabled request user, if enabled add paired devices
        if (bluetoothAdapter != null) {
            if(!bluetoothAdapter.isEnabled()){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(enableBtIntent);
            }else{
                addPairedDevice();
            }
        }else{
            Toast.makeText(this, "本地设备驱动异常!", Toast.LENGTH_SHORT).show();
        }
    }
    //add paired devices to the list
    private void addPairedDevice() {
        //Step 2.1:
        //Get paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        //Step 2.2:
        //Add devices into the list
        if (pairedDevices.size() > 0) {
            // Paired devices are added without a name check. Later scan results are then
            // de-duplicated against their addresses.
            for (BluetoothDevice device : pairedDevices) {
                String str = device.getName() + "|" + device.getAddress();
                listDevices.add(device);
            }
        }
    }

    /**
     * 注册蓝牙广播接受者
     */
    public void registerBTReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND); // 搜索发现设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 开始搜索
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 搜索结束
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 状态改变
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered once, from initView; onDestroy unregisters it.
        registerReceiver(bluetoothReceiver, filter); // *注册广播接收器，接收并处理搜索结果。
    }

    @OnClick(R.id.search_bluetooth)
    public void onclickSearchDevice() {
        // The dialog is shown before the checks below decide whether it must close again.
        showLoading("正在搜索中");
        // If a scan is already running, the loading dialog stays up until
        // ACTION_DISCOVERY_FINISHED closes it. With no adapter, or when the scan cannot start
        // (Bluetooth off), no such broadcast comes, so it is closed here.
        if(bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            return;
        }
        // startDiscovery returns false when the scan cannot be started, and then no finished
        // broadcast will come.
        if (bluetoothAdapter == null || !bluetoothAdapter.startDiscovery()) {
            dissLoading();
        }
    }
    /**
     * 配对蓝牙
     * */
    private void bondBT(BluetoothDevice device) {
        showLoading("配对蓝牙开始");
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                // 未配对
                showLoading("开始配对");
                try {
                    // createBond is called through reflection, so a missing method or a failed
                    // invoke is caught here: a failure toast is shown and the dialog closed. When
                    // the call succeeds, the outcome arrives later as ACTION_BOND_STATE_CHANGED in
                    // the receiver.
                    Method createBondMethod = BluetoothDevice.class
                            .getMethod("createBond");
                    createBondMethod.invoke(device);
                } catch (Exception e) {
                    showToast("配对失败！");
                    dissLoading();
                    e.printStackTrace();
                }
                break;
            case BluetoothDevice.BOND_BONDED:
                // 已配对
                openMainScreen(device);
                break;
            // The dialog stays up until the receiver sees the bond state leave BOND_BONDING.
            case BluetoothDevice.BOND_BONDING:
                // 正在配对
                showLoading("正在连接...");
                break;
        }
    }

    private void openMainScreen(BluetoothDevice device) {
        // The device is passed on through the SppBluetoothClient singleton, not through the
        // intent.
        SppBluetoothClient.getInstance().setDevice(device);
        Intent intent = new Intent(this, MainActivity.class);
        // With SINGLE_TOP, a MainActivity already at the top of the task is reused rather than
        // stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bluetoothAdapter != null) {
            // Stops a running scan while the screen is hidden; only the search button starts a new
            // one.
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothReceiver);
    }
}
