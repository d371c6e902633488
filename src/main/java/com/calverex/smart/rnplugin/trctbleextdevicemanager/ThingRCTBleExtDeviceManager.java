package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The extension-device module under its newer JavaScript name, beside "TYRCTBleExtDeviceManager".
 */
public class ThingRCTBleExtDeviceManager extends TRCTBleExtDeviceManager {

    public ThingRCTBleExtDeviceManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTBleExtDeviceManager";
    }
}
