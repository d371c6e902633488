package com.calverex.smart.sensors.api;

import android.hardware.SensorEventListener;

/**
 * One phone sensor: whether the phone has it, how often it reports, and its listeners.
 */
public interface ISensorManager {
    boolean isAvailable();

    void setUpdateInterval(int interval);

    boolean startUpdates(SensorEventListener listener);

    boolean stopUpdates(SensorEventListener listener);
}
