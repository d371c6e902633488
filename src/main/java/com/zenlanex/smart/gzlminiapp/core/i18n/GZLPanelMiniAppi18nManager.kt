/*
 * Decides whether a panel mini app's language file must be fetched and, if so, requests and saves
 * it. The saved path is recorded in the mini app's extra bundle under langFilePath. Construction
 * rewrites the shared check builder: entranceCode becomes the panel product id when one exists,
 * and groupId becomes the panel i18n time. Both needDownload and downloadSync read these rewritten
 * values, so the rewrite in the constructor always comes first. needDownload stores any existing
 * file path and compares update status, while downloadSync requests content for entranceCode and
 * saves it.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPanelMiniAppi18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) :
    IGZLi18nManager {

    /**
     * The app key is read from the builder once, on first use, and reused by the constructor and
     * needDownload.
     */
    private val extraId = lazy {
        checkBuilder.getAppKey()
    }

    private val atopRequest = lazy { GZLAtopRequest() }

    init {
        // The product id lookup runs twice, once to test it and once to assign it. entranceCode
        // stays unchanged when the lookup is null or empty.
        if (GZLWrapper.getPanelProductId(
                extraId.value,
                checkBuilder.getGroupId()
            ).isNullOrEmpty().not()
        ) {
            checkBuilder.entranceCode =
                GZLWrapper.getPanelProductId(extraId.value, checkBuilder.getGroupId())
        }
        // groupId (the panel i18n time) is always overwritten here and is later used for the file path and the update
        // check.
        checkBuilder.groupId = GZLWrapper.getPanelI18nTime(extraId.value, checkBuilder.getGroupId())
    }

    override suspend fun downloadSync(): GZLCheckResult<String> {
        GZLAtopRequest.requestI18nSync(checkBuilder.entranceCode).run {
            // The result is cast to a nullable String, so a non-String value would throw
            // ClassCastException.
            val bizResult = bizResult as String?
            if (bizResponse?.isSuccess == true) {
                if (bizResult.isNullOrEmpty()) {
                    // A successful response with empty content counts as success with no data, and
                    // nothing is saved.
                    return GZLCheckResult(true) //没语言文件
                }
                val langFilePath = GZLPanelI18n.saveLangFile(
                    checkBuilder.getMiniAppId(),
                    checkBuilder.entranceCode,
                    bizResult,
                    checkBuilder.getAppKey(), checkBuilder.groupId,
                    GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
                )
                //保存文件返回路径，当路径不为空文件已保存
                if (langFilePath.isNullOrEmpty()) {
                    // A null or empty saved path is returned as a failure with no error code or
                    // message.
                    return GZLCheckResult(false)
                }
                // The path is stored only when the mini app, its context manager and its bundle
                // are all present.
                checkBuilder.miniApp?.contextManager?.getExtraBundle()?.putString(
                    "langFilePath",
                    langFilePath
                )
                return GZLCheckResult(true, bizResult)
            } else {
                // A failed request passes on the response's error code and message; both are null
                // when there is no response.
                return GZLCheckResult(false, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        }
    }

    override fun needDownload(): Boolean {
        try {
            // The stored path is refreshed before the update check, even when no download turns
            // out to be needed. A lookup exception is only logged, so the check still runs.
            checkBuilder.miniApp?.contextManager?.getExtraBundle()?.putString(
                "langFilePath", GZLPanelI18n.getLangFilePath(
                    checkBuilder.groupId, checkBuilder.getMiniAppId(),
                    checkBuilder.entranceCode
                )
            )
        } catch (e: Exception) {
            GZLLog.logError("GZLPanelMiniAppi18nManager", "needDownload $e", null)
        }
        // Debug mode or a preview build forces a download regardless of update status.
        if (GZLWrapper.isDebugOpen() || isPreview()) { //开试用，一直使用最新语言
            return true
        }
        // Any status other than NO_NEED triggers a download.
        return GZLPanelI18n.checkLangUpdate(
            checkBuilder.groupId, checkBuilder.getMiniAppId(),
            checkBuilder.entranceCode, extraId.value
        ) != GZLPanelI18n.UpdateStatus.NO_NEED
    }

}
