/*
 * Declares the request-cache plugin's two calls: one waits for the cached response of an API
 * request by its request id, the other clears cache entries for listed API names and versions.
 * Both report through separate success and error callbacks carrying ThingPluginResult.
 */
package com.calverex.smart.plugin.tunirequestcachemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheReq;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheRes;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheReq;

public interface ITUNIRequestCacheManagerSpec {

    /**
     * @param requestId API请求的请求id
     *
     */
    void receiveApiRequestCache(@NonNull ReceiveApiRequestCacheReq requestId, ITUNIChannelCallback<ThingPluginResult<ReceiveApiRequestCacheRes>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void removeApiRequestCache(@NonNull RemoveApiRequestCacheReq param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
