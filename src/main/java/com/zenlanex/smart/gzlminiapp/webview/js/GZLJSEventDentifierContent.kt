/*
 * Sets window.gzlConstant.eventIdentifier through inline script, and contentReplace fills its
 * placeholder for each mini app.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSEventDentifierContent : IGZLJSInjectContent {

    override fun jsContent(): String {
        return "window.gzlConstant.eventIdentifier = '\${eventIdentifier}';"
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        // The value is the hash code as decimal text, so 12345 gives "12345"; a null mini app
        // gives an empty string.
        val inject = (miniApp?.hashCode()?.toString() ?: "")
        GZLLog.logInfo("GZLFrameworkPreloadManager", "inject identifier = $inject")
        return arrayOf(toTemplateVar("eventIdentifier") to inject)
    }

    override fun jsAssetsName(): String? {
        return null
    }
}
