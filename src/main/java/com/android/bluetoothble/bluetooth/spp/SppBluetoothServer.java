/*
 * Runs an SPP server that accepts RFCOMM connections on a background thread and starts one reader
 * thread per accepted socket. Readers turn incoming bytes into spaced uppercase hex for the
 * listener. Every accepted socket is tracked in clientSockets so stop() can close them, while
 * mClientSocket holds only the latest one, which is the socket send() and sendByte() write to.
 * stop() clears isWorking and closes the server socket, which makes the blocked accept throw and
 * ends the accept loop.
 */
package com.android.bluetoothble.bluetooth.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.android.bluetoothble.bluetooth.spp.imp.OnBluetoothListener;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.common.util.rxjava.IOTask;
import com.android.bluetoothble.common.util.rxjava.RxScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SppBluetoothServer {
    private static final String TAG = "SppBluetoothServer";
    /**
     * Must equal the UUID the client connects with.
     */
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private boolean isWorking = false;
    /**
     * Service name registered with the listening service record.
     */
    private String name = "FIUBluetoothServer";

    private BluetoothServerSocket bluetoothServerSocket; // 用于监听和接收蓝牙连接请求
    /**
     * Overwritten on each accept, so sends go only to the newest client.
     */
    private BluetoothSocket mClientSocket;
    // Every accepted client, so that stop() closes them all, not only the last.
    private final List<BluetoothSocket> clientSockets = new CopyOnWriteArrayList<>();
    Context context;
    OnBluetoothListener listener;

    public SppBluetoothServer(Context context) {
        this.context = context;
    }

    // 设置监听
    public void setOnBluetoothListener(OnBluetoothListener listener) {
        this.listener = listener;
    }

    // 开始监听客户端
    public void start() {
        listen(); 	// 开始监听
    }

    // 建立客户端连接
    private void listen() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Shows a message, then throws on the listening thread, which ends only that
                // thread.
                if (!SppBluetoothUtils.checkBluetoothExists()) {
                    listener.showMsg("没有蓝牙设备");
                    throw new RuntimeException("bluetooth module not exists.");
                }
                if (!SppBluetoothUtils.openBluetoothDevice()) {
                    listener.showMsg("请打开蓝牙设备");
                    return;
                }
                try {
                    // Reused while open; stop() sets it to null so the next start() creates a new
                    // one.
                    if (bluetoothServerSocket == null) {
                        bluetoothServerSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord(name, MY_UUID);
                    }
                    isWorking = true;
                    while (isWorking) {    // 持续监听客户端连接
                        // Blocks until a client connects; once stop() closes the server socket it
                        // throws and the loop is left through the catch.
                        mClientSocket = bluetoothServerSocket.accept();
                        // Tracked before the reader starts, so stop() can close it even if the
                        // reader has not run yet.
                        clientSockets.add(mClientSocket);
                        listener.showMsg("客户端已连接：" + mClientSocket.getRemoteDevice().getName());
                        new ClientWorkingThread(mClientSocket).start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 停止服务端
    public void stop() {

        isWorking = false;

        if (this.bluetoothServerSocket != null) {
            try {
                bluetoothServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                bluetoothServerSocket = null;
            }
        }

        if (this.mClientSocket != null) {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mClientSocket = null;
            }
        }
        // CopyOnWriteArrayList lets this loop run while reader threads remove their sockets,
        // without ConcurrentModificationException.
        for (BluetoothSocket socket : clientSockets) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        clientSockets.clear();
    }

    //向客户端发送消息
    public void send(String msg) {
        // Writes on the caller's thread and does nothing if no client has been accepted yet.
        if (mClientSocket != null) {
            try {
                mClientSocket.getOutputStream().write(msg.getBytes());
                mClientSocket.getOutputStream().flush();
                listener.showMsg("服务端发送成功");
            } catch (IOException e) {
                e.printStackTrace();
                listener.onConnectFail("服务端发送失败");
            }
        }
    }

    //向客户端发送消息
    public void sendByte(final byte[] bytes) {
        // Unlike send(), the write runs on an IO thread, so the caller is not blocked.
        RxScheduler.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                if (mClientSocket != null) {
                    try {
                        if (mClientSocket.getOutputStream() != null) {
                            mClientSocket.getOutputStream().write(bytes);
                            mClientSocket.getOutputStream().flush();
                        }
                    } catch (IOException e) {
                        listener.showMsg("服务端发送失败，与客户端断开连接，请重新打开");
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e(TAG, "服务端发送失败，没有初始化ClientSocket");
                }
            }
        });
    }

    // 负责与客户端的通信线程，用来接受数据和后续发送数据
    private class ClientWorkingThread extends Thread {
        /**
         * Own copy of the socket, so each reader keeps its client even after a later accept
         * replaces the outer field.
         */
        private BluetoothSocket mClientSocket;

        public ClientWorkingThread(BluetoothSocket clientSocket) {
            super();
            mClientSocket = clientSocket;
        }

        @Override
        public void run() {
            try {
                InputStream inputStream = mClientSocket.getInputStream();
                byte[] buff = new byte[1024];
                while (isWorking) {
                    // Returns at most 1024 bytes per call, so one message may arrive as several
                    // callbacks.
                    int len = inputStream.read(buff);
                    if (len != -1) {
                        byte[] bytes = new byte[len];
                        System.arraycopy(buff, 0, bytes, 0, len);

                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < bytes.length; i++) {
                            // Same formatting as the client: bytes 0x01 and 0xAB become "01 AB ".
                            String hex = Integer.toHexString(bytes[i] & 0xFF);
                            if (hex.length() == 1) {
                                hex = '0' + hex;
                            }
                            buffer.append(hex.toUpperCase());
                            buffer.append(" ");
                        }

                        listener.callBackResponse(buffer.toString());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                //客户端断开了连接
                listener.onConnectFail("");
            }

            // Removing before closing keeps the list to sockets whose readers are still running.
            clientSockets.remove(mClientSocket);
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
