/*
 * Creates MiniApp instances and records each in a process-wide registry, which then tells its
 * listeners about the creation. The registry keeps mini apps in a WeakHashMap, so being registered
 * does not by itself keep one alive.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import java.util.WeakHashMap

/**
 * A central place to create miniapp instances.
 */
object MiniAppFactory {

    /**
     * Carries a main-looper Handler, though add does not use it.
     */
    internal val registry = MiniAppRegistry(Handler(Looper.getMainLooper()))

    @JvmStatic
    fun createMiniApp(
            serviceEnvironment: GZLServiceEnvironment<Any?, Any?>?,
            pageManager: GZLWebViewPageManager,
            sessionId: String?
    ): MiniApp {
        val miniApp = MiniApp(serviceEnvironment, pageManager, sessionId)
        registry.add(miniApp)
        return miniApp
    }

    internal class MiniAppRegistry(internal val mainHandler: Handler) {

        /**
         * Used as a weak set: every value is null, and entries drop once their mini app is
         * collected.
         */
        internal val miniApps = WeakHashMap<MiniApp, Any?>()

        internal val listeners: MutableList<MiniAppInstanceListener> = ArrayList()

        fun add(miniApp: MiniApp) {
            val listeners: List<MiniAppInstanceListener>
            // The mini app is recorded and the listener list copied under the lock; listeners are
            // then called outside it, so a callback can change the listener list without
            // disturbing the loop.
            synchronized(this) {
                miniApps[miniApp] = null
                listeners = this.listeners.toList()
            }
            listeners.forEach { listener ->
                listener.onMiniAppCreated(miniApp)
            }
        }
    }

    internal interface MiniAppInstanceListener {
        fun onMiniAppCreated(miniApp: MiniApp)
        fun onMiniAppDestroyed(miniApp: MiniApp)
        fun activeMiniApps(miniApps: List<MiniApp>)
    }
}
