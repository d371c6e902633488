/*
 * Builds the login screen. It wires the account and password fields, consent checkbox, country
 * picker and navigation buttons to listener objects, then fades the content in. The login button's
 * listener receives the fields, the password layout, the consent box, the button and the progress
 * bar, and it is the object that starts the request. When the base class reports a country change,
 * onCountryChanged swaps the account hint between the China-region hint and the email hint and
 * clears any error shown.
 */
package com.tuya.appsdk.sample.user.login

import android.os.Bundle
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
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import login.listeners.LoginClickListener
import login.listeners.LoginNavClickListener

class UserLoginActivity : AuthBaseActivity() {

    /**
     * Held as a field, unlike the other views, because onCountryChanged needs it after onCreate
     * has returned.
     */
    lateinit var accountLayout: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_login)

        val toolbar: MaterialToolbar = findViewById(R.id.topAppBar)
        toolbar.setNavigationOnClickListener(LoginNavClickListener(this, 0))

        val etAccount: TextInputEditText = findViewById(R.id.etAccount)
        val etPassword: TextInputEditText = findViewById(R.id.etPassword)
        accountLayout = findViewById(R.id.tilAccount)
        val passwordLayout = findViewById<TextInputLayout>(R.id.tilPassword)

        val cbConsent = findViewById<MaterialCheckBox>(R.id.cbConsent)
        val btnLogin: MaterialButton = findViewById(R.id.btnLogin)
        val progressBar: ProgressBar = findViewById(R.id.loginProgress)

        val etCountryCode = findViewById<MaterialAutoCompleteTextView>(R.id.etCountryCode)
        setupCountryPicker(etCountryCode)

        // An absent extra yields an empty string, so the account field then starts blank.
        val prefillAccount = intent.getStringExtra("extra_account").orEmpty()
        etAccount.setText(prefillAccount)

        // Consent is set unticked here on every creation, so the user has to tick it before the
        // login listener sees it checked.
        cbConsent.isChecked = false

        val tvAgreement: TextView = findViewById(R.id.tvAgreement)
        setupAgreementText(tvAgreement, cbConsent)

        bindErrorClearing(etAccount, accountLayout)
        bindErrorClearing(etPassword, passwordLayout)

        // Stores the button's label from the layout in its tag before any listener can change the
        // text.
        btnLogin.tag = btnLogin.text.toString()
        btnLogin.setOnClickListener(
            LoginClickListener(
                this,
                etAccount,
                etPassword,
                passwordLayout,
                cbConsent,
                btnLogin,
                progressBar
            )
        )

        findViewById<MaterialButton>(R.id.btnForget).setOnClickListener(
            LoginNavClickListener(
                this,
                1
            )
        )
        findViewById<MaterialButton>(R.id.btnGoRegister).setOnClickListener(
            LoginNavClickListener(
                this,
                2
            )
        )

        val authContent: View = findViewById(R.id.authContent)
        animateFadeIn(authContent)
    }

    override fun onCountryChanged(country: AuthBaseActivity.Country) {
        // In onCreate, accountLayout is assigned before setupCountryPicker runs. This guard still
        // stops a call that arrives before that assignment from reading the lateinit field, which
        // would throw UninitializedPropertyAccessException.
        if (!::accountLayout.isInitialized) return
        val layout = accountLayout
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
