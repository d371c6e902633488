/*
 * Counts steps from the device step-detector sensor and reports the running total to one callback.
 * onStart resets the count and registers the listener, and onEnd unregisters it. onPause and
 * onContinue only toggle a flag, so steps during a pause are dropped while the sensor stays
 * registered. isStepSupport reports whether the activity-recognition permission is granted and the
 * step-detector feature exists.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class StepManager {
    public static final String TAG = StepManager.class.getCanonicalName();
    private final SensorManager mSensorManager;
    private final PackageManager packageManager;
    private Sensor mStepDetector;
    private Callback mCallback;
    private int mStepDetectorNum = 0;
    private boolean isPause = false;

    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }
            if (event.sensor.getType() != Sensor.TYPE_STEP_DETECTOR) {
                return;
            }
            L.i(TAG, "SensorEvent:" + event.values[0] + ", isPause:" + isPause);
            // The step detector reports 1.0 for each detected step. Events during a pause are
            // dropped, and each counted step calls the callback with the new total.
            if (event.values[0] == 1.0f && !isPause) {
                mStepDetectorNum++;
                if (mCallback != null) {
                    mCallback.run(mStepDetectorNum);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    public StepManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        packageManager = context.getPackageManager();
        mStepDetector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    /**
     * Replaces any earlier callback; only one receiver is kept.
     */
    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * 是否支持计步：已授予活动识别权限且设备有计步传感器
     */
    public boolean isStepSupport() {
        boolean isGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the platform activity-recognition permission is checked; earlier
            // versions check the Play services permission string instead.
            isGranted = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        } else {
            isGranted = ContextCompat.checkSelfPermission(MicroContext.getApplication(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        }
        boolean isSupport = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        return isGranted && isSupport;
    }

    public void onContinue() {
        isPause = false;
    }

    public void onEnd() {
        L.i(TAG, "end");
        mSensorManager.unregisterListener(sensorEventListener, mStepDetector);
    }

    public void onPause() {
        isPause = true;
    }

    public void onStart() {
        L.i(TAG, "start");
        // Each start counts from zero again, and clears any pause left over from an earlier
        // session.
        mStepDetectorNum = 0;
        isPause = false;
        mSensorManager.registerListener(sensorEventListener, mStepDetector, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public interface Callback {
        void run(int count);
    }
}
