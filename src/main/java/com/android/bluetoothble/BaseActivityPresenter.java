package com.android.bluetoothble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.record.RecordUtils;
import com.android.bluetoothble.common.util.BluetoothConfigHelp;
import com.android.bluetoothble.common.util.DataFormat;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.PreferenceUtil;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.common.util.rxjava.RxScheduler;
import com.android.bluetoothble.common.view.dialog.OnBaseDialogListener;
import com.android.bluetoothble.ui.connect.ScanConfigDialog;
import com.android.bluetoothble.ui.connect.ShakeManager;
import com.android.bluetoothble.ui.connect.notify.NotifyObserver;
import com.android.bluetoothble.ui.connect.notify.NotifyObserverManager;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.callback.BleWriteCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;
import com.blutoothlibrary.utils.HexUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BaseActivityPresenter implements NotifyObserver {
    BluetoothConfigHelp configHelp;
    IBaseActivity iBaseActivity;
    /**
     * Frame template, copied before each use so it is never modified; senders overwrite indices
     * 2-9, 11 and 12, while 0, 1, 10 and 13-16 always keep these values.
     */
    byte[] bytesSource = new byte[]{0x5a, (byte) 0xa5, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x44, 0x00, 0x00, 0x0d, 0x0a};

    public BaseActivityPresenter(Context context) {
        // Throws ClassCastException if the context does not implement IBaseActivity.
        this.iBaseActivity = (IBaseActivity) context;
        this.configHelp = new BluetoothConfigHelp(context);
    }

    public ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> getData(Context context, String name) {
        String json = PreferenceUtil.getString(context, name, "");
        LogUtil.e("获取本地保存的数据: ", json);
        // An empty or missing entry returns null here and in getData2, while getMapStringData
        // returns an empty map instead.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson turns the JSON object's string keys back into Integer keys for the outer map.
        return GsonUtils.getInstance().fromJson(json, new TypeToken<ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>>>() {
        }.getType());
    }

    public ConcurrentHashMap<String, Integer> getData2(Context context, String name) {
        String json = PreferenceUtil.getString(context, name, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LogUtil.e("获取本地保存的数据: ", json, TextUtils.isEmpty(json));
        return GsonUtils.getInstance().fromJson(json, new TypeToken<ConcurrentHashMap<String, Integer>>() {
        }.getType());
    }

    /**
     * Stores the JSON text unchecked; it is read back under the same name by getData, getData2 or
     * getMapStringData.
     */
    public void putData(Context context, String name, String json) {
        LogUtil.e("存放:", json);
        PreferenceUtil.putString(context, name, json);
    }

    public ConcurrentHashMap<String, String> getMapStringData(Context context, String name) {
        String json = PreferenceUtil.getString(context, name, "");
        if (TextUtils.isEmpty(json)) {
            return new ConcurrentHashMap<>();
        }
        LogUtil.e("获取本地保存的数据: ", json, TextUtils.isEmpty(json));
        return GsonUtils.getInstance().fromJson(json, new TypeToken<ConcurrentHashMap<String, String>>() {
        }.getType());
    }

    public void initBluetoothConfig(Context context) {
        // A shake opens the config dialog; the string it returns is stored through the same
        // configHelp whose int array readInitStatus and writeHex read.
        new ShakeManager(context).setShakeListener(() -> showBluetoothConfig(context));
    }

    private void showBluetoothConfig(Context context) {
        new ScanConfigDialog(context, new OnBaseDialogListener<String>() {
            public void clickCancel(String title) {
            }

            public void clickSure(String config) {
                configHelp.putConfigString(config);
            }
        }).show();
    }

    /**
     * Sends each byte of bytes as its own read frame, repeated configIntArray[2] times and paced
     * by a timer; e.g. bytes {A,B} with a repeat of 3 queue A,A,A,B,B,B, and with default timing
     * they go out at 200, 240, 280, 320, 360 and 400 ms.
     */
    @SuppressLint("CheckResult")
    public void readInitStatus(byte[] bytes, byte instr) {
        ArrayList<Byte> queue = new ArrayList<>();
        int[] configIntArray = configHelp.getConfigIntArray();
        // Non-positive config values fall back to a 200 ms initial delay and a 40 ms period.
        int delay = configIntArray[0] > 0 ? configIntArray[0] : 200;
        int period = configIntArray[1] > 0 ? configIntArray[1] : 40;
        for (int i = 0; i < bytes.length; i++) {
            queue.add(bytes[i]);
            // A repeat count of 0 or 1 queues each byte once.
            if (configIntArray[2] > 1) {
                for (int j = 1; j < configIntArray[2]; j++) {
                    queue.add(bytes[i]);
                }
            }
        }
        LogUtil.e("TAG-Read", GsonUtils.getInstance().toJson(configIntArray));
        // zip pairs each queued byte with one tick, so sends run on the io scheduler at the
        // timer's pace; each frame has instr at index 2, 0x0f at index 11 (so writeHex gets true
        // for its flag) and the byte at index 12, and the Disposable is not kept.
        Observable.zip(Observable.fromIterable(queue), Observable.intervalRange(1, queue.size(), delay, period, TimeUnit.MILLISECONDS, Schedulers.io()), (value, tick) -> value).subscribe(value -> formatByteSendMsgLowHigh(instr, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0f, value));
    }

    /**
     * Splits a response into two-character hex tokens off the main thread and hands the parsed
     * result to the activity on the main thread.
     */
    @SuppressLint("CheckResult")
    private void handlerResponseByte(byte[] bytes) {
        Observable.just(bytes).map(new Function<byte[], String[]>() {
            @Override
            public String[] apply(byte[] response) throws Exception {
                String formatHexString = HexUtil.formatHexString(response);
                if (formatHexString.startsWith("4f4e4e45435445440d0a")) {
                    // replace removes every occurrence of this hex text, not only the leading one.
                    formatHexString = formatHexString.replace("4f4e4e45435445440d0a", "");
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < formatHexString.length(); i++) {
                    // A comma goes before each even index except 0, so "5aa502" becomes "5a,a5,02"
                    // and splits into ["5a","a5","02"].
                    if (i % 2 == 0 && i > 1) {
                        sb.append(",");
                        sb.append(formatHexString.charAt(i));
                    } else {
                        sb.append(formatHexString.charAt(i));
                    }
                }
                return sb.toString().split(",");
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] tokens) throws Exception {
                // Fourteen or more tokens are needed because index 12 is read; shorter responses
                // are dropped with no callback.
                if (tokens.length > 13) {
                    int value;
                    // These cases read tokens 3 and 4 as one big-endian 16-bit value, e.g. "01"
                    // and "2c" give 0x012c = 300; all other responses use token 3 alone.
                    if (tokens[2].equals("02") && tokens[12].equals("22")) {
                        value = Integer.parseInt(tokens[3] + tokens[4], 16);
                    } else if (tokens[2].equals("0b")) {
                        value = Integer.parseInt(tokens[3] + tokens[4], 16);
                    } else {
                        value = Integer.parseInt(tokens[3], 16);
                    }
                    iBaseActivity.returnInitReadCurrentStatus(tokens, value);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void autoSendMsg(byte[] data, byte lowAddr, int[] method, byte spaceValue) {
        LogUtil.e("autoSendMsg", "自动发送消息", lowAddr);
    }

    private void sendAutoMsgItem(byte b, int[] iArr, byte b2, byte[] bytes, Long l) throws Exception {
        int intValue = l.intValue();
        byte[] bArr = new byte[17];
        System.arraycopy(bytesSource, 0, bArr, 0, 17);
        bArr[2] = b;
        bArr[3] = intToByte(iArr[intValue]);
        bArr[5] = b2;
        bArr[12] = bytes[intValue];
        handlerResponseByte(bArr);
    }

    /**
     * The given lowAddr is passed on as spaceAddr, so it lands at index 12 while index 5 is sent
     * as 0.
     */
    public void sendController(byte instr, byte data, byte lowAddr) {
        sendController(instr, data, (byte) 0, lowAddr);
    }

    public void sendController(byte instr, int data, byte lowAddr) {
        sendController(instr, intToByte(data), lowAddr);
    }

    public void sendController(byte instr, byte data, byte lowAddr, byte spaceAddr) {
        // Index 4 and index 11 are sent as 0, and spaceAddr lands at index 12.
        formatByteSendMsgLowHigh(instr, data, (byte) 0, lowAddr, (byte) 0, spaceAddr);
    }

    public void sendController(byte instr, int data, byte lowAddr, byte spaceAddr) {
        sendController(instr, intToByte(data), lowAddr, spaceAddr);
    }

    /**
     * DataFormat's two strings are read as hex digits: high goes to index 3, low to index 4,
     * lowAddr to index 5, and spaceAddr to index 12.
     */
    public void senControllerLowHigH(byte instr, int value, byte lowAddr, byte spaceAddr) {
        String[] highLowByteFromInt = DataFormat.highLowByteFromInt(value);
        String high = String.format("0x%s", highLowByteFromInt[0]);
        String low = String.format("0x%s", highLowByteFromInt[1]);
        formatByteSendMsgLowHigh(instr, (byte) (Integer.decode(high) & 255), (byte) (Integer.decode(low) & 255), lowAddr, (byte) 0, spaceAddr);
    }

    /**
     * Like senControllerLowHigH but mode fills index 11; a mode of 15 makes
     * formatByteSendMsgLowHigh pass true as writeHex's flag.
     */
    public void senControllerLowHigParam3(byte instr, int value, int lowAddr, int mode, byte spaceAddr) {
        String[] highLowByteFromInt = DataFormat.highLowByteFromInt(value);
        String high = String.format("0x%s", highLowByteFromInt[0]);
        String low = String.format("0x%s", highLowByteFromInt[1]);
        formatByteSendMsgLowHigh(instr, (byte) (Integer.decode(high) & 255), (byte) (Integer.decode(low) & 255), intToByte(lowAddr), intToByte(mode), spaceAddr);
    }


    /**
     * Packs value as two BCD bytes by reading decimal digits as hex: 1234 gives "12" and "34",
     * sent as 0x12 at index 3 and 0x34 at index 4; values above 9999 leave more than two digits in
     * low, and only its last two survive the & 255.
     */
    public void senControllerSB(byte instr, int value, byte lowAddr, byte spaceAddr) {
        String digits = String.format("%04d", value);
        String high = digits.substring(0, 2);
        String low = digits.substring(2);
        formatByteSendMsgLowHigh(instr, (byte) (Integer.decode(String.format("0x%s", high)) & 255), (byte) (Integer.decode(String.format("0x%s", low)) & 255), lowAddr, (byte) 0, spaceAddr);
    }

    /**
     * b2, b3 and b4 fill indices 3 to 5, and b5 goes to index 12.
     */
    public void sendCCT(byte b, byte b2, byte b3, byte b4, byte b5) {
        formatByteSendMsgLowHigh(b, b2, b3, b4, (byte) 0, b5);
    }

    /**
     * Hue's high and low bytes fill indices 3 and 4, sat index 5, light index 6, and spaceAddr
     * index 12; 7 to 9 and 11 are zero.
     */
    public void sendNewHSI(byte instr, int hue, byte sat, byte light, byte spaceAddr) {
        String[] highLowByteFromInt = DataFormat.highLowByteFromInt(hue);
        String high = String.format("0x%s", highLowByteFromInt[0]);
        String low = String.format("0x%s", highLowByteFromInt[1]);
        formatByteSendMsgLowHigh(instr, (byte) (Integer.decode(high) & 255), (byte) (Integer.decode(low) & 255), sat, light, (byte) 0, (byte) 0, (byte) 0, (byte) 0, spaceAddr);
    }

    /**
     * b5 goes to index 11 and b6 to index 12; indices 6-9 are zero.
     */
    public void senControllerParams4(byte b, byte b2, byte b3, byte b4, byte b5, byte b6) {
        formatByteSendMsgLowHigh(b, b2, b3, b4, b5, b6);
    }

    /**
     * Index 5 holds highAddr, hue's high and low bytes fill 6 and 7, sat and light fill 8 and 9,
     * and spaceAddr goes to 12.
     */
    public void senControllerLowHigH(byte instr, byte highAddr, int hue, int sat, int light, byte spaceAddr) {
        String[] highLowByteFromInt = DataFormat.highLowByteFromInt(hue);
        String high = String.format("0x%s", highLowByteFromInt[0]);
        String low = String.format("0x%s", highLowByteFromInt[1]);
        formatByteSendMsgLowHigh(instr, (byte) 0, (byte) 0, highAddr, (byte) (Integer.decode(high) & 255), (byte) (Integer.decode(low) & 255), intToByte(sat), intToByte(light), (byte) 0, spaceAddr);
    }

    public void formatByteSendMsgLowHigh(byte b, byte b2, byte b3, byte b4, byte b5, byte b6) {
        formatByteSendMsgLowHigh(b, b2, b3, b4, (byte) 0, (byte) 0, (byte) 0, (byte) 0, b5, b6);
    }

    /**
     * Index 10 is never set and keeps the template byte; b9 equal to 15 is passed on as writeHex's
     * flag.
     */
    void formatByteSendMsgLowHigh(byte b, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8, byte b9, byte b10) {
        byte[] bArr = new byte[17];
        System.arraycopy(bytesSource, 0, bArr, 0, 17);
        bArr[2] = b;
        bArr[3] = b2;
        bArr[4] = b3;
        bArr[5] = b4;
        bArr[6] = b5;
        bArr[7] = b6;
        bArr[8] = b7;
        bArr[9] = b8;
        bArr[11] = b9;
        bArr[12] = b10;
        LogUtil.e("TAG-Write", HexUtil.formatHexString(bArr));
        writeHex(BaseApplication.getWriteBluetoothGattCharacteristic(), bArr, b9 == 15);
    }


    /**
     * Sends the frame exactly as given, with no template, and with the flag false.
     */
    public void writeHex(byte[] frame) {
        LogUtil.e("A8-Write", HexUtil.formatHexString(frame));
        writeHex(BaseApplication.getWriteBluetoothGattCharacteristic(), frame, false);
    }

    /**
     * Returns without writing or logging when the characteristic is null.
     */
    public void writeHex(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] frame, boolean isRead) {
        if (bluetoothGattCharacteristic == null) {
            return;
        }
        try {
            // Config slot 3, when positive, is a pause in milliseconds that blocks the calling
            // thread before every write; an interrupt is only printed and the write still goes
            // ahead.
            int[] configIntArray = configHelp.getConfigIntArray();
            if (configIntArray[3] > 0) {
                Thread.sleep(configIntArray[3]);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final BleDevice bleDevice = BaseApplication.getBleDevice();
        BleManager.getInstance().write(bleDevice, BaseApplication.getWriteBluetoothGattCharacteristic().getService().getUuid().toString(), BaseApplication.getWriteBluetoothGattCharacteristic().getUuid().toString(), frame, new BleWriteCallback() {
            // Failures are only logged; nothing is retried or reported to the activity.
            public void onWriteFailure(BleException bleException) {
                LogUtil.e("失败 onWriteFailure: " + bleException.getDescription());
            }

            public void onWriteSuccess(int current, int total, final byte[] written) {
                // The written bytes are copied so the record made later on the IO thread has its
                // own snapshot.
                final byte[] copy = new byte[written.length];
                System.arraycopy(written, 0, copy, 0, copy.length);
                RxScheduler.doOnIOThread(() -> RecordUtils.writeFile(HexUtil.formatHexString(copy)));
            }
        });
    }

    public void disconnect() {
        if (BaseApplication.getBleDevice() != null) {
            BleManager.getInstance().disconnect(BaseApplication.getBleDevice());
        }
    }

    /**
     * Pair with deleteObserver so the manager stops calling this presenter.
     */
    public void addObserver() {
        NotifyObserverManager.getInstance().addObserver(this);
    }

    public void deleteObserver() {
        NotifyObserverManager.getInstance().deleteObserver(this);
    }

    @Override
    public void handlerNotifyResponseByte(byte[] bytes) {
        handlerResponseByte(bytes);
    }

    @Override
    public void handlerNotifyDisConnected(BleDevice bleDevice) {
        Log.e("DisConnected", "断开连接");
        iBaseActivity.handlerNotifyDisConnected(bleDevice);
    }

    @Override
    public void handlerNotifyReConnected() {
        iBaseActivity.handlerNotifyReConnected();
    }

    /**
     * Keeps the low 8 bits, e.g. 300 becomes "12c", then 0x12c & 255 = 0x2c; value must be
     * non-negative, since a negative one gives eight hex digits that Integer.decode cannot fit in
     * an int, and it throws NumberFormatException.
     */
    private byte intToByte(int value) {
        return (byte) (Integer.decode(String.format("0x%s", Integer.toHexString(value))) & 255);
    }

    /**
     * The presenter itself calls only returnInitReadCurrentStatus, handlerNotifyDisConnected and
     * handlerNotifyReConnected on this interface.
     */
    public interface IBaseActivity {
        void autoSendMsg(byte[] data, byte lowAddr, int[] method, byte spaceValue);

        void handlerNotifyDisConnected(BleDevice bleDevice);

        void handlerNotifyReConnected();

        void initBluetoothConfig();

        void readInitStatus(byte[] bytes, byte instr);

        /**
         * Receives the hex tokens of a response of fourteen or more tokens plus the value decoded
         * from token 3 alone or from tokens 3 and 4.
         */
        void returnInitReadCurrentStatus(String[] tokens, int value);

        void senControllerLowHigH(byte instr, byte highAddr, int hue, int sat, int light, byte spaceAddr);

        void senControllerLowHigH(byte instr, int value, byte lowAddr);

        void senControllerLowHigH(byte instr, int value, byte lowAddr, byte spaceAddr);

        void sendController(byte instr, byte data, byte lowAddr);

        void sendController(byte instr, byte data, byte lowAddr, byte spaceAddr);

        void sendController(byte instr, int data, byte lowAddr);

        void sendController(byte instr, int data, byte lowAddr, byte spaceAddr);
    }
}
