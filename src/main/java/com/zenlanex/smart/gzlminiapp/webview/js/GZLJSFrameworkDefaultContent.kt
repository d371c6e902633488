/*
 * Fallback provider that injects nothing: no asset, no inline script and no substitutions.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSFrameworkDefaultContent : IGZLJSInjectContent {

    /**
     * Returning null comes with a warning log, so each request for this content is logged.
     */
    override fun jsContent(): String? {
        GZLLog.logWarn("GZLFrameworkPreloadManager", "default framework js content is empty")
        return null
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        return arrayOf()
    }

    override fun jsAssetsName(): String? {
        return null
    }
}
