/*
 * Implements the request-cache calls by bridging to two cache backends. receiveApiRequestCache
 * registers a callback, keyed by request id, with the GZLWrapper request cache manager; when an
 * entry arrives, it is copied into a ReceiveApiRequestCacheRes and reported as success.
 * removeApiRequestCache asks a fresh ThingRequestManager to drop the cache for each listed API
 * name and version, then reports success. Neither method calls its error callback.
 */
package com.calverex.smart.plugin.tunirequestcachemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.ThingRequestManager;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheReq;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheRes;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheBean;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheReq;

import java.util.List;

public class TUNIRequestCacheManager extends ThingBaseUniPlugin implements ITUNIRequestCacheManagerSpec {


    public TUNIRequestCacheManager(TUNIContext context) {
        super(context);
    }

    /**
     * @param requestId API请求的请求id
     *
     */
    @WorkerThread
    @Override
    public void receiveApiRequestCache(@NonNull ReceiveApiRequestCacheReq requestId, ITUNIChannelCallback<ThingPluginResult<ReceiveApiRequestCacheRes>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // With no success callback nothing is registered and the call ends with no reply.
        if (success != null) {
            // The callback runs later, when the cache manager delivers the entry, so success can
            // fire after this method has returned; cacheKey is not used.
            GZLWrapper.INSTANCE.getRequestCacheManager().putRequestCacheCallback(requestId.requestId, ((String cacheKey, ReceiveRequestCacheRes res) -> {
                ReceiveApiRequestCacheRes res1 = new ReceiveApiRequestCacheRes();
                // result keeps its default when meta is null.
                if (res.meta != null) {
                    res1.result = res.meta;
                }
                // Field mapping: message goes to api, key to data and payload to thing_json_.
                res1.api = res.message;
                res1.data = res.key;
                res1.thing_json_ = res.payload;
                TUNIResultUtil.success(success, res1);
            }));
        }
    }

    @Override
    public void removeApiRequestCache(@NonNull RemoveApiRequestCacheReq param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        List<RemoveApiRequestCacheBean> apiList = param.apiList;
        // An empty list skips the manager but still reports success.
        if (!apiList.isEmpty()) {
            ThingRequestManager thingRequestManager= new ThingRequestManager();
            // An exception stops the remaining removals; it is printed and success is still
            // reported.
            try {
                for( RemoveApiRequestCacheBean cacheBean : apiList){
                    thingRequestManager.removeCacheForApiName(cacheBean.apiName, cacheBean.version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (success != null) {
            TUNIResultUtil.success(success);
        }
    }

}
