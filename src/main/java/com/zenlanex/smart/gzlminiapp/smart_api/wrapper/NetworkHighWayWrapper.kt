/*
 * Redeclares the highway contract with the same raw request, token and typed asyncRequest
 * operations. The bound <T : Any?> is the same as a plain <T>, so these overloads match the
 * adapter's.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.TUNIContext

/**
 * Highway 网络请求
 */
interface NetworkHighWayWrapper : INetworkHighWayAdapter {
    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any?>,
        method: String,
        callback: OnHighwayRequestCallback
    )

    override fun requestHighwayToken(listener: OnHighwayTokenListener)
    override fun get_CONST_ACCESS_TOKEN_KEY(): String?

    override fun getAccessToken(): String?

    override fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    /**
     * Both asyncRequest overrides name their first parameter apiParams where the adapter names it
     * params. A named argument must therefore be params when the call is typed as
     * INetworkHighWayAdapter, and apiParams when it is typed as NetworkHighWayWrapper.
     */
    override fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

}
