package com.calverex.smart.rnplugin.trcttransfermanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The transfer module under its newer JavaScript name, beside "TYRCTTransferManager".
 */
public class ThingRCTTransferManager extends TRCTTransferManager {

    public ThingRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTTransferManager";
    }
}
