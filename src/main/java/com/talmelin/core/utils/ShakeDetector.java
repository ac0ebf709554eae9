/*
 * Turns three-axis sensor readings into shake events with a running count. Each reading's total
 * force is measured in g; above 2.7 g a shake counts unless the last one was under 500 ms ago, and
 * the count restarts from 1 if over 2 s have passed.
 */
package com.talmelin.core.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

@SuppressWarnings("ConstantConditions")
public class ShakeDetector implements SensorEventListener {

    private OnShakeListener listener;
    private int shakeCount;
    private long lastShakeTime;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Readings are ignored until a listener is set.
        if (listener == null) {
            return;
        }
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // A device at rest reads about 1 g, since each axis is divided by Earth's gravity.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce > 2.7F) {
            long now = System.currentTimeMillis();
            if (lastShakeTime + 500 > now) {
                return;
            }
            if (lastShakeTime + 2000 < now) {
                shakeCount = 0;
            }
            lastShakeTime = now;
            shakeCount++;
            listener.onShake(shakeCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public interface OnShakeListener {
        void onShake(int count);
    }
}
