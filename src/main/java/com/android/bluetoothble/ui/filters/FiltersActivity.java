/*
 * Shows filter presets in a three-column grid loaded from the filters.json asset and sends control
 * commands for the selected one. The selected bean's first state, decoded as a number and cut to
 * its low byte, is the first byte of every sendController call. The seek bar sends its progress
 * with command 0xEE, and the two switches send 0 or 1 with 0xCC and 0xDD. The current values live
 * in hashMap under ee, cc and dd. initMap restores them after loading, onDestroy saves them, and
 * choosing a tile pushes them back to the controls and resends the level.
 */
package com.android.bluetoothble.ui.filters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.util.FileUtils;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.common.view.listener.AbsOnCheckedChangeListener;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FiltersActivity extends BaseActivity {

    @BindView(R.id.idFilters2ActivityRv)
    RecyclerView recyclerView;

    @BindView(R.id.Filters2ActivitySeekBar)
    CommonCtrlView seekBar;
    @BindView(R.id.Filters2ActivityCCT)
    SwitchCompat cctSwitch;
    @BindView(R.id.Filters2ActivityCOL)
    SwitchCompat colSwitch;
    /**
     * The saved map is keyed by these strings, so renaming them loses values stored earlier.
     */
    public String mapKeyEE = "ee";
    public String mapKeyCC = "cc";
    public String mapKeyDD = "dd";
    Context context;
    FilterGridAdapter gridAdapter;
    List<FiltersBean> filtersJson = new ArrayList<>();
    /**
     * Stays null until the asset has loaded; the listeners send nothing while it is null.
     */
    FiltersBean currentBean;
    /**
     * Current values by key: seek bar (ee), CCT switch (cc), COL switch (dd)
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();


    /**
     * Sends a CCT or COL switch value for the current filter
     *
     * @param status  switch value, 1 or 0
     * @param command command byte
     */

    public void sendCCTAndCOL(byte status, byte command) {
        // Before a filter is chosen nothing is sent, but the switch listeners still record the
        // value in hashMap.
        if (currentBean == null) {
            return;
        }
        /**
         * First byte comes from the current filter
         */
        String firstState = currentBean.getFirstState();

        // Integer.decode accepts decimal, 0x or # hex, and leading-0 octal; & 0xFF keeps the low 8
        // bits, so "0x1A2" gives 0xA2. Malformed text throws NumberFormatException.
        sendController((byte) (Integer.decode(firstState) & 0xFF), status, command);

    }


    /**
     * Expects all three keys in hashMap, as initMap sets on a fresh start; get returns null for a
     * missing key, and unboxing that null throws NullPointerException. The same three values apply
     * to whichever filter is chosen.
     */
    private void setCurrentValue() {
        seekBar.setProgress(hashMap.get(mapKeyEE));
        cctSwitch.setChecked(hashMap.get(mapKeyCC).equals(1));
        colSwitch.setChecked(hashMap.get(mapKeyDD).equals(1));
        // Resends the stored level using the newly selected filter's first byte.
        sendMsgToServer();
    }


    @Override
    protected void initView() {
        context = this;
        // A tile tap swaps the selected filter and replays the stored values onto the controls.
        gridAdapter = new FilterGridAdapter(this, filtersJson, new FilterGridAdapter.OnClickChange() {
            @Override
            public void onClickItem(FiltersBean currentBean, int position) {
                FiltersActivity.this.currentBean = currentBean;
                setCurrentValue();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gridAdapter);
        // Loading runs asynchronously, so currentBean is still null for a while after initView
        // returns.
        initJson(context, "filters.json");
        seekBar.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                if (currentBean == null) {
                    return;
                }
                String firstState = currentBean.getFirstState();
                byte firstByte = (byte) (Integer.decode(firstState) & 0xFF);
                sendController(firstByte, progress, (byte) 0xEE);
                // The value is recorded after it is sent, and is stored for the filter only while
                // one is selected.
                hashMap.put(mapKeyEE, progress);
            }
        });

        cctSwitch.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendCCTAndCOL(isChecked ? (byte) 0X01 : (byte) 0X00, (byte) 0xCC);
                hashMap.put(mapKeyCC, isChecked ? 1 : 0);
            }
        });
        colSwitch.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
            @Override
            public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendCCTAndCOL(isChecked ? (byte) 0X01 : (byte) 0X00, (byte) 0xDD);
                hashMap.put(mapKeyDD, isChecked ? 1 : 0);

            }
        });
    }

    /**
     * Reads the asset, parses it as a JSON array of FiltersBean, and emits the result once before
     * completing.
     */
    @SuppressLint("CheckResult")
    public void initJson(Context context, String filterFile) {
        Observable<List<FiltersBean>> filtersObservable =
                Observable.create((ObservableEmitter<List<FiltersBean>> emitter) -> {
                    FileUtils fileUtils = new FileUtils();

                    String jsonStringResourceFromAssets = fileUtils
                            .getJsonStringResourceFromAssets(context, filterFile);
                    List<FiltersBean> filters = GsonUtils.getInstance()
                            .fromJson(jsonStringResourceFromAssets, new TypeToken<List<FiltersBean>>() {
                            }.getType());
                    emitter.onNext(filters);
                    emitter.onComplete();
                });

        // The file is read on the io scheduler; results are handled on the main thread, where the
        // shared list and the adapter are touched.
        filtersObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Replaces the contents in place instead of assigning a new list, because the
                    // adapter holds this same list object.
                    if (filtersJson.size() > 0) {
                        filtersJson.clear();
                    }
                    filtersJson.addAll(value);
                    gridAdapter.notifyDataSetChanged();
                    // Requires at least one entry; an empty array makes get(0) throw
                    // IndexOutOfBoundsException.
                    currentBean = filtersJson.get(0);
                    // Marked as a tap marks it, so its tile shows selected.
                    currentBean.setCheck(true);

                    // initMap must run before setCurrentValue, which reads all three keys.
                    initMap();
                    setCurrentValue();
                });
    }

    /**
     * Treats a missing level as 0; unlike the listeners, it expects currentBean to be set.
     */
    private void sendMsgToServer() {
        String firstState = currentBean.getFirstState();
        Integer progress = hashMap.get(mapKeyEE);
        if (progress == null) {
            progress = 0;
        }
        byte firstData = (byte) (Integer.decode(firstState) & 0xFF);
        sendController(firstData, progress, (byte) 0xEE);
    }

    /**
     * Restores the saved values into hashMap, or sets them all to 0
     */
    public void initMap() {
        // Keyed by the class name, the same key onDestroy passes to putData.
        ConcurrentHashMap<String, Integer> data = getData2(this,
                this.getClass().getName());
        if (data == null || data.isEmpty()) {
            hashMap.put(mapKeyCC, 0);
            hashMap.put(mapKeyDD, 0);
            hashMap.put(mapKeyEE, 0);
        } else {
            // putAll merges the saved values, so keys absent from the saved map keep whatever
            // hashMap already held.
            hashMap.putAll(data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the three values so initMap can restore them on the next creation.
        putData(this, this.getClass().getName(), hashMap);
    }

    private void initCurrentStatus(FiltersBean currentBean) {


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_filters2;
    }

    @Override
    public void returnInitReadCurrentStatus(String[] status, int value) {

    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingFilters;
    }
}
