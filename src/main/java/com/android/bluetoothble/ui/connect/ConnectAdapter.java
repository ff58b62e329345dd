/*
 * Shows BLE devices as rows of name, MAC and signal strength, marks the connected ones, and
 * reports a row tap through OnClickBlutoothListener.onClickConnect. Its list is the one the
 * activity passed in, and the activity edits it through clearScanDevice, removeDevice, addDevice
 * and addDeviceTop. Only the two add methods refresh the view themselves; after the others the
 * caller must call notifyDataSetChanged.
 */
package com.android.bluetoothble.ui.connect;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.recycle.RecyclerBaseAdapter;
import com.android.bluetoothble.common.view.recycle.ViewHolder;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.data.BleDevice;

import java.util.List;

public class ConnectAdapter extends RecyclerBaseAdapter<BleDevice> {

    /**
     * Receives row taps; this class calls only onClickConnect on it.
     */
    private OnClickBlutoothListener listener;

    protected ConnectAdapter(@NonNull Context context, @NonNull List<BleDevice> dataList, OnClickBlutoothListener listener) {
        super(context, dataList);
        this.listener = listener;
    }

    public void clearScanDevice() {
        int len = getDataList().size();
        // remove from the end so indexes stay valid
        for (int i = len - 1; i >= 0; i--) {
            getDataList().remove(i);
        }
    }

    public void removeDevice(BleDevice bleDevice) {
        // Matches by getKey, so a different object for the same device is still found. Only the
        // first match is removed, and nothing happens when there is none.
        int index = -1;
        for (int i = 0; i < getDataList().size(); i++) {
            BleDevice device = getDataList().get(i);
            if (bleDevice.getKey().equals(device.getKey())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            getDataList().remove(index);
        }
    }

    @Override
    protected void bindDataForView(ViewHolder viewHolder, final BleDevice bleDevice, int position) {
        viewHolder.setText(R.id.ConnectAdapterName, bleDevice.getName());
        viewHolder.setText(R.id.ConnectAdapterMac, bleDevice.getMac());
        viewHolder.setText(R.id.ConnectAdapterRssi, String.valueOf(bleDevice.getRssi()));
        TextView tvName = (TextView) viewHolder.getView(R.id.ConnectAdapterName);
        tvName.setText(bleDevice.getName());
        TextView tvMac = (TextView) viewHolder.getView(R.id.ConnectAdapterMac);
        tvMac.setText(bleDevice.getMac());
        // A row with no underlying device is shown as disconnected without asking the manager.
        boolean isConnected = bleDevice.getDevice() != null ? BleManager.getInstance().isConnected(bleDevice) : false;
        // The line view is hidden for a connected device and shown otherwise; the name colour
        // below follows the same flag.
        viewHolder.getView(R.id.ConnectAdapterLineUn).setVisibility(isConnected ? View.GONE : View.VISIBLE);
        viewHolder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickConnect(bleDevice);
            }
        });
        if (isConnected) {
            viewHolder.setTextColor(R.id.ConnectAdapterName, Color.parseColor("#9932CD"));
        } else {
            viewHolder.setTextColor(R.id.ConnectAdapterName, Color.parseColor("#ffffff"));
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_connect_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    public void addDevice(BleDevice bleDevice) {
        // New rows go to index 0, so the most recently found device appears first.
        insertItem(bleDevice, 0);
        notifyDataSetChanged();
    }

    public void addDeviceTop(BleDevice bleDevice) {
        // An equal entry is removed first, so a device that was already listed ends up once, at
        // the top.
        getDataList().remove(bleDevice);
        insertItem(bleDevice, 0);
        notifyDataSetChanged();
    }

    public interface OnClickBlutoothListener {
        void onClickConnect(BleDevice bleDevice);

        void onClickDisConnect(BleDevice bleDevice);

        void onClickOperation(BleDevice bleDevice);
    }
}
