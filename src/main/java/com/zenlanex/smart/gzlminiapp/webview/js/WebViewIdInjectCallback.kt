/*
 * Logs at info level whether setting the webviewId global succeeded, including the error message
 * on failure, under the preload manager's log tag.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

class WebViewIdInjectCallback(private val webViewId: String) : IGZLResultCallback2<String> {
    override fun onSuccess(res: String) {
        GZLLog.logInfo("GZLFrameworkPreloadManager", "inject webviewID $webViewId success")
    }

    override fun onFail(errMsg: String) {
        GZLLog.logInfo("GZLFrameworkPreloadManager", "inject webviewID $webViewId fail $errMsg")
    }
}
