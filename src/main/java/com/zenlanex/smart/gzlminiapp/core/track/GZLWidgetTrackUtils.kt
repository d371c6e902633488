/*
 * Keeps widget tracking maps and reports widget errors through GZLBasicTrackUtils.trackEvent.
 * reportWidgetError merges the payload stored under the widget key with the app fields from
 * buildWidgetParams, and the app fields win when keys collide. md5Join hashes a list of strings as
 * one concatenated string.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils

object GZLWidgetTrackUtils {
    @JvmField
    val widgetParamMap = HashMap<String?, MutableMap<String, Any?>>()
    @JvmField
    val widgetTimes = HashMap<String, Long>()
    @JvmField
    val widgetCache = HashMap<String, Any?>()
    @JvmField
    val widgetKeys = HashMap<String, Any?>()


    @JvmStatic
    fun md5Join(parts: ArrayList<String>): String {
        if (parts.isEmpty()) return ""
        val sb = StringBuilder()
        for (s in parts) sb.append(s)
        return MD5Utils.md5(sb.toString())
    }

    @JvmStatic
    fun buildWidgetParams(miniAppInfo: MiniAppInfo?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        if (miniAppInfo != null) {
            if (miniAppInfo.miniProgramId != null) {
                params["appId"] = miniAppInfo.miniProgramId
            }
            if (miniAppInfo.miniProgramName != null) {
                params["appName"] = miniAppInfo.miniProgramName
            }
            if (miniAppInfo.versionCode != null) {
                params["miniAppVersion"] = miniAppInfo.versionCode
            }
        }
        return params
    }

    @JvmStatic
    fun reportWidgetError(miniAppInfo: MiniAppInfo?, widgetKey: String?, errorMsg: String?) {
        val params = HashMap<String, Any?>()
        widgetParamMap[widgetKey]?.let { params.putAll(it) }
        params.putAll(buildWidgetParams(miniAppInfo))
        params["errorMsg"] = errorMsg
        params["source"] = "widget"
        // Uses the same event id as GZLMiniAppTrackUtils.reportMiniAppError; the source value
        // "widget" rather than "miniprogram" separates the two.
        GZLBasicTrackUtils.trackEvent("2040a8820454fa86e1a95e4a61085472", params)
    }
}
