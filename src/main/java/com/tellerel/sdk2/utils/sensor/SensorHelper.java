/*
 * Registers for accelerometer events as soon as it is built and calls back on each shake until
 * stop unregisters it.
 */
package com.tellerel.sdk2.utils.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值时通知，两次通知至少间隔 1 秒
 */
public class SensorHelper implements SensorEventListener {
    private static final float SHAKE = 15f;
    private final SensorManager sensorManager;
    private final SensorChange change;
    private long lastTime;

    public SensorHelper(Activity activity, SensorChange change) {
        this.change = change;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // On a device with no accelerometer, getDefaultSensor returns null and registration fails,
        // so no callback ever arrives.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // The magnitude minus gravity must exceed 15; e.g. (0, 0, 25) gives about 15.2 and fires
        // if more than 1000 ms have passed. lastTime starts at 0, so the first such shake always
        // fires.
        if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE && now - lastTime > 1000) {
            lastTime = now;
            change.onChange();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
