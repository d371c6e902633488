/*
 * Runs when the function logic JS finishes loading: it logs at info level if enabled, then makes
 * the fragment's web view page load its URL.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class WebViewLoadedListener(
    val fragment: GZLBaseFragment
) : IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener {

    override fun loaded() {
        if (fragment.isEnabled(LogType.I)) {
            fragment.logI("Webview start loading url after all js is loaded")
        }
        fragment.webViewPage?.loadUrlAfterServiceLoaded()
    }
}
