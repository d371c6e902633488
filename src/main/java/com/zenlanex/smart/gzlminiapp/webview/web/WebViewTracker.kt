/*
 * Reference queue for WebViews. When run, it polls each weak reference that is already enqueued,
 * removes it from the shared trackedViews map and logs its hash at verbose level. Because poll
 * never waits, it returns as soon as the queue is empty. The companion holds one instance and a
 * thread named "WebViewMonitor" that wraps it.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

//Path: com.zenlanex.smart.gzlminiapp.webview.web.WebViewTracker
class WebViewTracker : ReferenceQueue<WebView>(), Runnable, Loggable by Tag("WebViewTracker") {

    override fun run() {
        while (true) {
            val ref = poll() as WeakReference<WebView>?
                ?: return

            val hash = trackedViews.remove(ref)

            if (isEnabled(LogType.V)) {
                logV("Remove WebView: <$hash>")
            }
        }
    }

    companion object {
        private val instance = WebViewTracker()

        private val monitorThread = Thread(instance, "WebViewMonitor")

        private val trackedViews: MutableMap<WeakReference<WebView>, String> = mutableMapOf()
    }
}
