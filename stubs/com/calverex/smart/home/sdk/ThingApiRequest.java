// Stand-in for the maker's SDK handle that calls a named cloud API. There is no cloud here, so
// every call reports that the API can't be reached.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Map;

public final class ThingApiRequest {
    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> params,
            Class<T> type, IThingDataCallback<T> callback) {
        if (callback != null) {
            callback.onError("NETWORK_UNAVAILABLE", "No cloud for " + apiName + " " + version);
        }
    }
}
