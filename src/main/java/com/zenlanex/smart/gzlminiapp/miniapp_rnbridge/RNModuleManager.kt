/*
 * Caches RN native modules per mini app context, keyed by the context's hashCode. Each module is
 * registered once under its name and is looked up by the mock React context. Modules are torn down
 * when the lifecycle manager reports their context destroyed.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.util.LruCache
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.LifecycleEventListener
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.calverex.android.universal.base.TUNIContext
import java.util.concurrent.ConcurrentHashMap

/**
 * RN Module 缓存管理
 */
object RNModuleManager: OnMiniAppLifecycleListener {

    /**
     * Holds module maps for every registered context; entries are not evicted and are released
     * only by onDestroy.
     */
    private val moduleCache = LruCache<Int, ConcurrentHashMap<String, BaseJavaModule>>(Int.MAX_VALUE)

    init {
        // Registration happens at object initialization, so onDestroy reaches this cache only
        // after RNModuleManager has first been used.
        GZLLifecycleManager.backgroundListeners.add(this)
    }

    fun registerModule(context: MiniAppContext, module: BaseJavaModule) {
        // Keys are hashCode values, so two contexts with equal hash codes share one module map.
        val ctxId = context.hashCode()
        if (!hasContext(context)) {
            moduleCache.put(ctxId, ConcurrentHashMap())
        }
        val moduleMap = moduleCache[ctxId]!!
        val moduleName = module.name
        // The first module registered under a name wins; later modules with the same name are
        // ignored.
        if (moduleMap.containsKey(moduleName)) {
            return
        }
        moduleMap[moduleName] = module
    }

    fun getModule(ctx: MiniAppContext, moduleName: String): BaseJavaModule? {
        // Returns null when the context has no map or its map has no module with that name.
        if (hasModule(ctx, moduleName)) {
            val ctxId = ctx.hashCode()
            val moduleMap = moduleCache[ctxId]
            return moduleMap?.get(moduleName)
        }
        return null
    }

    fun hasModule(ctx: TUNIContext, moduleName: String): Boolean {
        val ctxId = ctx.hashCode()
        if (hasContext(ctx)) {
            val moduleMap = moduleCache.get(ctxId)
            return moduleMap?.containsKey(moduleName) ?: false
        }
        return false
    }

    fun hasContext(context: TUNIContext): Boolean {
        val ctxId = context.hashCode()
        return moduleCache[ctxId] != null
    }

    /** ****************************** 生命周期 ******************************* */

    override fun onDestroy(context: MiniAppContext) {
        // Guards against a null context arriving from non-Kotlin callers; it is logged and nothing
        // is released.
        val ctx: TUNIContext? = context
        if (ctx == null) {
            GZLLog.logError("RNModuleManager", "Try to invoke onDestroy but ctx is null ", null)
        } else {
            val ctxId = ctx.hashCode()
            val moduleMap = moduleCache[ctxId]
            moduleMap?.let {
                for ((_, module) in it) {
                    // Each module gets onCatalystInstanceDestroy, and lifecycle listeners also get
                    // onHostDestroy. The map is then cleared and its entry removed, so the same
                    // context id starts fresh if it registers again.
                    module.onCatalystInstanceDestroy()
                    if (module is LifecycleEventListener) {
                        (module as LifecycleEventListener).onHostDestroy()
                    }
                }
            }
            moduleMap?.clear()
            moduleCache.remove(ctxId)
        }
    }
}
