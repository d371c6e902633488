package com.calverex.smart.rnplugin.trcthomemanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The home manager module under its newer JavaScript name, beside "TYRCTHomeManager".
 */
public class ThingRCTHomeManager extends TRCTHomeManager {

    public ThingRCTHomeManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTHomeManager";
    }
}
