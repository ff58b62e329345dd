/*
 * Keeps one shared controller for A8 lamps over BLE. It checks whether saved lamps are reachable
 * (already linked or found by a scan), links one lamp at a time and routes its notifications to
 * NotifyObserverManager, and stores lamp groups as JSON in preferences. It also builds command
 * frames: head 5A A5, a rolling sequence byte, six target MAC bytes (all FF when no single lamp is
 * addressed), a two-byte group mask, a length byte, the order byte, its params and an 8-bit sum.
 * The target used by getControlBytes comes from state set earlier through setGroupControl and
 * setControl, and destroy resets that state and the sequence.
 */
package com.android.bluetoothble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.TextUtils;

import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.PreferenceUtil;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.entity.A8DeviceBean;
import com.android.bluetoothble.entity.A8GroupBean;
import com.android.bluetoothble.entity.IA8Control;
import com.android.bluetoothble.ui.connect.ConnectUtils;
import com.android.bluetoothble.ui.connect.notify.NotifyObserverManager;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.callback.BleGattCallback;
import com.blutoothlibrary.callback.BleNotifyCallback;
import com.blutoothlibrary.callback.BleScanCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.exception.BleException;
import com.blutoothlibrary.utils.HexUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class A8CtlUtil {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile A8CtlUtil mInstance;
    /**
     * Lamp whose link and notifications are both up; it is set only in onNotifySuccess and cleared
     * when that lamp disconnects or by destroy.
     */
    private A8DeviceBean mConnectDev;

    /**
     * Single lamp or group that getControlBytes addresses when groupControl is null or empty; when
     * null the frame goes to all MACs with a zero mask.
     */
    private IA8Control control;

    /**
     * Shared by every frame builder, so each frame built takes the next value whether or not it is
     * sent.
     */
    private int sequence = 0;
    /**
     * Group ids that, when the list is not empty, take priority over control and are sent as one
     * combined mask.
     */
    private List<Integer> groupControl = null;

    private A8CtlUtil() {
    }


    public static A8CtlUtil getInstance() {
        if (mInstance == null) {
            synchronized (A8CtlUtil.class) {
                if (mInstance == null) {
                    mInstance = new A8CtlUtil();
                }
            }
        }
        return mInstance;
    }


    public void setControl(IA8Control control) {
        this.control = control;
    }

    public @Nullable
    IA8Control getControl() {
        return control;
    }

    public void setGroupControl(List<Integer> list) {
        this.groupControl = list;
    }

    public List<Integer> getGroupControl() {
        return groupControl;
    }

    //查找A8设备是否在线,同时判断是否需要扫描
    public void findDevList(List<A8DeviceBean> list, FindDevListListener callBack) {
        LogUtil.e(">>findDevList>>> ");
        //遍历已经连接的设备
        for (A8DeviceBean dev : list) {
            // Each lamp is reset to offline first, so a lamp dropped since the last call is not
            // still counted as online.
            dev.setOnLine(false);
            List<BleDevice> connectDevs = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice bleDevice : connectDevs) {
                if (bleDevice.getMac().equals(dev.getMac())) {
                    //在线设备
                    dev.setOnLine(true);
                    break;
                }
            }
        }
        // When every lamp is already linked, and also for an empty list, the result is reported at
        // once and no scan starts.
        if (checkSuccess(list)) {
            callBack.onResult(true);
            return;
        }

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice device) {
                for (A8DeviceBean dev : list) {
                    if (dev.getMac().equals(device.getMac())) {
                        dev.setOnLine(true);
                        break;
                    }
                }
                // Scanning is cancelled as soon as every lamp has been seen, either linked earlier
                // or advertising now.
                if (checkSuccess(list)) {
                    BleManager.getInstance().cancelScan();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Reports true only if every lamp was marked online, by the first pass or by a
                // scan hit.
                callBack.onResult(checkSuccess(list));
            }
        });
    }

    //连接设备
    public void connect(A8DeviceBean deviceBean, ConnectListener callback) {
        LogUtil.e(">>开始连接>>> " + deviceBean.getMac());
        // Asking for the lamp already remembered reports success at once without checking that its
        // link is still up; any other remembered lamp is disconnected first, so this class keeps
        // one linked lamp.
        if (mConnectDev != null) {
            if (mConnectDev.getMac().equals(deviceBean.getMac())) {
                callback.onSuccess();
                return;
            } else {
                BleManager.getInstance().disconnect(mConnectDev.getBleDevice());
            }
        }
        BleManager.getInstance().connect(deviceBean.getBleDevice(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                callback.onError();
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.e(">>onConnectSuccess>>> " + deviceBean.getMac());
                int result = ConnectUtils.setBluetoothGattCharacteristic(bleDevice);
                // Any nonzero setup result counts as failure, and notify is not attempted; the
                // link that is not kept is closed.
                if (result != 0) {
                    BleManager.getInstance().disconnect(bleDevice);
                    callback.onError();
                    return;
                }
                BleManager.getInstance().notify(
                        bleDevice,
                        BaseApplication.getNotifyBluetoothGattCharacteristic().getService().getUuid().toString(),
                        BaseApplication.getNotifyBluetoothGattCharacteristic().getUuid().toString(),
                        new BleNotifyCallback() {
                            @Override
                            public void onNotifySuccess() {
                                // The device is remembered only after notifications are enabled,
                                // so a failed connect, characteristic setup or notify leaves
                                // mConnectDev as it was; the last two also close the new link.
                                mConnectDev = deviceBean;
                                callback.onSuccess();
                                LogUtil.e("onNotifySuccess");
                            }

                            @Override
                            public void onNotifyFailure(BleException exception) {
                                BleManager.getInstance().disconnect(bleDevice);
                                callback.onError();
                                LogUtil.e("失败 onNotifyFailure: " + exception.getDescription());

                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                LogUtil.e(HexUtil.formatHexString(data));
                                NotifyObserverManager.getInstance().notifyObserver(data);
                            }
                        });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected,
                                       BleDevice device,
                                       BluetoothGatt gatt,
                                       int status) {
                // Only a disconnect of the lamp currently remembered clears mConnectDev; callbacks
                // for any other MAC change nothing.
                if (mConnectDev != null && device.getMac().equals(mConnectDev.getMac())) {
                    //如果当前连接的设备断开连接
                    mConnectDev = null;
                    // A disconnect the app asked for (another lamp chosen) is no drop.
                    if (!isActiveDisConnected) {
                        NotifyObserverManager.getInstance().notifyObserverDisConnected(device);
                    }
                }
            }

        });
    }

    /**
     * True when every lamp in the list is online; an empty list gives true.
     */
    private boolean checkSuccess(List<A8DeviceBean> list) {
        boolean isSuccess = true;
        for (A8DeviceBean dev : list) {
            if (!dev.isOnLine()) {
                isSuccess = false;
                break;
            }
        }
        return isSuccess;
    }

    public A8DeviceBean getConnectDevice() {
        // Returns null both when nothing is remembered and when the library no longer reports the
        // remembered MAC as connected, so a stale link looks the same as no link.
        if (mConnectDev == null || !BleManager.getInstance().isConnected(mConnectDev.getMac()))
            return null;

        return mConnectDev;
    }

    public List<A8GroupBean> getGroupList(Context context) {
        List<A8GroupBean> list = new ArrayList<>();
        // Groups are kept as one JSON array under the A8_GROUP key; when nothing is stored the
        // result is an empty list.
        String groupJson = PreferenceUtil.getString(context, "A8_GROUP", "");
        if (TextUtils.isEmpty(groupJson))
            return list;

        Type type = new TypeToken<ArrayList<A8GroupBean>>() {
        }.getType();
        // Each call parses a new list, so changes to it last only after saveGroup writes the whole
        // list back.
        list.addAll((List<A8GroupBean>) GsonUtils.getInstance().fromJson(groupJson, type));
        return list;
    }

    public void saveGroup(Context context, List<A8GroupBean> list) {
        // Replaces the whole stored array; to add one group, read with getGroupList, change the
        // list and save it all.
        PreferenceUtil.putString(context, "A8_GROUP", GsonUtils.getInstance().toJson(list));
    }

    //判断在分组列表中是否存在相同的分组链表
    public boolean checkSameGroup(Context context, List<A8DeviceBean> devices) {
        List<A8GroupBean> groupList = getGroupList(context);
        //匹配到组员个数相同的分组
        for (A8GroupBean groupBean : groupList) {
            // Only a group with as many members as the candidate list can match.
            if (groupBean.getDeviceList().size() != devices.size()){
                continue;
            }
            int same=0;
            // Counts the group's members whose MAC appears in devices, and a count equal to the
            // size means the same set in any order: group A,B against devices B,A counts 2 and
            // matches.
            for (A8DeviceBean groupDev : groupBean.getDeviceList()) {
                for (A8DeviceBean dev : devices) {
                    if(groupDev.getMac().equals(dev.getMac())){
                        same++;
                        break;
                    }
                }
            }
            if (same==devices.size()){
                return true;
            }
        }
        return false;
    }

    public int getNextGroupId(Context context) {
        List<A8GroupBean> list = getGroupList(context);

        // Returns the lowest id from 1 to 16 (the bits of the group mask) not used by a saved
        // group, or -1 if all are taken.
        for (int i = 1; i <= 16; i++) {
            boolean hasId = false;
            for (A8GroupBean groupBean : list) {
                if (groupBean.getGroupId() == i) {
                    hasId = true;
                    break;
                }
            }
            if (!hasId) {
                return i;
            }
        }
        return -1;
    }

    public interface FindDevListListener {
        void onResult(boolean isSuccess);
    }

    public interface ScanDevListener {
        void onScanListener();
    }


    //获取查找设备码字节
    public byte[] getDeviceOrcBytes(String mac) {
        // For MAC 11:22:33:44:55:66 as the first frame after a reset this gives 5A A5 01 11 22 33
        // 44 55 66 00 00 02 20 01 88; the mask stays zero because the MAC alone picks the lamp.
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        //添加目标MAC地址
        addMacBytes(list, mac);
        //添加分组ID
        addGroupBytes(list, 0);
        //添加查找码
        addOrderBytes(list, (byte) 0x20, new byte[]{0x01});
        //添加校验码
        addCrc(list);
        //返回查找设备码
        return toArray(list);
    }

    //获取查找组码字节
    public byte[] getGroupOrcBytes(int groupId) {
        // Same find order 0x20 as the lamp version, but with all-FF MAC bytes and the group's
        // single mask bit as the target.
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        //添加目标MAC地址
        addMacBytes(list, "");
        //添加分组ID
        addGroupBytes(list, groupId);
        //添加查找码
        addOrderBytes(list, (byte) 0x20, new byte[]{0x01});
        //添加校验码
        addCrc(list);
        //返回查找组码
        return toArray(list);
    }

    //获取修改分组指令字节
    public byte[] getEditGroupBytes(String mac, int oldGroup, int newGroup) {
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        //添加目标MAC地址
        addMacBytes(list, mac);
        //添加分组ID
        addGroupBytes(list, 0);
        //添加修改分组码
        byte[] groupParams = getGroupBytes(oldGroup);
        // Params are the old group's two mask bytes followed by the new group id as a plain byte
        // rather than a mask: old 3 and new 5 give 00 04 05.
        addOrderBytes(list, (byte) 0x05, new byte[]{groupParams[0], groupParams[1], (byte) newGroup});
        //添加校验码
        addCrc(list);
        //返回修改分组码
        return toArray(list);
    }

    //获取选择组码字节
    public byte[] getCheckGroupBytes(List<Integer> groups) {
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        //添加目标MAC地址
        addMacBytes(list, "");
        //添加分组ID
        addGroupBytes(list, 0);
        //添加选择组码
        byte[] groupParams = getGroupBytes(groups);
        // Same 0x05 order as a group edit, but aimed at all MACs with the combined mask of the
        // chosen groups and 0x01 as the third param: groups 1 and 9 give 01 01 01.
        addOrderBytes(list, (byte) 0x05, new byte[]{groupParams[0], groupParams[1], 0x01});
        //添加校验码
        addCrc(list);
        //返回选择组码
        return toArray(list);
    }

    //获取删除分组指令字节
    public byte[] getDeleteGroupBytes(int groupId) {
        // Order 0x21 is aimed at the group's mask bit with all-FF MAC bytes; the group list stored
        // in preferences is not touched here.
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        //添加目标MAC地址
        addMacBytes(list, "");
        //添加分组ID
        addGroupBytes(list, groupId);
        //删除分组命令
        addOrderBytes(list, (byte) 0x21, new byte[]{0x01});
        //添加校验码
        addCrc(list);
        //返回删除分组命令
        return toArray(list);
    }

    //获取控制指令
    public byte[] getControlBytes(byte order, byte[] params) {
        List<Byte> list = new ArrayList<>();
        //添加head
        addHead(list);
        // Target precedence: a non-empty groupControl (all-FF MAC, every listed bit), else a lamp
        // in control (its MAC, zero mask), else a group in control (all-FF MAC, its bit), else
        // all-FF MAC with a zero mask.
        if (groupControl != null && groupControl.size() > 0) {
            //添加目标MAC地址
            addMacBytes(list, "");
            //添加分组ID
            addGroupBytes(list, groupControl);
        } else {
            if (control != null && control instanceof A8DeviceBean) {
                //添加目标MAC地址
                addMacBytes(list, ((A8DeviceBean) control).getMac());
                //添加分组ID
                addGroupBytes(list, 0);
            } else if (control != null && control instanceof A8GroupBean) {
                //添加目标MAC地址
                addMacBytes(list, "");
                //添加分组ID
                addGroupBytes(list, ((A8GroupBean) control).getGroupId());
            } else {
                //添加目标MAC地址
                addMacBytes(list, "");
                //添加分组ID
                addGroupBytes(list, 0);
            }
        }
        //添加指令
        addOrderBytes(list, order, params);
        //添加校验码
        addCrc(list);
        //返回控制指令
        return toArray(list);
    }

    /**
     * The sequence is raised before it is written, so the first frame after destroy carries 1 and
     * 255 is followed by 1.
     */
    private void addHead(List<Byte> list) {
        list.add((byte) 0x5A);
        list.add((byte) 0xA5);
        sequence++;
        if (sequence > 0xFF) sequence = 1;
        list.add((byte) sequence);
    }

    private void addMacBytes(List<Byte> list, String mac) {
        // A null or empty MAC becomes six FF bytes, the all-lamps target used by group frames.
        if (TextUtils.isEmpty(mac)) {
            for (int i = 0; i < 6; i++) {
                list.add((byte) 0xFF);
            }
        } else {
            // Each colon-separated hex part becomes one byte, so AA:0B gives AA 0B; the byte count
            // follows the part count, and a non-hex part throws NumberFormatException.
            String[] macs = mac.split(":");
            for (int i = 0; i < macs.length; i++) {
                list.add((byte) Integer.parseInt(macs[i], 16));
            }
        }
    }

    private void addGroupBytes(List<Byte> list, int groupId) {
        byte[] groupParams = getGroupBytes(groupId);
        list.add(groupParams[0]);
        list.add(groupParams[1]);
    }

    private void addGroupBytes(List<Byte> list, List<Integer> groupIds) {
        byte[] groupParams = getGroupBytes(groupIds);
        list.add(groupParams[0]);
        list.add(groupParams[1]);
    }

    /**
     * Sets the character at position 16 - groupId of a 16-character bit string, so id 1 is the
     * lowest bit of the second byte and id 16 the top bit of the first: id 3 gives 00 04, id 9
     * gives 01 00. An id of 0 or less gives 00 00, and an id above 16 makes the index negative so
     * replace throws.
     */
    public byte[] getGroupBytes(int groupId) {
        StringBuilder sb = new StringBuilder("0000000000000000");
        if (groupId > 0) {
            int index = 16 - (groupId - 1);
            sb.replace(index - 1, index, "1");
        }
        LogUtil.e("getGroupBytes=" + sb.toString());
        return string2bytes(sb.toString());
    }

    /**
     * Uses the same bit layout as the single-id version with one bit per listed id; a repeated id
     * sets the same bit again, so groups 1 and 3 give 00 05.
     */
    private byte[] getGroupBytes(List<Integer> groupIds) {
        StringBuilder sb = new StringBuilder("0000000000000000");
        for (Integer groupId : groupIds) {
            int index = 16 - (groupId - 1);
            sb.replace(index - 1, index, "1");
        }
        LogUtil.e("getGroupBytes=" + sb.toString());
        return string2bytes(sb.toString());
    }

    private void addOrderBytes(List<Byte> list, byte order, byte[] params) {
        // The length byte counts the order byte plus its params, so a one-param order gives 02.
        list.add((byte) (params.length + 1));
        list.add(order);
        for (byte param : params) {
            list.add(param);
        }
    }

    /**
     * The checksum is the 8-bit wrapping sum of every byte before it, head and sequence included;
     * 5A plus A5 alone is FF.
     */
    private void addCrc(List<Byte> list) {
        byte crc = 0x00;
        for (Byte aByte : list) {
            crc += aByte;
        }
        list.add(crc);
    }

    private byte[] toArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /**
     * Pads the bit string on the right with zeros to a multiple of 8 and reads each 8 characters
     * as one binary byte, most significant bit first; 16 characters give exactly two bytes.
     */
    private byte[] string2bytes(String code) {
        StringBuilder sb = new StringBuilder(code);
        if (sb.length() % 8 > 0) {
            int len = sb.length() % 8;
            for (int i = 0; i < 8 - len; i++) {
                sb.append("0");
            }
        }
        byte[] bytes = new byte[sb.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(sb.substring(i * 8, i * 8 + 8), 2);
        }
        return bytes;
    }

    /**
     * Forgets the remembered lamp without disconnecting it, drops the control target and group
     * selection, and restarts the sequence so the next frame carries 1.
     */
    public void destroy() {
        mConnectDev = null;
        control = null;
        sequence = 0;
        groupControl = null;
    }

    /**
     * Changes only the remembered bean in memory, and nothing when no lamp is remembered; nothing
     * is written to preferences.
     */
    public void updateConnectDevEnergy(int energy) {
        if (mConnectDev != null) {
            mConnectDev.setEnergy(energy);
        }
    }

    public interface ConnectListener {
        void onSuccess();

        void onError();
    }


    byte[] bytesSource = new byte[]{0x5a, (byte) 0xa5, 0x01, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00, 0x00, 0x01, 0x44, 0x00, 0x00, 0x00, 0x0a};
}
