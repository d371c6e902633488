/*
 * Names the service set-up script asset for injection, with no inline script and no template
 * substitutions.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLJSServiceSetUpContent : IGZLJSInjectContent {

    override fun jsAssetsName(): String {
        return "mini_app_js/gzlServiceSetUp.js"
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        return arrayOf()
    }

    override fun jsContent(): String? {
        return null
    }
}
