package com.android.bluetoothble.common.config;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.common.util.CommonUtil;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.data.BleDevice;

import java.util.Locale;

/**
 * The Application. It holds the app-wide state in statics: the lamp type and product model the
 * user chose (with the BLE-name filters of that model), and the connected lamp with its write and
 * notify characteristics. The model strings and the lamp type are never null, since the screens
 * compare and switch on them.
 */
public class BaseApplication extends Application {
    /** Model name as ModelActivity passes it, e.g. "RGB-150/RGB-300". */
    public static String PRODUCT_MODEL = "";
    /** Type code of the model: "1" or "2". */
    public static String PRODUCT_MODEL_TYPE = "";
    /** Index of the model in filters_type.json, "0".."21". */
    public static String PRODUCT_MODEL_POSITION = "";
    /** A scanned lamp is listed when its name contains one of these. */
    public static String[] filterString = new String[0];
    /** The lamp type chosen in LampTypeActivity; Foucs until then. */
    public static LampType LAMP_TYPE = LampType.Foucs;

    private static Application context;
    private static volatile BleDevice bleDevice;
    private static volatile BluetoothGattCharacteristic writeBluetoothGattCharacteristic;
    private static volatile BluetoothGattCharacteristic notifyBluetoothGattCharacteristic;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        BleManager.getInstance().init(this);
        CommonUtil.trackForeground(this);
        applySavedLanguage();
    }

    /**
     * Shows the language chosen on an earlier run from the first screen on (BaseActivity
     * switches it at run time).
     */
    private void applySavedLanguage() {
        int language = PreferencesUtil.getInstance(this).getSelectLanguage();
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = language == BaseActivity.LANGUAGE_CH ? Locale.CHINESE : Locale.ENGLISH;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The application Context, or null before onCreate. */
    public static Context getContext() {
        return context;
    }

    public static void setProductModel(String model, String type, String[] filters, String position) {
        PRODUCT_MODEL = model == null ? "" : model;
        PRODUCT_MODEL_TYPE = type == null ? "" : type;
        filterString = filters == null ? new String[0] : filters;
        PRODUCT_MODEL_POSITION = position == null ? "" : position;
    }

    public static BleDevice getBleDevice() {
        return bleDevice;
    }

    public static void setBleDevice(BleDevice device) {
        bleDevice = device;
    }

    public static BluetoothGattCharacteristic getWriteBluetoothGattCharacteristic() {
        return writeBluetoothGattCharacteristic;
    }

    public static void setWriteBluetoothGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        writeBluetoothGattCharacteristic = characteristic;
    }

    public static BluetoothGattCharacteristic getNotifyBluetoothGattCharacteristic() {
        return notifyBluetoothGattCharacteristic;
    }

    public static void setNotifyBluetoothGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        notifyBluetoothGattCharacteristic = characteristic;
    }
}
