/*
 * Builds a three-column grid of special-effect buttons and opens a detail screen for whichever one
 * is tapped. initView fills a list with 26 SpecialBean entries, each pairing a command byte with a
 * highlighted icon, a normal icon and a label, with the bytes running consecutively from 0x31 to
 * 0x4A. A click listener on the SpecialAdapter looks up the tapped position in that same list and
 * hands the entry to TubeSpecialInfoActivity as a serialized extra. The grid layout manager and
 * adapter are attached to the RecyclerView only after the list and listener are ready.
 */
package com.android.bluetoothble.ui.tube;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.entity.SpecialBean;
import com.android.bluetoothble.ui.pocket.SpecialAdapter;

import java.util.ArrayList;
import java.util.List;

public class TubeSpecialActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created in initView and attached to rvList at the end of that method.
     */
    private SpecialAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        // The order of the adds fixes each entry's index, which the click listener uses to find
        // the tapped effect.
        List<SpecialBean> list = new ArrayList<>();
        // Captured by the click lambda for building the Intent and starting the next screen.
        TubeSpecialActivity activity = this;
        adapter = new SpecialAdapter(list);
        // Each entry is command byte, highlighted icon, normal icon, label; the two lightning
        // entries share icons and differ only in byte and label, as do the fast and slow RGB
        // entries at 0x37 and 0x38.
        list.add(new SpecialBean((byte) 0x31, R.mipmap.light_h, R.mipmap.light, R.string.Lightning1));
        list.add(new SpecialBean((byte) 0x32, R.mipmap.light_h, R.mipmap.light, R.string.Lightning2));
        list.add(new SpecialBean((byte) 0x33, R.mipmap.cinema_h, R.mipmap.cinema, R.string.cinema));
        list.add(new SpecialBean((byte) 0x34, R.mipmap.car_h, R.mipmap.car, R.string.PoliceCar));
        list.add(new SpecialBean((byte) 0x35, R.mipmap.ambulance_h, R.mipmap.ambulance, R.string.ambulance));
        list.add(new SpecialBean((byte) 0x36, R.mipmap.firetruck_h, R.mipmap.firetruck, R.string.fireTruck));
        list.add(new SpecialBean((byte) 0x37, R.mipmap.color_h, R.mipmap.color, R.string.fastRgb));
        list.add(new SpecialBean((byte) 0x38, R.mipmap.color_h, R.mipmap.color, R.string.slowRgb));
        list.add(new SpecialBean((byte) 0x39, R.mipmap.sos_h, R.mipmap.sos, R.string.sos));
        list.add(new SpecialBean((byte) 0x3A, R.mipmap.candy_h, R.mipmap.candy, R.string.Candlelight));
        list.add(new SpecialBean((byte) 0x3B, R.mipmap.firfollow_h, R.mipmap.firfollow, R.string.Fireworks));
        list.add(new SpecialBean((byte) 0x3C, R.mipmap.party_h, R.mipmap.party, R.string.party_516));
        list.add(new SpecialBean((byte) 0x3D, R.mipmap.paparazzi_h, R.mipmap.paparazzi, R.string.paparazzi));
        list.add(new SpecialBean((byte) 0x3E, R.mipmap.bad_light_h, R.mipmap.bad_light, R.string.bad_light));
        list.add(new SpecialBean((byte) 0x3F, R.mipmap.breath_h, R.mipmap.breath, R.string.breath));
        list.add(new SpecialBean((byte) 0x40, R.mipmap.fluorescent_lamp_h, R.mipmap.fluorescent_lamp, R.string.fluorescent_lamp));
        list.add(new SpecialBean((byte) 0x41, R.mipmap.sunrise_h, R.mipmap.sunrise, R.string.sunrise));
        list.add(new SpecialBean((byte) 0x42, R.mipmap.bomb_h, R.mipmap.bomb, R.string.bomb));
        list.add(new SpecialBean((byte) 0x43, R.mipmap.caution_light_h, R.mipmap.caution_light, R.string.caution_light));

        // Continues the same run of bytes with the flash effects, 0x44 to 0x48.
        list.add(new SpecialBean((byte) 0x44, R.mipmap.quick_flash_h, R.mipmap.quick_flash, R.string.quick_flash));
        list.add(new SpecialBean((byte) 0x45, R.mipmap.r_flash_h, R.mipmap.r_flash, R.string.r_flash));
        list.add(new SpecialBean((byte) 0x46, R.mipmap.g_flash_h, R.mipmap.g_flash, R.string.g_flash));
        list.add(new SpecialBean((byte) 0x47, R.mipmap.b_flash_h, R.mipmap.b_flash, R.string.b_flash));
        list.add(new SpecialBean((byte) 0x48, R.mipmap.rgb_flash_h, R.mipmap.rgb_flash, R.string.RGB_flash));

        // These two end the run at 0x4A, giving 26 effects in all.
        list.add(new SpecialBean((byte) 0x49, R.mipmap.turn_signal_h, R.mipmap.turn_signal, R.string.turnSignal));
        list.add(new SpecialBean((byte) 0x4A, R.mipmap.high_beam_h, R.mipmap.high_beam, R.string.highBeam));
        // position is used directly as an index into list, so it must match the order of the adds
        // above.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, TubeSpecialInfoActivity.class);
            Bundle bundle=new Bundle();//创建Bundle对象
            // The key "data" must match the key TubeSpecialInfoActivity reads back with
            // getSerializable, or that screen gets no bean and fails.
            bundle.putSerializable("data",list.get(position));//装入数据
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        // With three columns, 26 effects fill eight full rows and leave two on a ninth.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the pocket special screen, which must therefore hold the rv_list
        // RecyclerView.
        return R.layout.activity_pocket_special;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect;
    }
}
