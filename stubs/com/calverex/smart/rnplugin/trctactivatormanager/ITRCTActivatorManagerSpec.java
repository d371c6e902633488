// Stand-in for the maker's React Native plugin spec: the activator module's methods.
package com.calverex.smart.rnplugin.trctactivatormanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTActivatorManagerSpec {
    void getWifiEnable(String deviceId, Callback getWifiEnableCallback);

    void startActivator(String deviceId, Callback startCallBack);

    void deviceActivatorEvent(ReadableMap result);
}
