/*
 * Builds and sends one event: set tracker and pairs, then call send. send copies pairs into a map,
 * lets a TrackParamsProvider tracker add common params, logs the map as JSON at verbose level and
 * passes it to GZLWrapper.event.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class TrackEventBuilder(private val eventId: String) {
    companion object {
        private val logTag = Tag("TrackEventBuilder")
    }

    var tracker: Tracker? = null
    var pairs: Array<out Pair<String, Any>>? = null

    fun send() {
        var currentTracker = tracker
        val map = mutableMapOf(*(pairs ?: emptyArray()))
        // Common params are only added when the tracker itself provides them.
        while (currentTracker != null && currentTracker !is TrackParamsProvider) {
            currentTracker = null
        }
        (currentTracker as? TrackParamsProvider)?.populateTrackParams(map)
        if (logTag.isEnabled(LogType.V)) {
            logTag.logV("Send event ($eventId)-> " + JSON.toJSONString(map))
        }
        GZLWrapper.event(eventId, map)
    }
}
