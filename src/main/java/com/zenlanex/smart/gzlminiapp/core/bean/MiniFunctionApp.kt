/*
 * Mutable state for one function plugin keyed by appId: its info, language data, chosen version,
 * config, and flags for whether appservice.js and WebView i18n have loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
class MiniFunctionApp (val appId: String){

    var miniFunctionInfo: MiniAppInfo? = null  //功能插件信息
    var langData:String? = null
    var langDataObject:JSONObject? = null
    var strategy:String? = null
    var specialVersion: String? = null  //内测版 选择版本号
    var versionType:String? = null
    var functionConfig: GZLFunctionConfig? = null
    var isServiceLoaded: Boolean = false // 是否已经加载过appservice.js
    var isWebViewI18NLoaded: Boolean = false

    /**
     * True only when the info is present and not marked removed; an unknown removed flag counts as
     * not removed.
     */
    val existStatus:Boolean
        get()=miniFunctionInfo!=null && !(miniFunctionInfo?.isRemoved ?: false)

}
