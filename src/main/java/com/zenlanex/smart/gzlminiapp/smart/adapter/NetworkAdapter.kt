/*
 * Runs business API requests for the mini-app layer through the Business client and converts its
 * responses into the adapter interface's wrapper types. Both request paths build ApiParams through
 * createApiParams, use a fresh Business per call and release it with onDestroy once the result is
 * in hand. The class also exposes ThingSmartNetWork's OkHttp client and its static mini-app
 * version field.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse

class NetworkAdapter : INetworkAdapter {
    override fun <T> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T> {
        val business = Business()
        val apiParams = createApiParams(url, version, params)
        val result = business.syncRequest(apiParams, clz)
        // The result is read after onDestroy, so the wrapper is built only from fields of the
        // returned result object.
        business.onDestroy()
        val businessResultWrapper: BusinessResultWrapper<T> = BusinessResultWrapper(
            ResWrapperUtils.toWrapper(result.bizResponse),
            result.bizResult,
            result.apiName
        )
        return businessResultWrapper
    }

    override fun <T> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        val business = Business()
        val apiParams = createApiParams(url, version, params)
        // The Business instance stays referenced by this callback and is destroyed in whichever of
        // onFailure or onSuccess runs, after the listener is notified.
        business.asyncRequest(apiParams, clz, object : Business.ResultListener<T> {
            override fun onFailure(
                response: BusinessResponse?,
                businessObj: T?,
                apiName: String?
            ) {
                listener.onFailure(
                    ResWrapperUtils.toWrapper(response),
                    businessObj,
                    apiName
                )
                business.onDestroy()
            }

            override fun onSuccess(
                response: BusinessResponse?,
                businessObj: T?,
                apiName: String?
            ) {
                listener.onSuccess(
                    ResWrapperUtils.toWrapper(response),
                    businessObj,
                    apiName
                )
                business.onDestroy()
            }
        })
    }

    override fun getOkHttpClient(): Any {
        return ThingSmartNetWork.getOkHttpClient()
    }

    override fun setContainerVersionHeader(version: String) {
        try {
            // Any Exception or Error thrown by the assignment is printed and not rethrown, so
            // callers never see a failure from this method.
            ThingSmartNetWork.mMiniAppVersion = version
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun createApiParams(
            apiName: String,
            apiVersion: String,
            params: Map<String, Any?>
        ): ApiParams {
            val apiParams = ApiParams(apiName, apiVersion)
            val session = apiParams.session
            // A session is required only when the new ApiParams already holds a non-empty session:
            // null or "" gives false, "abc" gives true.
            apiParams.setSessionRequire(!(session == null || session.length == 0))
            // The caller's map is wrapped in a fastjson JSONObject and set as the post data.
            apiParams.setPostData(JSONObject(params))
            return apiParams
        }
    }
}
