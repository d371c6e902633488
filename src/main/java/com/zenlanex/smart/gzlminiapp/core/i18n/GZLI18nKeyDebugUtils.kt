/*
 * Rewrites a language-pack JSON in debug mode so that each tagged string value carries a JSON of
 * debug identifiers. buildDebugI18nJson returns the input untouched when debug is off. Otherwise
 * it parses the input, resets an existing "version" to "0", and passes it to addDebugInfo.
 * addDebugInfo walks nested objects recursively and rebuilds each string value ending in "||_".
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLI18nKeyDebugUtils {

    /**
     * Outside debug mode the input, even null, comes back as is; in debug mode a null or empty
     * input gives null.
     */
    @JvmStatic
    fun buildDebugI18nJson(originString: String?, pid: String?, miniAppId: String) : String? {
        if (GZLWrapper.isDebugOpen().not()) {
            return originString
        }
        if (originString.isNullOrEmpty()) {
            return null
        }
        var uiId: String? = null
        if (pid.isNullOrEmpty().not()) {
            val uiName = GZLWrapper.getUIByProductId(pid)
            // uiId is the UI name's text before the first underscore; for example, "abc_v2" gives
            // "abc".
            uiId = uiName?.split("_")?.get(0)
        }
        val jsonObject = JSON.parseObject(originString)
        if (jsonObject.containsKey("version")){
            jsonObject["version"] = "0"
        }
        return addDebugInfo(jsonObject, pid, uiId, miniAppId).toJSONString()
    }

    /**
     * 向jsonObject中添加调试信息
     */
    private fun addDebugInfo(
        jsonObject:JSONObject?,
        pid: String?,
        uiId: String?,
        miniAppId: String
    ): JSONObject {
        if (jsonObject.isNullOrEmpty()) {
            return JSONObject()
        }
        val newJsonObject = JSONObject()
        jsonObject.entries.forEach {
            if (it.value is String) {
                var result = it.value.toString()
                val key = it.key
                // 如果value为空，直接赋值
                if (result.isNullOrEmpty()) {
                    if (result == null) {
                        result = ""
                    }
                    newJsonObject[key] = result
                    return@forEach
                }
                // 不以||_结尾，直接赋值
                if (!result.endsWith("||_")){
                    newJsonObject[key] = result
                    return@forEach
                }
                // langId is the text between the last "|||" and the final "||_"; for example,
                // "Hello|||k1||_" gives "k1".
                val langId = result.substringAfterLast("|||").substringBeforeLast("||_")
                // A langId already wrapped in braces is left alone, so a second pass over
                // rewritten output does not nest debug info.
                if (langId.isNullOrEmpty() || (langId.startsWith("{") && langId.endsWith("}"))) {
                    newJsonObject[key] = result
                    return@forEach
                }
                val debugInfo = JSONObject().apply {
                    if (!pid.isNullOrEmpty()) {
                        this["pid"] = pid
                    }
                    if (!uiId.isNullOrEmpty()) {
                        this["uiId"] = uiId
                    }
                    if (miniAppId.isNotEmpty()) {
                        this["miniProgramId"] = miniAppId
                    }
                    this["langId"] = langId
                }
                // "Hello|||k1||_" becomes "Hello|||{…}||_", where the braces hold pid, uiId and
                // miniProgramId when non-empty, plus langId "k1".
                val newResult = result.substringBeforeLast("|||") + "|||" + debugInfo.toJSONString() + "||_"
                newJsonObject[key] = newResult
            } else if (it.value is JSONObject) {
                newJsonObject[it.key] =
                    addDebugInfo(it.value as JSONObject, pid, uiId, miniAppId)
            } else {
                // Other values, including arrays, are copied as they are, so strings inside arrays
                // are not rewritten.
                newJsonObject[it.key] = it.value
            }
        }
        return newJsonObject
    }
}
