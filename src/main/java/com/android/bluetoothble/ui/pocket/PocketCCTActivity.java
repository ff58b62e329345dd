/*
 * Drives a colour-temperature screen: an arc seek bar picks the temperature, and two
 * CommonSeekBars, cctGn and cctLiangdu, set further values. Each change goes to sendController
 * with its own command byte (0x22, 0x44, 0x66). Every slider also writes its position into hashMap
 * under a key from getKey, which joins the product model and the slider. onDestroy saves that map
 * under the class name and initView reads it back, so positions persist per model across visits.
 * The product model also picks the arc's range and the Kelvin base shown in the label.
 */
package com.android.bluetoothble.ui.pocket;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PocketCCTActivity extends BaseActivity {
   @BindView(R.id.arc_seek_bar)
   ArcSeekBar arcSeekBar;

   @BindView(R.id.cct_gn)
   CommonSeekBar cctGn;

   @BindView(R.id.cct_liangdu)
   CommonSeekBar cctLiangdu;

   @BindView(R.id.tv_cct_progress)
   TextView tvCctProgress;

   @BindView(R.id.tvMin)
   TextView tvMin;

   @BindView(R.id.tvMax)
   TextView tvMax;

   /**
    * Passed with aByte to every sendController call here; the HSI screen uses 0x02 instead.
    */
   byte bStatus = 0x01;
   byte aByte = 0x00;

   /**
    * Slider positions keyed by getKey, filled by the listeners and by the restore step and saved
    * whole in onDestroy.
    */
   ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ButterKnife.bind(this);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_pocket_cct;
   }

   @Override
   @StringRes
   protected int setToolbarTitle() {
      return R.string.CCT;
   }

   @Override
   public void initCurrentStatus() {
   }

   @Override
   protected void initView() {
      super.initView();
      // The three named models hide cctGn and cap the arc so that its top step lands on 6500K in
      // showTip: 38 * 100 + 2700 and 37 * 100 + 2800. Any other model keeps cctGn and the layout's
      // own arc range.
      if (BaseApplication.PRODUCT_MODEL.equals("RGB516")) {
         cctGn.setVisibility(View.GONE);
         arcSeekBar.setMaxValue(38);
         tvMin.setText("2700K");
         tvMax.setText("6500K");
      } else if (BaseApplication.PRODUCT_MODEL.equals("600X")) {
         cctGn.setVisibility(View.GONE);
         arcSeekBar.setMaxValue(38);
         tvMin.setText("2700K");
         tvMax.setText("6500K");
      } else if (BaseApplication.PRODUCT_MODEL.equals("C200")) {
         cctGn.setVisibility(View.GONE);
         arcSeekBar.setMaxValue(37);
         tvMin.setText("2800K");
         tvMax.setText("6500K");
      }
      arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
         @Override
         public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags send; a programmatic change still updates the label and the map.
            if (fromUser) {
               onProgressChange(progress);
            }
            showTip(progress);
            hashMap.put(getKey(seekBar), progress);
         }

         @SuppressLint("CheckResult")
         @Override
         public void onStopTrackingTouch(ArcSeekBar seekBar) {
            showTip(seekBar.getProgress());
            // Resends the final position three times, at 10, 60 and 110 ms; on the trampoline
            // scheduler the waits run on the calling thread, so subscribe returns only after the
            // third send.
            Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                    .subscribe(aLong -> onProgressChange(seekBar.getProgress()));

            hashMap.put(getKey(seekBar), seekBar.getProgress());
         }

         @Override
         public void onStartTrackingTouch(ArcSeekBar seekBar) {
         }

         // Each arc step is 100K above a model base: progress 10 reads 3700K on RGB516 or 600X,
         // 3800K on C200 and 4200K on any other model.
         private void showTip(int progress) {
            if (BaseApplication.PRODUCT_MODEL.equals("600X") ||
                    BaseApplication.PRODUCT_MODEL.equals("RGB516")) {
               tvCctProgress.setText(String.format("%sK", progress * 100 + 2700));
            } else if (BaseApplication.PRODUCT_MODEL.equals("C200")) {
               tvCctProgress.setText(String.format("%sK", progress * 100 + 2800));
            } else {
               tvCctProgress.setText(String.format("%sK", progress * 100 + 3200));
            }
         }

         private void onProgressChange(int progress) {
            sendController(bStatus, progress
                  , aByte, (byte) 0x22);
         }
      });
      cctGn.setOnSeekBarChange(new CustomSeekBarListener() {
         @Override
         public String setShowText(int progress) {
            // Shows tenths with a sign: 15 becomes "+ 1.5", -5 stays "-0.5" and 0 reads "0.0".
            float value = progress / 10.0f;
            String text = value + "";
            if (value > 0) {
               text = String.format("+ %s", text);
            }
            return text;
         }

         // Unlike the arc, this sends for any change, whether or not it came from the user.
         @Override
         public void onProgressChanged(int progress, boolean isFromHuman) {
            sendController(bStatus, progress
                  , aByte, (byte) 0x44);
            hashMap.put(getKey(cctGn), progress);
         }
      });
      cctLiangdu.setOnSeekBarChange(new CustomSeekBarListener() {
         @Override
         public String setShowText(int progress) {
            return progress + "%";
         }

         @Override
         public void onProgressChanged(int progress, boolean isFromHuman) {
            sendController(bStatus, progress, aByte, (byte) 0x66);
            hashMap.put(getKey(cctLiangdu), progress);
         }
      });

      // Nothing is restored or sent when no data was stored.
      // Keys that are missing fall back to 0.
      ConcurrentHashMap<String, Integer> saved = getData2(this, this.getClass().getName());
      if (saved != null) {
         hashMap.putAll(saved);
         cctGn.setProgress(hashMap.get(getKey(cctGn)) == null ? 0 : hashMap.get(getKey(cctGn)));

         int curCCTProgress = hashMap.get(getKey(arcSeekBar)) == null ? 0 : hashMap.get(getKey(arcSeekBar));
         arcSeekBar.setProgress(curCCTProgress);
         // 34 is 0x22, the arc's command byte, so the restored temperature is sent once here.
         sendController(bStatus, curCCTProgress, aByte, (byte) 34);

         cctLiangdu.setProgress(hashMap.get(getKey(cctLiangdu)) == null ? 0 : hashMap.get(getKey(cctLiangdu)));

      }
   }

   /**
    * Builds keys such as "C200_CCT_cct"; the model prefix keeps each model's values apart in the
    * one stored map, and an unknown view gets the prefix with no suffix.
    */
   @NonNull
   private String getKey(View view) {
      StringBuffer stringBuffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
      stringBuffer.append("_");
      stringBuffer.append("CCT");
      stringBuffer.append("_");
      switch (view.getId()) {
         case R.id.cct_gn:
            stringBuffer.append("gn");
            break;
         case R.id.cct_liangdu:
            stringBuffer.append("light");
            break;
         case R.id.arc_seek_bar:
            stringBuffer.append("cct");
            break;
         default:
            break;
      }
      return stringBuffer.toString();
   }

   @Override
   protected void onDestroy() {
      // Writes the whole map under the class name, the same key initView passes to getData2.
      putData(this, this.getClass().getName(), hashMap);
      super.onDestroy();
   }
}
