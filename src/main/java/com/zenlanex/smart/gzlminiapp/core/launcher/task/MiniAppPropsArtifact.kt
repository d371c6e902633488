/*
 * Builds the runtime-constants script for one mini app from a bundled template asset. Its
 * placeholders are filled with build mode, device level, launch timing and cache state, the
 * referrer page, platform theme config and the experience flag. getLoadable wraps the asset in an
 * anonymous AssetJsLoadable whose transformContent does the filling. So the values are read
 * whenever transformContent runs, not when getLoadable is called. onLoaded only defers to the
 * SingleJsArtifact default.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.service.MicroServiceManager

internal class MiniAppPropsArtifact(val miniApp: MiniApp) : SingleJsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        val dynamicLoadable = object :
            AssetJsLoadable("mini_app_js/gzlDynamicConstant.js") {
            override fun transformContent(rawContentString: String): String {
                val jsTemplate = JsTemplate(rawContentString)
                val debuggable = GZLWrapper.isAppDebug()
                jsTemplate.putValue("mode", if (debuggable) "debug" else "release")
                // When miniAppInfo is null, the safe call yields null and toString renders the
                // text "null", not "false".
                jsTemplate.putValue("onIde", miniApp.miniAppInfo?.isIDEType().toString())
                jsTemplate.putValue("devType", GZLConstantEnv.getInstance().state.toString())
                val deviceScore =
                    com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil.getDeviceLevel(
                        GZLWrapper.getApplication()
                    )
                jsTemplate.putValue("device", deviceScore.name)
                val startUpDuration =
                    com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils.getDuration(miniApp.miniAppId)
                jsTemplate.putValue("startUpDuration", startUpDuration.toString())
                // An app with no entry in readyFlags counts as not ready and is reported as
                // "uncached".
                val launchType =
                    com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils.readyFlags[miniApp.miniAppId] ?: false
                jsTemplate.putValue("launchType", if (launchType) "cached" else "uncached")
                jsTemplate.putValue("debugLangOn", GZLWrapper.isDebugOpen().toString())
                // The page stack is looked up by both app id and panel id, so two panels of one
                // app keep separate referrers.
                val prevPage =
                    com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil.getInstance(miniApp.miniAppId, miniApp.panelId).getPreviousPagePath()
                jsTemplate.putValue("referrer", prevPage)
                val startTime =
                    com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils.getStartTime(miniApp.miniAppId)
                jsTemplate.putValue("time", startTime.toString())
                jsTemplate.putValue("eventIdentifier", miniApp.hashCode().toString())
                val service =
                    MicroServiceManager.getInstance().findServiceByInterface(AbsPlatformConfigService::class.java.name) as AbsPlatformConfigService?
                val mergeConfigMap = service?.getPlatformConfigMap(miniApp.miniAppId, miniApp.pageKey, miniApp.sessionId)
                // themeInfo is only filled when a config map comes back; with no registered
                // service or a null map the put is skipped.
                if (mergeConfigMap != null) {
                    // Every double quote in the serialized map becomes a single quote, so
                    // {"a":"b"} is inserted as {'a':'b'}.
                    val themeInfoStr = JSON.toJSONString(mergeConfigMap).replace("\"","'")
                    jsTemplate.putValue("themeInfo", themeInfoStr)
                }
                // A null extraBundle or a missing key both give false, so rateOn is then "false".
                val isInExperience =
                    miniApp.contextManager.extraBundle?.getBoolean("isExperience", false) ?: false
                jsTemplate.putValue("rateOn", isInExperience.toString())
                return jsTemplate.render()
            }
        }
        return listOf(dynamicLoadable)
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
