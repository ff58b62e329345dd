/*
 * Drives a hue-saturation-intensity screen: a colour wheel, two numeric fields and an intensity
 * seek bar feed the fields hue, sat and light, and each change sends them through
 * senControllerLowHigH with command byte 0x11. The wheel writes the text fields, whose watchers
 * parse and clamp the text and route through onNumChange, which sets the wheel's colour and sends
 * again, so one wheel update can send more than once. The chosen colour and intensity go into
 * hashMap under model-specific keys, saved in onDestroy and restored at the end of initView.
 */
package com.android.bluetoothble.ui.pocket;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import top.defaults.colorpicker.ColorPickerView;

public class PocketHSIActivity extends BaseActivity {
   @BindView(R.id.colorPicker)
   ColorPickerView colorPicker;

   @BindView(R.id.sb_int)
   CommonSeekBar sbInt;

   @BindView(R.id.edt_hub)
   EditText edtHue;

   @BindView(R.id.edt_sat)
   EditText edtSat;

   /**
    * Passed with aByte to every senControllerLowHigH call here; the CCT screen uses 0x01.
    */
   byte bStatus = 0x02;
   byte aByte = 0x00;


   int hue;
   int sat;
   /**
    * Intensity percent sent with each colour; starts at 100 and changes only through sbInt's
    * listener.
    */
   int light = 100;

   ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Lets the window resize when the keyboard opens for the hue or saturation field.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_pocket_hsi;
   }

   @Override
   @StringRes
   protected int setToolbarTitle() {
      return R.string.HSI;
   }

   @Override
   protected void initView() {
      super.initView();

      colorPicker.subscribe((color, fromUser, isDrag) -> {
         if (!fromUser) {
            return;
         }
         // throttle non-drag updates to one every 60 ms
         if (System.currentTimeMillis() - lastTime >= 60 || isDrag) {
            lastTime = System.currentTimeMillis();
         } else {
            return;
         }
         float[] hsv = new float[3];
         Color.colorToHSV(color, hsv);
         // Hue is truncated to whole degrees and saturation scaled to a whole percent: Color.GREEN
         // gives hue 120, sat 100.
         hue = (int) hsv[0];
         sat = (int) (hsv[1] * 100);
         // Setting the text runs the watchers below, which also reach onNumChange and send.
         edtHue.setText(String.valueOf(hue));
         edtSat.setText(String.valueOf(sat));
         // Value 0 makes the start colour black for any hue, so the intensity track fades from
         // black to the picked colour.
         updateLightSeekBarBg(Color.HSVToColor(new float[]{hsv[0], hsv[1], 0}), color);

         hashMap.put(getKey(colorPicker), color);

         if (isDrag) {
            // Emits 0 and 1 at 10 and 60 ms, so a drag sends twice. The waits run on the io
            // scheduler, as readInitStatus paces its sends, so the UI thread is not held.
            Observable.intervalRange(0, 2, 10, 50, TimeUnit.MILLISECONDS, Schedulers.io())
                  .subscribe((aLong) -> senControllerLowHigH(bStatus, aByte, hue, sat, light, (byte) 0x11));
         } else {
            senControllerLowHigH(bStatus, aByte, hue, sat, light, (byte) 0x11);
         }
      });
      sbInt.setOnSeekBarChange(new CustomSeekBarListener() {
         @Override
         public String setShowText(int progress) {
            // %S upper-cases the formatted argument; progress 75 shows "INT:75%".
            return String.format("INT:%S%%", progress);
         }

         @Override
         public void onProgressChanged(int progress, boolean isFromHuman) {
            light = progress;
            senControllerLowHigH(bStatus, aByte, hue, sat, light, (byte) 0x11);
            hashMap.put(getKey(sbInt), progress);
         }
      });

      edtHue.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            try {
               int num = Integer.parseInt(s.toString());
               // Out-of-range input is rewritten to the limit, which fires this watcher again with
               // 0 or 360; empty or non-numeric text throws and is ignored, leaving hue unchanged.
               if (num < 0) {
                  edtHue.setText("0");
                  return;
               }
               if (num > 360) {
                  edtHue.setText("360");
                  return;
               }
               hue = num;
               onNumChange();
            } catch (Exception ignore) {

            }
         }
      });
      edtSat.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            try {
               int num = Integer.parseInt(s.toString());
               // Same clamping as hue, with 100 as the top.
               if (num < 0) {
                  edtSat.setText("0");
                  return;
               }
               if (num > 100) {
                  edtSat.setText("100");
                  return;
               }
               sat = num;
               onNumChange();
            } catch (Exception ignore) {

            }
         }
      });

      ConcurrentHashMap<String, Integer> saved = getData2(this, this.getClass().getName());
      if (saved != null) {
         hashMap.putAll(saved);
         // Without a stored colour the wheel starts green, which sets hue 120 and sat 100 below;
         // the setText calls also run the watchers.
         int currColor = hashMap.get(getKey(colorPicker)) == null ? Color.GREEN : hashMap.get(getKey(colorPicker));
         colorPicker.setInitialColor(currColor);

         sbInt.setProgress(hashMap.get(getKey(sbInt)) == null ? 0 : hashMap.get(getKey(sbInt)));

         float[] hsv = new float[3];
         Color.colorToHSV(currColor, hsv);
         hue = (int) hsv[0];
         sat = (int) (hsv[1] * 100);

         edtHue.setText(String.valueOf(hue));
         edtSat.setText(String.valueOf(sat));
         senControllerLowHigH(bStatus, aByte, hue, sat, light, (byte) 0x11);
      }
   }


   /**
    * Rebuilds the colour at full value 1, so the wheel and the stored colour carry only hue and
    * saturation, while intensity travels separately in light.
    */
   private void onNumChange() {
      float[] hsv = new float[3];
      hsv[0] = hue;
      hsv[1] = (float) (sat / 100.);
      hsv[2] = 1;
      int color = Color.HSVToColor(hsv);
      colorPicker.setInitialColor(color);
      senControllerLowHigH(bStatus, aByte, hue, sat, light, (byte) 0x11);
      hashMap.put(getKey(colorPicker), color);
   }

   /**
    * Time of the last accepted wheel update, read by the 60 ms throttle in initView.
    */
   private long lastTime = 0;

   /**
    * Replaces sbInt's progress drawable with a rounded left-to-right gradient, built anew on every
    * accepted wheel update.
    */
   private void updateLightSeekBarBg(int startColor, int endColor) {
      GradientDrawable drawable = new GradientDrawable();
      //设置渐变方向
      drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
      //设置形状
      drawable.setShape(GradientDrawable.RECTANGLE);
      //设置线性渐变
      drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      //设置圆角
      drawable.setCornerRadius(500);
      //设置大小----颜色条形长度
      drawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 10);
      //设置渐变颜色
      drawable.setColors(new int[]{startColor, endColor});
      sbInt.setProgressDrawable(drawable);
   }

   /**
    * Builds keys such as "C200_HSI_color"; an unknown view gets only the prefix.
    */
   private String getKey(View view) {
      StringBuffer stringBuffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
      stringBuffer.append("_");
      stringBuffer.append("HSI");
      stringBuffer.append("_");
      switch (view.getId()) {
         case R.id.colorPicker:
            stringBuffer.append("color");
            break;
         case R.id.sb_int:
            stringBuffer.append("int");
            break;
         default:
      }
      return stringBuffer.toString();
   }

   @Override
   protected void onDestroy() {
      // Same map-under-class-name storage that initView reads back with getData2.
      putData(this, this.getClass().getName(), hashMap);
      super.onDestroy();
   }
}
