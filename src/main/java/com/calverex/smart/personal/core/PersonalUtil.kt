package com.calverex.smart.personal.core

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.calverex.smart.api.MicroContext
import org.json.JSONObject

object PersonalUtil {

    /**
     * 微页版本包
     */
    val kitVersion: String
        get() {
            val jsonObject = JSONObject()
            val service = MicroContext.findServiceByInterface(
                AbsMiniAppVersionService::class.java.name
            ) as AbsMiniAppVersionService

            // Version entries go in first, so a BasicLibrary or containerVersion key among them is
            // overwritten below. Null values become empty strings. The version map is null while
            // no group config ships.
            service.versionInfo?.forEach { (key, value) ->
                jsonObject.put(key.toString(), value ?: "")
            }
            jsonObject.put("BasicLibrary", service.appVersion ?: "")
            jsonObject.put("containerVersion", service.sdkVersion ?: "")
            return jsonObject.toString()
        }
}
