// Stand-in for the maker's network request manager: dropping an API's cached answers hands on to
// the app's own request cache (RequestCacheManager).
package com.calverex.smart.android.network;

import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.api.MicroContext;

public class ThingRequestManager {

    public void removeCacheForApiName(String apiName, String apiVersion) {
        RequestCacheManager.getInstance(MicroContext.getApplication()).removeCache(apiName, apiVersion);
    }
}
