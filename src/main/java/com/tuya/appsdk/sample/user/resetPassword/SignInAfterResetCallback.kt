/*
 * Handles the sign-in tried right after a reset. Success goes home, while failure clears loading,
 * toasts that the automatic sign-in failed and opens the login screen with the account passed
 * along, then closes this screen.
 */
package com.tuya.appsdk.sample.user.resetPassword

import android.content.Intent
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.login.UserLoginActivity

internal class SignInAfterResetCallback(
    private val activity: UserResetPasswordActivity,
    private val button: MaterialButton,
    private val progressBar: ProgressBar,
    private val account: String
) : ILoginCallback {
    override fun onSuccess(user: User?) {
        activity.navigateToHome()
    }

    override fun onError(code: String?, error: String?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        activity.showErrorToast(activity.getString(R.string.auth_reset_login_failed))
        // The account goes under "extra_account", the same key the reset screen reads to prefill
        // its field; FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing login screen.
        activity.startActivity(
            Intent(activity, UserLoginActivity::class.java)
                .putExtra("extra_account", account)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        activity.finish()
    }
}
