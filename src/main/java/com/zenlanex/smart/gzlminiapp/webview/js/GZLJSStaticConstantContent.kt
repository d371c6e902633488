/*
 * Supplies device, safe-area, system and app values for the static-constant script asset. All of
 * them come from one shared constant environment, which is initialized with the application on
 * first access. They are read through lazy properties, so each value is computed once per instance
 * and reused on later calls.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

class GZLJSStaticConstantContent : IGZLJSInjectContent {

    /**
     * Every lazy property below reads through this one, so the first access to any of them runs
     * init first.
     */
    private val constantEnv by lazy {
        GZLConstantEnv.getInstance().apply {
            init(MicroContext.getApplication())
        }
    }

    private val deviceInfo by lazy {
        constantEnv.getDeviceInfo()
    }

    private val safeInsets by lazy {
        constantEnv.safeInsets
    }

    /**
     * Computed once by updateTheme(null), so later theme or language changes are not seen by this
     * instance.
     */
    val systemInfo: SystemInfo by lazy {
        constantEnv.updateTheme(null)
    }

    override fun jsAssetsName(): String {
        return "mini_app_js/gzlStaticConstant.js"
    }

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        // Single quotes in language, brand, app name and time zone are escaped, so O'Brand becomes
        // O\'Brand; other values pass through unchanged. A null region code becomes an empty
        // string.
        return arrayOf(
            toTemplateVar("platform") to "android",
            toTemplateVar("pixelRatio") to deviceInfo.density.toString(),
            toTemplateVar("safeTop") to safeInsets.top.toString(),
            toTemplateVar("safeLeft") to safeInsets.left.toString(),
            toTemplateVar("safeRight") to safeInsets.right.toString(),
            toTemplateVar("safeBottom") to safeInsets.bottom.toString(),
            toTemplateVar("language") to systemInfo.language.replace("'", "\\'"),
            toTemplateVar("systemVersion") to systemInfo.osVersion,
            toTemplateVar("brand") to systemInfo.brand.replace("'", "\\'"),
            toTemplateVar("containerVersion") to GZLMiniAppVersion.getAppVersion(),
            toTemplateVar("appName") to systemInfo.appName.replace("'", "\\'"),
            toTemplateVar("appVersion") to systemInfo.appVersion,
            toTemplateVar("appIcon") to systemInfo.iconBase64,
            toTemplateVar("timeZone") to systemInfo.timeZone.replace("'", "\\'"),
            toTemplateVar("countryCode") to systemInfo.countryCode,
            toTemplateVar("regionCode") to (GZLWrapper.getRegionCode() ?: ""),
            toTemplateVar("isPreload") to "true"
        )
    }

    override fun jsContent(): String? {
        return null
    }
}
