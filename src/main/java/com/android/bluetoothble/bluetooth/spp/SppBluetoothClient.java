/*
 * Keeps one shared app-wide SPP client connection to a remote device over an RFCOMM socket. The
 * caller sets a device and a listener, then connect() opens the socket on an IO thread, stores its
 * streams and starts a read loop that turns each received chunk into spaced uppercase hex for the
 * listener. send() and sendByte() write through the stored output stream on IO threads, and stop()
 * clears isWorking and closes the socket so the read loop ends. A failed connect reports to the
 * listener and at once schedules another connect followed by send("1").
 */
package com.android.bluetoothble.bluetooth.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.android.bluetoothble.bluetooth.spp.imp.OnBluetoothListener;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.common.util.rxjava.IOTask;
import com.android.bluetoothble.common.util.rxjava.RxScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class SppBluetoothClient {
    private static final String TAG = "SppBluetoothClient";
    /**
     * Created eagerly and shared by every caller, so each setOnBluetoothListener call replaces the
     * listener for all of them.
     */
    private static final SppBluetoothClient ourInstance = new SppBluetoothClient();
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord; the server must listen with the
     * same UUID or connect() fails.
     */
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket mClientSocket;
    /**
     * Read by the read loop on an IO thread; set true only after a successful connect and false by
     * stop() and connectFail().
     */
    public boolean isWorking = false;
    OnBluetoothListener listener;
    private BluetoothDevice device;
    /**
     * Both streams come from mClientSocket in connect() and are not cleared by stop(), which is
     * why send() checks mClientSocket first.
     */
    OutputStream outputStream;
    private InputStream inputStream;

    public static SppBluetoothClient getInstance() {
        return ourInstance;
    }

    private SppBluetoothClient() {
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setOnBluetoothListener(OnBluetoothListener listener) {
        this.listener = listener;
    }

    /**
     * Only begins device discovery; this class registers no receiver for its results and does not
     * connect.
     */
    public void start() {
        startDiscovery();
    }

    // 得到该蓝牙连接服务状态
    public boolean getBluetoothClientState() {
        return isWorking;
    }

    // 开始扫描
    private void startDiscovery() {

        // A missing adapter throws; if the adapter cannot be enabled the listener is told and
        // discovery is skipped.
        if (!SppBluetoothUtils.checkBluetoothExists()) {
            throw new RuntimeException("bluetooth module not exists.");
        }
        if (!SppBluetoothUtils.openBluetoothDevice()) {
            listener.showMsg("");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.startDiscovery();
    }

    // 取消与服务端的连接
    public void stop() {
        // Clearing the flag first stops the loop at its next check, and closing the socket makes a
        // blocked read throw, which the loop reports as onConnectFail.
        isWorking = false;
        if (mClientSocket != null) {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mClientSocket = null;
            }
        }
    }

    private void clientWorkingThread() {

        RxScheduler.doOnIOThread(() -> {
            try {
                byte[] buff = new byte[1024];
                while (isWorking) {
                    // Blocks until data arrives and returns at most 1024 bytes, so one message can
                    // reach the listener split over several callbacks.
                    int len = inputStream.read(buff);
                    if (len != -1) {
                        byte[] bytes = new byte[len];
                        System.arraycopy(buff, 0, bytes, 0, len);

                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < bytes.length; i++) {
                            // Masking to 0..255 keeps negative bytes from printing as ffffffxx,
                            // and padding gives two digits: bytes 0x0A and 0xFF become "0A FF "
                            // with a trailing space.
                            String hex = Integer.toHexString(bytes[i] & 0xFF);
                            if (hex.length() == 1) {
                                hex = '0' + hex;
                            }
                            buffer.append(hex.toUpperCase());
                            buffer.append(" ");
                        }

                        if (listener != null) {
                            listener.callBackResponse(buffer.toString());
                        }
                        LogUtil.e(TAG, "客户端收到：" + buffer.toString());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                //服务器断开了连接
                if (listener != null) {
                    listener.onConnectFail("");
                }
            }

            // Runs after the loop ends normally or through the catch.
            try {
                // stop() may have closed and cleared the socket already.
                if (mClientSocket != null) {
                    mClientSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    //向服务端写消息
    public void send(final String msg) {

        LogUtil.e(TAG, msg);
        // The message is converted by hexStringToBytes when checkHexStr accepts it, otherwise it
        // is sent as the bytes of getBytes() in the platform charset.
        RxScheduler.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                if (mClientSocket != null) {
                    try {
                        if (outputStream != null) {
                            byte[] bytes = msg.getBytes();
                            if (SppBluetoothUtils.checkHexStr(msg)) {
                                bytes = SppBluetoothUtils.hexStringToBytes(msg);
                            } else {
                                LogUtil.e("");

                            }
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.showMsg("客户端发送失败，与服务端断开连接，请重新打开");
                        }
                        e.printStackTrace();
                    }
                } else {
                    // Reached when no socket is open, such as before connect() has finished or
                    // after stop().
                    listener.showMsg("客户端发送失败，与服务端断开连接，请重新打开");
                    LogUtil.e(TAG, "客户端发送失败，没有初始化ClientSocket");
                }
            }
        });
    }

    /**
     * The lock covers only logging and scheduling; the write itself runs later on the IO thread,
     * outside it.
     */
    public synchronized void sendByte(final byte[] bytes) {
        LogUtil.e("sendByte",GsonUtils.getInstance().toJson(bytes));
        RxScheduler.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                if (mClientSocket != null) {
                    try {
                        if (outputStream != null) {
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.showMsg("客户端发送失败，与服务端断开连接，请重新打开");
                        }
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e(TAG, "客户端发送失败，没有初始化ClientSocket");
                }
            }
        });
    }

    public void connect(BluetoothDevice device) {
        // Stored so that later connect() and resetConnect() calls reuse the same device.
        this.device = device;
        connect();
    }

    public void resetConnect() {
        connect();
        // connect() only schedules its work, so this send is queued before the new socket is known
        // to exist; send checks mClientSocket when its task runs.
        send("1");
    }

    public void connect() {
        // Needs device to be non-null; createRfcommSocketToServiceRecord is called on it directly.
        RxScheduler.doOnIOThread(() -> {

            try {
                mClientSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
                LogUtil.e("device:", device.getAddress(), device.getName(), device.getUuids());
                // Blocks until the link is up or throws IOException, which leads to connectFail.
                mClientSocket.connect();

                // Must be true before clientWorkingThread() starts, or its while loop would exit
                // at once.
                isWorking = true;
                outputStream = mClientSocket.getOutputStream();
                inputStream = mClientSocket.getInputStream();

                if (listener != null) {

                    listener.onConnectSuccess();
                }
                LogUtil.e("");
                // The read loop gets its own IO task, so this connect task finishes here.
                clientWorkingThread();
            } catch (IOException e) {
                try {
                    // Null when creating the socket itself failed.
                    if (mClientSocket != null) {
                        // Closes a socket that was created but failed to connect.
                        mClientSocket.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                connectFail(e);
            }

        });
    }

    /**
     * Calls resetConnect(), so each failed attempt starts another connect with no delay for as
     * long as connecting keeps failing.
     */
    private void connectFail(Exception e) {
        e.printStackTrace();
        isWorking = false;
        if (listener != null) {
            listener.onConnectFail("连接异常,服务端不在线，请打开服务端");
        }
        Log.i(TAG, "");
        resetConnect();
    }


}
