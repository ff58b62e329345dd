/*
 * Scan-result list for BLE devices, built on ConnectAdapter with its own row layout. It marks
 * connected devices with a color, hides the unconnected line, and sends row taps to the listener.
 * Callers add devices at the top, move a device to the top, remove it by key, or clear the list.
 */
package com.android.bluetoothble.newui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.recycle.ViewHolder;
import com.android.bluetoothble.ui.connect.ConnectAdapter;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.data.BleDevice;

import java.util.List;

/**
 * 新的蓝牙连接列表适配器
 */
public class Connect2Adapter extends ConnectAdapter {

    /**
     * Kept here as well as in the superclass because the row click handler calls it directly.
     */
    private OnClickBlutoothListener listener;

    public Connect2Adapter(@NonNull Context context, @NonNull List<BleDevice> dataList, OnClickBlutoothListener listener) {
        super(context, dataList, listener);
        this.listener = listener;
    }

    /**
     * Only empties the list and does not notify, so the caller must refresh the view.
     */
    public void clearScanDevice() {
        getDataList().clear();
    }

    /**
     * Finds the first entry with the same key and removes only that one. An unknown key leaves the
     * list unchanged, and no notify is issued.
     */
    public void removeDevice(BleDevice device) {
        int index = -1;
        for (int i = 0; i < getDataList().size(); i++) {
            BleDevice bleDevice = getDataList().get(i);
            if (device.getKey().equals(bleDevice.getKey())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            getDataList().remove(index);
        }
    }

    @Override
    protected void bindDataForView(ViewHolder holder, BleDevice bluetoothModel, int position) {
        holder.setText(R.id.ConnectAdapterName, bluetoothModel.getName());
        holder.setText(R.id.ConnectAdapterMac, bluetoothModel.getMac());
        holder.setText(R.id.ConnectAdapterRssi, String.valueOf(bluetoothModel.getRssi()));
        ((TextView) holder.getView(R.id.ConnectAdapterName)).setText(bluetoothModel.getName());
        ((TextView) holder.getView(R.id.ConnectAdapterMac)).setText(bluetoothModel.getMac());
        boolean isCon = false;
        // Connection state is only queried when the BleDevice wraps a platform device; otherwise
        // the row is drawn as not connected.
        if (bluetoothModel.getDevice() != null) {
            isCon = BleManager.getInstance().isConnected(bluetoothModel);
        }
        holder.getView(R.id.ConnectAdapterLineUn).setVisibility(isCon ? View.GONE : View.VISIBLE);
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickConnect(bluetoothModel);
            }
        });
        if (isCon) {
            holder.setTextColor(R.id.ConnectAdapterName, Color.parseColor("#9932CD"));
        } else {
            holder.setTextColor(R.id.ConnectAdapterName, Color.parseColor("#ffffff"));

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_connect_adapter_layout, parent, false);
        return new ViewHolder(view);
    }


    public void addDevice(BleDevice bleDevice) {
        insertItem(bleDevice, 0);
        notifyDataSetChanged();
    }

    /**
     * remove relies on BleDevice equality to drop the existing entry before reinserting it at
     * position 0. If nothing equal is found, the device is just added at the top.
     */
    public void addDeviceTop(BleDevice bleDevice) {
        getDataList().remove(bleDevice);
        insertItem(bleDevice, 0);
        notifyDataSetChanged();
    }
}
