// Stand-in for the maker's React Native plugin spec: the sensor database module's methods.
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTSensorsDBManagerSpec {
    void insertData(String dbName, ReadableArray datas, Callback callback);

    void clearData(String dbName, Callback callback);

    void queryData(String dbName, ReadableMap range, Callback callback);
}
