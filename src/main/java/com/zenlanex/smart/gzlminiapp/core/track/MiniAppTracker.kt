/*
 * Times page visits and adds mini-app fields to tracked events. onPageEnter stores the page path
 * and a start time from the tracker clock under the page id. onPageExit removes that entry and
 * sends an event with the elapsed milliseconds. populateTrackParams, which provideTrackParams also
 * uses, copies attribute values and details of the attached mini app into an event's map.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class MiniAppTracker: Tracker(), TrackParamsProvider {
    /**
     * Keyed by page id; closing the tracker empties it.
     */
    private val pageParams = LinkedHashMap<String, PageParams>()

    private class PageParams(val pagePath: String, val startTimeMillis: Long)

    fun onPageEnter(pageId: String, pagePath: String) {
        // Entering again with the same id replaces the earlier start time.
        val params = PageParams(pagePath, this.getClock().currentTimeMillis())
        pageParams[pageId] = params
    }

    fun onPageExit(pageId: String) {
        // An exit with no matching enter sends nothing.
        val params = pageParams.remove(pageId) ?: return
        TrackEventBuilder("76268ab6852a5054048351df3681222b").apply {
            tracker = this@MiniAppTracker
            pairs = arrayOf(
                "time" to (getClock().currentTimeMillis() - params.startTimeMillis),
                "pagePath" to params.pagePath,
            )
        }.send()
    }

    override fun onClose() {
        pageParams.clear()
    }

    override fun populateTrackParams(receiver: MutableMap<String, Any>) {
        putAttribute(receiver, trackIdKey, "_CONTAINER_UNI_KEY_")
        putAttribute(receiver, containerVersionKey, null)
        putAttribute(receiver, platformTypeKey, null)
        putAttribute(receiver, deviceKey, null)
        putAttribute(receiver, networkTypeKey, null)
        val miniApp = getAttribute(miniAppKey) as MiniApp?
        if (miniApp != null) {
            receiver["appId"] = miniApp.miniAppId.orEmpty()
            receiver["appName"] = miniApp.miniAppName.orEmpty()
            receiver["miniAppVersion"] = miniApp.versionCode.orEmpty()
            // Maps the environment type to the reported value, for example 100 becomes 3, and any
            // unlisted type falls back to 1.
            receiver["miniappType"] = when (GZLMiniAppUtil.getMiniAppEnvType(miniApp.miniAppInfo)) {
                0 -> 1
                1 -> 2
                2 -> 4
                100 -> 3
                else -> 1
            }
            receiver["jssdkVersion"] = miniApp.frameworkInfo?.jssdkVersion ?: ""
        }
    }

    /**
     * Writes the attribute stored under key into map as s, or as the key's name when s is null;
     * absent attributes are skipped and an unsupported key subtype throws.
     */
    fun putAttribute(map: MutableMap<String, Any>, key: AttributeKey<*>, s: String?) {
        val value = when (key) {
            is BooleanAttributeKey -> attributes[key] as Boolean?
            is IntAttributeKey -> attributes[key] as Int?
            is LongAttributeKey -> attributes[key] as Long?
            is FloatAttributeKey -> attributes[key] as Float?
            is DoubleAttributeKey -> attributes[key] as Double?
            is StringAttributeKey -> attributes[key] as String?
            is ObjectAttributeKey -> getAttribute(key)
            else -> throw NoWhenBranchMatchedException()
        }
        if (value != null) {
            map[s ?: key.name.orEmpty()] = value
        }
    }

    override fun provideTrackParams(): Map<String, Any> =
        LinkedHashMap<String, Any>().apply { populateTrackParams(this) }
}
