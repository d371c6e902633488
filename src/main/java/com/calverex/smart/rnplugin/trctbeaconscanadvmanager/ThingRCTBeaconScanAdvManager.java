package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The beacon scan module under its newer JavaScript name, beside "TYRCTBeaconScanAdvManager".
 */
public class ThingRCTBeaconScanAdvManager extends TRCTBeaconScanAdvManager {

    public ThingRCTBeaconScanAdvManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTBeaconScanAdvManager";
    }
}
