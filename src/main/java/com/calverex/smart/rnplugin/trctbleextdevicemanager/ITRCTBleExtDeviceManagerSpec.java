/*
 * Declares five bridge methods, each taking a device id and answering the script through a success
 * callback or an error callback.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import com.facebook.react.bridge.Callback;

/**
 * What the extension-device module answers to the panel's JavaScript.
 */
public interface ITRCTBleExtDeviceManagerSpec {
    /**
     * Every method returns void; results reach JavaScript only through the callbacks.
     */
    void bleOnlineStatus(String devId, Callback successCallback, Callback errorCallback);

    void extModuleOnlineStatus(String devId, Callback successCallback, Callback errorCallback);

    void isExtModuleActive(String devId, Callback successCallback, Callback errorCallback);

    void isExtModuleIn(String devId, Callback successCallback, Callback errorCallback);

    void toDeviceDetailPage(String devId, Callback successCallback, Callback errorCallback);
}
