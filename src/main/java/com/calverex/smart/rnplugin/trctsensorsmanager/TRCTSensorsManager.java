/*
 * Bridges one Android sensor type to React Native JavaScript as a named native module. On
 * initialize, the module registers for host lifecycle events and, if a sensors service is found,
 * asks it for an ISensorManager for this name and type. JavaScript then sets the interval and
 * calls startUpdates, which registers this object as the sensor listener. A matching event is
 * emitted only if it comes at least interval ms after the last emitted one; it becomes an
 * onSensorData device event carrying the axis or pressure values and an epoch timestamp.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;

/**
 * TRCTSensorsManager use ISensorManager to get data from sensors and send it to the rn context.
 */
public class TRCTSensorsManager extends ReactContextBaseJavaModule
        implements ITRCTSensorsManagerSpec, LifecycleEventListener, SensorEventListener {

    /**
     * Events whose sensor has any other type are ignored.
     */
    private final int sensorType;
    /**
     * Also serves as the module name seen by JavaScript and as the log tag.
     */
    private final String sensorName;
    /**
     * Minimum gap in milliseconds between emitted events. It stays 0 until setUpdateInterval is
     * called, and 0 lets every event through.
     */
    private int interval;
    /**
     * Starts at construction time, so the first event passes only once interval ms have elapsed
     * since then.
     */
    private double lastReading = System.currentTimeMillis();
    private boolean isResumed;

    /**
     * Both stay null when no sensors service is found, and every method checks mSensorManager
     * before using it.
     */
    @Nullable
    private AbsSensorsService mSensorsService;
    @Nullable
    private ISensorManager mSensorManager;

    /**
     * Returns the epoch time of the event that occurred at {@code timestampNano}, the time in
     * nanoseconds since the device booted.
     */
    private static double sensorTimestampToEpochMilliseconds(long timestampNano) {
        double currentMillis = System.currentTimeMillis();
        // Shifts the wall clock back by the event's age on the boot clock. An event 5,000,000 ns
        // older than elapsedRealtimeNanos maps to currentTimeMillis minus 5 ms.
        return (timestampNano - SystemClock.elapsedRealtimeNanos()) / 1000000.0d + currentMillis;
    }

    public TRCTSensorsManager(ReactApplicationContext reactContext, String key, int sensorType) {
        super(reactContext);
        this.sensorType = sensorType;
        this.sensorName = key;
    }

    @Override
    public String getName() {
        return sensorName;
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        this.mSensorsService =
                MicroContext.findServiceByInterface(AbsSensorsService.class.getName());
        // If the lookup finds nothing, isAvailable rejects and the update methods do nothing.
        if (mSensorsService != null) {
            mSensorManager =
                    mSensorsService.create(getReactApplicationContext(), sensorName, sensorType);
        }
    }

    @Override
    @ReactMethod
    public void isAvailable(Promise promise) {
        // Resolves with the sensor name only when a manager exists and it reports the sensor
        // present. The two failure cases reject with different exception types.
        if (mSensorManager != null) {
            boolean isAvailable = mSensorManager.isAvailable();
            if (!isAvailable) {
                promise.reject(new RuntimeException("No " + sensorName + " found"));
                return;
            }
            promise.resolve(sensorName);
        } else {
            promise.reject(new UnsupportedOperationException("ISensorManager Not found"));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        L.d(sensorName, "onAccuracyChanged");
    }

    @Override
    public void onHostDestroy() {
        L.d(sensorName, "onHostDestroy");
        // This is the only teardown, since pause and resume only flip isResumed and leave the
        // sensor registered.
        getReactApplicationContext().removeLifecycleEventListener(this);
        stopUpdates();
    }

    @Override
    public void onHostPause() {
        L.d(sensorName, "onHostPause");
        isResumed = false;
    }

    @Override
    public void onHostResume() {
        L.d(sensorName, "onHostResume");
        isResumed = true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        L.d(sensorName, "onSensorChanged");
        int newSensorType = sensorEvent.sensor.getType();
        if (newSensorType == sensorType) {
            double currentReading = System.currentTimeMillis();
            // With interval 100 and the last emission at 1000, an event at 1050 is dropped. An
            // event at 1100 is emitted and becomes the new reference time.
            if (currentReading - lastReading >= interval) {
                lastReading = currentReading;
                WritableMap params = Arguments.createMap();

                // Three-axis types send x, y and z, and pressure sends one value. Any other type
                // logs and returns without emitting, although lastReading has already been
                // advanced.
                switch (newSensorType) {
                    case Sensor.TYPE_ACCELEROMETER:
                    case Sensor.TYPE_GYROSCOPE:
                    case Sensor.TYPE_MAGNETIC_FIELD:
                    case Sensor.TYPE_GRAVITY:
                        params.putDouble("x", sensorEvent.values[0]);
                        params.putDouble("y", sensorEvent.values[1]);
                        params.putDouble("z", sensorEvent.values[2]);
                        break;
                    case Sensor.TYPE_PRESSURE:
                        params.putDouble("pressure", sensorEvent.values[0]);
                        break;
                    default:
                        L.e(sensorName, "Sensor type '" + newSensorType + "' not implemented!");
                        return;
                }

                params.putDouble(
                        "timestamp", sensorTimestampToEpochMilliseconds(sensorEvent.timestamp));
                params.putString("sensorName", sensorName);
                onSensorData(params);
            }
        }
    }

    @Override
    public void onSensorData(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            // Emitting throws a RuntimeException when the JavaScript side is not ready. The
            // exception is logged and that sample is lost.
            try {
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onSensorData", params);
            } catch (RuntimeException e) {
                L.e(sensorName,
                        "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
            }
        }
    }

    @Override
    @ReactMethod
    public void setUpdateInterval(int newInterval) {
        // Stored locally for the throttle in onSensorChanged even when there is no manager to
        // forward it to.
        interval = newInterval;
        if (mSensorManager != null) {
            mSensorManager.setUpdateInterval(newInterval);
        }
    }

    @Override
    @ReactMethod
    public void startUpdates() {
        if (mSensorManager != null) {
            // Registers this object as the SensorEventListener, and the returned result is only
            // logged.
            boolean result = mSensorManager.startUpdates(this);
            BleManagerCallbackHelper.logResult("startUpdates invoke result: ", sensorName, result);
        }
    }

    @Override
    @ReactMethod
    public void stopUpdates() {
        if (mSensorManager != null) {
            boolean result = mSensorManager.stopUpdates(this);
            BleManagerCallbackHelper.logResult("stopUpdates invoke result: ", sensorName, result);
        }
    }
}
