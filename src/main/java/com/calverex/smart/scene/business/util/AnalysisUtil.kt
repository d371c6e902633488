/*
 * Sends statistics events through a StatService that is looked up from MicroContext on first use;
 * when no service is found, every event call does nothing and the nullable-returning overloads
 * yield null. The constants are event IDs passed as eventId. The eventMap overloads and
 * eventObjectMap only shape the parameter map before forwarding it. generatorTrackURL is separate
 * and tags a URL with a utm_rtid query parameter.
 */
package com.calverex.smart.scene.business.util

import android.net.Uri
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object AnalysisUtil {
    const val ANALYSIS_SCENE_TYPE_CHANGE: String = "thing_qtfzvg4dkcyud0pdaq94a6il1i20weai"
    const val ANALYSIS_SAVE_AS: String = "thing_fneqrjyz0dlqrb66zeggocbgr9s0ef4o"
    const val ANALYSIS_AI_ASSISTANT_CLICK: String = "thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1"
    const val ANALYSIS_AI_ASSISTANT_EXPOSE: String = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt"
    const val ANALYSIS_GEOFENCE_PAGE_EXPOSE: String =
        "thing_c5n8tkudv7zhm65zv53xwh1d2lgd5qwq"
    const val ANALYSIS_HILT_FRAGMENT_EXCEPTION: String =
        "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1"

    /**
     * The lookup runs once, on the first event call, and lazy caches whatever it returns,
     * including null, so a missing service is never looked up again.
     */
    private val analysisService: StatService? by lazy {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
    }

    /**
     * Wraps the single key/value pair in a new map; unlike the other overloads it returns Unit
     * even when no service exists.
     */
    fun eventMap(eventId: String, key: String, value: String) {
        val map: MutableMap<String, String> = mutableMapOf()
        map[key] = value
        analysisService?.event(eventId, map)
    }

    fun eventMap(eventId: String, map: Map<String, String> = emptyMap()): Unit? {
        return analysisService?.event(eventId, map)
    }

    fun eventObjectMap(eventId: String, map: Map<String, Any>): Unit? {
        return analysisService?.eventObjectMap(eventId, map)
    }

    fun generatorTrackURL(oriUrl: String, rtId: String): String {
        var url = oriUrl
        if (!url.isEmpty() && !url.isBlank() && !url.contains("utm_rtid")) {
            try {
                val builder: Uri.Builder? = Uri.parse(url).buildUpon()
                builder?.appendQueryParameter("utm_rtid", rtId)
                url = builder?.build()?.toString() ?: url
            } catch (exception: Exception) {
                // On a parse failure the error is logged and the original URL is returned.
                LogUtils.logErrorPair(
                    "generatorTrackURL exception, ",
                    exception.message,
                    "AnalysisUtil"
                )
            }
        }
        return url
    }

    /** An event whose values are of any type; null values are left out. */
    @JvmName("eventAnyMap")
    fun eventMap(eventId: String, map: Map<String, Any?>): Unit? {
        // The JvmName is needed because this overload and eventMap(String, Map<String, String>)
        // erase to the same JVM signature.
        return analysisService?.eventObjectMap(eventId, map.filterValues { it != null })
    }
}
