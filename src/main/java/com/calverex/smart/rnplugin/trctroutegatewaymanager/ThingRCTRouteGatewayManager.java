package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The route gateway module under its newer JavaScript name, beside "TYRCTRouteGatewayManager".
 */
public class ThingRCTRouteGatewayManager extends TRCTRouteGatewayManager {

    public ThingRCTRouteGatewayManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThingRCTRouteGatewayManager";
    }
}
