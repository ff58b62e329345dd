package com.android.bluetoothble.newui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.CommonUtil;
import com.android.bluetoothble.common.view.recycle.RecycleDividerItemDecoration;
import com.android.bluetoothble.newui.adapter.Connect2Adapter;
import com.android.bluetoothble.ui.connect.ConnectUtils;
import com.android.bluetoothble.ui.connect.notify.NotifyObserverManager;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.callback.BleGattCallback;
import com.blutoothlibrary.callback.BleNotifyCallback;
import com.blutoothlibrary.callback.BleScanCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan-and-connect screen of the new lamps (T25): the search button scans for devices whose name
 * contains one of BaseApplication.filterString, a tap connects one, and once the lamp's
 * notifications are on Main2Activity opens. Like ConnectActivity, the active device and its
 * characteristics are kept in BaseApplication through ConnectUtils.
 */
public class Connect2Activity extends BaseActivity {
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    RecyclerView recyclerView;
    Connect2Adapter adapter;
    List<BleDevice> bleDevices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.product;
    }

    @Override
    protected void initView() {
        recyclerView = mainView.findViewById(R.id.ConnectActivityList);
        adapter = new Connect2Adapter(this, bleDevices, new Connect2Adapter.OnClickBlutoothListener() {
            @Override
            public void onClickConnect(BleDevice bleDevice) {
                BleDevice current = BaseApplication.getBleDevice();
                if (current != null && BleManager.getInstance().isConnected(current)) {
                    if (current.getMac().equals(bleDevice.getMac())) {
                        navigation(Main2Activity.class);
                        return;
                    }
                    // Cleared first, so onDisConnected takes this drop as wanted and does not
                    // reconnect it.
                    BaseApplication.setBleDevice(null);
                    NotifyObserverManager.getInstance().notifyObserverDisConnected(current);
                    adapter.notifyDataSetChanged();
                    BleManager.getInstance().disconnect(current);
                }
                connect(bleDevice);
            }

            @Override
            public void onClickDisConnect(BleDevice bleDevice) {
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onClickOperation(BleDevice bleDevice) {
                if (ConnectUtils.setBluetoothGattCharacteristic(bleDevice) != 0) {
                    showToast(getString(R.string.msgConnectNoService));
                    return;
                }
                listenNotify(bleDevice);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleDividerItemDecoration(this));
        recyclerView.setAdapter(adapter);
        mainView.findViewById(R.id.connect_search_bluetooth).setOnClickListener(v -> checkPermissions());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disconnect();
    }

    /**
     * Bluetooth must be there and on. Location is asked for when missing; once it is granted (now
     * or in onRequestPermissionsResult) the scan starts, after the GPS check.
     */
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showToast(getString(R.string.msgConnectDeviceNoSu));
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            showToast(getString(R.string.msgConnectOpenBle));
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onLocationGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationGranted();
        }
    }

    /**
     * From Android M on, the GPS provider must be on before scanning, so the location settings
     * are offered first; cancelling closes this screen.
     */
    private void onLocationGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.msgConnectTi)
                    .setMessage(R.string.msgConnectLocation)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                    .setPositiveButton(R.string.msgConnectSetting, (dialog, which) ->
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_OPEN_GPS))
                    .setCancelable(false)
                    .show();
        } else {
            startScan();
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Every scan starts from an empty list; the active device stays listed.
                adapter.clearScanDevice();
                adapter.notifyDataSetChanged();
                showLoading(getString(R.string.msgConnectScaning));
                BleDevice current = BaseApplication.getBleDevice();
                if (current != null && BleManager.getInstance().isConnected(current)) {
                    adapter.addDevice(current);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                String bleName = bleDevice.getName();
                if (TextUtils.isEmpty(bleName)) {
                    return;
                }
                for (String filter : BaseApplication.filterString) {
                    if (bleName.contains(filter)) {
                        adapter.addDevice(bleDevice);
                        break;
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                dissLoading();
            }
        });
    }

    private void connect(BleDevice bleDevice) {
        if (bleDevice == null) {
            showToast(getString(R.string.msgConnectfail));
            return;
        }
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                showLoading(getString(R.string.msgConnectStartConnect));
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                if (isFinishing()) return;
                dissLoading();
                showToast(exception.getDescription());
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                adapter.addDeviceTop(device);
                dissLoading();
                recyclerView.scrollToPosition(0);
                NotifyObserverManager.getInstance().notifyObserverReConnected();
                if (ConnectUtils.setBluetoothGattCharacteristic(device) != 0) {
                    showToast(getString(R.string.msgConnectNoService));
                    return;
                }
                listenNotify(device);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (isFinishing()) return;
                BleDevice current = BaseApplication.getBleDevice();
                // Only the loss of the active device, seen from this screen, is handled: the row
                // goes and the same device is connected again.
                if (current != null && current.getMac().equals(device.getMac())
                        && CommonUtil.isForeground(Connect2Activity.this, Connect2Activity.class.getName())) {
                    dissLoading();
                    adapter.removeDevice(device);
                    adapter.notifyDataSetChanged();
                    showToast(getString(R.string.msgConnectFailConnect));
                    NotifyObserverManager.getInstance().notifyObserverDisConnected(device);
                    connect(device);
                }
            }
        });
    }

    /**
     * Turns on the notify characteristic that ConnectUtils stored; every packet goes to the
     * NotifyObserverManager observers. Main2Activity opens once it is on, if this screen is still
     * in front.
     */
    private void listenNotify(BleDevice device) {
        BleManager.getInstance().notify(device,
                BaseApplication.getNotifyBluetoothGattCharacteristic().getService().getUuid().toString(),
                BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        if (CommonUtil.isForeground(Connect2Activity.this, Connect2Activity.class.getName())) {
                            navigation(Main2Activity.class);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        showToast(getString(R.string.msgConnectListenerFail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        NotifyObserverManager.getInstance().notifyObserver(data);
                    }
                });
    }
}
