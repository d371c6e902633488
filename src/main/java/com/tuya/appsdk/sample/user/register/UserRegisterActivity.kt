/*
 * Builds the registration screen with account, verification code and password fields, a password
 * strength bar, a consent box and a country picker. The code button goes to a ClickRouter given
 * the account field. The register button goes to a RegisterClickListener that receives every field
 * and layout, the consent box, the button and the progress bar. A watcher re-rates the password on
 * each edit. A country change resets the account field's hint and error.
 */
package com.tuya.appsdk.sample.user.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.activator.ui.kit.dialog.ClickRouter
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import app.user.register.RegisterClickListener
import app.user.register.UserRegisterClickListener

class UserRegisterActivity : AuthBaseActivity() {

    /**
     * Overrides the base class's page type with 1; the effect of that value lies in
     * AuthBaseActivity.
     */
    override val pageType: Int = 1
    /**
     * Kept as a field so onCountryChanged can update it after onCreate returns.
     */
    lateinit var accountLayout: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_register)

        val toolbar: MaterialToolbar = findViewById(R.id.topAppBar)
        toolbar.setNavigationOnClickListener(UserRegisterClickListener(this, 0))

        val etAccount: TextInputEditText = findViewById(R.id.etAccount)
        val etCode: TextInputEditText = findViewById(R.id.etCode)
        val etPassword: TextInputEditText = findViewById(R.id.etPassword)
        accountLayout = findViewById(R.id.tilAccount)
        val codeLayout = findViewById<TextInputLayout>(R.id.tilCode)
        val passwordLayout = findViewById<TextInputLayout>(R.id.tilPassword)

        val cbConsent = findViewById<MaterialCheckBox>(R.id.cbConsent)
        val btnRegister: MaterialButton = findViewById(R.id.btnRegister)
        val btnCode: MaterialButton = findViewById(R.id.btnCode)
        val progressBar: ProgressBar = findViewById(R.id.registerProgress)
        val passwordStrength: ProgressBar = findViewById(R.id.passwordStrength)

        val etCountryCode = findViewById<MaterialAutoCompleteTextView>(R.id.etCountryCode)
        setupCountryPicker(etCountryCode)

        // Consent begins unticked each time the screen is created, so registration needs a fresh
        // tick.
        cbConsent.isChecked = false

        val tvAgreement: TextView = findViewById(R.id.tvAgreement)
        setupAgreementText(tvAgreement, cbConsent)

        bindErrorClearing(etAccount, accountLayout)
        bindErrorClearing(etCode, codeLayout)
        bindErrorClearing(etPassword, passwordLayout)

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // An empty password hides the bar but keeps its space, since an INVISIBLE view
                // still takes part in layout.
                passwordStrength.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
                // 1: under 6 chars, 3: 10+ chars with a symbol, otherwise 2
                val level = when {
                    // Length is checked first, so a short password with symbols still rates 1. For
                    // example, "abc!" gives 1, "abcdefghij" gives 2 because it has no symbol, and
                    // "abcdefgh1!" gives 3. A space also counts as a symbol, since isLetterOrDigit
                    // is false for it.
                    text.length < 6 -> 1
                    text.length >= 10 && text.any { !it.isLetterOrDigit() } -> 3
                    else -> 2
                }
                // The level is written straight into progress, so the bar's maximum from the
                // layout decides how full each level looks.
                passwordStrength.progress = level
            }
        })

        // The register button's label from the layout is saved in its tag before any listener can
        // alter the text.
        btnRegister.tag = btnRegister.text.toString()

        btnCode.setOnClickListener(ClickRouter(this, 16, etAccount, btnCode))
        btnRegister.setOnClickListener(
            RegisterClickListener(
                this,
                etAccount,
                etCode,
                codeLayout,
                etPassword,
                passwordLayout,
                cbConsent,
                btnRegister,
                progressBar
            )
        )

        findViewById<MaterialButton>(R.id.btnGoLogin).setOnClickListener(
            UserRegisterClickListener(this, 1)
        )

        val authContent: View = findViewById(R.id.authContent)
        animateFadeIn(authContent)
    }

    override fun onCountryChanged(country: AuthBaseActivity.Country) {
        // Reading accountLayout before it is assigned in onCreate would throw, so an early country
        // change is ignored.
        if (!::accountLayout.isInitialized) return
        val layout = accountLayout
        // Clearing the error on a country change drops any message tied to the previous hint.
        layout.error = null
        layout.hint = getString(
            if (PhoneRegionPolicy.isChinaRegion(country.code)) {
                R.string.auth_account_hint
            } else {
                R.string.account_email_hint
            }
        )
    }
}
