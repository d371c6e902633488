/*
 * Resolves code configuration for a widget launch from the miniEntryCode in the mini app's extra
 * bundle. It applies a cached configuration at once, or fetches the configuration and waits.
 * applyCodeConfig copies the configuration's version, ids and path into the builder and the mini
 * app, and switches to the preview token when debug settings ask for it.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

class WidgetCodeConfigCheck : BaseEntranceCheck() {
    override fun doCheck(builder: CheckBuilder?, callback: IGZLResultCallback<Any?>?): CheckAction {
        val uniqueCode = builder?.miniApp?.contextManager?.getExtraBundle()?.getString("miniEntryCode", null)
        // A missing builder or entry code skips the check rather than failing it.
        if (builder == null || uniqueCode.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }
        val uniCheckResult = GZLCodeConfig.getConfigInfo(uniqueCode)
        if (uniCheckResult != null) {
            applyCodeConfig(builder, uniCheckResult)
            return CheckAction.TO_NEXT
        } else {
            GZLCodeConfig.fetchConfigAsync(uniqueCode, object : IGZLResultCallback<Any?> {
                override fun callback(result: Any?) {
                    // The result must be a non-null GZLCheckResult; !! throws otherwise.
                    val gzlUniCheckResult = (result as GZLCheckResult<*>?)!!
                    GZLLog.logInfo(
                        "launch step",
                        "----code form net configInfo is: " + gzlUniCheckResult.isSuccess
                    )
                    if (gzlUniCheckResult.isSuccess) {
                        (gzlUniCheckResult.data as CodeConfigInfo?)?.run {
                            applyCodeConfig(builder, this)
                        }
                        // The chain continues even when a successful result carries no data, which
                        // leaves the builder unchanged.
                        continueOrFail(builder, callback)
                    } else {
                        callback?.callback(gzlUniCheckResult)
                    }
                }
            })
            return CheckAction.WAITING
        }
    }

    companion object {
        fun applyCodeConfig(builder: CheckBuilder, uniCheckResult: CodeConfigInfo) {
            builder.miniprogramVersion = uniCheckResult.miniprogramVersion
            builder.miniApp?.apply {
                val manager = contextManager
                miniAppId = uniCheckResult.miniprogramId
                sessionId = uniCheckResult.channelId
                // When miniPagePath is already present, the configured path is not written, so it
                // cannot override that entry.
                if (contextManager!!.getExtraBundle()!!.containsKey("miniPagePath")) {
                    //保持不变
                } else {
                    manager!!.getExtraBundle()?.putString("path", uniCheckResult.miniprogramPath)
                }
                manager!!.getExtraBundle()?.putString("miniAppId", uniCheckResult.miniprogramId)

                // If debug settings flag either the mini app id or the entrance code, the
                // experience token is written to both the bundle and the builder.
                // PreviewDevelopCheck then sees a non-empty preToken.
                val isGoPre = GZLDebugUtil.findPreChangeGoPre(uniCheckResult.miniprogramId) == true ||
                    GZLDebugUtil.findPreChangeGoPre(uniCheckResult.entranceCode) == true
                if (isGoPre) {
                    manager.getExtraBundle()?.putString("miniapp_pre_token", "experience")
                    builder.preToken= "experience"
                }

                GZLMiniAppTrackUtils.restoreAppState(this, uniCheckResult.entranceCode)
            }
        }
    }
}
