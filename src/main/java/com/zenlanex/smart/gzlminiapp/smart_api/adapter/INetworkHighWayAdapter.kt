/*
 * Contract for highway API calls. It offers a raw request that reports through
 * OnHighwayRequestCallback, and typed asyncRequest overloads keyed by clz, with or without an
 * ApiRequestCacheBean. The access token is either requested through a listener or read directly.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.calverex.android.universal.base.TUNIContext

interface INetworkHighWayAdapter {

    fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any?>,
        method: String,
        callback: OnHighwayRequestCallback
    )


    /**
     * 带缓存配置的异步请求
     */
    fun <T> asyncRequest(
        params: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    fun <T> asyncRequest(
        params: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    fun requestHighwayToken(listener: OnHighwayTokenListener)
    fun get_CONST_ACCESS_TOKEN_KEY(): String?

    fun getAccessToken(): String?
}
