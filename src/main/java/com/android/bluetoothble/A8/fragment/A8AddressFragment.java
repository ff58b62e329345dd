/*
 * Shows the light groups returned by A8CtlUtil.getGroupList in a RecyclerView and turns taps on
 * each row's two icons into group commands. Tapping imgEdit flips that group's check flag and
 * hands A8CtlUtil the ids of every group that is now checked. Tapping imgOrc writes the bytes
 * A8CtlUtil builds for that one group through the presenter. The protocol byte bStatus starts at
 * 0x0c, and initView changes it to 0x5 for three lamp types.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.entity.A8GroupBean;
import com.android.bluetoothble.newui.adapter.A8AddressGroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 灯盘界面地址
 */
public class A8AddressFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rvGroup)
    RecyclerView rvGroup;

    byte bStatus = (byte) 0x0c;// 页面对应控制协议

    ConcurrentHashMap<Integer, Byte> addressByViewId = new ConcurrentHashMap<>();

    private A8AddressGroupAdapter groupAdapter = new A8AddressGroupAdapter();

    @Override
    protected void initView() {
        // This must run before anything reads bStatus. Huescape_pocket, Foucs and Tube fall
        // through to the same 0x5 value, and every other lamp type keeps 0x0c.
        switch (BaseApplication.LAMP_TYPE) {
            case Huescape_pocket:
            case Foucs:
            case Tube:
                bStatus = (byte) 0x5;
                break;
            default:
                break;
        }

        rvGroup.setAdapter(groupAdapter);
        List<A8GroupBean> groupBeans = A8CtlUtil.getInstance().getGroupList(getContext());
        groupAdapter.setNewData(groupBeans);
        groupAdapter.notifyDataSetChanged();
        // The listener acts only on the two icon ids; a child click on any other view does
        // nothing.
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.imgEdit:
                    A8GroupBean clicked = groupAdapter.getData().get(position);
                    clicked.setCheck(!clicked.isCheck());
                    groupAdapter.notifyDataSetChanged();

                    // The id list is rebuilt from all rows on every tap, so setGroupControl always
                    // receives the complete checked set rather than a change. Unchecking the last
                    // checked group sends an empty list.
                    List<Integer> list = new ArrayList<>();
                    for (A8GroupBean groupBean : groupAdapter.getData()) {
                        if (groupBean.isCheck()) {
                            list.add(groupBean.getGroupId());
                        }
                    }
                    A8CtlUtil.getInstance().setGroupControl(list);

                    break;
                case R.id.imgOrc:
                    A8GroupBean groupBean = groupAdapter.getData().get(position);
                    // Unlike imgEdit, this leaves every check flag untouched and addresses only
                    // the tapped group.
                    getPresenter().writeHex(A8CtlUtil.getInstance().getGroupOrcBytes(groupBean.getGroupId()));
                    break;
            }
        });
    }

    /**
     * Every key in addressByViewId must be the id of a CheckBox inside mRootView.
     */
    private void setOtherUnCheckedStatus(boolean checked) {
        for (int id : addressByViewId.keySet()) {
            CheckBox box = mRootView.findViewById(id);
            box.setChecked(checked);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_a8_address;
    }

    @Override
    public void onClick(View v) {

    }

    public void sendAddress(byte address, byte state) {

    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.app_group_control;
    }
}
