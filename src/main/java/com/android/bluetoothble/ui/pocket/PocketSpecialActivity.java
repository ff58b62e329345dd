/*
 * Shows lighting effects as a three-column grid and opens a detail screen for the tapped one.
 * initView builds fifteen SpecialBean entries, each with its own command byte from 0x31 to 0x3f, a
 * selected and an unselected image and a name, and gives them to SpecialAdapter. A tap passes the
 * chosen bean to PocketSpecialInfoActivity as a serializable extra named "data", which that screen
 * reads back by the same name.
 */
package com.android.bluetoothble.ui.pocket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.SpecialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效列表
 * <p>
 */
public class PocketSpecialActivity extends BaseActivity {
    @BindView (R.id.rv_list)
    RecyclerView rvList;
    private SpecialAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pocket_special;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect;
    }

    @Override
    protected void initView() {
        super.initView();
        // Entries are added after the adapter is built but before it is attached to rvList below.
        List<SpecialBean> data = new ArrayList<>();
        adapter = new SpecialAdapter(data);
        data.add(new SpecialBean((byte) 0x31, R.mipmap.party_h, R.mipmap.party, R.string.Party));
        data.add(new SpecialBean((byte) 0x32, R.mipmap.candy_h, R.mipmap.candy, R.string.Candlelight));
        data.add(new SpecialBean((byte) 0x33, R.mipmap.color_h, R.mipmap.color, R.string.ColorRotation));
        data.add(new SpecialBean((byte) 0x34, R.mipmap.car_h, R.mipmap.car, R.string.PoliceCar));
        data.add(new SpecialBean((byte) 0x35, R.mipmap.firfollow_h, R.mipmap.firfollow, R.string.Fireworks));
        data.add(new SpecialBean((byte) 0x36, R.mipmap.light_h, R.mipmap.light, R.string.Lightning));

        data.add(new SpecialBean((byte) 0x37, R.mipmap.cloud_h, R.mipmap.cloud, R.string.cloud));
        data.add(new SpecialBean((byte) 0x38, R.mipmap.love_h, R.mipmap.love, R.string.love));
        data.add(new SpecialBean((byte) 0x39, R.mipmap.paoma_h, R.mipmap.paoma, R.string.paoma));
        data.add(new SpecialBean((byte) 0x3a, R.mipmap.flash_h, R.mipmap.flash, R.string.flash));
        data.add(new SpecialBean((byte) 0x3b, R.mipmap.breath_h, R.mipmap.breath, R.string.breath));
        data.add(new SpecialBean((byte) 0x3c, R.mipmap.fre_h, R.mipmap.fre, R.string.fre));
        data.add(new SpecialBean((byte) 0x3d, R.mipmap.out_h, R.mipmap.out, R.string.out));
        data.add(new SpecialBean((byte) 0x3e, R.mipmap.sos_h, R.mipmap.sos, R.string.sos));
        data.add(new SpecialBean((byte) 0x3f, R.mipmap.point_h, R.mipmap.point, R.string.point));
        Activity activity = this;
        // The position indexes the local list, so its order must match the adapter's items; the
        // lambda's adapter parameter shadows the field of that name.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, PocketSpecialInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.get(position));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        // Three columns lay the fifteen effects out in five rows.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(adapter);
    }
}
