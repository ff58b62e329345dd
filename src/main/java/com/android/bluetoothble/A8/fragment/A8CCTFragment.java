/*
 * Drives a colour-temperature page with an arc seek bar, two CommonSeekBars (gn and liangdu) and a
 * kelvin picker popup. Every control change records its progress in hashMap under a key built from
 * the product model and the control. User-driven changes call sendData, which writes one control
 * frame built by A8CtlUtil.getControlBytes with protocol byte bStatus. hashMap is written out in
 * onDestroy and read back in initView, which restores the bars and resends them. Through
 * ISavePresetView the same three values are exported to, and applied from, saved presets.
 */
package com.android.bluetoothble.A8.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SavePresetBean;
import com.android.bluetoothble.newui.fragment.ISavePresetView;
import com.android.bluetoothble.newui.pop.SelCCTPop;
import com.android.bluetoothble.newui.widget.LightGroupView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class A8CCTFragment extends BaseFragment implements ISavePresetView {
    byte bStatus = (byte) 0x01;// 页面对应控制协议
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.cct_gn)
    CommonSeekBar cctGn;
    @BindView(R.id.cct_liangdu)
    CommonSeekBar cctLiangdu;
    @BindView(R.id.tvMin)
    TextView tvMin;
    @BindView(R.id.tvMax)
    TextView tvMax;
    @BindView(R.id.tv_cct_progress)
    TextView tvCctProgress;
    @BindView(R.id.tvSpinner)
    TextView tvSpinner;
    @BindView(R.id.groupLight)
    LightGroupView groupView;
    Unbinder unbinder;

    byte defaultValue = 0x00;
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    @Override
    protected void initView() {
        super.initView();

        groupView.setVisibility(View.GONE);
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // The tip and the saved map are updated for every change, including ones set from
                // code. Only user drags send a frame.
                if (fromUser) onProgressChange(progress);

                showTip(progress);
                hashMap.put(getKey(seekBar), progress);
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onStopTrackingTouch(final ArcSeekBar seekBar) {
                showTip(seekBar.getProgress());

                // Sends the released value three times: after 10 ms, then twice more 50 ms apart.
                // On the trampoline scheduler these emissions run on the calling thread.
                Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                        .subscribe(aLong -> onProgressChange(seekBar.getProgress()));
                hashMap.put(getKey(seekBar), seekBar.getProgress());
            }

            private void showTip(int progress) {
                // Each progress step is 100 K above a 2600 K base. For example, progress 30 shows
                // "5600K".
                tvCctProgress.setText(String.format("%sK", 2600 + progress * 100));
            }

            private void onProgressChange(int progress) {
                sendData();
            }
        });
        cctGn.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                hashMap.put(getKey(cctGn), progress);
                if (fromUser) {
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                // The label is offset by 100, so progress 100 shows 0 and progress 0 shows -100.
                return String.format("%s", progress - 100);
            }
        });

        cctLiangdu.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                hashMap.put(getKey(cctLiangdu), progress);
                if (fromUser) {
                    sendData();
                }
            }

            @Override
            public String setShowText(int progress) {
                return progress + "%";
            }
        });

        // The view state is restored only if something was saved. A missing key (a control never
        // moved) keeps the layout's value, and the restored state is sent once.
        ConcurrentHashMap<String, Integer> saved = getData2(getContext(), this.getClass().getName());
        if (saved != null) {
            hashMap.putAll(saved);
            cctGn.setProgress(hashMap.get(getKey(cctGn)) == null ? cctGn.getProgress() : hashMap.get(getKey(cctGn)));

            arcSeekBar.setProgress(hashMap.get(getKey(arcSeekBar)) == null ? arcSeekBar.getProgress() : hashMap.get(getKey(arcSeekBar)));

            cctLiangdu.setProgress(hashMap.get(getKey(cctLiangdu)) == null ? cctLiangdu.getProgress() : hashMap.get(getKey(cctLiangdu)));
            sendData();
        }

        // The group view is hidden above, but its listener still sends protocol 0x0c with the
        // group number, defaultValue and 1 or 0 for checked.
        groupView.setListener((groupNum, checked) -> sendController((byte) 0x0c, groupNum, defaultValue, checked ? (byte) 1 : (byte) 0));

        tvSpinner.setOnClickListener(v -> {
            if (mCCTSpinnerPop == null) {
                mCCTSpinnerPop = new SelCCTPop(getContext());
                mCCTSpinnerPop.setCallback(kelvin -> {
                    // This inverts the arc mapping. For 5600 K, 5600 / 100 = 56, and 56 - 0x1A
                    // (26) = 30; showTip then shows 2600 + 30 * 100 = 5600K. Integer division
                    // drops any kelvin value below a whole 100.
                    int progress = kelvin / 100 - 0x1A;
                    arcSeekBar.setProgress(progress);
                    tvSpinner.setText(String.format("%sK", kelvin));
                    sendData();
                });
            }
            mCCTSpinnerPop.showDownWrapHeight(tvSpinner);
        });
    }

    private SelCCTPop mCCTSpinnerPop;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Resends the current bar values each time the page becomes visible again.
        if (!hidden) sendData();
    }

    /**
     * 发送数据
     */
    private void sendData() {
        // The payload is three bytes. The first is arc progress plus 0x1A, which is kelvin / 100
        // (progress 30 gives 56). The next two are gn progress and liangdu progress. Each value is
        // cast to byte, which keeps only its low 8 bits.
        getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(bStatus, new byte[]{(byte) (arcSeekBar.getProgress() + 0x1A),
                (byte) cctGn.getProgress(), (byte) (cctLiangdu.getProgress())}));
    }

    @NonNull
    private String getKey(View view) {
        // The key has the form "<model>_CCT_<control>", for example "<model>_CCT_cct" for the arc
        // bar. A view id not matched below leaves the key ending in "_CCT_".
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_");
        buffer.append("CCT");
        buffer.append("_");

        switch (view.getId()) {
            case R.id.arc_seek_bar:
                buffer.append("cct");
                break;
            case R.id.cct_gn:
                buffer.append("gn");
                break;
            case R.id.cct_liangdu:
                buffer.append("light");
                break;
        }
        return buffer.toString();
    }

    @Override
    public void onDestroy() {
        // The map is persisted before super.onDestroy, under the class name that initView reads
        // back with getData2.
        putData(getContext(), getClass().getName(), hashMap);
        super.onDestroy();
    }

    /**
     * 获取要保存的预设值数据
     */
    @Override
    public SavePresetBean getSavePresetData() {
        SavePresetBean bean = new SavePresetBean();
        bean.setType("cct");
        // Values are stored as raw progress, not kelvin; "cct" holds the arc progress, such as 30
        // for 5600 K.
        bean.addData("cct", String.valueOf(arcSeekBar.getProgress()));
        bean.addData("gn", String.valueOf(cctGn.getProgress()));
        bean.addData("light", String.valueOf(cctLiangdu.getProgress()));
        bean.addData("group", groupView.getCheckStr());
        return bean;
    }

    /**
     * 选择预设值的数据
     */
    @Override
    public void selPresetData(SavePresetBean bean) {
        // All three bars are set first, so that exactly one frame carries the combined preset.
        arcSeekBar.setProgress(bean.getDataInt("cct"));
        cctGn.setProgress(bean.getDataInt("gn"));
        cctLiangdu.setProgress(bean.getDataInt("light"));

        sendData();
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        return R.string.CCT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cct;
    }
}
