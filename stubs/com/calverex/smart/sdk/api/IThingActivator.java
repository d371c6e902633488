// Stand-in for the maker's SDK device activator (one pairing or discovery run).
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();

    /** The networks the hotspot-paired device sees: no device is reachable here, so it fails. */
    default void queryWifiList(com.calverex.smart.home.sdk.bean.ApHandlerBean bean,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.home.sdk.bean.WiFiInfoBean>> callback) {
        callback.onError("DEVICE_UNREACHABLE", "no device is reachable");
    }

    /** Hands the paused device the network to join; no device is reachable here to take it. */
    default void resumeAPConfigWifi(com.calverex.smart.home.sdk.bean.ApHandlerBean bean) {
    }
}
