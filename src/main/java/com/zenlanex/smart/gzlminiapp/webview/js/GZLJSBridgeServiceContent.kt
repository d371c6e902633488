/*
 * Names the bridge-service script asset for injection, and supplies no inline script and no
 * template substitutions.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSBridgeServiceContent : IGZLJSInjectContent {

    override fun jsAssetsName(): String {
        return "mini_app_js/gzlJsBridgeService.js"
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        return arrayOf()
    }

    override fun jsContent(): String? {
        return null
    }
}
