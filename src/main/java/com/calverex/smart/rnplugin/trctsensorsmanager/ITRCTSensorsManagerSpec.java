package com.calverex.smart.rnplugin.trctsensorsmanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * What a phone sensor module answers to the panel's JavaScript.
 */
public interface ITRCTSensorsManagerSpec {
    void isAvailable(Promise promise);

    void onSensorData(ReadableMap params);

    void setUpdateInterval(int newInterval);

    void startUpdates();

    void stopUpdates();
}
