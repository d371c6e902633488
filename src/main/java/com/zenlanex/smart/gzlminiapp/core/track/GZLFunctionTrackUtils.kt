/*
 * Reports mini-app page entries and download, sign and unzip failures as analytics events. Each
 * event's base parameters come from buildMiniAppParams, which merges app fields with
 * GZLBasicTrackUtils.buildCommonParams, plus a parent container key. These base parameters are
 * cached per appId in parentParamsCache. trackPageEnter always rebuilds that cache entry, while
 * the failure trackers reuse it and build one only when none exists. Every event sends a copy of
 * the cached map, so fields added later do not leak back into the cache.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.util.concurrent.ConcurrentHashMap

object GZLFunctionTrackUtils {
    @JvmField
    val pageStartTimes = HashMap<String?, Long>()
    @JvmField
    val parentParamsCache = HashMap<String?, HashMap<String, Any?>>()

    @JvmStatic
    fun trackDownloadFailed(miniAppInfo: MiniAppInfo?, trackUniKey: String?) {
        val params = HashMap<String, Any?>()
        val appId = miniAppInfo?.miniProgramId

        // Builds and caches parameters only when the entry is missing, so keys from a prior page
        // entry are reused for this failure.
        if (!parentParamsCache.containsKey(appId) || parentParamsCache[appId] == null) {
            val newCachedParams: HashMap<String, Any?> = buildMiniAppParams(miniAppInfo)
            newCachedParams.put("_PARENT_CONTAINER_UNI_KEY_", GZLMiniAppTrackUtils.getContainerKey(trackUniKey))
            parentParamsCache[appId] = newCachedParams
        }

        val cachedParams = parentParamsCache[appId]
        if (cachedParams != null) {
            // Copied so that errorMsg, source and networkType land in this map, not in the cache.
            params.putAll(cachedParams)
        }

        params["errorMsg"] = "download failed"
        params["source"] = "functional"

        GZLBasicTrackUtils.trackEvent("ed145111504daaba7e83a6548c634afb", params)
    }

    @JvmStatic
    fun trackSignFailed(miniAppInfo: MiniAppInfo?, trackUniKey: String?) {
        val params = HashMap<String, Any?>()
        val appId = miniAppInfo?.miniProgramId

        if (!parentParamsCache.containsKey(appId) || parentParamsCache[appId] == null) {
            val newCachedParams: HashMap<String, Any?> = buildMiniAppParams(miniAppInfo)
            newCachedParams.put("_PARENT_CONTAINER_UNI_KEY_", GZLMiniAppTrackUtils.getContainerKey(trackUniKey))

            parentParamsCache[appId] = newCachedParams
        }

        val cachedParams = parentParamsCache[appId]
        if (cachedParams != null) {
            params.putAll(cachedParams)
        }

        params["errorMsg"] = "sign failed"
        params["source"] = "functional"

        GZLBasicTrackUtils.trackEvent("0710a2389bb83f8d7704bbdb907bb6b1", params)
    }

    @JvmStatic
    fun trackUnzipFailed(miniAppInfo: MiniAppInfo?, trackUniKey: String?) {
        val params = HashMap<String, Any?>()
        val appId = miniAppInfo?.miniProgramId

        if (!parentParamsCache.containsKey(appId) || parentParamsCache[appId] == null) {
            val newCachedParams: HashMap<String, Any?> = buildMiniAppParams(miniAppInfo)
            newCachedParams.put("_PARENT_CONTAINER_UNI_KEY_", GZLMiniAppTrackUtils.getContainerKey(trackUniKey))

            parentParamsCache[appId] = newCachedParams
        }

        val cachedParams = parentParamsCache[appId]
        if (cachedParams != null) {
            params.putAll(cachedParams)
        }

        params["errorMsg"] = "unzip failed"
        params["source"] = "functional"

        GZLBasicTrackUtils.trackEvent("399a1fb19be357ca90c123c453df56f6", params)
    }

    @JvmStatic
    fun buildMiniAppParams(miniAppInfo: MiniAppInfo?): HashMap<String, Any?> {
        val commonParams: ConcurrentHashMap<String, Any?> = GZLBasicTrackUtils.buildCommonParams()
        val params = HashMap<String, Any?>()

        // With a null miniAppInfo, only common parameters are returned and no _CONTAINER_UNI_KEY_
        // is set.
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

            params["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generateRequestId()
        }

        // Added last, so common keys would override app keys with the same name.
        params.putAll(HashMap(commonParams))

        return params
    }

    @JvmStatic
    fun trackPageEnter(miniAppInfo: MiniAppInfo?, path: String?, trackUniKey: String?) {
        val appId = miniAppInfo?.miniProgramId

        pageStartTimes[appId] = System.currentTimeMillis()

        val params = HashMap<String, Any?>()
        val cachedParams: HashMap<String, Any?> = buildMiniAppParams(miniAppInfo)
        cachedParams.put("_PARENT_CONTAINER_UNI_KEY_", GZLMiniAppTrackUtils.getContainerKey(trackUniKey))
        // Replaces any earlier entry, so later failure events for this appId carry the new
        // container keys.
        parentParamsCache[appId] = cachedParams

        params.putAll(HashMap<String, Any?>(cachedParams))
        params["pagePath"] = path

        GZLBasicTrackUtils.trackEvent("c7de72e8709c7953c3c298b5fa51bef7", params)
    }
}
