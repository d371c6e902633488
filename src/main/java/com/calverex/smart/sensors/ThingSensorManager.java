/*
 * Wraps the Android SensorManager for a single sensor type. The constructor looks up the system
 * service and the default sensor once, and isAvailable reports whether both lookups succeeded.
 * startUpdates and stopUpdates register or unregister a listener against that sensor, or log an
 * error and return false when it is absent. setUpdateInterval only affects registrations made by
 * later startUpdates calls.
 */
package com.calverex.smart.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sensors.api.ISensorManager;

import java.util.Arrays;
import java.util.List;

public class ThingSensorManager implements ISensorManager {

    private static final String TAG = "ThingSensorManager";
    /**
     * Holds either one of the SensorManager delay codes or a custom period in milliseconds;
     * startUpdates tells the two apart by checking the list below.
     */
    private int interval = SensorManager.SENSOR_DELAY_NORMAL;
    /**
     * Values found in this list go to registerListener unchanged, so a custom millisecond value
     * equal to one of these codes is read as that code.
     */
    private static final List<Integer> intervals = Arrays.asList(
            SensorManager.SENSOR_DELAY_NORMAL,
            SensorManager.SENSOR_DELAY_UI,
            SensorManager.SENSOR_DELAY_GAME,
            SensorManager.SENSOR_DELAY_FASTEST
    );
    private final String sensorName;
    private final int sensorType;
    @Nullable
    private final SensorManager sensorManager;
    @Nullable
    private Sensor sensor;

    public ThingSensorManager(@NonNull Context context, @NonNull String sensorName, int sensorType) {
        this.sensorName = sensorName;
        this.sensorType = sensorType;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (null != sensorManager) {
            // Stays null when the service is missing or the device has no sensor of this type,
            // which makes isAvailable false and both start and stop fail.
            sensor = sensorManager.getDefaultSensor(sensorType);
        }
    }

    @Override
    public boolean isAvailable() {
        return sensor != null;
    }


    @Override
    public void setUpdateInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public boolean startUpdates(SensorEventListener listener) {
        if (null != sensorManager && null != sensor) {
            int delay = this.interval;
            L.i(TAG + sensorName, "interval: " + this.interval);
            // A custom value of 20 ms becomes a delay of 20000 microseconds, while
            // SENSOR_DELAY_GAME passes through as is.
            if (!intervals.contains(interval)){
                // Custom intervals are given in milliseconds; registerListener expects microseconds
                delay = this.interval * 1000;
            }
            sensorManager.registerListener(listener, sensor, delay);
            return true;
        }
        L.e(TAG + sensorName, "startUpdates failed, because isAvailable: " + isAvailable() + ", It is recommended to call Method: isAvailable() first!");
        return false;
    }

    @Override
    public boolean stopUpdates(SensorEventListener listener) {
        if (null != sensorManager && null != sensor) {
            // Detaches the listener from this sensor only; any registrations it has with other
            // sensors stay in place.
            sensorManager.unregisterListener(listener, sensor);
            return true;
        }
        L.e(TAG + sensorName, "stopUpdates failed, because isAvailable: " + isAvailable() + ", It is recommended to call Method: isAvailable() first!");
        return false;
    }
}
