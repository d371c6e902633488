/*
 * Supplies inline script taken from the native kit cache, with no asset and no substitutions.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache

class GZLJSKitContent : IGZLJSInjectContent {

    override fun jsContent(): String? {
        // The cached script is read on each call and logged in full before it is returned.
        val nativeKitsScript = GZLKitJSCache.getNativeKitsScript().toString()
        CommonUtils.logGzl("kit jsContent: ", nativeKitsScript, "GZLFrameworkPreloadManager")
        return nativeKitsScript
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        return arrayOf()
    }

    override fun jsAssetsName(): String? {
        return null
    }
}
