/*
 * Shared analytics helpers that build the common parameter set, generate random numeric IDs and
 * send events through GZLWrapper. The other track utilities in this document start from
 * buildCommonParams, add their own fields, then call trackEvent. trackEvent logs the event, adds
 * the current network type and forwards the map.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils as NetworkStatusUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

object GZLBasicTrackUtils {
    @JvmStatic
    fun trackEvent(eventId: String, params: MutableMap<String, Any?>) {
        GZLLog.logInfo("GZLBasicTrackUtils", "eventId: $eventId, params: $params")
        // In debug apps the event is only logged, never sent.
        if (GZLWrapper.isAppDebug()) return
        // Writes into the caller's map, so a cached map passed here directly would be changed too.
        params["networkType"] = NetworkStatusUtil.getNetworkType(GZLWrapper.getApplication()).networkTypeValue
        @Suppress("UNCHECKED_CAST")
        GZLWrapper.event(eventId, params as Map<String, Any>)
    }

    @JvmStatic
    fun generateRequestId(): String {
        val random = Random()
        val requestId = StringBuilder(16)
        // Sixteen independent digits with leading zeros kept, so a result may look like
        // "0715938204615273".
        for (i in 0..15) {
            requestId.append(random.nextInt(10)) // 生成 0-9 的随机数
        }
        return requestId.toString()
    }

    @JvmStatic
    fun buildCommonParams(): ConcurrentHashMap<String, Any?> {
        val commonParams = ConcurrentHashMap<String, Any?>()
        commonParams["containerVersion"] = GZLMiniAppVersion.getContainerVersion()
        commonParams["platformType"] = "Android"
        val deviceLevel = DeviceUtil.getDeviceLevel(GZLWrapper.getApplication())
        val device = when (deviceLevel) {
            DeviceUtil.LEVEL.HIGH -> "high"
            DeviceUtil.LEVEL.MIDDLE -> "middle"
            DeviceUtil.LEVEL.LOW -> "low"
            else -> ""
        }
        commonParams["device"] = device
        // ConcurrentHashMap rejects null values, so networkType is added only when it is known.
        if (NetworkStatusUtil.getNetworkType(GZLWrapper.getApplication()).networkTypeValue != null) {
            commonParams["networkType"] = NetworkStatusUtil.getNetworkType(GZLWrapper.getApplication()).networkTypeValue
        }
        return commonParams
    }
}
