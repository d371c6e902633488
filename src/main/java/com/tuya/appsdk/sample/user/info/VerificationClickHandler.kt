/*
 * Handles the two buttons of the device-logout verification dialog. Action 0 validates the input
 * and requests the multi-terminal logout code; any other action asks MultiDeviceLoginActivity to
 * send a security code. The dialog's UI holder decides between password entry and code entry.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk

class VerificationClickHandler(
    private val activity: MultiDeviceLoginActivity,
    private val account: MultiDeviceLoginActivity.VerificationAccount,
    private val ui: MultiDeviceLoginActivity.VerificationDialogUi,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val accountValue = account.value
                // An in-flight request blocks repeated taps.
                if (activity.sendingCode) return
                val passwordMode = ui.passwordMode
                val inputLayout = ui.inputLayout
                val input = ui.input
                val isValid = if (passwordMode) {
                    activity.validatePassword(input, inputLayout)
                } else if (activity.pendingMessage != accountValue) {
                    inputLayout.error = activity.getString(
                        R.string.multi_device_request_code_first
                    )
                    false
                } else {
                    activity.validateCode(input, inputLayout)
                }
                if (!isValid) return
                activity.hideKeyboard()
                activity.setSendingState(ui, true)
                // Only one of code and password is filled and the other is sent empty; the
                // trailing numeric flag is 1 for password and 2 for code.
                val code = if (passwordMode) "" else input.text.toString()
                val password = if (passwordMode) input.text.toString() else ""
                ThingHomeSdk.getUserInstance().getMultiTerminalLogoutCode(
                    MultiDeviceLoginActivity.getCountryCode2(),
                    accountValue,
                    password,
                    code,
                    passwordMode,
                    account.type,
                    if (passwordMode) 1 else 2,
                    DeviceLogoutVerifyCallback(activity, ui)
                )
            }

            else -> activity.sendSecurityCode(account, ui)
        }
    }
}
