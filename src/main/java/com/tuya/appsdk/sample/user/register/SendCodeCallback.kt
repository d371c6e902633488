/*
 * Receives the result of a verification code request. An error re-enables the code button and
 * shows the message. Success shows a code-sent notice and hands the button to the activity's
 * countdown instead of re-enabling it here.
 */
package com.tuya.appsdk.sample.user.register

import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.calverex.smart.sdk.api.IResultCallback

class SendCodeCallback(
    private val activity: UserRegisterActivity,
    private val button: MaterialButton
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        button.isEnabled = true
        activity.showErrorToast(error)
    }

    override fun onSuccess() {
        activity.showErrorToast(activity.getString(R.string.auth_code_sent))
        activity.startCodeCountdown(button)
    }
}
