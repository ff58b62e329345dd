/*
 * Lists the special lighting effects in a three-column grid and opens FocusSpecialInfoActivity for
 * the one tapped. initView builds a fixed list of SpecialBean entries and hands it to
 * SpecialAdapter. The click listener then puts the bean at the tapped position into the intent
 * extras. The screen reuses the layout named for the pocket screen.
 */
package com.android.bluetoothble.ui.focus;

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

public class FocusSpecialActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private SpecialAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        // Each entry holds a one-byte effect code, two image resources and a name string; the
        // codes run in order from 0x31 to 0x3B, eleven effects in all.
        List<SpecialBean> list = new ArrayList<>();
        adapter = new SpecialAdapter(list);
        list.add(new SpecialBean((byte) 0x31, R.mipmap.light_h, R.mipmap.light, R.string.Lightning));
        list.add(new SpecialBean((byte) 0x32, R.mipmap.firfollow_h, R.mipmap.firfollow, R.string.Fireworks));
        list.add(new SpecialBean((byte) 0x33, R.mipmap.blasting_flash_h, R.mipmap.blasting_flash, R.string.blastingFlash));
        list.add(new SpecialBean((byte) 0x34, R.mipmap.breath_h, R.mipmap.breath, R.string.breath));
        list.add(new SpecialBean((byte) 0x35, R.mipmap.car_h, R.mipmap.car, R.string.PoliceCar));
        list.add(new SpecialBean((byte) 0x36, R.mipmap.sos_h, R.mipmap.sos, R.string.sos));
        list.add(new SpecialBean((byte) 0x37, R.mipmap.trouble_light_h, R.mipmap.trouble_light, R.string.troubleLight));
        list.add(new SpecialBean((byte) 0x38, R.mipmap.turn_signal_h, R.mipmap.turn_signal, R.string.turnSignal));
        list.add(new SpecialBean((byte) 0x39, R.mipmap.paparazzi_h, R.mipmap.paparazzi, R.string.paparazzi));
        list.add(new SpecialBean((byte) 0x3A, R.mipmap.screen_h, R.mipmap.screen, R.string.screen));
        list.add(new SpecialBean((byte) 0x3B, R.mipmap.high_beam_h, R.mipmap.high_beam, R.string.highBeam));

        // The lambda looks the bean up in list by adapter position, so the list order and the
        // adapter's item order must stay the same.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(FocusSpecialActivity.this, FocusSpecialInfoActivity.class);
            Bundle bundle = new Bundle();
            // The key "data" must match what FocusSpecialInfoActivity reads; SpecialBean has to be
            // Serializable to go in the bundle.
            bundle.putSerializable("data", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // With three columns the eleven effects fill three full rows and two cells of a fourth.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(adapter);
    }


    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect23;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pocket_special;
    }


}
