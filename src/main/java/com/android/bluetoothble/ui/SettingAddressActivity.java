/*
 * Lets the user tick one "all" checkbox and twelve single-address checkboxes. Each click sends an
 * address byte with state 1 or 0 through the inherited sendController. putValue maps each checkbox
 * view id to its address byte (all is 0x00, address1 to address12 are 0x01 to 0x0c), and onClick
 * looks up that byte. Checked states are restored in initView from strings saved under the class
 * name and written back in onDestroy as "1" or "0" per view id. bStatus, the first argument of
 * each send, is 0x0a by default and 0x05 for three lamp types or the C200 model.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class SettingAddressActivity extends BaseActivity implements View.OnClickListener {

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

    byte bStatus = 0x0a;

    /**
     * Its keys are also the exact set of checkboxes that onDestroy saves and that the all box
     * toggles.
     */
    ConcurrentHashMap<Integer, Byte> addressByViewId = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        // Lamp types not listed keep 0x0a; the model check below can still switch to 0x05.
        switch (BaseApplication.LAMP_TYPE) {

            case Huescape_pocket:
            case Foucs:
            case Tube:
                bStatus = 0x05;
                break;
        }

        if (BaseApplication.PRODUCT_MODEL.equals("C200")) {
            bStatus = 0x05;
        }
        // putValue must fill the map before the listeners are attached, since onClick and
        // onDestroy both read it.
        putValue();
        setOnClickAction();

        // Keys are view ids saved as decimal strings, so Integer.parseInt turns them back. A saved
        // id with no matching view is skipped, and any value other than "1" unchecks the box.
        ConcurrentHashMap<String, String> mapData = super.getMapStringData(this, getClass().getName());
        if (null != mapData) {
            for (String key : mapData.keySet()) {
                CheckBox checkBox = findViewById(Integer.parseInt(key));
                if (checkBox != null) {
                    checkBox.setChecked(Objects.equals(mapData.get(key), "1"));
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // One entry per mapped checkbox; for example, String.valueOf(R.id.address3) maps to "1" if
        // it is ticked.
        ConcurrentHashMap<String, String> checkedById = new ConcurrentHashMap<>();

        for (Integer vId : addressByViewId.keySet())
            {
            CheckBox checkBox = findViewById(vId);
            checkedById.put(String.valueOf(vId), checkBox.isChecked() ? "1" : "0");
        }
        super.putData(SettingAddressActivity.this, getClass().getName(), checkedById);
        super.onDestroy();
        addressByViewId.clear();
        addressByViewId = null;
    }

    /**
     * address is 0x00 for all or 0x01 to 0x0c for a single box; state is 1 for checked and 0 for
     * unchecked.
     */
    public void sendAddress(byte address, byte state) {
        sendController(bStatus, address, state);
    }


    public void putValue() {
        addressByViewId.put(R.id.addressALL, (byte) 0x00);
        addressByViewId.put(R.id.address1, (byte) 0x01);
        addressByViewId.put(R.id.address2, (byte) 0x02);
        addressByViewId.put(R.id.address3, (byte) 0x03);
        addressByViewId.put(R.id.address4, (byte) 0x04);
        addressByViewId.put(R.id.address5, (byte) 0x05);
        addressByViewId.put(R.id.address6, (byte) 0x06);
        addressByViewId.put(R.id.address7, (byte) 0x07);
        addressByViewId.put(R.id.address8, (byte) 0x08);
        addressByViewId.put(R.id.address9, (byte) 0x09);
        addressByViewId.put(R.id.address10, (byte) 0x0a);
        addressByViewId.put(R.id.address11, (byte) 0x0b);
        addressByViewId.put(R.id.address12, (byte) 0x0c);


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
     * Gives every mapped box the same state, including addressALL, which already has it.
     */
    private void setOtherUnCheckedStatus(boolean checked) {
        for (Integer vid : addressByViewId.keySet()) {
            CheckBox checkbox = findViewById(vid);
            checkbox.setChecked(checked);
        }
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state.
        int viewId = v.getId();
        CheckBox checkbox = findViewById(viewId);
        boolean checked = checkbox.isChecked();
        int value = 1;
        if (!checked) {
            value = 0;
        }
        // Ticking all ticks every single box and unticking it clears them, yet only one send goes
        // out, with address 0x00. Clicking a single box clears the all box without sending
        // anything for the all box.
        if (viewId == R.id.addressALL) {
            setOtherUnCheckedStatus(checked);
        } else {
            addressALL.setChecked(false);
        }

        // All thirteen clickable boxes are in the map, so this only keeps get from returning null
        // before unboxing.
        if (addressByViewId.containsKey(viewId)) {
            sendAddress(addressByViewId.get(viewId), (byte) value);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_address;
    }

    @Override
    protected
    @StringRes
    int setToolbarTitle() {
        return R.string.settingAddress;
    }
}
