/*
 * Controls colour temperature, green/magenta shift and brightness for five presets picked with a
 * radio group. hashMap maps preset index 0–4 to a row of "C", "G" and "L" values. slotByRadioId
 * maps each radio id to the preset byte, which is both the row key and the third argument of every
 * send. A slider change sends its code 0x22, 0x44 or 0x66 and records the value in the current
 * row. A preset switch sends that row's temperature and refreshes all sliders. Rows are saved on
 * destroy and restored, or zero-filled, in initView; both device-status methods are empty.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CCTActivity extends BaseActivity {
    @BindView(R.id.cct_sewen)
    CommonCtrlView cct_sewen;
    @BindView(R.id.cct_liangdu)
    CommonCtrlView cct_liangdu;
    @BindView(R.id.cct_gn)
    CommonCtrlView cct_gn;
    @BindView(R.id.idCommonRadioGroup)
    RadioGroup groupView;

    /**
     * Preset index maps to that preset's values under the keys "C", "G" and "L".
     */
    ConcurrentHashMap<Integer,Map<String,Integer>> hashMap = new ConcurrentHashMap<>();
    /**
     * Radio button id maps to preset byte 0–4.
     */
    ConcurrentHashMap<Integer,Byte> slotByRadioId = new ConcurrentHashMap<>();
    String key_CCT = "C";
    String key_GN = "G";
    String key_L = "L";
    /**
     * The preset being edited; after any radio change it equals aByte.
     */
    int positionM = 0;
    
    byte bStatus = 0x01;
    byte aByte = 0x00;

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {

    }

    @Override
    public void initCurrentStatus() {

    }

    @Override
    protected void initView() {
        cct_sewen.setTitleString("2800");
        cct_sewen.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int dataInt) {
                sendController(bStatus,dataInt,aByte,((byte) 0x22));
                // This relies on a row existing for positionM; setCollectionInit creates rows 0–4.
                hashMap.get(positionM).put(key_CCT,dataInt);
            }
            @Override
            public String setShowText(int dataInt) {
                return String.format("%s",(100*dataInt)+2800);
            }
        });

        cct_liangdu.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int dataInt) {
                Map<String,Integer> rowMap = hashMap.get(positionM);
                if(rowMap!=null){
                    rowMap.put(key_L,dataInt);
                    sendController(bStatus,dataInt,aByte,(byte) 0x66);
                }
            }
        });

        cct_gn.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text,int dataInt) {
                sendController(bStatus,dataInt,aByte,(byte) 0x44);
                hashMap.get(positionM).put(key_GN,dataInt);
            }

            @Override
            public String setShowText(int dataInt) {
                float val = (dataInt-10)/10F;
                String rs = val+"";
                if(val>0){
                    rs = String.format("+ %s",rs);
                }
                return rs;
            }
        });
        // This must run before the radio listener and the brightness send below, because both read
        // rows from hashMap.
        setCollectionInit();
        groupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The preset byte is reused as the row key, for example idCommon3 maps to 0x02,
                // which is row 2 and aByte 2.
                aByte = slotByRadioId.get(checkedId);
                positionM =aByte;

                sendController(bStatus,hashMap.get(positionM).get(key_CCT),aByte,((byte) 0x22));
                updateView(positionM);
            }
        });
        // Sends row 0's brightness, since positionM is still 0 here.
        int numValue = hashMap.get(positionM).get(key_L);
        sendController(bStatus,numValue,aByte,((byte) 0x66));
    }

    /**
     * Unboxes each stored value, so the row must exist and hold all three keys.
     */
    private void updateView(int position) {
        cct_sewen.setProgress(hashMap.get(position).get(key_CCT));
        cct_gn.setProgress(hashMap.get(position).get(key_GN));
        cct_liangdu.setProgress(hashMap.get(position).get(key_L));
    }

    private void setCollectionInit() {
        // The five ids map to 0–4, matching the five row keys created below.
        slotByRadioId.put(R.id.idCommon1, (byte) 0x00);
        slotByRadioId.put(R.id.idCommon2, (byte) 0x01);
        slotByRadioId.put(R.id.idCommon3, (byte) 0x02);
        slotByRadioId.put(R.id.idCommon4, (byte) 0x03);
        slotByRadioId.put(R.id.idCommon5, (byte) 0x04);

        ConcurrentHashMap<Integer,ConcurrentHashMap<String, Integer>>
                hashMapCache =
                getData(this,getClass().getName());
        // Cached rows are used as they are; with no cache, five rows with all three values at 0
        // are made.
        if(hashMapCache!=null && !hashMapCache.isEmpty()){
            hashMap.putAll(hashMapCache);
        }else{
            for (int i=0;i<5;i++){
                Map<String,Integer> rowMap = new HashMap<String,Integer>();
                rowMap.put(key_CCT,0);
                rowMap.put(key_GN,0);
                rowMap.put(key_L,0);
                hashMap.put(i,rowMap);
            }
        }
        // Shows row 0, matching the initial positionM and aByte of 0.
        updateView(0);
    }

    @Override
    protected void onDestroy() {
        // Saves every preset row under the class name that setCollectionInit reads back.
        putData(this,getClass().getName(),hashMap);
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cct;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.CCT;
    }
}
