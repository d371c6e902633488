/*
 * Builds the per-launch values that are substituted into the dynamic-constant script asset. The
 * values come from the build mode, the mini app's launch tracking, its page stack and a platform
 * config map fetched from a micro service. Unlike the static constants, every value is recomputed
 * on each contentReplace call for the given mini app.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.service.MicroServiceManager

class GZLJSDynamicConstantContent : IGZLJSInjectContent {

    override fun jsAssetsName(): String {
        return "mini_app_js/gzlDynamicConstant.js"
    }

    /**
     * A null mini app or app info makes onIde the text "null", not "false". launchType is "cached"
     * only when the ready flag for this id is true; false or a missing entry gives "uncached".
     */
    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> {
        // The config service may be absent, and let is called without a safe call, so the array is
        // still built with map as null. In themeInfo, double quotes become single quotes: for
        // example, {"a":1} becomes {'a':1}.
        return (MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPlatformConfigService::class.java.name) as AbsPlatformConfigService?)
            ?.getPlatformConfigMap(
                miniApp?.miniAppId,
                miniApp?.pageKey,
                miniApp?.sessionId
            ).let { map ->
                arrayOf(
                    toTemplateVar("mode") to if (GZLWrapper.isAppDebug()) "debug" else "release",
                    toTemplateVar("onIde") to (miniApp?.miniAppInfo?.isIDEType()).toString(),
                    toTemplateVar("devType") to GZLConstantEnv.getInstance().state.toString(),
                    toTemplateVar("device") to DeviceUtil.getDeviceLevel(GZLWrapper.getApplication()).name,
                    toTemplateVar("startUpDuration") to GZLMiniAppTrackUtils
                        .getDuration(miniApp?.miniAppId).toString(),
                    toTemplateVar("launchType") to ((GZLMiniAppTrackUtils.readyFlags[miniApp?.miniAppId] == true)
                        .takeIf { it }?.let { "cached" } ?: "uncached"),
                    toTemplateVar("debugLangOn") to GZLWrapper.isDebugOpen().toString(),
                    toTemplateVar("referrer") to MiniAppStackUtil.getInstance(
                        miniApp?.miniAppId, miniApp?.panelId
                    ).getPreviousPagePath(),
                    toTemplateVar("themeInfo") to JSON.toJSONString(map).replace("\"", "'"),
                    toTemplateVar("time") to GZLMiniAppTrackUtils.getStartTime(miniApp?.miniAppId).toString()
                )
            }
    }

    override fun jsContent(): String? {
        return null
    }
}
