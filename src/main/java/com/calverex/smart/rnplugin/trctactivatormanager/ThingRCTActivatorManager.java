package com.calverex.smart.rnplugin.trctactivatormanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The activator module under its newer JavaScript name, beside "TYRCTActivatorManager".
 */
public class ThingRCTActivatorManager extends TRCTActivatorManager {

    public ThingRCTActivatorManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTActivatorManager";
    }
}
