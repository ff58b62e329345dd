/*
 * Controls a colour-temperature screen with three seek bars, and sendData sends all of their
 * values together through sendCCT. An arc bar picks the temperature in 100 K steps from 2600 K, a
 * second bar shows its value offset by 100, and a third shows a percentage. Each listener records
 * its bar's progress in hashMap under a key from getKey; onDestroy saves that map, and initView
 * restores it and sends once. A drop-down pop-up sets the temperature from a chosen kelvin value,
 * and the preset methods copy the three progress values into and out of a SavePresetBean.
 */
package com.android.bluetoothble.newui.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.pop.SelCCTPop;
import com.android.bluetoothble.newui.widget.LightGroupView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CCTFragment extends BaseFragment implements ISavePresetView {
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.cct_gn)
    CommonSeekBar cctGn;
    @BindView(R.id.cct_liangdu)
    CommonSeekBar cctLiangdu;
    @BindView(R.id.groupLight)
    LightGroupView groupView;

    /**
     * Status byte that sendData passes first to sendCCT.
     */
    byte bStatus = 0x01;


    /**
     * Zone sent with every group on/off command; no code shown here changes it from 0.
     */
    byte zone = 0;
    @BindView(R.id.tvMin)
    TextView tvMin;
    @BindView(R.id.tvMax)
    TextView tvMax;
    @BindView(R.id.tv_cct_progress)
    TextView tvCctProgress;
    @BindView(R.id.tvSpinner)
    TextView tvSpinner;

    Unbinder unbinder;

    /**
     * Last known progress of each seek bar, keyed by getKey; this map is saved in onDestroy and
     * read back in initView.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.CCT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cct;
    }



    @Override
    protected void initView() {
        super.initView();
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send here, while the label and the stored value also follow
                // programmatic changes.
                if (fromUser) {
                    onProgressChange(progress);
                }
                setText(progress);

                hashMap.put(getKey(seekBar), progress);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                setText(seekBar.getProgress());
                // On release the current values are sent three times, first 10 ms after the call
                // and then 50 ms apart. On the trampoline scheduler these run on the calling
                // thread, so the method returns only after all three sends.
                Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                        .subscribe(n -> onProgressChange(seekBar.getProgress()));
                hashMap.put(getKey(seekBar), seekBar.getProgress());
            }

            private void setText(int progress) {
                // Progress p is shown as 2600 + 100 * p kelvin, so p = 30 shows 5600K; sendData
                // sends p + 26, which is that kelvin divided by 100.
                tvCctProgress.setText(String.format("%sK", 2600 + 100 * progress));
            }

            // Ignores its argument, because sendData reads each bar's current progress itself.
            private void onProgressChange(int progress) {
                sendData();
            }
        });
        cctGn.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                hashMap.put(getKey(cctGn), progress);
                if (isFromUser){
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                // The shown value is progress minus 100, so progress 0 reads -100 and progress 100
                // reads 0.
                return String.format("%s", progress - 100);
            }
        });
        cctLiangdu.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
                hashMap.put(getKey(cctLiangdu), progress);
                if (isFromUser){
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                return progress + "%";
            }
        });

        // Nothing is sent at start-up when no saved map exists; when one exists, the saved values
        // are applied and sent once so the lamp matches the screen.
        ConcurrentHashMap<String, Integer> data = getData2(getContext(), getClass().getName());
        if (data != null){
            hashMap.putAll(data);

            // A key missing from the saved data (a control never moved) keeps the layout's value.
            cctGn.setProgress(hashMap.get(getKey(cctGn)) == null ? cctGn.getProgress() : hashMap.get(getKey(cctGn)));
            int cctProgress = hashMap.get(getKey(arcSeekBar)) == null ? arcSeekBar.getProgress() : hashMap.get(getKey(arcSeekBar));
            arcSeekBar.setProgress(cctProgress);
            cctLiangdu.setProgress(hashMap.get(getKey(cctLiangdu)) == null ? cctLiangdu.getProgress() : hashMap.get(getKey(cctLiangdu)));
            sendData();
        }

        // Each group toggle sends status byte 12 with the group index, the zone, and 1 for on or 0
        // for off.
        groupView.setListener((index, on) -> sendController((byte) 12, index, zone, on ? (byte) 1 : (byte) 0));

        tvSpinner.setOnClickListener(v -> {
            // The pop-up and its callback are created on the first click and reused after that.
            if (mCCTSpinnerPop == null) {
                mCCTSpinnerPop = new SelCCTPop(getContext());
                mCCTSpinnerPop.setCallback(kelvin -> {
                    // Inverse of the label formula using integer division: 5600 K gives 56 - 26 =
                    // 30, and 5650 K also gives 30.
                    int value = ((kelvin / 100) - 26);
                    arcSeekBar.setProgress(value);
                    tvSpinner.setText(String.format("%sK", kelvin));
                    sendData();
                });
            }
            mCCTSpinnerPop.showDownWrapHeight(tvSpinner);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the current values again each time the fragment becomes visible.
        if (!hidden)
            sendData();
    }

    private void sendData() {
        // Adds 26 back to the arc progress so the value sent is kelvin/100; for example, progress
        // 30 sends 56.
        sendCCT(bStatus, arcSeekBar.getProgress() + 26, cctGn.getProgress(), cctLiangdu.getProgress(), (byte) 0x11);
    }


    private SelCCTPop mCCTSpinnerPop;

    /**
     * Builds keys of the form PRODUCT_MODEL + "_CCT_" + cct, gn or light, so each product model
     * keeps separate saved values. A view other than the three bars gets only the prefix.
     */
    @NonNull
    private String getKey(View seekBar) {
        StringBuffer stringBuffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        stringBuffer.append("_");
        stringBuffer.append("CCT");
        stringBuffer.append("_");

        switch (seekBar.getId()) {
            case R.id.arc_seek_bar:
                stringBuffer.append("cct");
                break;
            case R.id.cct_gn:
                stringBuffer.append("gn");
                break;
            case R.id.cct_liangdu:
                stringBuffer.append("light");
                break;
        }

        return stringBuffer.toString();
    }


    @Override
    public void onDestroy() {
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    /**
     * Stores raw progress values, so the cct entry holds the arc position, not kelvin, together
     * with the group check string.
     */
    @Override
    public SavePresetBean getSavePresetData() {
        SavePresetBean savePresetBean = new SavePresetBean();
        savePresetBean.setType("cct");
        savePresetBean.addData("cct", String.valueOf(arcSeekBar.getProgress()));
        savePresetBean.addData("gn", String.valueOf(cctGn.getProgress()));
        savePresetBean.addData("light", String.valueOf(cctLiangdu.getProgress()));
        savePresetBean.addData("group", groupView.getCheckStr());
        return savePresetBean;
    }

    @Override
    public void selPresetData(SavePresetBean bean) {
        arcSeekBar.setProgress(bean.getDataInt("cct"));
        cctGn.setProgress(bean.getDataInt("gn"));
        cctLiangdu.setProgress(bean.getDataInt("light"));
        sendData();
    }
}
