/*
 * Records timestamps for three phases of a connection (atop lookup, socket and the whole connect)
 * into one ConnectMetrics instance and sends them as a log-plugin event. Each start should be
 * called before its matching end. connectEnd computes the cost and triggers the report, so it is
 * meant to come last. Only phases that have both timestamps get a duration in the report.
 */
package com.calverex.sdk.aistream.helper

import android.os.SystemClock
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.aistream.bean.ConnectMetrics
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.log.IThingLogPlugin
import java.util.HashMap

internal class ConnectMetricsHelper {
    private val metrics = ConnectMetrics()

    fun getMetrics(): ConnectMetrics = metrics

    fun atopStart() {
        // elapsedRealtime is monotonic milliseconds since boot, so durations are unaffected by
        // wall-clock changes.
        metrics.atopStart = SystemClock.elapsedRealtime()
    }

    fun atopEnd(atopInfo: ThingStreamConnectInfo) {
        metrics.atopEnd = SystemClock.elapsedRealtime()
        // Only the first domain and the first host are kept. "unknown" is used when the list is
        // null or empty.
        metrics.domain = atopInfo.domains?.firstOrNull() ?: "unknown"
        metrics.host = atopInfo.hosts?.firstOrNull() ?: "unknown"
        metrics.clientType = atopInfo.clientType
    }

    fun socketStart() {
        metrics.socketStart = SystemClock.elapsedRealtime()
    }

    fun socketEnd() {
        metrics.socketEnd = SystemClock.elapsedRealtime()
    }

    fun connectStart() {
        metrics.connectStart = SystemClock.elapsedRealtime()
    }

    fun connectEnd() {
        metrics.connectEnd = SystemClock.elapsedRealtime()
        // If connectStart was never set, the end time is still stored, but cost is not computed
        // and no report is sent.
        val start = metrics.connectStart ?: return
        // For example, a start of 1000 and an end of 1350 give a cost of 350.
        metrics.cost = (metrics.connectEnd!! - start).toInt()
        report()
    }

    fun report() {
        // When no log plugin is available, nothing is reported and nothing is logged.
        val loggerObject = PluginManager.service(IThingLogPlugin::class.java)
        if (loggerObject != null) {
            try {
                val metricsMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                metricsMap.put("username", metrics.username)
                metricsMap.put("host", metrics.host)
                metricsMap.put("client_type", metrics.clientType)
                if (metrics.connectStart != null && metrics.connectEnd != null) {
                    // The map takes the Long difference computed here, not the Int stored in
                    // metrics.cost.
                    metricsMap.put("cost", (metrics.connectEnd!! - metrics.connectStart!!))
                }
                if (metrics.atopStart != null && metrics.atopEnd != null) {
                    metricsMap.put("time_atop", metrics.atopEnd!! - metrics.atopStart!!)
                }
                if (metrics.socketEnd != null && metrics.socketStart != null) {
                    metricsMap.put("time_socket", metrics.socketEnd!! - metrics.socketStart!!)
                }

                L.i(TAG, "Reporting connect metrics: " + metricsMap)
                loggerObject.event(AI_CONNECT_ACTION_K, metricsMap)
            } catch (e: Exception) {
                // Reporting errors are logged and not rethrown, so connectEnd cannot fail because
                // of reporting.
                L.e(TAG, "Error reporting metrics: " + e.message)
            }
        }
    }

    private companion object {
        private const val TAG = "ai_stream_ConnectHelper"

        const val AI_CONNECT_ACTION_K: String = "thing_1cc4c42cd834b2adb3b9037779c3e9c8"
    }
}
