/*
 * Validates the password reset form and asks the home SDK to reset the password of either an email
 * or a phone account. Field validators run first, then the normalized account is validated again.
 * Only then is the button put into its loading state and a ResetPasswordCallback built with the
 * account, new password, button and progress bar.
 */
package app.user.resetpassword

import android.view.View
import android.widget.ProgressBar
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.resetPassword.ResetPasswordCallback
import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordActivity

class ResetPasswordClickListener(
    private val activity: UserResetPasswordActivity,
    private val accountInput: com.google.android.material.textfield.TextInputEditText,
    private val codeInput: com.google.android.material.textfield.TextInputEditText,
    private val codeLayout: com.google.android.material.textfield.TextInputLayout,
    private val passwordInput: com.google.android.material.textfield.TextInputEditText,
    private val passwordLayout: com.google.android.material.textfield.TextInputLayout,
    private val resetButton: com.google.android.material.button.MaterialButton,
    private val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each validator runs before the combined check, so every field is evaluated even when an
        // earlier one fails.
        val accountError = !activity.validateAccount(accountInput, activity.accountLayout)
        val codeError = !activity.validateCode(codeInput, codeLayout)
        val passwordError = !activity.validatePassword(passwordInput, passwordLayout)
        if (accountError || codeError || passwordError) return

        activity.hideKeyboard()

        val accountValue = AuthBaseActivity.normalizeAccount(accountInput.text.toString())
        // This second check uses the normalized text; failing it returns after the keyboard is
        // hidden but before loading starts.
        if (!activity.validateAccount(accountValue)) return

        AuthBaseActivity.setLoading(resetButton, progressBar, true)

        val newPassword = passwordInput.text.toString()
        val domainAccount = accountValue
        val callback = ResetPasswordCallback(activity, domainAccount, newPassword, resetButton, progressBar)
        if (AuthBaseActivity.isEmailAddress(domainAccount)) {
            // Both reset calls take the code before the new password, the reverse of the
            // registration calls' order.
            ThingHomeSdk.getUserInstance().resetEmailPassword(
                activity.getCountryCode(),
                domainAccount,
                codeInput.text.toString(),
                newPassword,
                callback
            )
        } else {
            ThingHomeSdk.getUserInstance().resetPhonePassword(
                activity.getCountryCode(),
                domainAccount,
                codeInput.text.toString(),
                newPassword,
                callback
            )
        }
    }
}
