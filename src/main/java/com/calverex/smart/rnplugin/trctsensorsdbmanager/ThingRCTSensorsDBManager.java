package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The sensor database module under its newer JavaScript name, beside "TYRCTSensorsDBManager".
 */
public class ThingRCTSensorsDBManager extends TRCTSensorsDBManager {

    public ThingRCTSensorsDBManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getName() {
        return "ThingRCTSensorsDBManager";
    }
}
