/*
 * Injects framework JavaScript into a service JS environment as ordered chains of content
 * providers, run one step at a time. injectJS takes a chain and a start index and builds that
 * provider's script, from an app asset when it names one and otherwise from its inline content. It
 * applies the provider's template replacements and executes the script; only that script's success
 * callback starts the next index. One shared instance is reached through getInstance, and
 * preInjectWebViewId sets a page's webviewId global on its own.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment

class GZLServiceInjectManager {

    /**
     * Providers run in list order; the list is built on first access and then reused.
     */
    val preInjectChain: List<IGZLJSInjectContent> by lazy {
        listOf<IGZLJSInjectContent>(
            GZLJSBridgeServiceContent(),
            GZLJSStaticConstantContent(),
            GZLJSKitContent()
        )
    }

    val dynamicInjectChain: List<IGZLJSInjectContent> by lazy {
        listOf<IGZLJSInjectContent>(
            GZLJSDynamicConstantContent(),
            GZLJSEventDentifierContent(),
            GZLJSServiceSetUpContent()
        )
    }

    /**
     * 注入必要的JS
     */
    fun injectJS(
        injectChain: List<IGZLJSInjectContent>,
        index: Int,
        app: MiniApp?,
        jsEnv: GZLServiceEnvironment<*, *>,
        callback: IGZLResultCallback2<String>?
    ) {
        // Past the end there is nothing to run; this is reached when the step after the last one
        // is started from onSuccess, which then reports completion itself.
        if (index >= injectChain.size) {
            return
        }
        val content = injectChain[index]
        val assetsName = content.jsAssetsName()
        GZLLog.logInfo("GZLFrameworkPreloadManager", "inject jsContent ${content.javaClass.name}...")
        // A non-empty asset name takes precedence; inline content is used only when the name is
        // null or empty.
        if (assetsName == null || assetsName.isEmpty()) {
            val jsContent = content.jsContent()
            if (jsContent == null || jsContent.isEmpty()) {
                GZLLog.logWarn("GZLServiceInjectManager", "no need inject jsContent ${content.javaClass.name}")
                // Empty providers are skipped at once without touching jsEnv, moving straight to
                // the next index.
                injectJS(injectChain, index + 1, app, jsEnv, callback)
                return
            }
            // 替换模板变量
            jsEnv.executeVoidScript({
                var script: String = jsContent!!
                // Pairs apply in array order and each replaces every occurrence, so a later pair
                // also sees text an earlier one produced; for example "a=${x}" with the pair
                // ("${x}", "1") becomes "a=1".
                for (pair in content.contentReplace(app)) {
                    script = script.replace(pair.first, pair.second)
                }
                script
            }, content.javaClass.name, object :
                IGZLResultCallback2<String> {
                override fun onSuccess(res: String) {
                    GZLLog.logInfo("GZLServiceInjectManager", "inject jsContent ${content.javaClass.name} success")
                    // Recursive calls pass the caller's callback along, so it is reached from the
                    // last step or from whichever step fails.
                    injectJS(injectChain, index + 1, app, jsEnv, callback)
                    // For a three-item chain, success at index 2 calls injectJS with index 3,
                    // which returns at the bounds check, and then this reports completion with an
                    // empty string.
                    if (index == injectChain.size - 1) {
                        callback?.onSuccess("")
                    }
                }

                override fun onFail(errMsg: String) {
                    GZLLog.logWarn("GZLServiceInjectManager", errMsg)
                    // A failure stops the chain: no later index is started.
                    callback?.onFail(errMsg)
                }
            })
        } else {
            // The asset is read from the application's assets; a null read ends the method here
            // without running this step.
            val jsString =
                GZLFileUtils.readAssetAsString(GZLWrapper.getApplication(), assetsName) ?:return
            // 替换模板变量
            jsEnv.executeVoidScript({
                var script = jsString
                for (pair in content.contentReplace(app)) {
                    script = script.replace(pair.first, pair.second)
                }
                script
            }, content.javaClass.name, object :
                IGZLResultCallback2<String> {
                override fun onSuccess(res: String) {
                    GZLLog.logInfo("GZLServiceInjectManager", "inject jsContent ${content.javaClass.name} success")
                    injectJS(injectChain, index + 1, app, jsEnv, callback)
                    if (index == injectChain.size - 1) {
                        callback?.onSuccess("")
                    }
                }

                override fun onFail(errMsg: String) {
                    GZLLog.logWarn("GZLServiceInjectManager", errMsg)
                    callback?.onFail(errMsg)
                }
            })
        }
    }

    /**
     * Sets the page's webviewId (the query key its page URL carries) as a global in [jsEnv] before
     * the page loads; the outcome is only logged.
     */
    fun preInjectWebViewId(jsEnv: IServiceJSEnvironment<*, *>, webViewId: String) {
        jsEnv.executeVoidScript("var webviewId = '$webViewId';", "preInjectWebViewId", WebViewIdInjectCallback(webViewId))
    }

    companion object {
        /**
         * Volatile so that a reference published inside the lock is seen by threads taking the
         * unlocked fast path.
         */
        @Volatile
        private var instance: GZLServiceInjectManager? = null

        fun getInstance(): GZLServiceInjectManager {
            return instance ?: synchronized(this) {
                // 双重检查锁定
                instance ?: GZLServiceInjectManager().also { instance = it }
            }
        }
    }

}
