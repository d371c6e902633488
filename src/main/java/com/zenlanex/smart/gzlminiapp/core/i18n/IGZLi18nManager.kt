/*
 * Contract for language-file managers that share a check builder. needDownload reports whether a
 * fetch is required, and the suspending downloadSync returns a check result that carries the
 * content.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

interface IGZLi18nManager {
    var checkBuilder: BaseEntranceCheck.CheckBuilder

    /**
     * Whether the language file has to be downloaded
     */
    fun needDownload(): Boolean

    /**
     * 体验版，全更新策略
     */
    fun isPreview(): Boolean {
        // Preview means an experience version or versionType 1. The versionType test is false when
        // appInfo is null.
        return (GZLMiniAppUtil.isExperienceVersion(checkBuilder.appInfo)
                || (checkBuilder.appInfo?.versionType == 1))
    }

    suspend fun downloadSync(): GZLCheckResult<String>
}
