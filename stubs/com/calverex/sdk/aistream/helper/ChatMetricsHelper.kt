// Stands in for the AI stream SDK's chat metrics: keeps, in memory, which events and sessions are being timed.
package com.calverex.sdk.aistream.helper

import java.util.concurrent.ConcurrentHashMap

object ChatMetricsHelper {
    private val eventSessions = ConcurrentHashMap<String, String>()

    fun startClientEvent(eventId: String, sessionId: String, solutionCode: String) {
        eventSessions[eventId] = sessionId
    }

    fun clientEventEnd(eventId: String) {}

    fun serverEventStart(eventId: String) {}

    fun serverEventEnd(eventId: String) {}

    fun audioSendStart(sessionId: String, size: Int) {}

    fun audioReceive(sessionId: String?, size: Int) {}

    fun textReceive(sessionId: String?, text: String?) {}

    fun onNetworkMetrics(rtt: Int, srtt: Int, lossRate: Float) {}

    fun removeMetrics(eventId: String) {
        eventSessions.remove(eventId)
    }

    fun removeMetricsBySessionId(sessionId: String) {
        eventSessions.values.removeAll { it == sessionId }
    }

    fun clearAllMetrics() {
        eventSessions.clear()
    }
}
