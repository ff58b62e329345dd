/*
 * Turns touches on the colour picker into fragment updates and BLE sends. During a drag the bars
 * follow every event, but a send goes out at most once per 100 ms. Brightness changes from the
 * picker are passed to onLightChange as percentages.
 */
package com.android.bluetoothble.A8.fragment;

import android.view.MotionEvent;

import com.android.bluetoothble.common.view.RectColorPickerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 接收颜色表盘数据
 */
class A8RGBFragmentColorListener implements RectColorPickerView.OnColorChangedListener {
    final A8RGBFragment fragment;

    A8RGBFragmentColorListener(A8RGBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color, int action, MotionEvent event) {
        // Colour changes reported without a touch event are ignored.
        if (event != null) {
            //设置色盘的值
            fragment.onColorPicker(color);
            if (event.getAction() != MotionEvent.ACTION_UP) {
                // A send goes out only if more than 100 ms have passed since the last one; events
                // at 0, 40 and 120 ms send at 0 and 120.
                if (System.currentTimeMillis() - fragment.lastTime > 100) {
                    fragment.lastTime = System.currentTimeMillis();
                    fragment.sendData();
                }
            } else {
                // On release, the final colour is sent three times, at 10, 60 and 110 ms, posted
                // to the main thread instead of waiting on it.
                Observable.intervalRange(1, 3, 10, 50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                        (aLong) -> fragment.sendData()
                );
            }
        }
    }

    @Override
    public void onLightChanged(int progress) {
        fragment.onLightChange(progress);
    }
}
