/*
 * Stands in for React Native's application context so RN native modules can run inside a mini app
 * without a Catalyst instance. JS module lookups become proxies routed through the bridge, and
 * native module lookups read RNModuleManager's per-context registry. Queued work goes to the mini
 * app's JS worker thread or its main handler. It registers as a lifecycle listener on creation and
 * ends its host when its own mini app context is destroyed.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.RunnableWorkerTask
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy.JavaScriptModuleInvocationHandler
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.lang.reflect.Proxy

/**
 * Uses the plugin context's Android context, falling back to the application when that is null.
 */
class MockReactApplicationContext<R, V> (private val bridgeCore: RNBridgeCore<*, *>, bundle: Bundle): ReactApplicationContext(
    bridgeCore.miniApp.contextManager.pluginUniContext.context ?: GZLWrapper.getApplication()
), OnMiniAppLifecycleListener{

    init {
        // Undone in onDestroy; until then the lifecycle manager keeps a reference to this context.
        GZLLifecycleManager.foregroundListeners.add(this)
    }

    private val miniApp = bridgeCore.miniApp

    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
        GZLLog.logDebug("MockReactApplicationContext", "getJSModule => ${jsInterface.name}")
        // Builds a new proxy on every call; its methods are handled by
        // JavaScriptModuleInvocationHandler for this bridge and interface.
        return Proxy.newProxyInstance(
            jsInterface.classLoader,
            arrayOf(jsInterface),
            JavaScriptModuleInvocationHandler<T, R, V>(bridgeCore, jsInterface)
        ) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? {
        val reactModuleAnnotation: ReactModule? = nativeModuleInterface.getAnnotation(ReactModule::class.java)
        // Modules are found by their @ReactModule name, so a class without the annotation throws.
        // A name not registered for this mini app's context yields null.
        if (reactModuleAnnotation == null) {
            throw java.lang.IllegalArgumentException("Could not find @ReactModule annotation in " + nativeModuleInterface.canonicalName)
        }
        val nameFromAnnotation = reactModuleAnnotation.name
        GZLLog.logDebug("MockReactApplicationCon", "nameFromAnnotation => $nameFromAnnotation")
        return RNModuleManager.getModule(miniApp.contextManager.getPluginUniContext(), nameFromAnnotation) as T?
    }

    /**
     * All thread assertions are no-ops, so RN code calling them never fails on thread checks here.
     */
    override fun assertOnUiQueueThread() {}

    override fun assertOnNativeModulesQueueThread() {
    }

    override fun assertOnNativeModulesQueueThread(message: String?) {
    }

    override fun assertOnJSQueueThread() {
    }

    override fun runOnUiQueueThread(runnable: Runnable?) {
        runnable?.let {
            // jsWorkerThread!! throws if the mini app has no worker thread; a null runnable is
            // ignored, here and in the two methods below.
            miniApp.jsWorkerThread!!.mainHandler.post { it.run() }
        }
    }

    override fun runOnNativeModulesQueueThread(runnable: Runnable?) {
        runnable?.let {
            // Native-module work and JS-queue work share the same worker thread and differ only in
            // the task tag passed (1 here, 2 below).
            miniApp.jsWorkerThread!!.runTask(RunnableWorkerTask(it, 1))
        }
    }

    override fun runOnJSQueueThread(runnable: Runnable?): Boolean {
        runnable?.let {
            miniApp.jsWorkerThread!!.runTask(RunnableWorkerTask(it, 2))
        }
        return runnable != null
    }

    /** The mini app's context going away ends this context's host. */
    override fun onDestroy(context: MiniAppContext) {
        // Only the mini app's own plugin context ends this host; the destruction of other contexts
        // is ignored.
        if (context === miniApp.contextManager.getPluginUniContext()) {
            GZLLifecycleManager.foregroundListeners.remove(this)
            onHostDestroy()
        }
    }

    override fun isOnUiQueueThread(): Boolean {
        return ThreadPoolManager.isMainThread()
    }

    override fun isOnNativeModulesQueueThread(): Boolean {
        // Any non-main thread counts as both the native-modules queue and the JS queue.
        return !ThreadPoolManager.isMainThread()
    }

    override fun isOnJSQueueThread(): Boolean {
        // RN 中会使用该方法断言是否在 JS 线程中
        return !ThreadPoolManager.isMainThread()
    }

    override fun getCurrentActivity(): Activity? {
        return miniApp.contextManager.getCurrentActivity()
    }

    override fun destroy() {
    }

    /** ************************** 生命周期 ****************************** */
    override fun onHostDestroy() {
        // Hops to the main thread, so the base class's host-destroy handling runs there whichever
        // thread calls it.
        ThreadPoolManager.runOnMainThread {
            super.onHostDestroy()
        }
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        ThreadPoolManager.runOnMainThread({
            super.onNewIntent(activity, intent)
        })
    }

    /**
     * Reports an active instance even though no CatalystInstance or JavaScriptContextHolder
     * exists, so the two getters below return null.
     */
    override fun hasActiveCatalystInstance(): Boolean {
        return true
    }

    override fun getCatalystInstance(): CatalystInstance? {
        return null
    }

    override fun getJavaScriptContextHolder(): JavaScriptContextHolder? {
        return null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
