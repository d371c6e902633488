/*
 * Handles the reply to a reset-code request: success toasts that the code was sent and starts the
 * button's countdown, while an error re-enables the button and toasts the message.
 */
package com.tuya.appsdk.sample.user.resetPassword

import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.calverex.smart.sdk.api.IResultCallback

internal class ResetCodeSendCallback(
    private val activity: UserResetPasswordActivity,
    private val button: MaterialButton
) : IResultCallback {
    override fun onSuccess() {
        activity.showErrorToast(activity.getString(R.string.auth_code_sent))
        activity.startCodeCountdown(button)
    }

    override fun onError(code: String?, error: String?) {
        button.isEnabled = true
        activity.showErrorToast(error)
    }
}
