package com.calverex.sdk.aistream

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * 网络请求回调包装类
 * Network request callback wrapper
 *
 * @param callback 外部传入的连接回调 | External connection callback
 * @param manager 用于委托处理连接逻辑 | Manager for delegating connection handling
 */

internal class ConnectionInfoListener(
private val callback: ConnectCallback?,
private val manager: ThingAiStream,
private val clientType: Int,
private val localKey: String?
) : Business.ResultListener<ThingStreamConnectInfo> {

    /**
     * 请求失败处理
     * Handle request failure
     *
     * @param bizResponse 请求响应信息 | Response information
     * @param bizResult 原始请求结果 | Original result
     */
    override fun onFailure(bizResponse: BusinessResponse, bizResult: ThingStreamConnectInfo?, apiName: String?) {
        // A null error code or message becomes an empty string, so the log line and onError never
        // receive null text.
        val errorCode = bizResponse.errorCode ?: ""
        val errorMes = bizResponse.errorMsg ?: ""
        LogUtils.logWarnQuad("Connection info request failed: ", errorCode, " ", errorMes, "ai_stream_ThingAiStreamManager")
        if (callback != null) {
            // Every request failure is reported with the same fixed code, 39003, whatever the
            // server returned. Only the server's message is passed through to the caller.
            callback!!.onError(39003, errorMes)
        }
    }

    /**
     * 请求成功处理
     * Handle successful request
     *
     * @param bizResponse 请求响应信息 | Response information
     * @param bizResult 请求结果 | Result
     */
    override fun onSuccess(bizResponse: BusinessResponse, bizResult: ThingStreamConnectInfo, apiName: String?) {
        // 获取连接信息并委托处理连接
        // Get connection info and delegate to handle connection
        manager.handleConnectionWithInfo(bizResult, clientType, localKey, callback)
    }
}
