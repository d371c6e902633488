/*
 * Handles the reply to a password reset. On success it signs in with the new password, unless a
 * session already exists, and hands the result to SignInAfterResetCallback. On failure it clears
 * the loading state and shows the error.
 */
package com.tuya.appsdk.sample.user.resetPassword

import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity

internal class ResetPasswordCallback(
    private val activity: UserResetPasswordActivity,
    private val account: String,
    private val password: String,
    private val button: MaterialButton,
    private val progressBar: ProgressBar
) : IResetPasswordCallback {
    override fun onSuccess() {
        // An existing session needs no fresh sign-in, so the activity goes straight home.
        if (ThingHomeSdk.getUserInstance().isLogin) {
            activity.navigateToHome()
            return
        }

        val loginCallback = SignInAfterResetCallback(activity, button, progressBar, account)
        // The account text picks the login call: email addresses use email login, anything else
        // phone-and-password login, both with the picker's country code.
        if (AuthBaseActivity.isEmailAddress(account)) {
            ThingHomeSdk.getUserInstance()
                .loginWithEmail(activity.getCountryCode(), account, password, loginCallback)
        } else {
            ThingHomeSdk.getUserInstance()
                .loginWithPhonePassword(activity.getCountryCode(), account, password, loginCallback)
        }
    }

    override fun onError(code: String?, error: String?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        activity.showErrorToast(error)
    }
}
