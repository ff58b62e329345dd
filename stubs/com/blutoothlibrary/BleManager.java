/*
 * Small working replacement for an outside library that is not served (package
 * com.blutoothlibrary), written from this app's calls. It works on Android's Bluetooth API.
 */
package com.blutoothlibrary;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blutoothlibrary.callback.BleGattCallback;
import com.blutoothlibrary.callback.BleNotifyCallback;
import com.blutoothlibrary.callback.BleScanCallback;
import com.blutoothlibrary.callback.BleWriteCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans for LE devices for a limited time, connects them (GATT connect plus service discovery),
 * enables notifications, writes characteristics and keeps track of the connections.
 * <p>
 * Every callback to the app arrives on the main thread, and all state is kept there. The GATT
 * requests of one connection run one at a time, as the system allows only one in flight.
 * {@link #init(Application)} must be called once, from the Application's onCreate.
 */
public class BleManager {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_TIME_MS = 10000;
    private static final int PACKET_SIZE = 20;

    private static final BleManager INSTANCE = new BleManager();

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private ScanCallback leScanCallback;
    private BluetoothAdapter.LeScanCallback legacyScanCallback;
    private final Runnable scanTimeout = this::finishScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the manager the Context it needs for the Bluetooth service and GATT connections, and
     * starts from a clean state.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        synchronized (connections) {
            connections.clear();
        }
        scanCallback = null;
        scanResults.clear();
        leScanCallback = null;
        legacyScanCallback = null;
    }

    // ---------------------------------------------------------------- scan

    /**
     * Scans for SCAN_TIME_MS. A scan still running is finished first. When Bluetooth is off the
     * callback hears onScanStarted(false) and then onScanFinished with an empty list.
     */
    public void scan(final BleScanCallback callback) {
        finishScan();
        final BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            final List<BleDevice> none = new ArrayList<>();
            post(() -> callback.onScanStarted(false));
            post(() -> callback.onScanFinished(none));
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        post(() -> callback.onScanStarted(true));
        boolean started = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    leScanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            String advertisedName = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                            post(() -> onFound(callback, result.getDevice(), advertisedName, result.getRssi(), record));
                        }

                        @Override
                        public void onScanFailed(int errorCode) {
                            post(() -> {
                                if (scanCallback == callback) {
                                    finishScan();
                                }
                            });
                        }
                    };
                    // No filters: every device is reported, the app filters by name itself.
                    ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                    scanner.startScan(null, settings, leScanCallback);
                    started = true;
                }
            } else {
                legacyScanCallback = (device, rssi, record) ->
                        post(() -> onFound(callback, device, null, rssi, record));
                started = adapter.startLeScan(legacyScanCallback);
            }
        } catch (SecurityException e) {
            started = false;
        }
        if (started) {
            handler.postDelayed(scanTimeout, SCAN_TIME_MS);
        } else {
            finishScan();
        }
    }

    /** Ends the running scan now; its callback hears onScanFinished with what was found. */
    public void cancelScan() {
        finishScan();
    }

    private void onFound(BleScanCallback callback, BluetoothDevice device, String advertisedName, int rssi, byte[] record) {
        if (callback != scanCallback) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, advertisedName, rssi, record);
        callback.onLeScan(bleDevice);
        for (BleDevice seen : scanResults) {
            if (seen.getKey().equals(bleDevice.getKey())) {
                return;
            }
        }
        scanResults.add(bleDevice);
        callback.onScanning(bleDevice);
    }

    private void finishScan() {
        final BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = getAdapter();
        try {
            if (leScanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(leScanCallback);
            }
            if (legacyScanCallback != null && adapter != null) {
                adapter.stopLeScan(legacyScanCallback);
            }
        } catch (RuntimeException e) {
            // Bluetooth went off meanwhile: the scan has stopped anyway.
        }
        leScanCallback = null;
        legacyScanCallback = null;
        final List<BleDevice> found = new ArrayList<>(scanResults);
        post(() -> callback.onScanFinished(found));
    }

    // ---------------------------------------------------------------- connections

    /**
     * Connects over GATT and discovers the services; an earlier connection to the same device is
     * closed first. Returns the new BluetoothGatt, or null when no connection could start.
     */
    public BluetoothGatt connect(BleDevice bleDevice, final BleGattCallback callback) {
        post(callback::onStartConnect);
        if (context == null || bleDevice == null || bleDevice.getDevice() == null) {
            post(() -> callback.onConnectFail(bleDevice, new BleException(context == null
                    ? "BleManager.init was not called" : "no device to connect")));
            return null;
        }
        Connection old;
        synchronized (connections) {
            old = connections.remove(bleDevice.getMac());
        }
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        synchronized (connections) {
            connections.put(bleDevice.getMac(), connection);
        }
        BluetoothDevice device = bleDevice.getDevice();
        try {
            connection.gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? device.connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE)
                    : device.connectGatt(context, false, connection);
        } catch (SecurityException e) {
            connection.gatt = null;
        }
        if (connection.gatt == null) {
            synchronized (connections) {
                connections.remove(bleDevice.getMac());
            }
            post(() -> callback.onConnectFail(bleDevice, new BleException("the connection could not start")));
        }
        return connection.gatt;
    }

    /**
     * Closes the connection to the device. A connection that had succeeded is reported through
     * onDisConnected(true, ...); one still being made through onConnectFail.
     */
    public void disconnect(final BleDevice bleDevice) {
        runOnMain(() -> {
            Connection connection;
            synchronized (connections) {
                connection = bleDevice == null ? null : connections.remove(bleDevice.getMac());
            }
            if (connection == null) {
                return;
            }
            connection.close();
            if (connection.connected) {
                post(() -> connection.callback.onDisConnected(true, connection.device, connection.gatt, BluetoothGatt.GATT_SUCCESS));
            } else {
                post(() -> connection.callback.onConnectFail(connection.device, new BleException("the connection was cancelled")));
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        synchronized (connections) {
            Connection connection = connections.get(mac);
            return connection != null && connection.connected;
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        synchronized (connections) {
            for (Connection connection : connections.values()) {
                if (connection.connected) {
                    list.add(connection.device);
                }
            }
        }
        return list;
    }

    /** The GATT of the device's connection, or null when there is none. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connectionOf(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    // ---------------------------------------------------------------- notify and write

    /**
     * Enables notifications (or indications, when the characteristic only has those): locally, and
     * on the device by writing its client configuration descriptor (0x2902).
     */
    public void notify(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid, final BleNotifyCallback callback) {
        runOnMain(() -> {
            final Connection connection = connectionOf(bleDevice);
            final BluetoothGattCharacteristic characteristic = findCharacteristic(connection, serviceUuid, characteristicUuid);
            if (characteristic == null) {
                post(() -> callback.onNotifyFailure(new BleException(connection == null
                        ? "the device is not connected" : "characteristic " + characteristicUuid + " not found")));
                return;
            }
            if (!connection.gatt.setCharacteristicNotification(characteristic, true)) {
                post(() -> callback.onNotifyFailure(new BleException("notifications could not be enabled")));
                return;
            }
            final String key = characteristic.getUuid().toString();
            connection.notifyCallbacks.put(key, callback);
            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                // Nothing to write on the device: the local switch is all there is.
                post(callback::onNotifySuccess);
                return;
            }
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            connection.enqueue(new Operation() {
                @Override
                boolean start(BluetoothGatt gatt) {
                    descriptor.setValue(indicate
                            ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    return gatt.writeDescriptor(descriptor);
                }

                @Override
                void done(boolean success) {
                    if (success) {
                        callback.onNotifySuccess();
                    } else {
                        connection.notifyCallbacks.remove(key);
                        callback.onNotifyFailure(new BleException("the device refused to enable notifications"));
                    }
                }
            });
        });
    }

    /**
     * Writes data to the characteristic in packets of at most 20 bytes, in order. May be called
     * from any thread.
     */
    public void write(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid, final byte[] data, final BleWriteCallback callback) {
        runOnMain(() -> {
            final Connection connection = connectionOf(bleDevice);
            final BluetoothGattCharacteristic characteristic = findCharacteristic(connection, serviceUuid, characteristicUuid);
            if (characteristic == null || data == null || data.length == 0) {
                String why = connection == null ? "the device is not connected"
                        : characteristic == null ? "characteristic " + characteristicUuid + " not found" : "no data to write";
                post(() -> callback.onWriteFailure(new BleException(why)));
                return;
            }
            final int total = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
            for (int i = 0; i < total; i++) {
                final int current = i + 1;
                final byte[] packet = Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, current * PACKET_SIZE));
                connection.enqueue(new Operation() {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        characteristic.setValue(packet);
                        return gatt.writeCharacteristic(characteristic);
                    }

                    @Override
                    void done(boolean success) {
                        if (success) {
                            callback.onWriteSuccess(current, total, packet);
                        } else {
                            callback.onWriteFailure(new BleException("packet " + current + " of " + total + " was not written"));
                        }
                    }
                });
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private BluetoothAdapter getAdapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private Connection connectionOf(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (connections) {
            return connections.get(bleDevice.getMac());
        }
    }

    private static BluetoothGattCharacteristic findCharacteristic(Connection connection, String serviceUuid, String characteristicUuid) {
        if (connection == null || !connection.connected || connection.gatt == null) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** One GATT request; the next one starts when the system reports this one done. */
    private abstract static class Operation {
        /** Sends the request; false when the system refused it. */
        abstract boolean start(BluetoothGatt gatt);

        abstract void done(boolean success);
    }

    /**
     * One device's connection. The system calls it on its own threads; each call is handed to the
     * main thread and ignored once the connection is closed or replaced.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        /** True from the discovery of the services until the connection ends. */
        boolean connected;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        private final ArrayDeque<Operation> queue = new ArrayDeque<>();
        private Operation current;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        private boolean isCurrent() {
            synchronized (connections) {
                return connections.get(device.getMac()) == this;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                if (!isCurrent()) {
                    return;
                }
                gatt = g;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!connected && !g.discoverServices()) {
                        end(status, "service discovery could not start");
                    }
                } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    end(status, "the connection failed (status " + status + ")");
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                if (!isCurrent() || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    end(status, "service discovery failed (status " + status + ")");
                    return;
                }
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            post(() -> complete(status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(() -> complete(status == BluetoothGatt.GATT_SUCCESS));
        }

        /** Systems before Android 13 call this one; the value is in the characteristic. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic, value);
        }

        private void deliver(BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] data = value == null ? new byte[0] : value.clone();
            final String key = characteristic.getUuid().toString();
            post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(key);
                if (notifyCallback != null && isCurrent()) {
                    notifyCallback.onCharacteristicChanged(data);
                }
            });
        }

        void enqueue(Operation operation) {
            queue.add(operation);
            if (current == null) {
                next();
            }
        }

        private void next() {
            while ((current = queue.poll()) != null) {
                if (gatt != null && current.start(gatt)) {
                    return;
                }
                current.done(false);
            }
        }

        private void complete(boolean success) {
            Operation operation = current;
            if (operation == null || !isCurrent()) {
                return;
            }
            current = null;
            operation.done(success);
            next();
        }

        /** The connection ended without the app asking: a failed connect, or a drop after success. */
        private void end(int status, String why) {
            synchronized (connections) {
                connections.remove(device.getMac());
            }
            close();
            if (connected) {
                callback.onDisConnected(false, device, gatt, status);
            } else {
                callback.onConnectFail(device, new BleException(why));
            }
        }

        void close() {
            queue.clear();
            current = null;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
    }
}
