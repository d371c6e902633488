/*
 * Shows the risk reminder for a safe-dialog check when run. It first registers an observer on the
 * reminder's state, then sets the mini app info, and only then requests the reminder, logging at
 * info level if that is enabled.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.more.FunctionObserver
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class SafeDialogShowRunnable(
    val riskReminder: RiskReminder,
    val info: MiniAppInfo,
    val checkTask: MiniAppSafeDialogCheckTask,
    val dialogTitle: String,
    val dialogContent: String,
    ) : Runnable {
    @Override
    override fun run() {
        // Registering before requestShowReminder lets the observer see state changes the request
        // causes. The observer is attached with observeForever, so it is not bound to a lifecycle.
        riskReminder.state.observeForever(
            FunctionObserver(
                1,
                ExecuteDialogObserver(checkTask, dialogTitle, dialogContent),
            )
        )
        riskReminder.miniAppInfo = info
        riskReminder.requestShowReminder()
        if (checkTask.isEnabled(LogType.I)) {
            checkTask.logI("MiniAppSafeDialogCheckTask show dialog")
        }
    }
}
