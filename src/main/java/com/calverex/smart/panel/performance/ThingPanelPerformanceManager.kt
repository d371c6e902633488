/*
 * Joins text lines into one block and passes it to a web performance service, looked up through
 * MicroServiceManager, to report, update or hide its window. Each method looks the service up
 * again and does nothing when it is missing or the context does not fit. instance() returns one
 * shared manager.
 */
package com.calverex.smart.panel.performance

import android.app.Activity
import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService
import com.calverex.smart.api.service.MicroServiceManager

class ThingPanelPerformanceManager private constructor() {
    fun hidePerformance(context: Context?) {
        val iWebPerformanceService =
            MicroServiceManager.getInstance().findServiceByInterface<IWebPerformanceService>(
                IWebPerformanceService::class.java.name
            )
        if (iWebPerformanceService != null && context != null) {
            iWebPerformanceService.hideWindow(context)
        }
    }

    fun updatePerformance(context: Context?, vararg lines: String) {
        val sb = StringBuilder()
        // Every line gets a trailing newline, the last one included, so "a","b" gives "a\nb\n",
        // and no lines give an empty text.
        for (s in lines) {
            sb.append(s)
            sb.append("\n")
        }
        val iWebPerformanceService =
            MicroServiceManager.getInstance().findServiceByInterface<IWebPerformanceService>(
                IWebPerformanceService::class.java.name
            )
        // The update is passed on only when the context is an Activity. Any other context, or
        // null, is ignored.
        if (iWebPerformanceService != null) {
            (context as? Activity)?.let { iWebPerformanceService.updatePerformance(it, sb.toString()) }
        }
    }

    @JvmOverloads
    fun showPerformance(context: Context?, performanceParams: Map<String, Any>, vararg lines: String) {
        val sb = StringBuilder()
        for (s in lines) {
            sb.append(s)
            sb.append("\n")
        }
        val iWebPerformanceService =
            MicroServiceManager.getInstance().findServiceByInterface<IWebPerformanceService>(
                IWebPerformanceService::class.java.name
            )
        if (iWebPerformanceService != null && context != null) {
            iWebPerformanceService.reportPerformance(context, sb.toString(), performanceParams)
        }
    }

    companion object {
        private val TAG: String = "ThingPanelPerformanceManager"

        @Volatile
        private var mInstance: ThingPanelPerformanceManager? = null

        @JvmStatic
        fun instance(): ThingPanelPerformanceManager {
            // The volatile read skips the lock once an instance exists. The second check inside
            // the lock stops two threads from each creating one.
            return mInstance ?: synchronized(this) {
                mInstance ?: ThingPanelPerformanceManager().also { mInstance = it }
            }
        }
    }
}
