/*
 * Drives three sliders for colour temperature, green/magenta shift and brightness. Each user
 * change sends a command with code 0x22, 0x44 or 0x66 through sendController and stores the value
 * in hashMap under a matching string key. The map is written out on destroy under the class name
 * and read back in initView, which then sends the stored brightness. initCurrentStatus asks the
 * device for the same three codes, and each reply moves the matching slider.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.concurrent.ConcurrentHashMap;

public class CCT2Activity extends BaseActivity {

    @BindView(R.id.cct2_sewen)
    CommonCtrlView cct2_sewen;
    @BindView(R.id.cct2_liangdu)
    CommonCtrlView cct2_liangdu;
    @BindView(R.id.cct2_gn)
    CommonCtrlView cct2_gn;

    /**
     * Each key is the two-digit hex spelling of the command code sent for that slider, for example
     * "22" for 0x22.
     */
    public static String key_CCT = "22";
    public static String key_GN = "44";
    public static String key_L = "66";

    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * bStatus is the first argument of every send and of the status read; aByte stays 0 for all
     * sends here.
     */
    byte bStatus = 0x01;
    byte aByte = 0x00;

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {
        // The reply's 13th field selects the slider, so data needs at least 13 entries. The slider
        // is set from the cached map value, not from the value parameter.
        String key = data[12];
        // A key with no cached value, or one not matching any of the three keys, changes nothing.
        if(hashMap.get(key)==null){
            return;
        }
        if(key_CCT.equalsIgnoreCase(key)){
            cct2_sewen.setProgress(hashMap.get(key));
        }else if(key_GN.equalsIgnoreCase(key)){
            cct2_gn.setProgress(hashMap.get(key));
        }else if(key_L.equalsIgnoreCase(key)){
            cct2_liangdu.setProgress(hashMap.get(key));
        }
    }

    @Override
    public void initCurrentStatus() {
        readInitStatus(new byte[]{0x22, 0x44, 0x66},bStatus);
    }




    @Override
    protected void initView() {

        cct2_sewen.setTitleString("2800");
        cct2_sewen.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text, int dataInt) {
                sendController(bStatus,dataInt,aByte,((byte) 0x22));
                hashMap.put(key_CCT,dataInt);
            }
            @Override
            public String setShowText(int dataInt) {
                // Each step is 100: for example, progress 5 gives 100*5 + 2800 = 3300.
                return String.format("%s",(100*dataInt)+2800);
            }
        });
        cct2_gn.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text,int dataInt) {
                sendController(bStatus,dataInt,aByte,(byte) 0x44);
                hashMap.put(key_GN,dataInt);
            }
            @Override
            public String setShowText(int dataInt) {
                // Progress 10 is the centre: 15 gives 0.5, shown as "+ 0.5", while 3 gives -0.7.
                // Zero and negative values get no plus sign.
                float val = (dataInt-10)/10F;
                String rs = val+"";
                if(val>0){
                    rs = String.format("+ %s",rs);
                }
                return rs;
            }
        });

        cct2_liangdu.setOnSeekBarChange(new absOnChangeListener() {
            @Override
            public void onProgressChanged(String text,int dataInt) {
                hashMap.put(key_L,dataInt);
                sendController(bStatus,dataInt,aByte,(byte) 0x66);
            }
        });
        // Restoring first means the brightness sent just below is the saved one, or 0 when none
        // was stored.
        setCollectionInit();
        int numValue = hashMap.get(key_L)!=null?hashMap.get(key_L):0;
        sendController(bStatus,numValue,aByte,(byte) 0x66);
    }

    private void setCollectionInit() {
        ConcurrentHashMap<String, Integer>hashMapCache =
                getData2(this,getClass().getName());
        if(hashMapCache!=null && !hashMapCache.isEmpty()){
            hashMap.putAll(hashMapCache);

            // Keys missing from the cache fall back to 0 for the slider. hashMap holds only what
            // the cache had.
            int cct = hashMapCache.get(key_CCT)==null?0:hashMapCache.get(key_CCT);
            int gn = hashMapCache.get(key_GN)==null?0:hashMapCache.get(key_GN);
            int brightness =hashMapCache.get(key_L)!=null?hashMapCache.get(key_L):0;

            cct2_sewen.setProgress(cct);
            cct2_gn.setProgress(gn);
            cct2_liangdu.setProgress(brightness);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is saved before the superclass teardown, keyed by the class name that
        // setCollectionInit reads back.
        putData(this,getClass().getName(),hashMap);
        super.onDestroy();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_cct2;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.CCT;
    }
}
