/*
 * Drives HSI light control with five preset slots picked by a radio group. hashMap holds one
 * hue/saturation/brightness map per slot index 0 to 4, and positionM and aByte track the current
 * slot. Every picker or slider change writes into the current slot's map and sends a command
 * carrying the slot byte under device code 2. setCollectionInit fills the radio-to-slot table and
 * restores or zero-fills the maps before the radio listener is attached. onDestroy saves the maps
 * under the class name.
 */
package com.android.bluetoothble.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ColorPickerView;
import com.android.bluetoothble.common.view.CommonCtrlView;
import com.android.bluetoothble.common.view.imp.absOnChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hsi控制
 */

public class HSIActivity extends BaseActivity {
  @BindView(R.id.idColorSelectView)
  ColorPickerView colorPickerView;
  @BindView(R.id.idCommonRadioGroup)
  RadioGroup groupView;
  @BindView(R.id.CommonCtrlViewSeDiao)
  CommonCtrlView sediao;
  @BindView(R.id.CommonCtrlViewBaoHeDu)
  CommonCtrlView baohe;
  @BindView(R.id.CommonCtrlViewLiangDu)
  CommonCtrlView laingdu;
  /**
   * Slot index to that slot's S, B and L values; the indices match the bytes in slotByRadioId.
   */
  ConcurrentHashMap<Integer, Map<String, Integer>> hashMap = new ConcurrentHashMap<>();
  /**
   * Radio button id to slot byte, filled in setCollectionInit.
   */
  ConcurrentHashMap<Integer, Byte> slotByRadioId = new ConcurrentHashMap<>();
  String key_S = "S", key_B = "B", key_L = "L";

  /**
   * Current slot index, starting at slot 0.
   */
  int positionM = 0;
  /**
   * Slot byte sent with each command, kept equal to positionM by the radio listener.
   */
  byte aByte = 0x00;
  byte bStatus = 0x02;

  @SuppressLint("CheckResult")
  @Override
  public void initCurrentStatus() {
  }

  @Override
  @StringRes
  protected int setToolbarTitle() {
    return R.string.HSI;
  }

  @Override
  public void returnInitReadCurrentStatus(String[] data, int value) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_hsi;
  }

  @Override
  protected void initView() {
    colorPickerView.setOnColorChangedListenner(new ColorPickerView.AbsOnColorChangedListener() {
      @Override
      public void onColorPosition(ColorPickerView view, int color, int saturation, int darkness) {
        // E.g. color 50 gives 180. Brightness is inverted, so darkness 30 stores 70 in the current
        // slot.
        int hue = (int) Math.round(color * 360 * 0.01);//给硬件的第一个字节；
        // One frame tagged 0x11 carries hue, saturation and brightness for the current slot.
        senControllerLowHigH(bStatus, aByte, hue, saturation, 100 - darkness, (byte) 0x11);
        sediao.setProgress(hue);
        baohe.setProgress(saturation);
        laingdu.setProgress(100 - darkness);
        // The current slot's map must exist; zero-filling creates slots 0 to 4 before any listener
        // can fire.
        hashMap.get(positionM).put(key_S, hue);
        hashMap.get(positionM).put(key_B, saturation);
        hashMap.get(positionM).put(key_L, 100 - darkness);
      }
    });
    sediao.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        // Hue uses senControllerLowHigH with code 0x22, while saturation and brightness use
        // sendController with 0x44 and 0x66.
        senControllerLowHigH(bStatus, progress, aByte, (byte) 0x22);
        hashMap.get(positionM).put(key_S, progress);
        colorPickerView.setProofLeft(progress,baohe.getProgress());
      }
    });
    baohe.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        sendController(bStatus, progress, aByte, (byte) 0x44);
        hashMap.get(positionM).put(key_B, progress);
        colorPickerView.setProofLeft(sediao.getProgress(),progress);
      }
    });
    laingdu.setOnSeekBarChange(new absOnChangeListener() {
      @Override
      public void onProgressChanged(String text, int progress) {
        sendController(bStatus, progress, aByte, (byte) 0x66);
        hashMap.get(positionM).put(key_L, progress);
        colorPickerView.setProofRight(100 - progress);
      }
    });
    setCollectionInit();
    // Attached only after setCollectionInit, so slotByRadioId is filled before any selection
    // arrives.
    groupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every radio in the group must be in slotByRadioId; an unknown id gives null and
        // unboxing it throws.
        aByte = slotByRadioId.get(checkedId);
        // For example, the third radio maps to byte 2, so slot 2's map becomes the one every
        // control writes to.
        positionM = aByte;
        sendController(bStatus, hashMap.get(positionM).get(key_L), aByte, (byte) 0x66);
        updateView(positionM);
      }
    });
    sendController(bStatus, hashMap.get(positionM).get(key_L), aByte, (byte) 0x66);
  }

  /**
   * Loads one slot into the three sliders and sends its brightness with the current aByte, then
   * moves the picker markers 100 ms later, inverting brightness for the right marker.
   */
  private void updateView(final int position) {
    sediao.setProgress(hashMap.get(position).get(key_S));
    baohe.setProgress(hashMap.get(position).get(key_B));
    laingdu.setProgress(hashMap.get(position).get(key_L));
    sendController(bStatus, hashMap.get(position).get(key_L), aByte, (byte) 0x66);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        colorPickerView.setProofLeft(hashMap.get(position).get(key_S),hashMap.get(position).get(key_B));
        colorPickerView.setProofRight(100 - hashMap.get(position).get(key_L));
      }
    }, 100);
  }

  @Override
  protected void onDestroy() {
    // Saves all slot maps under the class name, which setCollectionInit reads back through
    // getData.
    putData(this, getClass().getName(), hashMap);
    super.onDestroy();
  }


  private void setCollectionInit() {
    // Radios idCommon1 to idCommon5 select slot bytes 0 to 4.
    slotByRadioId.put(R.id.idCommon1, (byte) 0x00);
    slotByRadioId.put(R.id.idCommon2, (byte) 0x01);
    slotByRadioId.put(R.id.idCommon3, (byte) 0x02);
    slotByRadioId.put(R.id.idCommon4, (byte) 0x03);
    slotByRadioId.put(R.id.idCommon5, (byte) 0x04);
    ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> data = getData(this, getClass().getName());
    // Without saved data, slots 0 to 4 each start with S, B and L at 0; saved data is copied in as
    // stored.
    if (data == null || data.isEmpty()) {
      for (int i = 0; i < 5; i++) {
        Map<String, Integer> map = new HashMap<>();
        map.put(key_S, 0);
        map.put(key_B, 0);
        map.put(key_L, 0);
        hashMap.put(i, map);
      }
    } else hashMap.putAll(data);
    // Shows slot 0, matching the initial positionM and aByte.
    updateView(0);
  }
}
