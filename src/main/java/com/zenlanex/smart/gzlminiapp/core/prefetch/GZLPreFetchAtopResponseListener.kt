/*
 * Turns the reply to an Atop prefetch request into exactly one callback call for each onSuccess or
 * onFailure call. The callback gets the parsed JSON only on a reported success with a body. In
 * every other case it gets null. The GZLPreFetchAtop instance is used only for logging.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class GZLPreFetchAtopResponseListener(private val atop: GZLPreFetchAtop, private val callback: IGZLResultCallback<Any?>, private val preFetch: GZLPreFetchBean) : OnResponseListener<String> {

    override fun onFailure(
        error: BusinessResponseWrapper?,
        result: String?,
        method: String?
    ) {
        if (atop.isEnabled(LogType.W)) {
            // The error wrapper may be null; the safe calls then print "null" for both the code
            // and the message.
            atop.logW("request failed api: ${preFetch.api} errorCode: ${error?.errorCode} errorMessage: ${error?.errorMsg}")
        }
        callback.callback(null)
    }

    override fun onSuccess(
        business: BusinessResponseWrapper?,
        result: String?,
        method: String?
    ) {
        // Parsing happens only when the wrapper reports isSuccess and the body is non-null. For
        // example, "{\"a\":1}" becomes a JSONObject, while malformed text is logged and yields
        // null.
        val result = if (business?.isSuccess == true && result != null) {
            try {
                JSON.parse(result)
            } catch (e: Exception) {
                if (atop.isEnabled(LogType.E)) {
                    atop.logE("Failed to parse result: $result")
                }
                null
            }
        } else {
            // The same message is logged when the business result failed, even though no parse was
            // attempted.
            if (atop.isEnabled(LogType.E)) {
                atop.logE("Failed to parse result: $result")
            }
            null
        }
        callback.callback(result)
    }
}
