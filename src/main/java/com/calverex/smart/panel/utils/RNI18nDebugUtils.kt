package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.interior.api.IThingDevicePlugin

/**
 * Utility class for localization processing in RN panel.
 */
object RNI18nDebugUtils {

    /**
     * Fetch uiid from device via PID.
     */
    private fun fetchUiid(pid: String?): String? {
        if (pid.isNullOrEmpty()) {
            return null
        }
        // The uiid is the part of uiInfo.ui before the first "_", e.g. "abc_2" gives "abc";
        // without "_" the whole value is used. Any missing link in the chain yields null.
        return PluginManager.service(IThingDevicePlugin::class.java)?.thingDeviceDataInstance?.getProductBean(pid)?.uiInfo?.ui
            ?.split("_")
            ?.get(0)
    }

    /**
     * Check if debug info of localization is enabled.
     */
    fun isI18NDebug(): Boolean {
        val absLanguageDebugStatusService: AbsLanguageDebugStatusService? =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsLanguageDebugStatusService::class.java.name)
        return absLanguageDebugStatusService?.isDebugMode == true
    }

    /**
     * Localizing processing of JSONObject structure type.
     */
    fun i18nProcess(i18nData: String?, pid: String?): String? {
        val uiid = fetchUiid(pid)
        return if (i18nData == null) null else i18nProcess(JSON.parseObject(i18nData), pid, uiid).toJSONString()
    }

    /**
     * Localizing processing of JSONObject structure type.
     */
    private fun i18nProcess(i18nData: JSONObject?, pid: String?, uiid: String?): JSONObject {
        if (i18nData == null || i18nData.isEmpty()) {
            return JSONObject()
        }
        val map = JSONObject()
        // Only String and nested JSONObject values are kept; numbers, arrays and other values are
        // dropped from the result.
        for (entry in i18nData.entries) {
            if (entry.value is String) {
                map[entry.key] = process(entry.value.toString(), pid, uiid)
            } else if (entry.value is JSONObject) {
                map[entry.key] = i18nProcess((entry.value as JSONObject), pid, uiid)
            }
        }
        return map
    }

    /**
     * Append JSON information to  translation ID.
     * @param value Localized resource strings with variables
     * @param pid device PID
     * @param uiid device UIID
     */
    private fun process(value: String?, pid: String?, uiid: String?): String {
        var returnValue = value
        if (returnValue.isNullOrEmpty()) {
            // An empty value is returned unchanged and null becomes "".
            return value ?: ""
        }

        // Only values ending in "||_" are rewritten. The id between the last "|||" and "||_" is
        // replaced by a JSON object, e.g. "Hi|||k1||_" becomes "Hi|||{...,"langId":"k1"}||_".
        if (returnValue.endsWith("||_")) {
            val originData = returnValue.substringAfterLast("|||").substringBefore("||_")
            if (originData.isNotEmpty() && !(originData.startsWith("{") && originData.endsWith("}"))) {
                // If it is a JSON string, it means it has been appended already.
                val json = JSONObject().apply {
                    // pid and uiId are added only when non-empty; langId is always present.
                    if (pid.isNullOrEmpty().not()) {
                        this["pid"] = pid
                    }

                    if (uiid.isNullOrEmpty().not()) {
                        this["uiId"] = uiid
                    }

                    this["langId"] = originData
                }.toJSONString()
                returnValue = "${returnValue.substringBeforeLast("|||")}|||$json||_"
            }
        }
        return returnValue
    }

}
