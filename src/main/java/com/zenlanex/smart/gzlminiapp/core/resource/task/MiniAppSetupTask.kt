/*
 * Applies the resolved launch inputs to the MiniApp: it publishes language data, stores the config
 * and info, records trace events, writes extras, resolves the launch path and broadcasts the
 * updated info. It then runs a constants script in the app, starts prefetching from the config's
 * preFetch list and completes with Unit. All five inputs are read with requireValue before any of
 * this work starts.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.eventbus.ThingLiveBus

/**
 * 完成相关配置
 */
class MiniAppSetupTask(container: TaskContainer) : Task<Unit>(container) {

    val launchParams: Input<MiniAppLaunchParams> by InputDelegate()
    val miniApp: Input<MiniApp> by InputDelegate()
    val miniAppInfo: Input<MiniAppInfo> by InputDelegate()
    val miniAppI18n: Input<I18nResource> by InputDelegate()
    val miniAppConfig: Input<GZLMiniAppConfig> by InputDelegate()

    override fun execute() {
        val params: MiniAppLaunchParams = launchParams.requireValue()
        val miniApp: MiniApp = miniApp.requireValue()
        val miniAppInfo: MiniAppInfo = miniAppInfo.requireValue()
        val i18nResource: I18nResource = miniAppI18n.requireValue()
        val miniAppConfig: GZLMiniAppConfig = miniAppConfig.requireValue()

        // The language file path goes into the extra bundle, and nothing is stored when the bundle
        // is null.
        miniApp.contextManager.getExtraBundle()?.putString("langFilePath", i18nResource.filePath)
        // A non-null tag marks panel language data, which is published under the mini program id
        // and that tag. Without a tag, the data becomes the global mini app i18n JSON.
        i18nResource.tag?.also {
            // 小程序面板语言资源
            GZLPanelI18n.publishLangData(i18nResource.data, miniAppInfo.miniProgramId, it)
        } ?: run {
            // 小程序语言资源
            val miniAppId = miniAppInfo.miniProgramId
            val extraId: String? = params.extraInfo?.extraId
            GZLMiniAppI18n.i18nJson = i18nResource.data
            // Only the app registered under this id and extra id is updated, and the update is
            // skipped when none is registered.
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)?.updateI18n(GZLMiniAppI18n.i18nJson)
        }

        miniApp.miniAppConfig = miniAppConfig

        // The configure_prepared trace is sent only when the app had no info before the assignment
        // below, so a later setup on the same app does not send it again.
        if (miniApp.miniAppInfo == null && miniAppInfo != null) {
            //第一次配置
            GZLMiniAppTrackUtils.traceAppEvent(miniApp, "configure_prepared")
        }
        miniApp.miniAppInfo = miniAppInfo
        if (miniAppInfo != null && miniApp.miniAppConfig == null) {
            miniApp.miniAppConfig = GZLMiniAppConfigManager.loadThemedConfig(
                miniApp,
                miniAppInfo,
                miniApp.uniqueCode
            )
        }

        val map: HashMap<String, Any?> = HashMap()
        // isPreload tells the trace whether the app came from the cache pool.
        map["isPreload"] = miniApp.isFromCachePool
        GZLMiniAppTrackUtils.traceEventWithParams(
            "start_logic_env",
            miniApp,
            map
        )

        if (miniApp.apiChannel is MiniAppApiChannel) {
            throw NullPointerException()
        }
        miniApp.contextManager.getExtraBundle()?.putString("miniAppVersion",miniApp.versionCode)
        miniApp.resolveLaunchPath()

        ThingLiveBus.of(UpdateMiniAppInfoEvent::class.java)
            .updateMiniAppInfo()
            .send(miniAppInfo)

        val initialScript: String = GZLMiniAppUtil.buildGzlConstantScript(miniApp)
        // The script is run only when buildGzlConstantScript returns non-empty text.
        if (!TextUtils.isEmpty(initialScript)) {
            miniApp.executeVoidScript(initialScript, "vconsole.js", null)
        }

        GZLPreFetchDataManager.prefetchAll(miniApp.miniAppConfig?.preFetch, miniApp)
        GZLMiniAppTrackUtils.onAppHide(miniAppInfo.miniProgramId)

        dispatchComplete(Unit)
    }
}
