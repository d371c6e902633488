/*
 * Sends a prefetch request over the highway channel and passes the outcome to the caller's
 * callback. Parameters come from the bean's data and extData, with placeholders resolved for the
 * mini app. A transport failure is logged and reported as null, while a missing method is only
 * logged and no callback is made.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback

internal class GZLPreFetchHighway : IGZLPreFetchRequest {
    override fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any?>) {
        val method = preFetch.method
        // With a null or empty method the callback is never invoked, so a caller waiting on it
        // gets nothing.
        if (method.isNullOrEmpty()) {
            GZLLog.e(IGZLPreFetchRequest.TAG, "request failed api: ${preFetch.api} method is null")
            return
        }
        // extData is put after data, so a key present in both takes the extData value;
        // resolveParams may throw IllegalArgumentException here, before any request is sent.
        val params = LinkedHashMap<String, String>().apply {
            putAll(preFetch.data.resolveParams(miniApp))
            preFetch.extData?.takeUnless { it.isEmpty() }?.let {
                putAll(it.resolveParams(miniApp))
            }
        }
        GZLWrapper.apiRequestByHighway(
            miniApp.contextManager.pluginUniContext,
            preFetch.api, params, preFetch.method!!,
            object : OnHighwayRequestCallback {
                // errorCode is dropped; the caller only sees null.
                override fun onFailure(errorCode: String, errorMessage: String) {
                    GZLLog.e(IGZLPreFetchRequest.TAG, "request failed api: ${preFetch.api}  error: $errorMessage")
                    callback.callback(null)
                }

                override fun onSuccess(resultData: Any) {
                    callback.callback(resultData)
                }
            })
    }

    override fun type(): PreFetchAPIType {
        return PreFetchAPIType.HIGHWAY
    }
}
