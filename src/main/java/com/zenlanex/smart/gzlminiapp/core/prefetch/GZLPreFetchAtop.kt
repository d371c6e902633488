/*
 * Sends a prefetch through GZLWrapper.asyncRequest. The parameters come from the bean's data, plus
 * its extData when present, each resolved against the mini app. The reply goes to
 * GZLPreFetchAtopResponseListener, which logs through this object and gives the caller's callback
 * either the parsed result or null.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Executor for pre-fetching the Atop API.
 */
internal class GZLPreFetchAtop : IGZLPreFetchRequest,Loggable by Tag("GZLPreFetchAtop") {

    override fun request(
        preFetch: GZLPreFetchBean,
        miniApp: MiniApp,
        callback: IGZLResultCallback<Any?>
    ) {
        val version = preFetch.version
        // With no version, nothing is sent and the callback is never invoked, so a caller waiting
        // on it gets no result.
        if (version.isNullOrEmpty()) {
            if (this.isEnabled(LogType.W)) {
                this.logW("version is null or empty ${preFetch.api}")
            }
            return
        }
        val parameters = mutableMapOf<String, Any>()
        parameters.putAll(preFetch.data.resolveParams(miniApp))
        // extData is merged after data, so it wins on shared keys: if data yields {"a":1} and
        // extData yields {"a":2}, the request sends a=2.
        if (preFetch.extData?.isNotEmpty() == true) {
            parameters.putAll(preFetch.extData.resolveParams(miniApp))
        }
        GZLWrapper.asyncRequest(preFetch.api, preFetch.version!!, parameters, String::class.java, GZLPreFetchAtopResponseListener(this, callback, preFetch))
    }

    override fun type(): PreFetchAPIType {
        return PreFetchAPIType.ATOP
    }

}
