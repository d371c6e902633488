package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The navigation module under its newer JavaScript name, beside "TYRCTNavManager".
 */
public class ThingRCTNavManager extends TRCTNavManager {

    public ThingRCTNavManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTNavManager";
    }
}
