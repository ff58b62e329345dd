/*
 * Scans for nearby A8 lamps over BLE, lists them beside the saved A8 groups, and lets the user
 * open a lamp or group for control, send it the orc command, or create, edit and delete groups.
 * checkPermissions gates startScan on Bluetooth being on, location permission and GPS, and
 * startScan fills deviceList, which is the data of deviceAdapter. Group changes go to the
 * connected lamp as frames through the presenter, spaced 200 ms apart, and the group list is then
 * saved through A8CtlUtil and bound to groupAdapter again. When A8CtlUtil reports no connected
 * device, actions that need a link first connect to a lamp, usually the first scanned one. isEdit
 * marks create mode, and editGroup holds the group shown in the edit overlay, which the update and
 * delete buttons act on.
 */
package com.android.bluetoothble.A8;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.log.LogUtil;
import com.android.bluetoothble.entity.A8DeviceBean;
import com.android.bluetoothble.entity.A8GroupBean;
import com.android.bluetoothble.entity.A8Note;
import com.android.bluetoothble.entity.IA8Control;
import com.android.bluetoothble.newui.Main2Activity;
import com.android.bluetoothble.newui.adapter.A8DeviceAdapter;
import com.android.bluetoothble.newui.adapter.A8EditGroupAdapter;
import com.android.bluetoothble.newui.adapter.A8GroupAdapter;
import com.blutoothlibrary.BleManager;
import com.blutoothlibrary.callback.BleScanCallback;
import com.blutoothlibrary.data.BleDevice;
import com.blutoothlibrary.utils.HexUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceListActivity extends BaseActivity {
    /**
     * Passed with the location-settings screen; onActivityResult matches it to start the scan once
     * location is on.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Sent with the runtime permission request; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    private RecyclerView rvDevice, rvGroup, rvEditGroup;
    private TextView tvGroupName;
    private RelativeLayout layoutEditGroup;
    private Button btnCreate;

    /**
     * setNewData in initEventView makes deviceList itself this adapter's data, so clearing or
     * adding to deviceList shows after a notify call.
     */
    private A8DeviceAdapter deviceAdapter = new A8DeviceAdapter();
    private A8GroupAdapter groupAdapter = new A8GroupAdapter();
    /**
     * Scan results of the current scan, cleared when each scan starts. Its first entry is the lamp
     * connected to when a group action needs a link and none exists.
     */
    private List<A8DeviceBean> deviceList = new ArrayList<>();
    /**
     * Replaced by a freshly loaded and saved list after each create, update or delete, then handed
     * to groupAdapter again.
     */
    private List<A8GroupBean> groupList = new ArrayList<>();
    /**
     * Set only by a tap on a group's edit icon; updateGroup and the delete button read it.
     */
    private A8GroupBean editGroup;

    //编辑列表
    private List<MultiItemEntity> editGroupDeviceList = new ArrayList<>();
    /**
     * Built on the same list object that toEditGroup refills in place. It mixes A8Note header rows
     * with A8DeviceBean rows, so click handlers must check the type of each entry.
     */
    private A8EditGroupAdapter editGroupAdapter = new A8EditGroupAdapter(editGroupDeviceList);

    /**
     * Holds the subscriptions of the timed write sequences so that onDestroy can dispose of any
     * still running.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Copied into deviceAdapter.isEdit so the rows show check boxes. It also decides whether the
     * create button starts create mode or confirms it.
     */
    private boolean isEdit = false;//是否是设备编辑

    @Override
    protected void initView() {
        // A launcher start that lands on top of an existing task finishes at once instead of
        // opening a second list. It returns before any setup, which leaves btnCreate null for
        // onDestroy to detect.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        initEventView();
    }

    //设备列表
    private void initEventView() {
        // The toolbar's home icon rescans, and the back slot, labelled edit, asks for confirmation
        // and then finishes the activity.
        setHomeIcon(R.mipmap.ic_refresh);
        setHomeClickEvent(v -> checkPermissions());
        setBackTxt(getString(R.string.edit));
        setBackClickEvent(v -> {
            new AlertDialog.Builder(this).setMessage(getString(R.string.hint_edit_device_list))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> finish()).show();
        });
        layoutEditGroup = findViewById(R.id.rlEditGroup);
        rvDevice = findViewById(R.id.rvDevice);
        tvGroupName = findViewById(R.id.tvGroupName);
        rvGroup = findViewById(R.id.rvGroup);
        rvEditGroup = findViewById(R.id.rvEditGroup);
        // Binds the list object itself rather than a copy, so later changes to deviceList reach
        // the adapter.
        deviceAdapter.setNewData(deviceList);
        rvDevice.setAdapter(deviceAdapter);
        rvGroup.setAdapter(groupAdapter);
        rvEditGroup.setAdapter(editGroupAdapter);
        // Saved groups are loaded once here; after this, groupList changes only through the group
        // operations.
        groupList.addAll(A8CtlUtil.getInstance().getGroupList(this));
        groupAdapter.setNewData(groupList);
        groupAdapter.notifyDataSetChanged();
        // Positions index deviceList directly because it is the adapter's data. A name tap opens
        // control, the orc icon sends orc, and the check icon toggles only while create mode is
        // on.
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvName:
                    toControl(deviceList.get(position));
                    break;
                case R.id.imgOrc:
                    orcControl(deviceList.get(position));
                    break;
                case R.id.imgCheck:
                    if (isEdit) {
                        deviceList.get(position).check = !deviceList.get(position).check;
                        deviceAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        });
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvName:
                    toControl(groupList.get(position));
                    break;
                case R.id.imgOrc:
                    orcControl(groupList.get(position));
                    break;
                case R.id.imgEdit:
                    // Reads the adapter's data, which is the same list groupList points to after
                    // setNewData. The overlay then shows that group's members.
                    editGroup = groupAdapter.getData().get(position);
                    tvGroupName.setText(editGroup.getGroupName());
                    toEditGroup();
                    break;
            }
        });
        // Header rows are A8Note entries and ignore taps. Ticks here need no isEdit check because
        // the overlay is its own editing mode.
        editGroupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (editGroupDeviceList.get(position) instanceof A8DeviceBean) {
                A8DeviceBean deviceBean = (A8DeviceBean) editGroupDeviceList.get(position);
                switch (view.getId()) {
                    case R.id.imgOrc:
                        orcControl(deviceBean);
                        break;
                    case R.id.imgCheck:
                        deviceBean.check = !deviceBean.check;
                        editGroupAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        btnCreate = findViewById(R.id.btnCreateGroup);
        // One button serves both steps: the first press enters create mode, and the second
        // collects the ticks and creates the group.
        btnCreate.setOnClickListener(v -> {
            if (isEdit) {
                createGroup();
            } else {
                toCreateGroup();
            }
        });
        // Deletes the group held in editGroup, after a confirmation dialog; cancel does nothing.
        findViewById(R.id.btnGroupDel).setOnClickListener(v ->
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.del_group));
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                delGroup(editGroup);
            });
            builder.show();
        });
        findViewById(R.id.btnUpdate).setOnClickListener(v -> {
            toUpdateGroup();
        });
        // A tap on the overlay closes it without sending anything, and the ticks on scanned lamps
        // are cleared so the main list shows none.
        layoutEditGroup.setOnClickListener(v -> {
            for (A8DeviceBean bean : deviceList) {
                bean.check = false;
            }
            deviceAdapter.notifyDataSetChanged();
            layoutEditGroup.setVisibility(View.GONE);
        });
        // The scan starts on its own when the screen opens, if the permission and GPS checks pass.
        checkPermissions();
    }

    private boolean navigateToMain(View view) {
        navigation(Main2Activity.class);
        return true;
    }

    /**
     * Returns to browse mode: restores the button label and clears isEdit both here and in the
     * adapter.
     */
    private void exitEdit() {
        isEdit = false;
        btnCreate.setText(R.string.create_group);
        // Leaving create mode drops the ticks, so the next group starts from none.
        for (A8DeviceBean bean : deviceList) {
            bean.check = false;
        }
        deviceAdapter.isEdit = isEdit;
        deviceAdapter.notifyDataSetChanged();
    }

    //添加成组
    private void toCreateGroup() {
        // Create mode needs at least one scanned lamp; with none, a toast is shown and the mode
        // does not change.
        if (deviceList.isEmpty()) {
            showToast(getString(R.string.no_connect_device));
            return;
        }
        btnCreate.setText(R.string.confirm_create_group);
        isEdit = true;
        deviceAdapter.isEdit = isEdit;
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the ticked scanned lamps, then checks them in order: fewer than 2 ticks, no free
     * group id, or an identical existing group each show a toast and leave create mode. Otherwise
     * a name dialog opens, prefilled with "Group" and the id; id 3 gives "Group3".
     */
    private void createGroup() {
        List<A8DeviceBean> selList = new ArrayList<>();
        for (A8DeviceBean bean : deviceList) {
            if (bean.check) {
                selList.add(bean);
            }
        }
        if (selList.size() < 2) {
            showToast(getString(R.string.select_device_to_group));
            exitEdit();
            return;
        }
        int groupId = A8CtlUtil.getInstance().getNextGroupId(this);
        // A result of -1 is taken to mean the group limit is reached.
        if (groupId == -1) {
            showToast(getString(R.string.group_size_max));
            exitEdit();
            return;
        }
        if (A8CtlUtil.getInstance().checkSameGroup(this, selList)) {
            showToast(getString(R.string.has_same_group));
            exitEdit();
            return;
        }
        final EditText nameInput = new EditText(this);
        nameInput.setText(String.format("Group%s", groupId));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.create_group)).setView(nameInput);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                A8GroupBean groupBean = new A8GroupBean();
                groupBean.setDeviceList(selList);
                groupBean.setGroupId(groupId);
                groupBean.setGroupName(nameInput.getText().toString());
                // With no link, the app connects to the first scanned lamp and sends on success.
                // deviceList holds at least the two ticked lamps here, so get(0) exists. On a
                // connect error, the group is neither sent nor saved.
                if (A8CtlUtil.getInstance().getConnectDevice() != null) {//连接状态直接发送成组
                    sendCreateGroup(groupBean);
                } else {
                    showLoading(getString(R.string.msgConnectStartConnect));
                    A8CtlUtil.getInstance().connect(deviceList.get(0), new A8CtlUtil.ConnectListener() {
                        @Override
                        public void onError() {
                            showToast(getString(R.string.msgConnectfail));
                            dissLoading();
                        }

                        @Override
                        public void onSuccess() {
                            dissLoading();
                            sendCreateGroup(groupBean);
                        }
                    });
                }
            }
        });
        builder.show();
    }

    /**
     * Collects the ticked lamps from both halves of the overlay and applies the same checks as
     * creation: at least two, and no identical group. It continues to updateGroup only if the
     * findDevList callback reports true; false shows a toast instead.
     */
    private void toUpdateGroup() {
        List<A8DeviceBean> list = new ArrayList<>();
        for (MultiItemEntity entity : editGroupDeviceList) {
            if (entity instanceof A8DeviceBean) {
                A8DeviceBean bean = (A8DeviceBean) entity;
                if (bean.check) {
                    list.add(bean);
                }
            }
        }
        if (list.size() < 2) {
            showToast(getString(R.string.select_device_to_group));
            return;
        }
        if (A8CtlUtil.getInstance().checkSameGroup(this, list)) {
            showToast(getString(R.string.has_same_group));
            return;
        }
        A8CtlUtil.getInstance().findDevList(list, checked -> {
            if (checked) {
                updateGroup(list);
            } else {
                showToast(getString(R.string.has_device_no_here));
            }
        });
    }

    /**
     * Compares the stored members with the selection by MAC. Members left out are marked "del" and
     * new picks are marked "add"; unchanged members are not sent. Example: group {A,B,C} and
     * selection {B,C,D} give [A del, D add]. The mark is written into the bean objects themselves.
     */
    private void updateGroup(List<A8DeviceBean> selList) {
        List<A8DeviceBean> list = new ArrayList<>();
        for (A8DeviceBean bean : editGroup.getDeviceList()) {
            boolean has = false;
            for (A8DeviceBean selected : selList) {
                if (selected.getMac().equals(bean.getMac())) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                bean.extend = "del";
                list.add(bean);
            }
        }
        for (A8DeviceBean bean : selList) {
            boolean has = false;
            for (A8DeviceBean member : editGroup.getDeviceList()) {
                if (member.getMac().equals(bean.getMac())) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                bean.extend = "add";
                list.add(bean);
            }
        }
        // An empty difference returns without sending anything, and the overlay stays open.
        if (list.size() < 1) {
            return;
        }
        showLoading(getString(R.string.loading));
        // zip pairs each changed lamp with a 200 ms interval tick, so one frame goes out every 200
        // ms. For two changes, writes happen at about 200 and 400 ms, then the sequence completes.
        // Mode 0 removes a lamp and mode 1 adds one. apply runs on the interval's scheduler, and
        // observeOn moves only the callbacks to the main thread.
        Observable.zip(Observable.fromIterable(list), Observable.interval(200, TimeUnit.MILLISECONDS),
                (bean, aLong) -> {
                    if (bean.extend.equals("del")) {
                        getPresenter().writeHex(A8CtlUtil.getInstance().getEditGroupBytes(bean.getMac(), editGroup.getGroupId(), 0));
                    } else if (bean.extend.equals("add")) {
                        getPresenter().writeHex(A8CtlUtil.getInstance().getEditGroupBytes(bean.getMac(), editGroup.getGroupId(), 1));
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {

            }

            // After the last frame, the group with the same id in a freshly loaded list gets the
            // selection as its members. That list is saved, stored in the field and bound again.
            @Override
            public void onComplete() {
                dissLoading();
                layoutEditGroup.setVisibility(View.GONE);
                // Scanned beans ticked in the overlay are unticked, as when the overlay is
                // cancelled.
                for (A8DeviceBean bean : deviceList) {
                    bean.check = false;
                }
                showToast(getString(R.string.success));
                // This local groupList shadows the field until the field is reassigned a few lines
                // below.
                List<A8GroupBean> groupList = A8CtlUtil.getInstance().getGroupList(DeviceListActivity.this);
                for (A8GroupBean bean : groupList) {
                    if (bean.getGroupId() == editGroup.getGroupId()) {
                        bean.setDeviceList(selList);
                    }
                }
                A8CtlUtil.getInstance().saveGroup(DeviceListActivity.this, groupList);
                DeviceListActivity.this.groupList = groupList;
                groupAdapter.setNewData(DeviceListActivity.this.groupList);
                groupAdapter.notifyDataSetChanged();

            }
        });

    }

    //编辑组
    private void toEditGroup() {
        // Rebuilds the overlay as: a header, the current members all ticked, a second header, then
        // the scanned lamps not already in the group, unticked. Example: group {A,B} and scan
        // {B,C} give [note, A ticked, B ticked, note, C]. Membership is judged by MAC.
        editGroupDeviceList.clear();
        editGroupDeviceList.add(new A8Note(getString(R.string.dev_in_group)));
        editGroupDeviceList.addAll(editGroup.getDeviceList());
        for (MultiItemEntity entity : editGroupDeviceList) {
            if (entity instanceof A8DeviceBean) {
                ((A8DeviceBean) entity).check = true;
            }
        }
        editGroupDeviceList.add(new A8Note(getString(R.string.dev_out_group)));
        for (A8DeviceBean bean : deviceList) {
            boolean has = false;
            for (A8DeviceBean member : editGroup.getDeviceList()) {
                if (member.getMac().equals(bean.getMac())) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                bean.check = false;
                editGroupDeviceList.add(bean);
            }
        }
        editGroupAdapter.setNewData(editGroupDeviceList);
        editGroupAdapter.notifyDataSetChanged();
        layoutEditGroup.setVisibility(View.VISIBLE);
    }

    /**
     * With a link, the frame is sent at once. Without one, a lamp connects to itself and a group
     * connects to the first scanned lamp, then the frame is sent on success; an empty scan list
     * stops with a toast.
     */
    private void orcControl(IA8Control control) {
        if (A8CtlUtil.getInstance().getConnectDevice() != null) {//连接状态直接控制
            if (control instanceof A8DeviceBean) {
                sendORCDevice(((A8DeviceBean) control).getMac());
            } else if (control instanceof A8GroupBean) {
                sendORCGroup((A8GroupBean) control);
            }
        } else {//没有连接去连接
            if (deviceList.size() < 1) {
                showToast(getString(R.string.no_connect_device));
                return;
            }
            A8DeviceBean bean = control instanceof A8DeviceBean ? ((A8DeviceBean) control) : deviceList.get(0);
            showLoading(getString(R.string.msgConnectStartConnect));
            A8CtlUtil.getInstance().connect(bean, new A8CtlUtil.ConnectListener() {
                @Override
                public void onError() {
                    showToast(getString(R.string.msgConnectfail));
                    dissLoading();
                }

                @Override
                public void onSuccess() {
                    dissLoading();
                    if (control instanceof A8DeviceBean) {
                        sendORCDevice(((A8DeviceBean) control).getMac());
                    } else if (control instanceof A8GroupBean) {
                        sendORCGroup((A8GroupBean) control);
                    }
                }
            });
        }
    }

    /**
     * Writes one add frame (mode 1) for each member, 200 ms apart, over the current link. Only on
     * completion is the group appended to a freshly loaded list, saved and shown, and create mode
     * left. On error, only the loading view is closed and nothing is saved.
     */
    private void sendCreateGroup(A8GroupBean group) {
        showLoading(getString(R.string.loading));
        Observable.zip(Observable.fromIterable(group.getDeviceList()), Observable.interval(200, TimeUnit.MILLISECONDS),
                new BiFunction<A8DeviceBean, Long, Boolean>() {
                    @Override
                    public Boolean apply(A8DeviceBean bean, Long aLong) throws Exception {
                        getPresenter().writeHex(A8CtlUtil.getInstance().getEditGroupBytes(bean.getMac(), group.getGroupId(), 1));
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                dissLoading();
            }

            @Override
            public void onComplete() {
                dissLoading();
                List<A8GroupBean> groupList = A8CtlUtil.getInstance().getGroupList(DeviceListActivity.this);
                groupList.add(group);
                A8CtlUtil.getInstance().saveGroup(DeviceListActivity.this, groupList);
                DeviceListActivity.this.groupList = groupList;
                groupAdapter.setNewData(DeviceListActivity.this.groupList);
                groupAdapter.notifyDataSetChanged();
                showToast(getString(R.string.success));
                exitEdit();
            }
        });

    }

    /**
     * Writes the orc frame that A8CtlUtil builds for this MAC over the presenter's link.
     */
    private void sendORCDevice(String mac) {
        getPresenter().writeHex(A8CtlUtil.getInstance().getDeviceOrcBytes(mac));
    }

    /**
     * Same as sendORCDevice, but the frame is addressed by group id.
     */
    private void sendORCGroup(A8GroupBean bean) {
        getPresenter().writeHex(A8CtlUtil.getInstance().getGroupOrcBytes(bean.getGroupId()));
    }

    /**
     * A lamp always connects to itself first, even when a link exists. On success, setControl
     * records it as the target, both lists are redrawn, and Main2Activity opens. A group reuses
     * any existing link, or else connects to the first scanned lamp.
     */
    private void toControl(IA8Control control) {
        if (control instanceof A8DeviceBean) {
            showLoading(getString(R.string.msgConnectStartConnect));
            A8CtlUtil.getInstance().connect((A8DeviceBean) control, new A8CtlUtil.ConnectListener() {
                @Override
                public void onError() {
                    dissLoading();
                    showToast(getString(R.string.msgConnectfail));
                }

                @Override
                public void onSuccess() {
                    dissLoading();
                    A8CtlUtil.getInstance().setControl(control);
                    deviceAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                    navigation(Main2Activity.class);
                }
            });
        } else {
            if (A8CtlUtil.getInstance().getConnectDevice() != null) {//有连接就直接进
                A8CtlUtil.getInstance().setControl(control);
                navigation(Main2Activity.class);
            } else {
                if (deviceList.size() < 1) {
                    showToast(getString(R.string.no_connect_device));
                    return;
                }
                //没有连接去连接
                showLoading(getString(R.string.msgConnectStartConnect));
                A8CtlUtil.getInstance().connect(deviceList.get(0), new A8CtlUtil.ConnectListener() {
                    @Override
                    public void onError() {
                        dissLoading();
                        showToast(getString(R.string.msgConnectfail));
                    }

                    @Override
                    public void onSuccess() {
                        dissLoading();
                        A8CtlUtil.getInstance().setControl(control);
                        navigation(Main2Activity.class);
                    }
                });
            }
        }
    }

    /**
     * Uses the same pattern as orcControl: delete now if linked, otherwise connect to the first
     * scanned lamp and delete on success.
     */
    private void delGroup(A8GroupBean groupBean) {
        if (A8CtlUtil.getInstance().getConnectDevice() != null) {//连接状态直接删除组
            sendDelGroup(groupBean);
        } else {//没有连接，连接后删除
            if (deviceList.size() < 1) {
                showToast(getString(R.string.no_connect_device));
                return;
            }
            showLoading(getString(R.string.msgConnectStartConnect));
            A8CtlUtil.getInstance().connect(deviceList.get(0), new A8CtlUtil.ConnectListener() {
                @Override
                public void onError() {
                    dissLoading();
                    showToast(getString(R.string.msgConnectfail));
                }

                @Override
                public void onSuccess() {
                    dissLoading();
                    sendDelGroup(groupBean);
                }
            });
        }
    }

    /**
     * Writes the delete frame once, then updates the screen and storage without waiting for a
     * reply. The group is removed by id from a freshly loaded list; if the id is absent, the list
     * is saved unchanged.
     */
    private void sendDelGroup(A8GroupBean bean) {
        presenter.writeHex(A8CtlUtil.getInstance().getDeleteGroupBytes(bean.getGroupId()));
        layoutEditGroup.setVisibility(View.GONE);
        showToast(getString(R.string.success));
        List<A8GroupBean> groupList = A8CtlUtil.getInstance().getGroupList(this);
        int pos = -1;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroupId() == bean.getGroupId()) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            groupList.remove(pos);
        }
        A8CtlUtil.getInstance().saveGroup(this, groupList);
        this.groupList = groupList;
        groupAdapter.setNewData(this.groupList);
        groupAdapter.notifyDataSetChanged();
        exitEdit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connected lamp's row shows the energy the control screen heard meanwhile.
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A copy that closed itself in initView set nothing up: the link and the A8CtlUtil state
        // belong to the list still running.
        if (btnCreate == null) {
            return;
        }
        LogUtil.e("断开蓝牙连接...");
        // Ends the BLE link, resets the shared A8CtlUtil state and disposes the timed writes, so
        // no frame is sent after the activity is gone.
        presenter.disconnect();
        A8CtlUtil.getInstance().destroy();
        mCompositeDisposable.dispose();
    }

    /**
     * Without a Bluetooth adapter, or with Bluetooth off, only a toast is shown and no scan
     * starts. Permissions already granted are handled at once, and all missing ones are requested
     * in a single call. Example: if location is granted but storage is not, the scan starts now
     * and storage is requested as well.
     */
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showToast(getString(R.string.msgConnectDeviceNoSu));
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            showToast(getString(R.string.msgConnectOpenBle));
            return;
        }
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> needRequest = new ArrayList<>();//把没有授权的权限存在一个集合里
        for (String permission : permissions) {
            // Only fine location leads anywhere in onPermissionGranted, and it starts the scan. A
            // freshly requested grant starts it from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {//检查权限是否已经授权
                onPermissionGranted(permission);
            } else {
                needRequest.add(permission);
            }
        }
        if (!needRequest.isEmpty()) {//申请权限
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[needRequest.size()]), REQUEST_CODE_PERMISSION_LOCATION);
        }

    }

    /**
     * Only fine location is acted on. On Android M and later with GPS off, a dialog that cannot be
     * dismissed by tapping outside offers two choices: cancel finishes the activity, and settings
     * opens the location screen for a result. Otherwise the scan starts.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.msgConnectTi)
                            .setMessage(R.string.msgConnectLocation)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.msgConnectSetting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    startScan();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // Each granted permission is passed on; denied ones are dropped without any message.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings: the scan starts if location was turned on there.
        if (requestCode == REQUEST_CODE_OPEN_GPS && checkGPSIsOpen()) {
            startScan();
        }
    }

    /**
     * A missing LocationManager counts as GPS off. Only the GPS provider is checked, not network
     * location.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Runs one scan through BleManager. Results are filtered by name and added to deviceList as
     * they arrive, and the loading view stays up until the scan finishes.
     */
    public void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanStarted(boolean success) {
                // Each scan starts from an empty list. A lamp that BaseApplication holds and
                // BleManager reports as connected is added first, so the linked lamp stays listed.
                deviceList.clear();
                deviceAdapter.notifyDataSetChanged();
                showLoading(getString(R.string.msgConnectScaning));
                if (BaseApplication.getBleDevice() != null && BleManager.getInstance().isConnected(BaseApplication.getBleDevice())) {
                    deviceList.add(new A8DeviceBean(BaseApplication.getBleDevice()));
                    deviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                String name = result.getName();
                // Results with no name are dropped; the others are kept only if the name contains
                // one of BaseApplication.filterString.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                boolean filter = false;
                for (String s : BaseApplication.filterString) {
                    if (name.contains(s)) {
                        filter = true;
                        break;
                    }
                }
                if (filter) {
                    A8DeviceBean bean = new A8DeviceBean(result);
                    LogUtil.e(HexUtil.formatHexString(result.getScanRecord()));
                    ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(result.getScanRecord());
                    if (scanRecordUtil.getManufacturerSpecificData() != null
                            && scanRecordUtil.getManufacturerSpecificData().size() > 0) {
                        // Takes the first manufacturer-specific entry, and only reads it when it
                        // is longer than 3 bytes.
                        byte[] data = scanRecordUtil.getManufacturerSpecificData().valueAt(0);
                        if (data != null && data.length > 3) {
                            String hexValue = HexUtil.formatHexString(data);
                            LogUtil.e(hexValue);
                            try {
                                // The fourth character of the hex text is parsed as a decimal
                                // digit. A hex letter there makes parseInt throw; the exception is
                                // caught and the energy stays unset, but the lamp is still added.
                                int energy = Integer.parseInt(String.valueOf(hexValue.charAt(3)));
                                LogUtil.e("energy=" + energy);
                                bean.setEnergy(energy);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    deviceList.add(bean);
                    deviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The end of the scan only closes the loading view and logs the results;
                // deviceList keeps what onScanning added.
                LogUtil.e("size: " + scanResultList.size(), GsonUtils.getInstance().toJson(scanResultList));
                dissLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

}
