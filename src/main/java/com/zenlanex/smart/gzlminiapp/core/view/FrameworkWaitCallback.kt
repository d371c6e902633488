/*
 * Result callback for the risk reminder dialog: a true result records, per mini app id, whether
 * the dialog's box was checked and then accepts, while any other result rejects.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder

class FrameworkWaitCallback(private val riskReminder: RiskReminder, private val miniApp: MiniApp, private val selfDialog: GZLSafeDialog, private val type: Int): IGZLResultCallback<Any?> {
    override fun callback(result: Any?) {
        // Both branches run the same steps, so type does not change the outcome.
        when(type){
            TYPE_RISK_REMINDER -> {
                // Only the Boolean true accepts, and false, null or any other value rejects.
                if (result == true) {
                    // orEmpty keeps a null miniAppId from reaching setIsReeminderShown, and the
                    // choice is recorded before accept runs.
                    riskReminder.setIsReeminderShown(miniApp.miniAppId.orEmpty(), selfDialog.checked)
                    riskReminder.accept()
                } else {
                    riskReminder.reject()
                }
            }
            else -> {
                if (result == true) {
                    riskReminder.setIsReeminderShown(miniApp.miniAppId.orEmpty(), selfDialog.checked)
                    riskReminder.accept()
                } else {
                    riskReminder.reject()
                }
            }
        }

    }

    companion object{
        const val TYPE_RISK_REMINDER = 0
    }
}
