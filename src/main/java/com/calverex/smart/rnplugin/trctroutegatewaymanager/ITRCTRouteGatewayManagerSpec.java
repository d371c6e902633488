package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * What the route gateway module answers to the panel's JavaScript, and the events it sends it.
 */
public interface ITRCTRouteGatewayManagerSpec {
    void RoutePasswordEvent(ReadableMap data);

    void deviceConfigEvent(ReadableMap data);

    void deviceListEvent(ReadableMap data);

    void wifiRepeaterEvent(ReadableMap data);

    void queryOrChangeRoutePassword(ReadableMap params);

    void queryRouteDeviceList(String params);

    void repeaterDevList(String params);

    void repeaterHotspot(ReadableMap params);

    void repeaterSource(ReadableMap params);

    void repeaterWifiList(String params);

    void startDeviceConfig(String gwId);
}
