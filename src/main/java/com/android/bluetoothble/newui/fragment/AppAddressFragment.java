/*
 * Shows thirteen check boxes, one for each address 1 to 12 plus an all box mapped to address 0,
 * and sends a controller command each time one is clicked. initView picks the status byte from the
 * lamp type, fills the id-to-address map, registers this fragment as the click listener and
 * restores saved check states. onDestroy saves those states back under the class name. putValue
 * must run before any click or onDestroy, because both read the map's keys to find the boxes and
 * their addresses.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class AppAddressFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.addressALL)
    CheckBox addressALL;
    @BindView(R.id.address12)
    CheckBox address12;
    @BindView(R.id.address11)
    CheckBox address11;
    @BindView(R.id.address10)
    CheckBox address10;
    @BindView(R.id.address9)
    CheckBox address9;
    @BindView(R.id.address8)
    CheckBox address8;
    @BindView(R.id.address7)
    CheckBox address7;
    @BindView(R.id.address6)
    CheckBox address6;
    @BindView(R.id.address5)
    CheckBox address5;
    @BindView(R.id.address4)
    CheckBox address4;
    @BindView(R.id.address3)
    CheckBox address3;
    @BindView(R.id.address2)
    CheckBox address2;
    @BindView(R.id.address1)
    CheckBox address1;

    /**
     * Status byte passed first to every sendController call; initView replaces the default with
     * 0x05 for three lamp types, and it must be set before any click sends.
     */
    byte bStatus = 0x0C;

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.appAddress;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_address;
    }

    /**
     * Maps each view id to its address byte and is filled by putValue. Its key set also drives the
     * select-all loop and the save in onDestroy, so a box missing from it is never saved or sent.
     */
    ConcurrentHashMap<Integer, Byte> addressByViewId = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        switch (BaseApplication.LAMP_TYPE) {
            case Huescape_pocket:
            case Tube:
            case Foucs:
                bStatus = 0x05;
                break;
            default:
                break;
        }
        putValue();
        setOnClickAction();
        // Restored states use setChecked, which does not fire the click listener, so restoring
        // sends nothing to the lamp. Keys are view ids stored as strings, and an id with no
        // matching view is skipped.
        ConcurrentHashMap<String, String> data = getMapStringData(getContext(), getClass().getName());
        if (data != null) {
            for (String key : data.keySet()) {
                CheckBox checkBox = mRootView.findViewById(Integer.parseInt(key));
                if (checkBox != null)
                    checkBox.setChecked(Objects.equals(data.get(key), "1"));
            }

        }
    }

    public void putValue() {
        addressByViewId.put(R.id.addressALL, (byte) 0);
        addressByViewId.put(R.id.address1, (byte) 1);
        addressByViewId.put(R.id.address2, (byte) 2);
        addressByViewId.put(R.id.address3, (byte) 3);
        addressByViewId.put(R.id.address4, (byte) 4);
        addressByViewId.put(R.id.address5, (byte) 5);
        addressByViewId.put(R.id.address6, (byte) 6);
        addressByViewId.put(R.id.address7, (byte) 7);
        addressByViewId.put(R.id.address8, (byte) 8);
        addressByViewId.put(R.id.address9, (byte) 9);
        addressByViewId.put(R.id.address10, (byte) 10);
        addressByViewId.put(R.id.address11, (byte) 11);
        addressByViewId.put(R.id.address12, (byte) 12);
    }

    public void setOnClickAction() {
        addressALL.setOnClickListener(this);
        address1.setOnClickListener(this);
        address2.setOnClickListener(this);
        address3.setOnClickListener(this);
        address4.setOnClickListener(this);
        address5.setOnClickListener(this);
        address6.setOnClickListener(this);
        address7.setOnClickListener(this);
        address8.setOnClickListener(this);
        address9.setOnClickListener(this);
        address10.setOnClickListener(this);
        address11.setOnClickListener(this);
        address12.setOnClickListener(this);
    }

    /**
     * Sets every mapped box, the all box included, to the given state, so true checks them all; it
     * is called only when the all box is clicked.
     */
    private void setOtherUnCheckedStatus(boolean isAll) {
        for (int id : addressByViewId.keySet()) {
            CheckBox checkBox = mRootView.findViewById(id);
            checkBox.setChecked(isAll);
        }
    }

    @Override
    public void onDestroy() {
        // Every box is saved as "1" or "0" under its id string, the format initView reads back.
        ConcurrentHashMap<String, String> checked = new ConcurrentHashMap<>();
        for (Integer vId : addressByViewId.keySet()) {
            CheckBox checkBox = mRootView.findViewById(vId);
            checked.put(String.valueOf(vId), checkBox.isChecked() ? "1" : "0");
        }
        putData(getContext(), getClass().getName(), checked);
        super.onDestroy();
    }

    /**
     * Wraps sendController with the status byte chosen in initView.
     */
    public void sendAddress(byte address, byte state) {
        sendController(bStatus, address, state);
    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is registered only on the check boxes, and
        // isChecked already reflects the new state of the click.
        int viewId = view.getId();
        CheckBox checkBox = (CheckBox) view;
        boolean isCheck = checkBox.isChecked();
        // Clicking the all box copies its state to every box; clicking any single box clears the
        // all box.
        if (viewId == R.id.addressALL) {
            setOtherUnCheckedStatus(isCheck);
        } else {
            addressALL.setChecked(false);
        }
        // Only the clicked box's address is sent, so clicking the all box sends address 0 with
        // state 1 or 0 rather than twelve separate commands.
        if (addressByViewId.containsKey(viewId)) {
            sendAddress(addressByViewId.get(viewId), (byte) (isCheck ? 1 : 0));
        }
    }
}
