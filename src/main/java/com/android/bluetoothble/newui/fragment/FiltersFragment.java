/*
 * Shows a three-column grid of filter entries read from an asset JSON file and sends control
 * frames for the chosen entry. The list is parsed off the main thread. Then the first entry is
 * selected, saved settings are restored into hashMap and the current brightness is sent. Tapping a
 * tile, moving the seek bar or choosing 32K or 56K each builds a frame whose first byte comes from
 * the selected entry's first state. The brightness and colour-temperature settings live in one map
 * shared by every entry, and they are saved under the class name when the fragment is destroyed.
 */
package com.android.bluetoothble.newui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.util.FileUtils;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.newui.adapter.FiltersAdapter;
import com.android.bluetoothble.newui.widget.NewSeekBar;
import com.android.bluetoothble.ui.filters.FiltersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FiltersFragment extends BaseFragment {

    @BindView(R.id.tv32K)
    TextView        tv32K;
    @BindView(R.id.tv56K)
    TextView        tv56K;
    @BindView(R.id.sb_light)
    NewSeekBar      sbLight;
    @BindView(R.id.idFilters2ActivityRv)
    RecyclerView    recyclerView;
    Unbinder unbinder;

    /**
     * Keys into hashMap: ee holds the seek bar level, cc holds 0 for 32K or 1 for 56K, and dd is
     * only given a default.
     */
    public String mapKeyEE = "ee";
    public String mapKeyCC = "cc";
    public String mapKeyDD = "dd";

    Context     context;
    private FiltersAdapter adapter;
    List<FiltersBean>     filters = new ArrayList<>();

    public void sendCCTAndCOL(byte cct, byte col) {
        // Before the asset list has loaded no entry is chosen, so nothing is sent here, though the
        // click handlers still update hashMap and the selection.
        if (currentBean == null)
            return;
        // The first state is a text number that Integer.decode accepts in decimal, hex or octal
        // form. Masking keeps the low eight bits, so "0xA0" gives 160 and then the byte -96, which
        // has the same bit pattern.
        byte first_status = (byte) (Integer.decode(currentBean.getFirstState()) & 0xff);
        sendController(first_status, cct, col);
    }

    private void setCurrentValue() {
        sbLight.setProgress(hashMap.get(mapKeyEE));
        // Only the stored value 1 selects 56K; 0 or any other value selects 32K.
        if (hashMap.get(mapKeyCC).equals(1)) {
            tv32K.setSelected(false);
            tv56K.setSelected(true);
        } else {
            tv32K.setSelected(true);
            tv56K.setSelected(false);
        }
        // Only the brightness frame is sent again; the colour temperature is restored on screen
        // but not sent.
        sendMsgToServer();
    }

    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    FiltersBean                        currentBean;

    @Override
    protected void initView() {
        recyclerView.setNestedScrollingEnabled(false);
        context = getContext();
        adapter = new FiltersAdapter();
        // The adapter shares filters, so refilling that list and notifying updates the grid.
        adapter.setNewData(filters);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching tiles keeps the one shared set of settings and sends the current
                // brightness with the new entry's first byte.
                currentBean = FiltersFragment.this.adapter.getData().get(position);
                // The tapped tile is the one highlighted.
                FiltersFragment.this.adapter.selectIndex = position;
                adapter.notifyDataSetChanged();
                setCurrentValue();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initJson(context, "filters.json");

        sbLight.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // setCurrentValue moves the bar from code; skipping those changes keeps the bar
                // from sending a second frame beside the one sendMsgToServer already sends.
                if (!fromUser)
                    return;
                if (currentBean == null)
                    return;
                byte first_status = (byte) (Integer.decode(currentBean.getFirstState()) & 0xff);
                // Frames from the bar carry the progress as the middle value and 0xee as the last,
                // matching the ee key they are stored under.
                sendController(first_status, progress, (byte) 0xee);
                hashMap.put(mapKeyEE, progress);
            }

            @Override
            public String setShowText(int progress) {
                return "";
            }
        });

        tv32K.setOnClickListener(view -> {
            sendCCTAndCOL((byte) 0, (byte) 0xCC);
            hashMap.put(mapKeyCC, 0);
            tv32K.setSelected(true);
            tv56K.setSelected(false);
        });

        tv56K.setOnClickListener(view -> {
            sendCCTAndCOL((byte) 1, (byte) 0xCC);
            hashMap.put(mapKeyCC, 1);
            tv32K.setSelected(false);
            tv56K.setSelected(true);
        });

    }

    @SuppressLint("CheckResult")
    public void initJson(Context context, String path) {
        // Reading and parsing run on an IO thread. The result is handled on the main thread
        // because it touches the adapter and the views.
        Observable.<List<FiltersBean>>create(emitter -> {
                    String json = new FileUtils().getJsonStringResourceFromAssets(context, path);
                    emitter.onNext(GsonUtils.getInstance().fromJson(json, new TypeToken<List<FiltersBean>>() {}.getType()));
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<FiltersBean>>() {
            @Override
            public void accept(List<FiltersBean> list) throws Exception {
                if (filters.size() > 0)
                    filters.clear();
                filters.addAll(list);
                adapter.notifyDataSetChanged();
                // The first entry becomes current, and the saved settings are loaded only after
                // that, so setCurrentValue sees a filled map.
                currentBean = filters.get(0);
                initMap();
                setCurrentValue();
            }
        });
    }

    private void sendMsgToServer() {
        // Reached only after currentBean is set, from a tile tap or from the loaded list. A
        // missing ee value falls back to level 0.
        byte  first_status = (byte) (Integer.decode(currentBean.getFirstState()) & 0xff);
        int   data1        = 0;
        Integer value      = hashMap.get(mapKeyEE);
        if (value != null)
            data1 = value;
        byte data2 = (byte) 0xee;

        sendController(first_status, data1, data2);
    }

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {
    }

    public void initMap() {
        // Settings are stored under the fragment's class name, the same key that onDestroy writes.
        ConcurrentHashMap<String, Integer> saved = getData2(context, getClass().getName());
        if (saved == null || saved.isEmpty()) {
            hashMap.put(mapKeyCC, 0);
            hashMap.put(mapKeyDD, 0);
            hashMap.put(mapKeyEE, 0);
        } else {
            // putAll merges, so keys absent from the saved map keep whatever hashMap already
            // holds.
            hashMap.putAll(saved);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Changes are persisted only here; until then they live in hashMap alone.
        putData(context, getClass().getName(), hashMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is released in onDestroyView, after which the bound view fields
        // are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initCurrentStatus(FiltersBean filtersBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filters;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingFilters;
    }

}
