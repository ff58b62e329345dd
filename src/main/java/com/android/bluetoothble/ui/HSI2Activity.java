/*
 * Drives a single HSI light setting. A colour picker and the hue, saturation and brightness
 * sliders each send a command with device code 2 and record the value in hashMap. The picker moves
 * the sliders, and the sliders move the picker's markers. initView attaches the listeners, then
 * setCollectionInit restores the saved values (or zeros) and shows them through updateView.
 * onDestroy saves the map under the class name.
 */
package com.android.bluetoothble.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.StringRes;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ColorPickerView;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * hsi控制
 */

public class HSI2Activity extends BaseActivity {
  @BindView(R.id.CommonCtrlViewSeDiao2)
  CommonCtrlView sediao;
  @BindView(R.id.idColorSelectView2)
  ColorPickerView colorPickerView;
  @BindView(R.id.CommonCtrlViewBaoHeDu2)
  CommonCtrlView baohe;
  @BindView(R.id.CommonCtrlViewLiangDu2)
  CommonCtrlView laingdu;

  /**
   * Last hue, saturation and brightness, keyed by key_S, key_B and key_L; this map is what gets
   * saved and restored.
   */
  ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();
  /**
   * Each key string matches the command byte its slider sends: 0x22 hue, 0x44 saturation, 0x66
   * brightness.
   */
  String key_S = "22", key_B = "44", key_L = "66";
  /**
   * Slot byte sent with every command; this screen never changes it from 0.
   */
  byte aByte = 0x00;
  byte bStatus = 0x02;



  @Override
  @StringRes
  protected int setToolbarTitle() {
    return R.string.HSI;
  }

  @SuppressLint("CheckResult")
  @Override
  public void initCurrentStatus() {
  }


  @Override
  public void returnInitReadCurrentStatus(String[] data, int value) {
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_hsi2;
  }

  @Override
  protected void initView() {
    colorPickerView.setOnColorChangedListenner(new ColorPickerView.AbsOnColorChangedListener() {
      @Override
      public void onColorPosition(ColorPickerView view, int color, int saturation, int darkness) {
        // Scales the picker value to degrees, e.g. 50 gives round(180.0) = 180. Brightness is the
        // inverse of darkness, so darkness 30 sends and stores 70.
        int hue = (int) Math.round(color * 360 * 0.01);//给硬件的第一个字节；
        // The picker sends all three values in one frame tagged 0x11, while each slider sends only
        // its own value.
        senControllerLowHigH(bStatus, aByte, hue, saturation, 100 - darkness, (byte) 0x11);
        sediao.setProgress(hue);
        baohe.setProgress(saturation);
        laingdu.setProgress(100 - darkness);
        hashMap.put(key_S, hue);
        hashMap.put(key_B, saturation);
        hashMap.put(key_L, 100 - darkness);
      }
    });
    sediao.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        // Hue goes through senControllerLowHigH, as the picker frame does; saturation and
        // brightness use sendController.
        senControllerLowHigH(bStatus, progress, aByte, (byte) 0x22);
        hashMap.put(key_S, progress);
        // The left marker needs both hue and the current saturation, so each of those two sliders
        // passes the other's progress.
        colorPickerView.setProofLeft(progress,baohe.getProgress());
      }
    });
    baohe.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        sendController(bStatus, progress, aByte, (byte) 0x44);
        hashMap.put(key_B, progress);
        colorPickerView.setProofLeft(sediao.getProgress(),progress);
      }
    });
    laingdu.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        sendController(bStatus, progress, aByte, (byte) 0x66);
        hashMap.put(key_L, progress);
        // The picker takes the inverted value, the reverse of the 100 - darkness above.
        colorPickerView.setProofRight(100 - progress);
      }
    });
    setCollectionInit();
    // Sends the restored brightness once the listeners are in place.
    sendController(bStatus, hashMap.get(key_L), aByte, (byte) 0x66);
  }

  @Override
  protected void onDestroy() {
    // The class name is the storage key, and setCollectionInit reads it back through getData2.
    putData(this, getClass().getName(), hashMap);
    super.onDestroy();
  }

  /**
   * All three keys must be present, because each get result is unboxed to int.
   */
  private void updateView() {
    sendController(bStatus, hashMap.get(key_L), aByte, (byte) 0x66);
    sediao.setProgress(hashMap.get(key_S));
    baohe.setProgress(hashMap.get(key_B));
    laingdu.setProgress(hashMap.get(key_L));
    // The marker update runs 100 ms later through a Handler on the current thread's looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        colorPickerView.setProofLeft(hashMap.get(key_S),hashMap.get(key_B));
        colorPickerView.setProofRight(100 - hashMap.get(key_L));
      }
    }, 100);
  }

  private void setCollectionInit() {
    ConcurrentHashMap<String, Integer> data = getData2(this, getClass().getName());
    // Null or empty saved data starts all three values at 0; otherwise the saved entries are
    // copied into hashMap.
    if (data == null || data.isEmpty()) {
      hashMap.put(key_S, 0);
      hashMap.put(key_B, 0);
      hashMap.put(key_L, 0);
    } else hashMap.putAll(data);
    updateView();
  }
}
