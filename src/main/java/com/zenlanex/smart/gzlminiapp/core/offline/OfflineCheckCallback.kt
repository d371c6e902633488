package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView

/**
 * 根据 kind 把检查结果分发给对应的目标
 */
internal class OfflineCheckCallback(
    private val target: Any,
    private val kind: Int,
) : IGZLResultCallback<GZLCheckResult<*>> {
    override fun callback(result: GZLCheckResult<*>?) {
        // kind decides how target is cast: 0 means GZLOfflineJSSDKSource, 1 means the version
        // compare check's own result callback, anything else means GZLWebView. A target of the wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> (target as GZLOfflineJSSDKSource).invokeSuperSync()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val checkCallback = target as IGZLResultCallback<GZLCheckResult<*>?>
                // A null result is passed on as a failure with null error code and message.
                checkCallback.callback(
                    GZLCheckResult<Any?>(
                        result?.isSuccess == true,
                        result?.errorCode,
                        result?.errorMessage
                    )
                )
            }
            else -> {
                val webView = target as GZLWebView
                // A framework ready after all lets the view load the framework page it waited for;
                // a failed one leaves the view to load its page directly later.
                if (result != null && result.isSuccess) {
                    webView.loadFrameworkPage()
                    return
                }
                webView.logTag.logW("preloadFramework fail")
            }
        }
    }
}
