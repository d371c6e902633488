/*
 * Forwards a web page's native API calls to a PublicApiChannel and pushes results and channel
 * events back into the page through window.gzlJSBridge. Calls reach the channel only when the
 * current page URL's host equals DFWebViewClient.LOCAL_FILE_HOST. The bridge registers itself as a
 * channel event listener when it is built, so destroy must be called to unregister it. Page
 * postMessage calls are parsed as JSON and re-emitted as "message" events on the DiffLayerWebView.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.PublicApiChannel
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFWebViewClient
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent

/**
 * Keep retains this class and its JavascriptInterface methods under shrinking, since the page
 * calls them by name.
 */
@Keep
class DFWebViewJsBridge(
    private val diffLayerWebView: DiffLayerWebView,
    private val webView: ThingWebview,
    private val apiChannel: PublicApiChannel?
) : Loggable by Tag("DFWebViewJsBridge"), PublicApiChannel.EventListener {

    init {
        apiChannel?.addEventListener(this)
    }

    /** Native APIs answer only the mini app's own pages, which DFWebViewClient serves from its local host. */
    private fun isOwnPage(): Boolean =
        Uri.parse(diffLayerWebView.pageUrl ?: "").host == DFWebViewClient.LOCAL_FILE_HOST

    @JavascriptInterface
    fun callNativeAsync(moduleName: String, method: String, arguments: String?, callbackId: Int) {
        if (isEnabled(LogType.D)) {
            logD("callNativeAsync -> $moduleName.$method: $arguments")
        }

        // If the channel is null or the page is not local, no call is made and neither callback
        // runs for this callbackId.
        apiChannel?.takeIf { isOwnPage() }?.callAsync(
            moduleName,
            method,
            arguments,
            onSuccess = { data, disposable ->
                webView.evaluateJavascript(
                    """
                    window.gzlJSBridge.successCallback($callbackId, $data)
                """.trimIndent()
                )
            },
            onFail = { data, disposable ->
                webView.evaluateJavascript(
                    """
                    window.gzlJSBridge.failCallback($callbackId, $data)
                """.trimIndent()
                )
            }
        )
    }

    @JavascriptInterface
    fun callNativeSync(moduleName: String, method: String, arguments: String?): String? {
        if (isEnabled(LogType.D)) {
            logD("callNativeSync -> $moduleName.$method: $arguments")
        }

        // Returns null to the page when the channel is absent or the page is not local.
        return apiChannel?.takeIf { isOwnPage() }?.callSync(moduleName, method, arguments)
    }

    /**
     * Without this the channel keeps this bridge, and through it the WebView, as a listener.
     */
    fun destroy() {
        apiChannel?.removeEventListener(this)
    }

    /**
     * 监听API通道事件发起，并同步到web
     */
    override fun onChannelEvent(event: TUNIEvent<*>) {
        val eventMap = JSONObject().apply {
            put("eventName", event.eventName)
            put("data", event.data)
            put("taskId", event.taskId)
        }

        // The map is serialized twice, so the page receives a JSON string literal, e.g.
        // {"eventName":"x"} arrives as "{\"eventName\":\"x\"}" and must be parsed again.
        webView.evaluateJavascript(
            """
            window.gzlJSBridge.apiEventCallback(${JSON.toJSONString(eventMap.toJSONString())});
        """.trimIndent()
        )
    }

    /**
     * 处理webview 来的消息
     */
    @JavascriptInterface
    fun webviewMessage(name: String, params: String?) {
        // Any other message name is ignored.
        if (name == "postMessage") {
            val paramsMap = JSON.parseObject(params)
            // Null or blank params parse to null, and such messages are dropped.
            if (paramsMap == null) {
                return
            }

            diffLayerWebView.onEvent(
                diffLayerWebView.thingUniContext,
                "message",
                paramsMap,
            )
        }
    }
}
