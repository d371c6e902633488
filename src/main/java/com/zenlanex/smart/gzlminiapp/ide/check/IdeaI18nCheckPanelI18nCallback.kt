/*
 * Handles the outcome of the panel language step. Success posts an EntranceCheckTask with 1 as its
 * last argument to the main thread. Failure casts the error to a String, logs it, and passes that
 * String, not a GZLCheckResult, to the callback on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager

class IdeaI18nCheckPanelI18nCallback(
    val owner: IdeaI18nCheck,
    val checkBuilder: BaseEntranceCheck.CheckBuilder,
    val callback: IGZLResultCallback<Any?>
) : IGZLResultCallback2<Any?> {
    override fun onSuccess(t: Any?) {
        t as String?
        ThreadPoolManager.runOnMainThread(
            EntranceCheckTask(
                owner,
                checkBuilder,
                callback,
                1
            )
        )
    }

    override fun onFail(error: Any?) {
        val message = error as String?
        CommonUtils.logGzlWithThrowable(
            "check panel i18n fail. ",
            message.toString(),
            "IDE",
            null
        )
        ThreadPoolManager.runOnMainThread { callback?.callback(message) }
    }
}
