/*
 * Bridges the Android gyroscope to a script-side event channel. startGyroscope looks up the sensor
 * service once and registers this object as the listener at a chosen rate; stopGyroscope or
 * container destruction unregisters it. Registration and forwarding are separate: readings reach
 * onSensorChanged whenever the listener is registered, but they become GyroscopeChangeBean events
 * only while isOnListener is set by onGyroscopeChange and not yet cleared by offGyroscopeChange. A
 * caller therefore needs both startGyroscope and onGyroscopeChange before any event is sent.
 */
package com.calverex.smart.plugin.tunigyroscopemanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean;

public class TUNIGyroscopeManager extends ThingBaseUniPlugin implements ITUNIGyroscopeManagerSpec, SensorEventListener {


    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Gates forwarding only; it neither registers nor unregisters the sensor listener.
     */
    private boolean isOnListener = false;

    public TUNIGyroscopeManager(TUNIContext uniInstance) {
        super(uniInstance);
    }

    @Override
    public void gyroscopeChange(GyroscopeChangeBean params) {
        // Events are dropped when no context is attached.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIGyroscopeManager.gyroscopeChange", params);
        }
    }

    @Override
    public void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        // The sensor stays registered after this, so readings keep arriving and are discarded in
        // onSensorChanged until stopGyroscope is called.
        isOnListener = false;
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        isOnListener = true;
        TUNIResultUtil.success(success);
    }

    @Override
    public void startGyroscope(GyroscopeBean params,
                               ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        // The service is looked up only while mSensorManager is null, so a missing service is
        // retried on the next call. Once the service exists, however, a device without a gyroscope
        // keeps mSensor null and every later start fails.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        int sensorType;
        // Maps the interval name to a delay constant: "ui" and "game" select those rates, and any
        // other value falls back to SENSOR_DELAY_NORMAL, so "fast" gives the normal rate.
        switch (params.interval) {
            case "ui":
                sensorType = SensorManager.SENSOR_DELAY_UI;
                break;
            case "game":
                sensorType = SensorManager.SENSOR_DELAY_GAME;
                break;
            default:
                sensorType = SensorManager.SENSOR_DELAY_NORMAL;
                break;
        }
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.registerListener(this, mSensor, sensorType);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

    @Override
    public void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isOnListener) {
            GyroscopeChangeBean gyroscopeChangeBean = new GyroscopeChangeBean();
            // Gyroscope readings are rotation rates around the device x, y and z axes, in radians
            // per second.
            gyroscopeChangeBean.x = event.values[0];
            gyroscopeChangeBean.y = event.values[1];
            gyroscopeChangeBean.z = event.values[2];
            gyroscopeChange(gyroscopeChangeBean);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
