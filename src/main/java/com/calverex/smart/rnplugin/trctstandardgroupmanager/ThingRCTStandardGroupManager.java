package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The standard group manager module under its newer JavaScript name, beside "TYRCTStandardGroupManager".
 */
public class ThingRCTStandardGroupManager extends TRCTStandardGroupManager {

    public ThingRCTStandardGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTStandardGroupManager";
    }
}
