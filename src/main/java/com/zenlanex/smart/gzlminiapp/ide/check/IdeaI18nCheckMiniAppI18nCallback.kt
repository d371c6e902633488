/*
 * Receives the outcome of the mini app language step. Success posts an EntranceCheckTask for the
 * owning check to the main thread, with 0 as its last argument where the panel callback passes 1.
 * Failure logs the result and passes it unchanged to the caller's callback on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager

class IdeaI18nCheckMiniAppI18nCallback(
    val owner: IdeaI18nCheck,
    val checkBuilder: BaseEntranceCheck.CheckBuilder,
    val callback: IGZLResultCallback<Any?>?
) :
    IGZLResultCallback2<GZLCheckResult<Any>> {
    override fun onSuccess(t: GZLCheckResult<Any>?) {
        t as GZLCheckResult<*>?
        ThreadPoolManager.runOnMainThread(
            EntranceCheckTask(
                owner,
                checkBuilder,
                callback,
                0
            )
        )
    }

    override fun onFail(t: GZLCheckResult<Any>?) {
        val result = t as GZLCheckResult<*>?
        GZLLog.logError("IDE", "check not panel i18n fail. $result", null)
        // callback is nullable; when it is null the failure is only logged.
        ThreadPoolManager.runOnMainThread { callback?.callback(result) }
    }
}
