package com.zenlanex.smart.gzlminiapp.smart_api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes

/**
 * Holds, by request id, who waits for a cached answer to a request.
 */
interface GZLRequestCacheManager {
    fun interface Callback {
        fun onSuccess(requestId: String?, res: ReceiveRequestCacheRes)
    }

    fun putRequestCacheCallback(requestId: String?, callback: Callback?)

    fun removeRequestCacheCallback(requestId: String?)

    fun triggerRequestCacheCallback(mRes: Map<*, *>, requestId: String?)
}
