/*
 * Verifies the IDE token as one step of the entrance check chain. When shouldRestart is true or
 * the check is disabled, it passes straight to the next step. Otherwise it starts verification on
 * an IO thread and returns WAITING. The outcome arrives later: continueOrFail on success, or a
 * failed result carrying the localized invalid-QR-code message.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R

/**
 * desc: token校验
 */
class IdeaTokenCheck(private val token: String, private val enabled: Boolean) : IDEBaseEntranceCheck() {

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        GZLLog.logInfo("IDE", "=== check token")
        // Restart is tested first, so a restarting chain skips verification even when enabled is
        // true.
        if (shouldRestart(builder)) {
            return CheckAction.TO_NEXT
        }

        if (!enabled) {
            return CheckAction.TO_NEXT
        }

        // verifyToken is called from the IO pool, so doCheck returns WAITING without blocking the
        // caller.
        ThreadPoolManager.executeIo {
            AuthTokenVerifier.verifyToken(token, {
                continueOrFail(builder, callback)
            }) {
                val msg = GZLMiniAppUtil.getAppContext().resources
                    .getString(R.string.gzl_ide_qrcode_invalid)
                GZLLog.logError("IDE", msg, null)
                // A failure is only reported through callback; continueOrFail is not called, so
                // the chain does not advance.
                callback?.callback(GZLCheckResult<Any?>(false, msg))
            }
        }

        // 等待结果
        return CheckAction.WAITING
    }

    override fun getClassName(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_token)
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaTokenCheck.destroy")
        super.resetChain()
    }
}
