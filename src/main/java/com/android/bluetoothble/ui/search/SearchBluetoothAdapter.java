/*
 * RecyclerView adapter that draws one row per BluetoothDevice from the list passed in by the
 * activity. For each row it shows the name and the address, a bond-status label taken from a
 * static map, and an icon chosen from the device's major class. A tap on a row is passed to the
 * OnClickCallBack given at construction, and the activity uses it to cancel scanning and bond.
 * Every row uses the same layout.
 */
package com.android.bluetoothble.ui.search;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.recycle.RecyclerBaseAdapter;
import com.android.bluetoothble.common.view.recycle.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBluetoothAdapter extends RecyclerBaseAdapter<BluetoothDevice> {
    /**
     * Keyed by bond state; the bonded label holds an HTML font tag, which is why the text is set
     * through Html.fromHtml.
     */
    private static Map<Integer,String> mapStatus=new HashMap<>();
    /**
     * Maps a major device class to its icon; PERIPHERAL and UNCATEGORIZED share the generic
     * Bluetooth icon, which is also the fallback for unlisted classes.
     */
    private static Map<Integer,Integer> mapType=new HashMap<>();

    static {
        mapStatus.put(BluetoothDevice.BOND_BONDED, "<font color='#27A7C8'>已绑定</font>");
        mapStatus.put(BluetoothDevice.BOND_BONDING,"绑定中");
        mapStatus.put(BluetoothDevice.BOND_NONE,"未绑定");
    }

    static {
        mapType.put(BluetoothClass.Device.Major.COMPUTER, R.mipmap.image_computer);
        mapType.put(BluetoothClass.Device.Major.PHONE,R.mipmap.image_phone);
        mapType.put(BluetoothClass.Device.Major.NETWORKING,R.mipmap.image_networking);
        mapType.put(BluetoothClass.Device.Major.AUDIO_VIDEO,R.mipmap.image_audio_video);
        mapType.put(BluetoothClass.Device.Major.PERIPHERAL,R.mipmap.image_bluetooth);
        mapType.put(BluetoothClass.Device.Major.IMAGING,R.mipmap.image_imaging);
        mapType.put(BluetoothClass.Device.Major.WEARABLE,R.mipmap.image_wearable);
        mapType.put(BluetoothClass.Device.Major.TOY,R.mipmap.image_toy);
        mapType.put(BluetoothClass.Device.Major.HEALTH,R.mipmap.image_health);
        mapType.put(BluetoothClass.Device.Major.UNCATEGORIZED,R.mipmap.image_bluetooth);
    }
    /**
     * Supplied by the activity and called on every row tap without a null check.
     */
    OnClickCallBack onClickCallBack;
    protected SearchBluetoothAdapter(@NonNull Context context, @NonNull List<BluetoothDevice> devices,OnClickCallBack onClickCallBack) {
        super(context, devices);
        this.onClickCallBack=onClickCallBack;
    }

    /**
     * Runs each time a row is bound. Rows are recycled, so the click listener is replaced on every
     * bind, and a tap always reports the device currently shown in that row.
     */
    @Override
    protected void bindDataForView(ViewHolder holder, final BluetoothDevice bluetoothDevice, int position) {

        ((TextView)holder.getView(R.id.bluetoothName)).setText(bluetoothDevice.getName());
        ((TextView)holder.getView(R.id.bluetoothAddress)).setText(bluetoothDevice.getAddress());
        ((TextView)holder.getView(R.id.bluetoothStatus)).setText(Html.fromHtml(mapStatus.get(bluetoothDevice.getBondState())));
        ImageView imageView=(ImageView)holder.getView(R.id.image_bluetooth);
        // Below API 18 this block is skipped and the image view is left as it is.
        if (Build.VERSION.SDK_INT >= 18) {
            int bluetoothType= bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
            // For example, a PHONE major class gives image_phone, while a class missing from
            // mapType gives image_bluetooth.
            imageView.setImageResource(mapType.containsKey(bluetoothType)?mapType.get(bluetoothType):R.mipmap.image_bluetooth);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onCallBack(bluetoothDevice);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored since all rows share one layout.
        View itemView= LayoutInflater.from(getContext()).inflate(R.layout.adapter_search_bluetooth_activity_layout,parent,false);
        return new ViewHolder(itemView);
    }
    /**
     * Implemented by the activity to receive the device of the tapped row.
     */
    public interface OnClickCallBack{
        void onCallBack(BluetoothDevice device);
    };

}
