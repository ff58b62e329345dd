package com.android.bluetoothble.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of A8 lamps. Its id n is bit n-1 of the two-byte group mask that A8 frames carry; the
 * lamps learn their membership from order 0x05, and the app keeps its own copy of every group as
 * a JSON array under the preference key "A8_GROUP".
 */
public class A8GroupBean implements IA8Control {
    private int groupId;
    private String groupName;
    private List<A8DeviceBean> deviceList = new ArrayList<>();
    /**
     * Selection in the group control tab; it only lives in the tab's list.
     */
    private boolean check;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<A8DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<A8DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Lamp keys are MAC addresses, so a group key carries a prefix that no MAC has.
     */
    @Override
    public String getKey() {
        return "group_" + groupId;
    }
}
