package com.calverex.smart.rnplugin.trcthomedevmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The home device module under its newer JavaScript name, beside "TYRCTHomeDevManager".
 */
public class ThingRCTHomeDevManager extends TRCTHomeDevManager {

    public ThingRCTHomeDevManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTHomeDevManager";
    }
}
