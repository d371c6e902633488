/*
 * Caches the container's base i18n resources, a JSON payload with content keyed by language, both
 * in MMKV storage and in memory. hasCachedI18n loads the stored payload into i18nData on first use
 * and reports whether there is an entry for the current language. requestContainerI18n fetches the
 * payload from the server API, persists it, and reparses it into i18nData before notifying the
 * caller. In debug mode the cache is always treated as missing. On failure, the listener is
 * notified and a tracking event is sent with the common params.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

object GZLContainerI18n {
    private const val BASE_I18N_KEY = "miniapp_container_base_i18n"
    /**
     * This is shared by both methods and stays null until the first load from storage or the first
     * successful response.
     */
    internal var i18nData: I18NData? = null

    fun hasCachedI18n(): Boolean {
        if (GZLWrapper.isDebugOpen()) {
            return false
        }
        val language: String = GZLWrapper.getLang(GZLWrapper.getApplication())
        // Storage is parsed only once, and later calls reuse the in-memory copy until
        // requestContainerI18n replaces it.
        if (i18nData == null) {
            val jsonStr = GZLMMKVManager.getString2(BASE_I18N_KEY)
            i18nData = JSON.parseObject(jsonStr ?: "", I18NData::class.java)
        }
        // The result is false when nothing was stored or when parsing produced no langContent.
        val langMap: Map<String, Any?> = i18nData?.langContent ?: return false

        // A key that maps to null counts as not cached. For example, if langContent has only "en"
        // and the device language is "fr", the result is false.
        return langMap.get(language) != null
    }

    /**
     * 获取容器基础资源
     */
    fun requestContainerI18n(listener: OnResponseListener<String>?) {
        val language: String = GZLWrapper.getLang(GZLWrapper.getApplication())
        val responseListener: OnResponseListener<String> = object : OnResponseListener<String> {
            override fun onFailure(
                businessResponse: BusinessResponseWrapper?,
                data: String?,
                errorMsg: String?
            ) {
                GZLLog.logInfo("GZLContainerI18n,onFailure=", data)
                listener?.onFailure(businessResponse, data, errorMsg)
                // The response's errorMsg field is tracked under "errorMsg", together with the
                // source "container".
                val errCode = businessResponse?.errorMsg
                val commonParams: MutableMap<String, Any?> =
                    GZLBasicTrackUtils.buildCommonParams()
                val paramsForTrack: MutableMap<String, Any?> = hashMapOf()
                paramsForTrack.putAll(commonParams)
                paramsForTrack["errorMsg"] = errCode
                paramsForTrack["source"] = "container"
                GZLBasicTrackUtils.trackEvent(
                    "e3bdcdbf4ae6480a33a8f0cd731024da",
                    paramsForTrack
                )
            }

            override fun onSuccess(
                businessResponse: BusinessResponseWrapper?,
                data: String?,
                error: String?
            ) {
                GZLLog.logInfo("GZLContainerI18n,onSuccess=", data)
                // The data is written and then read back from storage, so the in-memory copy
                // matches what was persisted.
                GZLMMKVManager.setString(BASE_I18N_KEY, data)
                val jsonStr = GZLMMKVManager.getString2(BASE_I18N_KEY)
                i18nData = JSON.parseObject(jsonStr ?: "", I18NData::class.java)

                listener?.onSuccess(businessResponse, data, error)
            }
        }
        val params = HashMap<String, Any>()
        // Only the current device language is requested, sent under the langKey parameter.
        params.put("langKey", language)
        GZLWrapper.asyncRequest(
            "thing.m.miniprogram.i18n.base.get",
            "1.0",
            params,
            String::class.java,
            responseListener
        )
    }
}
