/*
 * Runs one of four AccountBindingActivity actions chosen by kind: 0 clears the busy state, 1 also
 * resets the send-code button label, 2 reports whether the current account is non-blank, and any
 * other value asks the SDK to update user info.
 */
package com.tuya.appsdk.sample.user.info

import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk

class AccountBindingAction(private val activity: AccountBindingActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                activity.setBusy(false)
                return Unit
            }
            1 -> {
                activity.setBusy(false)
                activity.sendCodeButton.setText(R.string.auth_send_code)
                return Unit
            }
            2 -> {
                val returnValue = activity.getCurrentAccount().isNotBlank()
                return returnValue
            }
            else -> {
                ThingHomeSdk.getUserInstance().updateUserInfo(RefreshUserAndFinishCallback(activity))
                return Unit
            }
        }
    }
}
