/*
 * Validates the login form and signs in through the home SDK using either an email or a phone
 * number plus a password. Once the account and password validators and the agreement gate pass,
 * the button enters its loading state. A LoginCallback built with that button and progress bar is
 * then passed to the chosen login call.
 */
package login.listeners

import android.view.View
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.login.LoginCallback
import com.tuya.appsdk.sample.user.login.UserLoginActivity

class LoginClickListener(
    private val activity: UserLoginActivity,
    private val accountInput: TextInputEditText,
    private val passwordInput: TextInputEditText,
    private val passwordLayout: TextInputLayout,
    private val agreementCheckBox: MaterialCheckBox,
    private val loginButton: MaterialButton,
    private val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View) {
        val isAccountValid = activity.validateAccount(accountInput, activity.accountLayout)
        val isPasswordValid = activity.validatePassword(passwordInput, passwordLayout)
        // An unchecked agreement box stops the login with a toast even when both fields are valid.
        if (!agreementCheckBox.isChecked) {
            activity.showErrorToast(activity.getString(R.string.auth_agreement_required))
            return
        }
        if (isAccountValid && isPasswordValid) {
            activity.hideKeyboard()
            AuthBaseActivity.setLoading(loginButton, progressBar, true)

            // The account is normalized only after loading starts; unlike registration, phone
            // accounts face no region check here.
            val accountValue = AuthBaseActivity.normalizeAccount(accountInput.text.toString())
            val callback = LoginCallback(activity, loginButton, progressBar)
            // An account that isEmailAddress accepts uses loginWithEmail; any other goes to
            // loginWithPhonePassword.
            if (AuthBaseActivity.isEmailAddress(accountValue)) {
                ThingHomeSdk.getUserInstance()
                    .loginWithEmail(activity.getCountryCode(), accountValue, passwordInput.text.toString(), callback)
            } else {
                ThingHomeSdk.getUserInstance()
                    .loginWithPhonePassword(activity.getCountryCode(), accountValue, passwordInput.text.toString(), callback)
            }
        }
    }
}
