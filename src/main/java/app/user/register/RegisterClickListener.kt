/*
 * Validates the registration form and, when every check passes, starts account registration
 * through the home SDK. A click runs the three field validators, then the agreement gate, then the
 * phone-region gate. After that it puts the button into its loading state and passes a
 * RegisterCallback holding that button and progress bar to either the email or the phone
 * registration call. The account text is normalized before the email-or-phone decision and the
 * region check.
 */
package app.user.register

import android.view.View
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import com.tuya.appsdk.sample.user.register.RegisterCallback
import com.tuya.appsdk.sample.user.register.UserRegisterActivity

class RegisterClickListener(
    private val activity: UserRegisterActivity,
    private val accountInput: TextInputEditText,
    private val codeInput: TextInputEditText,
    private val codeLayout: TextInputLayout,
    private val passwordInput: TextInputEditText,
    private val passwordLayout: TextInputLayout,
    private val agreementCheckBox: MaterialCheckBox,
    private val registerButton: MaterialButton,
    private val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View) {
        // All three validators are called before any result is checked, so no field is skipped
        // when an earlier one fails.
        val isAccountValid = activity.validateAccount(accountInput, activity.accountLayout)
        val isCodeValid = activity.validateCode(codeInput, codeLayout)
        val isPasswordValid = activity.validatePassword(passwordInput, passwordLayout)

        // The agreement gate is checked even when fields are invalid, and it returns before any
        // SDK call.
        if (!agreementCheckBox.isChecked) {
            activity.showErrorToast(activity.getString(R.string.auth_agreement_required))
            return
        }
        if (isAccountValid && isCodeValid && isPasswordValid) {
            val accountValue = AuthBaseActivity.normalizeAccount(accountInput.text.toString())
            // Phone registration is only offered for supported regions
            if (!AuthBaseActivity.isEmailAddress(accountValue) && !PhoneRegionPolicy.isChinaRegion(activity.getCountryCode())) {
                activity.showErrorToast(activity.getString(R.string.auth_phone_register_region))
                return
            }
            activity.hideKeyboard()
            AuthBaseActivity.setLoading(registerButton, progressBar, true)

            val callback = RegisterCallback(activity, registerButton, progressBar)
            if (AuthBaseActivity.isEmailAddress(accountValue)) {
                // Both register calls take the password before the verification code.
                ThingHomeSdk.getUserInstance().registerAccountWithEmail(
                    activity.getCountryCode(), accountValue,
                    passwordInput.text.toString(), codeInput.text.toString(), callback
                )
            } else {
                ThingHomeSdk.getUserInstance().registerAccountWithPhone(
                    activity.getCountryCode(), accountValue,
                    passwordInput.text.toString(), codeInput.text.toString(), callback
                )
            }
        }
    }
}
