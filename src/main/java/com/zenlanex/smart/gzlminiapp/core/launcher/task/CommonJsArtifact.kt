/*
 * Supplies a single asset script, gzlStaticConstant.js, and fills its template placeholders with
 * device, safe-area, system, version, region, global-config and pipeline feature values before it
 * is loaded. The values come from GZLConstantEnv, which is initialized with the application
 * through lazy delegates. As a result, nothing is read until transformContent first runs, and each
 * value is then computed once per loadable instance.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

internal class CommonJsArtifact : SingleJsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(
            object : AssetJsLoadable("mini_app_js/gzlStaticConstant.js") {

                // All three lazies below go through this one delegate, so the environment is
                // initialized once however many of them are read.
                val constantEnv = lazy {
                    GZLConstantEnv.getInstance().apply {
                        init(MicroContext.getApplication())
                    }
                }
                val deviceInfo = lazy {
                    constantEnv.value.deviceInfo
                }
                val safeInsets = lazy {
                    constantEnv.value.safeInsets
                }
                val systemInfo = lazy {
                    // The result of updateTheme(null) serves as the system info for every system
                    // field below, and it is computed once for this loadable.
                    constantEnv.value.updateTheme(null)
                }

                // The getter forwards to the lazy, so each system field below triggers the same
                // single computation.
                val systemInfoValue get() = systemInfo.value

                override fun transformContent(rawContentString: String): String {
                    return JsTemplate(rawContentString).apply {
                        putValue("platform", deviceInfo.value.platform)
                        putValue("pixelRatio", deviceInfo.value.density.toString())
                        putValue("safeTop", safeInsets.value.top.toString())
                        putValue("safeLeft", safeInsets.value.left.toString())
                        putValue("safeRight", safeInsets.value.right.toString())
                        putValue("safeBottom", safeInsets.value.bottom.toString())
                        // Single quotes in free-text fields are escaped so they can sit inside a
                        // single-quoted JS string literal; for example, a value such as d'Ivoire
                        // becomes d\'Ivoire. The version, country code, icon and global config
                        // values are inserted without this escaping.
                        putValue("language", systemInfoValue.language.replace("'", "\\'"))
                        putValue("systemVersion", systemInfoValue.osVersion)
                        putValue("brand", systemInfoValue.brand.replace("'", "\\'"))
                        putValue("containerVersion", GZLMiniAppVersion.getContainerVersion())
                        putValue("appName", systemInfoValue.appName.replace("'", "\\'"))
                        putValue("appVersion", systemInfoValue.appVersion)
                        putValue("appIcon", systemInfoValue.iconBase64)
                        putValue("timeZone", systemInfoValue.timeZone.replace("'", "\\'"))
                        putValue("countryCode", systemInfoValue.countryCode)
                        // A null region code is rendered as an empty string rather than the text
                        // null.
                        putValue("regionCode", GZLWrapper.getRegionCode() ?: "")
                        putValue("isPreload", "true")
                        // Feature flags are rendered with toString, so the template receives the
                        // text true or false.
                        putValue("isEagerInit", jsPipeline.getFeature<Boolean>("eagerInitJsFramework").toString())
                        putValue("isChannelSupportRawData", jsPipeline.getFeature<Boolean>("useRawDataChannel").toString())
                        putValue("globalConfig", GZLGlobalConfig.globalConfigJson)
                    }.render()
                }
            }
        )
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
