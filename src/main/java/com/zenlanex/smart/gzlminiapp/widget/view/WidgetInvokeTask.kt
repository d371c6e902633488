package com.zenlanex.smart.gzlminiapp.widget.view

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType

/**
 * One widget invoke from the page's bridge ([MiniWidgetJsBridge.widgetInvoke]), run on the main
 * thread: a "lifecycle" call (ready, resize, load, unsupported) or an "event" (click, filter data
 * change) for the deploy [miniAppId]/[widgetPath] of [widget]. Unknown types and names do nothing.
 */
class WidgetInvokeTask(
    private val widget: GodzillaMiniWidget,
    private val name: String,
    private val miniAppId: String?,
    private val widgetPath: String?,
    private val type: String,
    private val params: JSONObject?,
) : Runnable {
    override fun run() {
        when (type) {
            "lifecycle" -> when (name) {
                "widget.onAllReady" -> {
                    widget.cacheEnabled = true
                    widget.startLoading()
                    widget.findDeploy(miniAppId, widgetPath)?.lifecycleCallback?.onAllReady()
                    trackLoadTimes()
                }
                // A payload without a height leaves the height unchanged.
                "widget.onResize" -> params?.getInteger("height")?.let { widget.getMainView(null).resizeHeight(it) }
                "widget.onLoad" -> {
                    widget.mainViewActive = true
                    widget.findDeploy(miniAppId, widgetPath)?.lifecycleCallback?.onRunning()
                }
                // A null or empty deploy list notifies nobody, and null entries are skipped.
                "widget.onUnsupport" -> widget.deploys?.forEach {
                    (it as GodzillaMiniWidgetDeploy?)?.lifecycleCallback?.onUnSupport()
                }
            }
            "event" -> when (name) {
                "widget.onClick" -> widget.findDeploy(miniAppId, widgetPath)?.let { openMiniApp(it) }
                "widget.onFilterDataChange" -> LoadCache.saveWidgetSnapshot(widget, widget.widgetView as ViewGroup)
            }
        }
    }

    /** Reports resource-ready, render and launch times (ms) of the widget's deploys; a missing mark counts as 0. */
    private fun trackLoadTimes() {
        @Suppress("UNCHECKED_CAST")
        val widgetId = GZLWidgetTrackUtils.md5Join(widget.deployList as ArrayList<String>)
        val now = System.currentTimeMillis()
        val trackParams: MutableMap<String, Any?> = HashMap()
        GZLWidgetTrackUtils.widgetParamMap[widgetId]?.let { trackParams.putAll(it) }
        val cacheTime = GZLWidgetTrackUtils.widgetCache[widgetId] as Long? ?: 0L
        val startTime = GZLWidgetTrackUtils.widgetTimes[widgetId] ?: 0L
        trackParams["resourceReadyTime"] = cacheTime - startTime
        trackParams["renderTime"] = now - cacheTime
        trackParams["launchTime"] = now - startTime
        GZLBasicTrackUtils.trackEvent("741957b242f6c1edec99984e8a5ce208", trackParams)
    }

    /**
     * Opens the deploy's mini app. Develop and preview builds route as "addMiniApp" with their
     * token; every other version routes as "miniApp". Empty extras are left out of the bundle.
     */
    private fun openMiniApp(deploy: GodzillaMiniWidgetDeploy) {
        var routeType = "miniApp"
        var versionSuffix: String? = null
        if (deploy.versionType == GodzillaMiniWidgetVersionType.VERSION_DEVELOP ||
            deploy.versionType == GodzillaMiniWidgetVersionType.VERSION_PREVIEW
        ) {
            versionSuffix = deploy.versionSuffix
            routeType = "addMiniApp"
        }
        val bundle = Bundle()
        bundle.putString("url", "godzilla://$miniAppId")
        if (!TextUtils.isEmpty(versionSuffix)) bundle.putString("miniapp_pre_token", versionSuffix)
        if (!TextUtils.isEmpty(deploy.appVersion)) bundle.putString("appVersion", deploy.appVersion)
        if (deploy.updateTime != 0L) bundle.putLong("updateTime", deploy.updateTime)
        GZLWrapper.route(widget.context2, routeType, bundle)
    }
}
