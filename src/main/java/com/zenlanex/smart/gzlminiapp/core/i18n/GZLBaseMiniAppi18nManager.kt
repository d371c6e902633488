/*
 * Checks for and downloads a mini app's language pack as one step of an entrance check.
 * needDownload first stores the language file path in the mini app's extra bundle and then decides
 * whether an update is needed. downloadSync then fetches the update and installs any returned JSON
 * as the mini app's language config. The app id, channel id, language and version are each
 * resolved lazily once and shared by both methods. In debug mode the version is "0" and a download
 * is always requested.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

open class  GZLBaseMiniAppi18nManager(final override var checkBuilder: BaseEntranceCheck.CheckBuilder) : IGZLi18nManager {


    private val appId: String? by lazy {
        checkBuilder.getMiniAppId()
    }

    private val channelId: String? by lazy {
        checkBuilder.getChannelId()
    }
    private val langType: String by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
    }

    /**
     * This is resolved once per manager. Debug mode forces "0", so any stored version is ignored;
     * otherwise the locally recorded version for this app, channel and language is used, both for
     * the update check and for needUpdateI18n.
     */
    private val i18nVersion: String? by lazy {
        if(GZLWrapper.isDebugOpen()) "0" else
        GZLMiniAppI18n.getLangVersion(
            ResourceDownloadType.MINIAPP,
            appId,
            channelId,
            langType
        )
    }

    final override fun isPreview() = super.isPreview()

    val miniApp: MiniApp? by lazy {
        checkBuilder.miniApp
    }

    /**
     * 进行多语言更新
     */
    final override suspend fun downloadSync(): GZLCheckResult<String> {
        val downloadResult = GZLMiniAppI18n.checkLangUpdate(
            ResourceDownloadType.MINIAPP,
            appId,
            channelId,
            i18nVersion,
            langType
        )
        if (downloadResult.isSuccess) {
            // Only a non-empty string payload replaces the language config; a successful result
            // with null or empty data leaves the existing config as it is.
            if (!(downloadResult.data as CharSequence?).isNullOrEmpty()) {
                //有返回的多语言数据时，更新小程序的语言配置
                miniApp?.langConfig = JSON.parseObject(downloadResult.data as String)
            }
            // While the mini app is navigating, the successful result is returned without logging
            // the I18N_SUCCESS start step.
            if(miniApp?.isNavigating==true) {
                return downloadResult
            }

            StartStepTrack.logStep(StartStepTrack.SuccessStep.I18N_SUCCESS);
            return downloadResult
        } else {
            //上报MiniAPP多语言加载异常
            GZLMiniAppTrackUtils.reportRuntimeError(appId, downloadResult.errorMessage)
        }


        return downloadResult
    }

    /**
     * 判断是否需要进行多语言更新
     */
    final override fun needDownload(): Boolean {
        val langFilePathByApp = GZLMiniAppI18n.getLangFilePathByApp(
            appId, channelId,
            GZLWrapper.getLang(
                GZLMiniAppUtil.getAppContext()
            )
        )


        // A failure to store the path is only logged, so the download decision below still runs.
        try {
            miniApp?.contextManager?.extraBundle?.putString("langFilePath", langFilePathByApp)
        } catch (e: Exception) {
            GZLLog.logError("GZLBaseMiniAppi18nManager", "needDownload $e", null)
        }



       // In debug mode the version comparison is skipped entirely.
       if(GZLWrapper.isDebugOpen()) {
           return true
       }

        // 判断是否需要下载
        return GZLMiniAppI18n.needUpdateI18n(
            miniApp?.miniAppId,
            miniApp?.sessionId,
            i18nVersion,
            langType,
            miniApp?.panelId
        )  || super.isPreview()
    }


}
