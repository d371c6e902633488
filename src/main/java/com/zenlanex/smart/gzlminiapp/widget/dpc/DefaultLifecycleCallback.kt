/*
 * Lifecycle callback that logs create, load, render, running and destroy under the
 * "MiniAppDPCProvider" tag. Those five are final, and so is the empty onUnSupport. onAllReady is
 * the only hook subclasses can override.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

open class DefaultLifecycleCallback : IGodzillaMiniWidgetLifecycleCallback {

    final override fun onCreate() {
        GZLLog.logInfo("MiniAppDPCProvider", "onCreate")
    }

    final override fun onLoad() {
        GZLLog.logInfo("MiniAppDPCProvider", "onLoad")
    }

    final override fun onRender() {
        GZLLog.logInfo("MiniAppDPCProvider", "onRender")
    }

    final override fun onRunning() {
        GZLLog.logInfo("MiniAppDPCProvider", "onRunning")
    }

    final override fun onDestroy() {
        GZLLog.logInfo("MiniAppDPCProvider", "onDestroy")
    }

    override fun onAllReady() {

    }

    final override fun onUnSupport() {
    }
}
