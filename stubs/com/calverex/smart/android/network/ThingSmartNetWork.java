// Stand-in for the maker's SDK network layer: the app version fields and common request parameters.
package com.calverex.smart.android.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingSmartNetWork {
    public static volatile String mAppVersion;
    public static volatile String mAppRNVersion;
    private static final Map<String, String> COMMON_PARAMS = new ConcurrentHashMap<>();

    private ThingSmartNetWork() {
    }

    public static void addCommonParams(String key, String value) {
        if (key != null && value != null) COMMON_PARAMS.put(key, value);
    }
}
