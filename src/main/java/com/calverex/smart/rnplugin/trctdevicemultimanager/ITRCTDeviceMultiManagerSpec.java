/*
 * Declares the bridge methods of a multi-device module; list arguments come from JavaScript as a
 * ReadableArray and answers go back through Callback objects.
 */
package com.calverex.smart.rnplugin.trctdevicemultimanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * What the multi-device module answers to the panel's JavaScript.
 */
public interface ITRCTDeviceMultiManagerSpec {
    void onDevInfoUpdate(ReadableMap map);

    void unRegisterDeviceListStatus(ReadableArray devIds, Callback resolve);

    void registerDeviceListStatus(ReadableArray devIds, Callback resolve);

    /**
     * Takes separate success and failure callbacks, where the two registration methods take only
     * one.
     */
    void putDpWithList(ReadableArray array, Callback successcallback, Callback failurecallback);
}
