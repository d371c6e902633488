package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface INetworkAdapter {
    fun setContainerVersionHeader(version: String)

    fun <T : Any?> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T>?

    fun <T : Any?> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    fun getOkHttpClient(): Any

}
