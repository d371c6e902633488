package com.calverex.smart.rnplugin.trctpanelmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The panel manager module under its newer JavaScript name, beside "TRCTPanelManager".
 */
public class ThingRCTPanelManager extends TRCTPanelManager {

    public ThingRCTPanelManager(ReactApplicationContext reactContext, long createTime) {
        super(reactContext, createTime);
    }

    @Override
    public String getName() {
        return "ThingRCTPanelManager";
    }
}
