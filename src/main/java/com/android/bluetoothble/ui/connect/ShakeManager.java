/*
 * Watches the default accelerometer and calls a registered ShakeListener when any axis reading
 * goes above a fixed magnitude. The constructor calls start(), which registers this object with
 * the SensorManager at normal rate. Readings can therefore arrive before setShakeListener has been
 * called. stop() unregisters it. onSensorChanged examines at most one reading per second, using
 * mLastShakeTime as its only state.
 */
package com.android.bluetoothble.ui.connect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.bluetoothble.common.util.log.LogUtil;

public class ShakeManager implements SensorEventListener {
    private Context mContext;
    //两次检测的时间间隔
    private static final long SHAKE_DELAY = 1000;
    //传感器管理器
    private SensorManager sensorManager;
    //传感器
    private Sensor sensor;

    //上次检测时间
    private long mLastShakeTime = -1;

    /**
     * Null until setShakeListener is called; a shake detected before then is dropped.
     */
    private ShakeListener shakeListener;

    public ShakeManager(Context context) {
        this.mContext = context;
        start();
    }

    /**
     * 开始晃动监听
     */
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得加速度传感器
            LogUtil.e("start1");
            // If the device has no accelerometer, sensor stays null and nothing is registered, so
            // no callbacks ever arrive.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册
        if (sensor != null) {
            LogUtil.e("start2");
            // 参数三，采样频率
            // SENSOR_DELAY_GAME 游戏
            // SENSOR_DELAY_FASTEST 最快 ,最耗电
            // SENSOR_DELAY_NORMAL 正常
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 取消晃动监听
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - mLastShakeTime;
        // The -1 sentinel lets the first reading through. The time stamp is updated for every
        // reading that passes, shake or not. For readings at 0 ms, 400 ms and 1100 ms, only the
        // first and third are examined.
        if (mLastShakeTime != -1 && diffTime < SHAKE_DELAY) {//如果两次检测间隔小于规定值，不处理数据
            return;
        }
        mLastShakeTime = curTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        // Accelerometer values are in m/s² and include gravity, so a device lying still reads
        // about 9.8 on one axis and stays under the threshold of 15.
        float z = event.values[2];

        // 数值越小灵敏度越高
        int threshold = 15;
        // 达到加速度阀值，发出提示
        if (Math.abs(x) > threshold || Math.abs(y) > threshold
                || Math.abs(z) > threshold) {
            // 构造时已开始监听，监听器可能尚未设置
            if (shakeListener != null) {
                shakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇晃接口
     */
    public interface ShakeListener {
        void onShake();
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }
}
