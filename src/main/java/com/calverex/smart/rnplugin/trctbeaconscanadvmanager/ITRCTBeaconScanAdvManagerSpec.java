package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import com.facebook.react.bridge.Callback;

/**
 * What the beacon scan module answers to the panel's JavaScript.
 */
public interface ITRCTBeaconScanAdvManagerSpec {
    void startScanShareBeacon(String devId, Callback successCallback, Callback errorCallback);

    void stopScanShareBeacon(String devId, Callback successCallback, Callback errorCallback);
}
