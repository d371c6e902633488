package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder

/**
 * Hands the risk dialog's choice to the app's risk reminder: continue accepts, cancel rejects. A
 * continue with "no remind" checked is remembered for the app.
 */
class RiskReminderCallback(
    private val reminder: RiskReminder,
    private val miniApp: MiniApp,
    private val dialog: GZLSafeDialog
) : IGZLResultCallback<Any?> {
    override fun callback(result: Any?) {
        if (result == true) {
            val miniAppId = miniApp.miniAppId
            if (dialog.checked && miniAppId != null) {
                reminder.setIsReeminderShown(miniAppId, true)
            }
            reminder.accept()
        } else {
            reminder.reject()
        }
    }
}
