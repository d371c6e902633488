/*
 * Adapts a mini-app to the universal API channel. Events are serialized to JSON and handed
 * synchronously to the mini-app, and deliveries that are large or slow are reported as metrics.
 * Plugin constants are fetched through the shared API manager with this channel's mini-app
 * context, and both outcomes are wrapped as string results for the caller.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

abstract class MiniAppApiChannel protected constructor(miniApp: MiniApp, context: MiniAppContext) : BaseMiniAppApiChannel(miniApp, context), Loggable {

    override fun getApiManager(): ApiManager<Any, ThingPluginResult<Any>, Any> = throw NullPointerException()

    override fun getApiInvoker(): ApiInvoker<ApiResultSpec> = throw NullPointerException()

    override fun dispatchEvent(channelName: String, event: TUNIEvent<*>) {
        val data = event.data
        // A null event payload becomes an empty string rather than the JSON text null, so this
        // branch never yields null.
        val jsonData: String? = if (data != null) JSON.toJSONString(data) else ""
        // The timer starts after serialization, so cost measures only the mini-app callback, not
        // the JSON encoding.
        val startTime = System.currentTimeMillis()
        miniApp.apiEventResultCallback(event.eventName, jsonData, event.taskId)
        // Size counts UTF-8 bytes, not characters, so non-ASCII text weighs more; 150,000 bytes
        // gives about 146.5 KB.
        val length = jsonData?.toByteArray(Charsets.UTF_8)?.size ?: 0
        val sizeKb = length / 1024.0
        val cost = System.currentTimeMillis() - startTime
        // Only large payloads (over 100 KB) or slow dispatches (over 100 ms) are tracked
        if (!(sizeKb > 100.0) && cost <= 100L) {
            return
        }
        // Example: a 20 KB payload delivered in 250 ms is reported, while 20 KB in 40 ms is not;
        // 146.5 KB is reported whatever the time.
        GZLMiniAppTrackUtils.reportEventMetrics(miniApp.miniAppId, cost, sizeKb, channelName)
    }

    override fun getPluginConstants(callback: IGZLResultCallback2<ApiResultSpec>?) {
        // Success and failure strings are wrapped the same way with false; when callback is null
        // the result is dropped.
        TUNIApiManager.getPluginConstantsWithContext(
            miniappContext,
            ITUNIChannelCallback<String> { result -> callback?.onSuccess(ApiResultSpec.ofString(result, false)) },
            ITUNIChannelCallback<String> { error -> callback?.onFail(ApiResultSpec.ofString(error, false)) }
        )
    }

    override fun logE(ex: Exception, message: String) {
        throw NullPointerException()
    }

    override fun universalApi(
        module: String,
        method: String,
        inputParams: ApiParamSpec?,
        callbackId: String,
        callback: IApiResultCallback<ApiResultSpec>?
    ) {
        try {
            inputParams?.getResolvedParams()
        } catch (e: Exception) {
            isEnabled(LogType.E)
            throw NullPointerException()
        }
        isEnabled(LogType.I)
        throw NullPointerException()
    }

    override fun universalApiSync(
        module: String,
        method: String,
        inputParams: ApiParamSpec?
    ): ApiResultSpec {
        try {
            inputParams?.getResolvedParams()
        } catch (e: Exception) {
            isEnabled(LogType.E)
            throw NullPointerException()
        }
        isEnabled(LogType.I)
        throw NullPointerException()
    }

    override fun logE(message: String) {
        throw NullPointerException()
    }

    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        throw NullPointerException()
    }

    override val logTag: String
        get() = throw NullPointerException()

    override fun isAssertEnabled(): Boolean = throw NullPointerException()

    override fun isEnabled(level: LogType): Boolean {
        throw NullPointerException()
    }

    override fun logD(message: String) {
        throw NullPointerException()
    }

    override fun logI(message: String) {
        throw NullPointerException()
    }

    override fun logV(message: String) {
        throw NullPointerException()
    }

    override fun logW(message: String) {
        throw NullPointerException()
    }
}
