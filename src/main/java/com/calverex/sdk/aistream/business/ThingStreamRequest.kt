/*
 * Supplies stream connection info to ThingStreamManager and sends agent token requests. Connection
 * info is fetched by client type: type 3 first obtains an access token, from the cache or the user
 * highway plugin, and then calls the highway endpoint. Every other type uses the atop request
 * inherited from Business. Once the fetch reports back, a reconnect follows, carrying either the
 * fetched info or an info holding only the client type and REQUEST_FAILED. Agent tokens can be
 * requested over atop or over highway; the highway path creates a new HighwayBusiness for each
 * call.
 */
package com.calverex.sdk.aistream.business

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.helper.LocalKeyHelper
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.aistream.ConnectionInfoProvider
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.android.user.api.IHighwayTokenCallback
import com.calverex.smart.android.user.bean.HighwayTokenBean
import com.calverex.smart.android.network.http.BusinessResponse

public object ThingStreamRequest : Business(), ConnectionInfoProvider {
    private const val TAG = "ai_stream_ThingStreamRequest"
    /**
     * Error code written onto the connect info handed to reconnect when the fetch fails or returns
     * no result.
     */
    private const val REQUEST_FAILED = 6

    /**
     * The username is forwarded as the devId of requestConnectInfo, so for client type 1 it
     * becomes the deviceId post field. Whichever listener method runs, it ends in a reconnect
     * call.
     */
    public override fun fetchConnectionInfo(
        clientType: Int,
        username: String?
    ) {
        L.i(TAG, "fetchConnectionInfo() clientType: $clientType, username: $username")

        requestConnectInfo(clientType, username, object : ResultListener<ThingStreamConnectInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingStreamConnectInfo?,
                apiName: String?
            ) {
                L.w(TAG, "fetchConnectionInfo failed: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
                failed(clientType, username)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ThingStreamConnectInfo?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    // The localKey and the endpoint id are looked up from the same clientType and
                    // username pair that was used for the request, so the reconnect is tied to the
                    // client that asked.
                    val localKey = LocalKeyHelper.getLocalKey(clientType, username)
                    val endpointId = LocalKeyHelper.getEndpointId(clientType, username)
                    bizResult.localKey = localKey
                    bizResult.clientType = clientType
                    L.i(TAG,"Reconnecting to stream with client: $endpointId")
                    ThingStreamManager.getInstance().reconnect(endpointId, bizResult, null)
                }
                else {
                    L.w(TAG, "fetchConnectionInfo returned null result")
                    failed(clientType, username)
                }
            }

            // Derives the endpoint id the same way as the success path, so the failure reconnect
            // targets the same endpoint as a successful one would.
            private fun failed(clientType: Int, username: String?) {
                // Reconnect with a connect info that only carries the request failure code.
                val streamInfo = ThingStreamConnectInfo()
                streamInfo.clientType = clientType
                streamInfo.errorCode = REQUEST_FAILED
                val endpointId = LocalKeyHelper.getEndpointId(clientType, username)
                ThingStreamManager.getInstance().reconnect(endpointId, streamInfo, null)
            }
        })
    }

    /**
     * Get access token
     */
    @JvmStatic
    fun getAccessToken(callback: IAccessTokenCallback) {
        // Get cached access token directly
        val cacheAccessToken = ThingHighwayUtil.getAccessToken()
        // isNullOrEmpty treats an empty cached token as missing, which falls through to the plugin
        // request.
        if (!cacheAccessToken.isNullOrEmpty()) {
            L.i(TAG, "getAccessToken from cache")
            callback.onResult(ThingHighwayUtil.getAccessToken())
            return
        }

        // no cache, request it through the user highway plugin
        L.i(TAG, "getAccessToken from user highway plugin")
        // From here the callback receives null whenever the token cannot be obtained: when there
        // is no plugin, no highway manager, or an error from the token request.
        val userPlugin = PluginManager.service(IThingUserAggregationPlugin::class.java)
        if (userPlugin == null) {
            callback.onResult(null)
            return
        }
        val highwayManager = userPlugin.getUserHighwayManager()
        // If the manager is null, the ?. call yields null and the elvis run block reports null, so
        // the callback is still answered.
        highwayManager?.requestHighwayToken(object : IHighwayTokenCallback {
            override fun onError(
                code: String?,
                error: String?
            ) {
                callback.onResult(null)
            }
            override fun onSuccess(highwayTokenBean: HighwayTokenBean?) {
                // A null bean gives a null token rather than an exception.
                callback.onResult(highwayTokenBean?.accessToken)
            }
        }) ?: run { callback.onResult(null) }
    }

    /**
     * Builds the atop config request with version 2.0. The bizTag value 0 and pv value 2 are
     * fixed, and deviceId is added only for client type 1. asyncRequest parses the response into
     * ThingStreamConnectInfo for the listener.
     */
    private fun requestConnectInfoByAtop(
        clientType: Int,
        devId: String?,
        listener: ResultListener<ThingStreamConnectInfo>
    ) {
        val apiParams = ApiParams("m.thing.aigc.basic.server.config.info", "2.0")
        // Client type 1 sends its device id
        if (clientType == 1) {
            apiParams.putPostData("deviceId", devId)
        }
        apiParams.putPostData("bizTag", 0)
        apiParams.putPostData("pv", 2)
        asyncRequest(apiParams, ThingStreamConnectInfo::class.java, listener)
    }

    /**
     * Only client type 3 takes the highway path; any other value, including 1, goes to atop. devId
     * is ignored on the highway path.
     */
    public fun requestConnectInfo(
        clientType: Int,
        devId: String?,
        listener: ResultListener<ThingStreamConnectInfo>) {

        // Client type 3 fetches its connect info over highway with an access token
        if (clientType == 3) {
            getAccessToken(object : IAccessTokenCallback {
                override fun onResult(accessToken: String?) {
                    // The token is passed even when it is null, so a failed token lookup still
                    // produces a highway request. The wrapper adapts the Business listener to the
                    // highway listener type.
                    requestConnectInfoByHighway(accessToken, ThingStreamRequestConnectInfoHighwayListener(listener))
                }
            })
            return
        }

        requestConnectInfoByAtop(clientType, devId, listener)
    }

    /**
     * Sends a GET to the highway server URL with accessToken and bizTag 0 as business params.
     * Because it takes the access token as an argument, the caller controls how that token is
     * obtained.
     */
    public fun requestConnectInfoByHighway(
        accessToken: String?,
        listener: HighwayBusiness.ResultListener<ThingStreamConnectInfo>
    ) {
        val business = HighwayBusiness()
        val apiParams = ApiParams("/v2.0/cloud/agent/developer/connect/config", null)
        apiParams.setServerHostUrl(ThingHighwayUtil.getServerUrl())
        apiParams.setHttpMethod("GET")
        val params = JSONObject()
        params["accessToken"] = accessToken
        params["bizTag"] = 0
        apiParams.setBusinessParams(params)
        business.asyncRequest(apiParams, ThingStreamConnectInfo::class.java, listener)
    }

    /**
     * sessionId comes from the ApiParams' own session. extParams is sent only when it is non-null
     * and non-empty, and aiSolutionCode only when it is non-null. For example, a null
     * aiSolutionCode with an empty map posts just sessionId and ownerId.
     */
    public fun requestAgentToken(
        api: String,
        apiVersion: String,
        ownerId: String,
        aiSolutionCode: String?,
        extParams: Map<String, String>?,
        listener: ResultListener<ThingAgentTokenInfo>
    ) {
        L.i(TAG, "requestAgentToken() api: $api, apiVersion: $apiVersion, ownerId: $ownerId, aiSolutionCode: $aiSolutionCode")
        val params = ApiParams(api, apiVersion)
        params.putPostData("sessionId", params.getSession())
        params.putPostData("ownerId", ownerId)
        if (!extParams.isNullOrEmpty()) {
            params.putPostData("extParams", extParams)
        }

        aiSolutionCode?.let {
            params.putPostData("aiSolutionCode", it)
        }
        asyncRequest(params, ThingAgentTokenInfo::class.java, listener)
    }

    /**
     * Unlike the atop variant, it sends no API version, session or ownerId. The POST body holds at
     * most extParams and aiSolutionCode, so with both absent the business params are an empty JSON
     * object.
     */
    public fun requestAgentTokenByHighway(
        api: String,
        aiSolutionCode: String?,
        extParams: Map<String, String>?,
        listener: ResultListener<ThingAgentTokenInfo>
    ) {
        L.i(TAG, "requestAgentTokenByHighway() api: $api, aiSolutionCode: $aiSolutionCode")
        val business = HighwayBusiness()
        val apiParams = ApiParams(api, null)
        apiParams.setHttpMethod("POST")
        apiParams.setServerHostUrl(ThingHighwayUtil.getServerUrl())
        val params = JSONObject()
        if (!extParams.isNullOrEmpty()) {
            params.put("extParams", extParams)
        }
        aiSolutionCode?.let {
            params.put("aiSolutionCode", it)
        }
        apiParams.setBusinessParams(params)
        // Logs failures under this object's TAG and forwards both outcomes to the caller's
        // listener with their arguments unchanged.
        business.asyncRequest(apiParams, ThingAgentTokenInfo::class.java, object : HighwayBusiness.ResultListener<ThingAgentTokenInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingAgentTokenInfo?,
                apiName: String?
            ) {
                L.w(TAG, "requestAgentTokenByHighway failed: ${bizResponse?.errorCode} ${bizResponse?.errorMsg}")
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ThingAgentTokenInfo?,
                apiName: String?
            ) {
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }
}
