/*
 * Keeps one process-wide floating IDE status view and its saved position, reached through the lazy
 * instance. start registers StartCallbacks so that resumed activities host the view; destroy
 * unregisters them and drops the view. The status and bounds calls act only after getView has
 * created the view.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class IDEDtoolsPopView : IDtoolsPopView {
    companion object {
        @JvmStatic
        val mainHandler:Handler by lazy { Handler(Looper.getMainLooper()) }
        @JvmStatic
        val instance:IDEDtoolsPopView by lazy { IDEDtoolsPopView() }
    }
    var startCallbacks: StartCallbacks? = null
    var popView: IDEPopView? = null

    fun start() {
        startCallbacks = StartCallbacks(this)
        GZLWrapper.getApplication().registerActivityLifecycleCallbacks(startCallbacks)
    }

    override fun destroy() {
        GZLWrapper.getApplication().unregisterActivityLifecycleCallbacks(startCallbacks)
        popView = null
    }

    override fun getView(): View {
        // Locking on this makes concurrent first calls create a single IDEPopView.
        return synchronized(this) {
            popView
                ?: IDEPopView(
                    GZLMiniAppUtil.getAppContext()
                ).also { popView = it }
        }
    }

    override fun restorePosition(): Boolean {
        val currentView = popView
        if (currentView != null) {
            val savedLeft = currentView.l
            val savedTop = currentView.t
            val savedRight = currentView.r
            val savedBottom = currentView.b
            // Bounds are saved only by setLayout. Until then there is nothing to restore, and
            // false lets the caller choose a default place.
            if (savedLeft == null || savedTop == null || savedRight == null || savedBottom == null) {
                return false
            }
            currentView.layout(savedLeft, savedTop, savedRight, savedBottom)
            return true
        } else {
            return false
        }
    }

    override fun setLayout(l: Int, t: Int, r: Int, b: Int) {
        val currentView = popView
        if (currentView != null) {
            currentView.layout(l, t, r, b)
            // Recording the bounds lets restorePosition reapply them after the parent lays the
            // view out again.
            currentView.l =l
            currentView.t = t
            currentView.r = r
            currentView.b = b
        }
    }

    override fun updateStatus(status: MQTTConnectStatus) {
        val currentView = popView ?: return
        // showStatus touches views, so calls from other threads are posted to the main looper.
        if (Thread.currentThread() == mainHandler.looper.thread) {
            currentView.showStatus(status)
        } else {
            mainHandler.post { currentView.showStatus(status) }
        }
    }
}
