// Stand-in for the maker's React Native plugin spec: the standard group manager module's methods and events.
package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTStandardGroupManagerSpec {
    void getDeviceNumWithDpCode(String code, Callback successcallback);

    void getGroupDeviceList(Callback successcallback);

    void getGroupDeviceNum(Callback successcallback);

    void publishDpCodes(ReadableMap commands, Callback successcallback, Callback failedcallback);

    void publishDpIds(ReadableMap commands, Callback successcallback, Callback failedcallback);

    void subscribeGroupDataChange();

    void unsubscribeGroupDataChange();

    void groupDataChange(ReadableMap event);

    void dpDataChange(ReadableMap event);

    void onDevicesAdd(ReadableArray event);

    void onDevicesRemove(ReadableArray event);

    void onDpCodeChange(ReadableMap event);
}
