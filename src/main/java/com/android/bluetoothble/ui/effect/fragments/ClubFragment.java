package com.android.bluetoothble.ui.effect.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;
import com.android.bluetoothble.ui.effect.SpecialEffectActivity;
import com.android.bluetoothble.ui.effect.SpecialEffectBaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class ClubFragment extends SpecialEffectBaseFragment {
    @BindView(R.id.clubActivitySpeed)
    CommonCtrlView clubActivitySpeed;
    @BindView(R.id.clubActivityBrightness)
    CommonCtrlView clubActivityBrightness;
    @BindView(R.id.idClubReduce)
    TextView idClubReduce;
    @BindView(R.id.idClubResult)
    TextView idClubResult;
    @BindView(R.id.idClubPlus)
    TextView idClubPlus;
    /**
     * Index i of labels and of bytes describe the same step. Label 3·(i+1) is displayed and byte i
     * is sent; for example, position 2 shows "9" and sends 2.
     */
    String[] labels = {"3", "6", "9", "12", "15", "18", "21", "24"};
    byte[] bytes = {0,1,2,3,4,5,6,7};
    /**
     * Index into labels and bytes; the two buttons keep it within 0–7.
     */
    int clubPosition=0;
    private byte bStatus = (byte) 0x35;
    String key_22 = "key_22";
    String key_44 = "key_44";
    String key_66 = "key_66";
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
    public static ClubFragment newInstance() {
        return new ClubFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_club;
    }

    @Override
    protected void initView() {
        clubActivitySpeed.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x22);
                hashMap.put(key_22, progress);
            }
        });

        clubActivityBrightness.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int progress) {
                sendController(bStatus, progress, (byte) 0x66);
                hashMap.put(key_66, progress);
            }
        });
        idClubPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 7, the last index of both arrays.
                if (clubPosition < 7) {
                    clubPosition = clubPosition + 1;
                    idClubResult.setText(labels[clubPosition]);
                    ////位置   3   6  9   12   15  18   21   24
                    //参数   0   1  2   3    4   5    6     7
                    sendController(bStatus, bytes[clubPosition], (byte) 0x44);
                    // key_44 keeps the displayed label (e.g. 24), not the byte that was sent (7).
                    hashMap.put(key_44,Integer.valueOf(labels[clubPosition]));
                }
            }
        });
        idClubReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 0 so the index never goes negative.
                if (clubPosition > 0) {
                    clubPosition = clubPosition - 1;
                    idClubResult.setText(labels[clubPosition]);
                    hashMap.put(key_44,Integer.valueOf(labels[clubPosition]));
                    sendController(bStatus, bytes[clubPosition], (byte) 0x44);
                }
            }
        });
        restoreSettings();
    }

    @Override
    public void initCurrentStatus() {

    }

    /**
     * 获取需要对应的position
     */
    private int indexOf(byte[]values,int value ){
        // Returns the index of the first of the first eight entries equal to value, so values needs
        // at least eight elements. A miss also returns 0, which can't be told apart from a match
        // at index 0.
        int i = 0;
        for (; i < 8; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SpecialEffectActivity) getActivity()).putData(getClass().getName(), hashMap);
    }

    private void restoreSettings() {
        ConcurrentHashMap<String, Integer> data2 = ((SpecialEffectActivity) getActivity()).getData2(getClass().getName());
        // Nothing stored means speed and brightness start at 0 and the step at its first label, 3.
        // Restored data must hold all three keys, or unboxing a null below throws.
        if(data2==null||data2.isEmpty()) {
            hashMap.put(key_22,0);
            hashMap.put(key_44,Integer.valueOf(labels[0]));
            hashMap.put(key_66,0);
        }else{
            hashMap.putAll(data2);
        }
        clubActivitySpeed.setProgress(hashMap.get(key_22));
        idClubResult.setText(String.valueOf(hashMap.get(key_44)));
        // key_44 holds the label 3·(i+1), so the step index i is label / 3 - 1.
        clubPosition = indexOf(bytes, hashMap.get(key_44) / 3 - 1);
        clubActivityBrightness.setProgress(hashMap.get(key_66));
    }

    @Override
    public void readCurrentStatus(String[] result, int length) {

    }

    @Override
    public void callBackChecked() {
        // Resends the stored brightness, or 0 if none was stored.
        int value = hashMap.containsKey(key_66)?hashMap.get(key_66):0;
        sendController(bStatus, value, (byte) 0x66);
    }
}
