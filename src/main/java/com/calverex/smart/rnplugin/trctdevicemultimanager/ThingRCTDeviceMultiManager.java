package com.calverex.smart.rnplugin.trctdevicemultimanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The multi-device module under its newer JavaScript name, beside "TYRCTDeviceMultiManager".
 */
public class ThingRCTDeviceMultiManager extends TRCTDeviceMultiManager {

    public ThingRCTDeviceMultiManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ThingRCTDeviceMultiManager";
    }
}
