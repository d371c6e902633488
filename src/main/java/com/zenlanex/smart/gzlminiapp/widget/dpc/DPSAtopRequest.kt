/*
 * Runs the card info request through GZLWrapper.syncRequest on the caller's thread. It parses the
 * bizResult JSON array into HomeDPCData and filters it. GZLWidgetDPCProvider calls it from
 * ThreadPoolManager.executeIo.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DPSAtopRequest {

    // Keeps only the cards with showType 1 and a non-empty icon URL
    fun queryCards(): ArrayList<HomeDPCData>? {
        // Null when syncRequest returns null or its bizResult is null.
        val response: String? = GZLWrapper.syncRequest(
            "thing.m.minipro.card.info",
            "1.0",
            mapOf<String, Any>(),
            String::class.java
        )?.bizResult
        GZLLog.logDebug(this::class.java.simpleName + " thing.m.minipro.card.info", response)
        // Null when the response or the parsed array is null. When no card passes the filter, the
        // result is an empty list, not null.
        return response?.let { json ->
            JSON.parseArray(json, HomeDPCData::class.java)?.filter {
                (it.showType == 1) && !TextUtils.isEmpty(
                    it.iconUrl
                )
            }?.let { ArrayList(it) }
        }
    }
}
