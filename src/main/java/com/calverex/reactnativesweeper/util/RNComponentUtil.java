package com.calverex.reactnativesweeper.util;

import android.app.Activity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * What the sweeper modules share: a device event to the panel's JavaScript and the panel's device.
 */
public final class RNComponentUtil {
    private RNComponentUtil() {
    }

    /** Hands the panel's JavaScript a device event; without a context nothing is sent. */
    public static void sendEvent(ReactContext context, String eventName, WritableMap params) {
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /** The device id the panel was opened with (its intent's "devId"), or null. */
    public static String getDeviceId(Activity activity) {
        return activity == null ? null : activity.getIntent().getStringExtra("devId");
    }
}
