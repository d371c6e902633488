/*
 * Keeps one-shot callbacks keyed by request id and turns a response map into a
 * ReceiveRequestCacheRes for the registered callback. The adapter creates one manager lazily and
 * returns that same instance on every call.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes
import com.zenlanex.smart.gzlminiapp.smart_api.utils.GZLRequestCacheManager
import com.calverex.smart.sdk.ThingSdk

class RequestCacheAdapter: IRequestCacheAdapter {

    private val cacheManager by lazy {
        RequestCacheManager()
    }
    class RequestCacheManager: GZLRequestCacheManager {
        /**
         * Keys may be null; registering an id again replaces its earlier callback.
         */
        val callbacks = HashMap<String?, GZLRequestCacheManager.Callback?>()
        override fun putRequestCacheCallback(
            requestId: String?,
            callback: GZLRequestCacheManager.Callback?
        ) {
            callbacks[requestId] = callback
        }

        override fun removeRequestCacheCallback(requestId: String?) {
            callbacks.remove(requestId)
        }

        override fun triggerRequestCacheCallback(mRes: Map<*, *>, requestId: String?) {
            val res = ReceiveRequestCacheRes()
            // thing_json_ maps to payload, result to meta, data to key and api to message; data
            // and api are used only when they are Strings, so a non-String data leaves key unset.
            if (mRes.containsKey("thing_json_")) {
                res.payload = (mRes["thing_json_"])
            }
            if (mRes.containsKey("result")) {
                res.meta = (mRes["result"]!!)
            }
            if (mRes["data"] is String) {
                res.key = (mRes["data"] as String)
            }
            if (mRes["api"] is String) {
                res.message = (mRes["api"] as String)
            }
            val callback = callbacks[requestId]
            if (callback != null) {
                callback.onSuccess(requestId, res)
            }
            // Removed even when no callback was registered, so each registration fires at most
            // once.
            callbacks.remove(requestId)
        }
    }

    override fun getRequestCacheManager(): GZLRequestCacheManager {
        return cacheManager
    }

    override fun removeCache() {
        ThingSdk.clearBizConfig()
    }

}
