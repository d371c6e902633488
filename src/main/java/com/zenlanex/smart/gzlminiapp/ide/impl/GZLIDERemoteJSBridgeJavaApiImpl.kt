/*
 * Remote-IDE bridge that overrides only the hot relaunch. It marks the app as restarting, stores
 * the route "ideRemote2" in the extra bundle, and restarts the mini app.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * GZL Remote IDE JSBrideg Java API implement
 */
@Keep
class GZLIDERemoteJSBridgeJavaApiImpl(miniApp: MiniApp?, jsHelper: JSHelper<Any, Any>) :
    GZLIDEJSBridgeJavaApiImpl(miniApp, jsHelper) {

    override fun ideHotReLaunch() {
        val miniApp = miniApp?:return
        val context = miniApp.contextManager.currentActivity?:return
        // Nothing happens if the app, the current activity or a live activity is missing. The
        // route is written before the restart so that the restart can read it.
        if (!context.isFinishing) {
            setRestarting(true)
            miniApp.contextManager.extraBundle!!.putString("routeName","ideRemote2")
            GZLMiniAppUtil.restartMiniApp(miniApp)
        }
    }
}
