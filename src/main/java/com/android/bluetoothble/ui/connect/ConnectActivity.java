/*
 * Lists nearby Bluetooth LE devices, connects to one, and turns on its notifications before
 * opening the main screen. The search button runs checkPermissions, which leads through
 * onPermissionGranted (and, when GPS is off, the location settings and onActivityResult) to
 * startScan; the scan callbacks fill bleDevices, the list the adapter shows. A row tap goes to
 * onClickConnect and then connect. On success, ConnectUtils stores the write and notify
 * characteristics and the device in BaseApplication, and executeNotifyResponse subscribes using
 * them, so it may run only after that lookup returns 0. Incoming bytes and connection changes are
 * passed on through NotifyObserverManager.
 */
package com.android.bluetoothble.ui.connect;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.widget.Button;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.MainActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.AppUtil;
import com.android.bluetoothble.common.util.CommonUtil;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.common.view.recycle.RecycleDividerItemDecoration;
import com.android.bluetoothble.ui.connect.notify.NotifyObserverManager;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.callback.BleGattCallback;
import com.blutoothlibrary.callback.BleNotifyCallback;
import com.blutoothlibrary.callback.BleScanCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;
import com.blutoothlibrary.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectActivity extends BaseActivity {
    /**
     * Request codes that route results back: 1 reaches onActivityResult after the location
     * settings screen, and 2 reaches onRequestPermissionsResult for the whole permission batch,
     * not only location.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return AppUtil.isGenaray() ? R.string.showSearch : R.string.product;
    }

    RecyclerView recyclerView;
    ConnectAdapter adapter;
    /**
     * Handed to the adapter when it is created; the scan and connect callbacks change the rows
     * through the adapter's methods.
     */
    List<BleDevice> bleDevices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    private void initEventView() {
        recyclerView = findViewById(R.id.ConnectActivityList);
        // A row tap arrives here. It either reopens the main screen for the active device, or
        // drops the active device and connects to the tapped one.
        adapter = newAdapter(bleDevices, new ConnectAdapter.OnClickBlutoothListener() {
            @Override
            public void onClickConnect(BleDevice bleDevice) {
                // Applies only when a shared active device exists and is still connected. If the
                // tapped device has the same MAC, the main screen opens without reconnecting; if
                // not, the active device is dropped first.
                if (BaseApplication.getBleDevice() != null && BleManager.getInstance().isConnected(BaseApplication.getBleDevice())) {
                    if (BaseApplication.getBleDevice().getMac().equals(bleDevice.getMac())) {
                        startActivity(new Intent(ConnectActivity.this, mainScreen()));
                        return;
                    } else {
                        BleDevice activeDevice = BaseApplication.getBleDevice();
                        // The shared device is cleared before the disconnect. Its onDisConnected
                        // callback then fails the MAC check and does not start an automatic
                        // reconnect of the old device.
                        BaseApplication.setBleDevice(null);
                        NotifyObserverManager.getInstance().notifyObserverDisConnected(activeDevice);
                        try {
                            // The refresh is wrapped so that an exception there does not stop the
                            // disconnect and the new connect below.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BleManager.getInstance().disconnect(activeDevice);
                    }
                }
                // Reached for a fresh connect and after dropping a different device, but not when
                // the tapped device is already the active one.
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
                // A non-zero result means the write or notify characteristic was not found.
                // executeNotifyResponse would then read a null notify characteristic, so the
                // method returns here.
                if (ConnectUtils.setBluetoothGattCharacteristic(bleDevice) != 0) {
                    showToast(getString(R.string.msgConnectNoService));
                    return;
                }
                executeNotifyResponse(bleDevice, new CallBackNotifySuccess() {
                    @Override
                    public void success() {
                        // The notify characteristic stored by the lookup above supplies the UUID;
                        // a non-empty string opens mainScreen().
                        if (!TextUtils.isEmpty(BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid().toString())) {
                            startActivity(new Intent(ConnectActivity.this, mainScreen()));
                        } else {
                            showToast(getString(R.string.msgConnectNoUUID));
                        }
                    }

                    @Override
                    public void fail(String error) {
                        showToast(getString(R.string.msgConnectListenerFail));
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleDividerItemDecoration(this));
        adapter.notifyDataSetChanged();
        ((Button) findViewById(R.id.connect_search_bluetooth)).setOnClickListener(v -> checkPermissions());
    }

    /**
     * The list's adapter; a screen built on this one may give its own.
     */
    protected ConnectAdapter newAdapter(List<BleDevice> devices, ConnectAdapter.OnClickBlutoothListener listener) {
        return new ConnectAdapter(this, devices, listener);
    }

    /**
     * The screen opened once the lamp's notifications are on.
     */
    protected Class<?> mainScreen() {
        return MainActivity.class;
    }

    private boolean onNavigateToMain(View view) {
        navigation(MainActivity.class);
        return true;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // A launcher start while this app's task already exists just finishes this copy, so the
        // existing task comes back instead of a second copy of the screen stacked on it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        initEventView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disconnect();
    }

    private void showConnectedDevice() {
        // Replaces every row with the devices the manager reports as connected. For example, five
        // scanned rows with one device connected end as that single row.
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        adapter.clearScanDevice();
        adapter.getDataList().addAll(deviceList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bluetooth must exist and be enabled before any permission check. Granted permissions are
     * handled at once, and all denied ones are requested in a single batch; those granted in the
     * system dialog are handled in onRequestPermissionsResult. A scan starts only from
     * onPermissionGranted for fine location.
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

        // Fine location is the only permission with a follow-up. The two storage permissions are
        // checked and requested with it, but onPermissionGranted has no case for them.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // Bounded by both arrays, so an empty or mismatched result, as after an interrupted
            // request, touches nothing.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings: the scan starts once GPS is on.
        if (requestCode == REQUEST_CODE_OPEN_GPS && checkGPSIsOpen()) {
            startScan();
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // On API 23 and up with GPS off, a dialog that back cannot dismiss offers two ways
                // out. Cancel closes this screen; settings opens location settings and returns
                // through onActivityResult. Below API 23, or with GPS on, the scan starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.msgConnectTi)
                            .setMessage(R.string.msgConnectLocation)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.msgConnectSetting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    startScan();
                }
                break;
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off, so the dialog is shown rather than a scan
        // started.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Only logs the result count and the list as JSON and hides the loading view; the
                // rows were already added one by one in onScanning.
                LogUtil.e("size: " + scanResultList.size(), GsonUtils.getInstance().toJson(scanResultList));
                dissLoading();
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanStarted(boolean success) {
                // Each scan starts from an empty list. The still-connected active device is put
                // back so it stays visible and tappable while scanning.
                adapter.getDataList().clear();
                adapter.notifyDataSetChanged();
                showLoading(getString(R.string.msgConnectScaning));
                if (BaseApplication.getBleDevice() != null && BleManager.getInstance().isConnected(BaseApplication.getBleDevice())) {
                    adapter.addDevice(BaseApplication.getBleDevice());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                String bleName = bleDevice.getName();
                // Devices with no name are skipped, and a name must contain one of
                // BaseApplication.filterString. The break stops a name that matches two filters
                // from being added twice in one callback; for example, filters A and B with the
                // name AB add one row.
                if (!TextUtils.isEmpty(bleName)) {
                    for (String filter : BaseApplication.filterString) {
                        if (bleName.contains(filter)) {
                            adapter.addDevice(bleDevice);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    private void connect(BleDevice bleDevice) {
        // A null device shows the failure toast and never reaches the manager.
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
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Once finishing has begun, no loading or toast is touched.
                if (isFinishing()) return;
                dissLoading();
                showToast(exception.getDescription());
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Moved to the top and scrolled to, so the newly connected device is the first
                // visible row.
                adapter.addDeviceTop(bleDevice);
                dissLoading();
                recyclerView.scrollToPosition(0);
                // Observers hear of the new connection before the characteristic lookup, so they
                // are told even when the lookup then fails.
                NotifyObserverManager.getInstance().notifyObserverReConnected();
                if (ConnectUtils.setBluetoothGattCharacteristic(bleDevice) != 0) {
                    showToast(getString(R.string.msgConnectNoService));
                    return;
                }
                executeNotifyResponse(bleDevice, new CallBackNotifySuccess() {
                    @Override
                    public void success() {
                        // The notify may complete after the user has left this screen; in that
                        // case no navigation happens.
                        if (!CommonUtil.isForeground(ConnectActivity.this, ConnectActivity.this.getClass().getName())) {
                            return;
                        }
                        if (!TextUtils.isEmpty(BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid().toString())) {
                            startActivity(new Intent(ConnectActivity.this, mainScreen()));
                        } else {
                            showToast(getString(R.string.msgConnectNoUUID));
                        }
                    }

                    @Override
                    public void fail(String error) {
                        showToast(getString(R.string.msgConnectListenerFail));
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (isFinishing()) return;
                // Only the loss of the shared active device is handled. When this screen is not in
                // front, the screen in front hears of it and no reconnect happens.
                if (BaseApplication.getBleDevice() != null && BaseApplication.getBleDevice().getMac().equals(device.getMac())) {
                    if (!CommonUtil.isForeground(ConnectActivity.this, ConnectActivity.this.getClass().getName())) {
                        NotifyObserverManager.getInstance().notifyObserverDisConnected(device);
                        return;
                    }
                    // Mirrors a user-driven switch: the loading view is hidden, the row is
                    // removed, and observers are told. Then connect is called again with the same
                    // device, which reruns the lookup and notify steps if it succeeds.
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
     * Lets each caller choose what follows a notify attempt; fail receives the exception
     * description.
     */
    interface CallBackNotifySuccess {
        void success();

        void fail(String error);
    }

    private void executeNotifyResponse(BleDevice device, CallBackNotifySuccess callBackNotifySuccess) {
        // Both the service and the characteristic UUID are read from the shared notify
        // characteristic, so it must be non-null; both callers ensure this by first getting 0 from
        // ConnectUtils.setBluetoothGattCharacteristic.
        BleManager.getInstance().notify(device,
                BaseApplication.getNotifyBluetoothGattCharacteristic().getService().getUuid().toString(),
                BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        callBackNotifySuccess.success();
                        LogUtil.e("onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        callBackNotifySuccess.fail(exception.getDescription());
                        LogUtil.e("失败 onNotifyFailure: " + exception.getDescription());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.e(HexUtil.formatHexString(data));
                        // Each notification's raw bytes are logged as hex and then handed to every
                        // registered observer.
                        NotifyObserverManager.getInstance().notifyObserver(data);
                    }
                });

    }

}
