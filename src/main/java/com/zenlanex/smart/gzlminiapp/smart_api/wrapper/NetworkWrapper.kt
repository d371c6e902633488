/*
 * Common network contract. syncRequest returns a nullable BusinessResultWrapper, asyncRequest
 * delivers its result through an OnResponseListener, and setContainerVersionHeader takes a version
 * string.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 公共网络请求
 */
interface NetworkWrapper : INetworkAdapter {
    override fun setContainerVersionHeader(version: String)

    override fun <T : Any?> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T>?

    /**
     * 异步请求
     */
    override fun <T : Any?> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    /**
     * The client is typed as Any, so callers must cast it to the concrete client class before use.
     */
    override fun getOkHttpClient(): Any

}
