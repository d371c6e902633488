/*
 * Bridges the mini-app adapter interface to the platform's highway network stack.
 * apiRequestByHighway sends a request bean through TUNIMiniKit and relays either the raw JSON or
 * the error code and message. The two asyncRequest overloads turn HighwayApiParams into ApiParams,
 * run them on a new HighwayBusiness, and release it after answering the listener. The cache-aware
 * overload also sets up caching and sends cache hits to the request cache manager under requestId.
 * The token methods read the current access token or ask the user aggregation plugin for a new
 * one.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.cache.CachePolicy
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IHighwayTokenCallback
import com.calverex.smart.android.user.bean.HighwayTokenBean
import com.calverex.smart.cbt.TUNIMiniKit
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse
import android.text.TextUtils

class NetworkHighWayAdapter: INetworkHighWayAdapter {
    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any?>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        // Request fields are copied one to one onto the bean, and params becomes the bean's data
        // map.
        val manager = TUNIMiniKit.instance(context)
        val bean = HighwayRequestBean()
        bean.api = api
        bean.data = params
        bean.method = method
        manager.apiRequestByHighway(
            bean,
            object : ITUNIWrapChannelCallback<ThingPluginResult<HighwayRequestResponse?>>() {
                override fun callback(mRes: ThingPluginResult<HighwayRequestResponse?>?) {
                    // Success is reported only when the result carries thing_json_; a null result,
                    // null data or null JSON reaches neither onSuccess nor onFailure.
                    val json = mRes?.data?.thing_json_
                    if (json != null) {
                        callback.onSuccess(json)
                    }
                }
            },
            object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
                override fun callback(mRes: ThingPluginResult<Any>?) {
                    // A missing error code or message is sent as an empty string, so onFailure
                    // here gets non-null values.
                    val code = mRes?.errorCode?.toString() ?: ""
                    val msg = mRes?.errorMsg ?: ""
                    callback.onFailure(code, msg)
                }
            })
    }

    /**
     * Builds ApiParams from url and version, copies the HTTP method and common params, and wraps
     * businessParams in a JSONObject, where a null map gives an empty object. Any exception while
     * building or starting the request is only logged, and the listener is not called in that
     * case.
     */
    override fun <T> asyncRequest(params: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>) {
        try {
            val highwayBusiness = HighwayBusiness()
            val thingApiParams = ApiParams(params.url, params.version)
            thingApiParams.httpMethod = params.httpMethod
            thingApiParams.setBusinessParams(JSONObject(params.businessParams ?: emptyMap<String, Any>()))
            thingApiParams.setCommonParams(params.commonParams)
            highwayBusiness.asyncRequest(
                thingApiParams,
                clz,
                object : HighwayBusiness.ResultListener<T> {
                    override fun onSuccess(
                        resp: BusinessResponse?,
                        result: T?,
                        params: String?
                    ) {
                        // The listener is answered before onDestroy, so the HighwayBusiness
                        // created for this one request is released only after the result is handed
                        // over.
                        listener.onSuccess(ResWrapperUtils.toWrapper(resp), result, params)
                        highwayBusiness.onDestroy()
                    }

                    override fun onFailure(resp: BusinessResponse?, result: T?, params: String?) {
                        listener.onFailure(ResWrapperUtils.toWrapper(resp), result, params)
                        highwayBusiness.onDestroy()
                    }

                }
            )
        } catch (e: Exception) {
            L.e("asyncRequest", "$e")
        }
    }

    override fun getAccessToken(): String? {
        return ThingHighwayUtil.getAccessToken()
    }

    override fun get_CONST_ACCESS_TOKEN_KEY(): String {
        return "access_token"
    }

    /**
     * Looks up the user aggregation plugin and then its highway manager; if either is missing, the
     * listener gets code -1 with a message naming the missing piece, and the method returns
     * without requesting.
     */
    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        val highwayTokenManager = PluginManager.service(
            IThingUserAggregationPlugin::class.java
        ) ?: return run {
            listener.onFailure("-1", "IThingUserAggregationPlugin is null.")
            return
        }
        val highwayPlugin = highwayTokenManager.userHighwayManager ?: return run {
            listener.onFailure("-1", "IUserHighwayPlugin is null.")
            return
        }
        highwayPlugin.requestHighwayToken(object : IHighwayTokenCallback {
            override fun onSuccess(bean: HighwayTokenBean?) {
                // The token passed on is null when the bean or its accessToken is null.
                listener.onSuccess(bean?.accessToken)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                listener.onFailure(errorCode, errorMsg)
            }
        })
    }

    /**
     * Same setup as the other overload, plus caching whenever cache.requestId is non-null, even if
     * it is empty.
     */
    override fun <T> asyncRequest(
        params: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        try {
            val highwayBusiness = HighwayBusiness()
            val thingApiParams = ApiParams(params.url, params.version)
            thingApiParams.httpMethod = params.httpMethod
            thingApiParams.setBusinessParams(JSONObject(params.businessParams ?: emptyMap<String, Any>()))
            thingApiParams.setCommonParams(params.commonParams)
            if (cache.requestId != null) {
                thingApiParams.enableCache = true
                // The policy string is matched exactly: "NETWORK_ONLY" gives NETWORK_ONLY, while
                // null, "network_only" or any other value falls back to CACHE_THEN_NETWORK.
                thingApiParams.cachePolicy = when (cache.policy) {
                    "CACHE_ELSE_NETWORK" -> {
                        CachePolicy.CACHE_ELSE_NETWORK
                    }

                    "NETWORK_ONLY" -> {
                        CachePolicy.NETWORK_ONLY
                    }

                    else -> {
                        CachePolicy.CACHE_THEN_NETWORK
                    }
                }
                // timestamp must be non-null whenever requestId is set; a null here throws, the
                // outer catch logs it, and no request is sent and no listener is called.
                thingApiParams.cacheTime = cache.timestamp!!
            }
            highwayBusiness.asyncRequest(
                thingApiParams,
                clz,
                object : HighwayBusiness.ResultListener<T> {
                    override fun onSuccess(
                        resp: BusinessResponse?,
                        result: T?,
                        params: String?
                    ) {
                        // 这里是成功回调
                        // 这里如果走缓存，也会走到这里
                        if (resp!!.isFormCache() && cache.requestId != null && !TextUtils.isEmpty(cache.requestId)) {
                            // A cache hit goes to the request cache manager under requestId. Under
                            // CACHE_ELSE_NETWORK no network response follows, so the listener and
                            // onDestroy also run here; otherwise they are left for a non-cache response.
                            L.d("asyncRequest", "isFormCache, requestId: "+cache.requestId)
                            // The map carries the raw result under data, the api string from
                            // params under api, and a parsed form under result. Example: a result
                            // whose toString is {"a":1} gives a parsed JSON object under result.
                            // If parsing fails, or result or params is null, result falls back to
                            // result.toString() (for a null result that is "null"), and entries
                            // set before the failure stay.
                            val data: MutableMap<String, Any> = mutableMapOf()
                            try {
                                data["data"] = result!!
                                data["api"] = params!!
                                data["result"] = JSON.parse(result.toString())
                            } catch (e: Exception) {
                                L.e("asyncRequest isFormCache error", "$e")
                                data["result"] = result.toString()
                            }
                            GZLWrapper.getRequestCacheManager().triggerRequestCacheCallback(data, cache.requestId)
                            if (thingApiParams.cachePolicy == CachePolicy.CACHE_ELSE_NETWORK) {
                                listener.onSuccess(ResWrapperUtils.toWrapper(resp), result, params)
                                highwayBusiness.onDestroy()
                            }
                        } else {
                            // 如果不是走缓存，则requestId也可能会存在
                            if (cache.requestId != null) {
                                // 主动删掉回调
                                GZLWrapper.getRequestCacheManager().removeRequestCacheCallback(cache.requestId)
                            }
                            // Outside CACHE_ELSE_NETWORK, the listener sees only non-cache responses.
                            listener.onSuccess(ResWrapperUtils.toWrapper(resp), result, params)
                            highwayBusiness.onDestroy()
                        }
                    }

                    // Failures, cached or not, go straight to the listener and then release the
                    // HighwayBusiness.
                    override fun onFailure(resp: BusinessResponse?, result: T?, params: String?) {
                        listener.onFailure(ResWrapperUtils.toWrapper(resp), result, params)
                        highwayBusiness.onDestroy()
                    }

                }
            )
        } catch (e: Exception) {
            L.e("asyncRequest", "$e")
        }
    }

}
