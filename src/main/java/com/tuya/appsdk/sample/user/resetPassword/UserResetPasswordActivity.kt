/*
 * Runs the reset-password screen: pick a country, enter an account, request a code, then submit a
 * new password. The code button is routed through ClickRouter. The reset button validates the
 * fields, shows loading and calls the SDK's email or phone reset with a ResetPasswordCallback.
 * That callback and SignInAfterResetCallback report back through navigateToHome, showErrorToast
 * and getCountryCode here.
 */
package com.tuya.appsdk.sample.user.resetPassword

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.activator.ui.kit.dialog.ClickRouter
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy

class UserResetPasswordActivity : AuthBaseActivity() {
    lateinit var accountLayout: TextInputLayout

    // Verification code type sent for a password reset.
    private val verifyCodeType = 3

    /** The code type the send-code click hands to the SDK for a password reset. */
    val maxAttempts: Int
        get() = verifyCodeType

    /**
     * The guard skips calls that arrive before onCreate assigns accountLayout. China-region codes
     * get the account hint and other codes the email hint, and any stale error is cleared.
     */
    override fun onCountryChanged(country: Country) {
        if (!::accountLayout.isInitialized) return
        accountLayout.error = null
        accountLayout.hint = getString(
            if (PhoneRegionPolicy.isChinaRegion(country.code)) {
                R.string.auth_account_hint
            } else {
                R.string.account_email_hint
            }
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_reset_password)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener {
            finish()
        }

        val etAccount = findViewById<TextInputEditText>(R.id.etAccount)
        val etCode = findViewById<TextInputEditText>(R.id.etCode)
        val etPassword = findViewById<TextInputEditText>(R.id.etPassword)
        // Assigned before setupCountryPicker below, so a country change fired during setup already
        // finds the layout.
        accountLayout = findViewById<TextInputLayout>(R.id.tilAccount)
        val codeLayout = findViewById<TextInputLayout>(R.id.tilCode)
        val passwordLayout = findViewById<TextInputLayout>(R.id.tilPassword)
        val btnCode = findViewById<MaterialButton>(R.id.btnCode)
        val btnReset = findViewById<MaterialButton>(R.id.btnReset)
        val resetProgress = findViewById<ProgressBar>(R.id.resetProgress)

        setupCountryPicker(findViewById<MaterialAutoCompleteTextView>(R.id.etCountryCode))

        // An account passed under "extra_account" prefills the field; without that extra the field
        // starts empty.
        etAccount.setText(intent.getStringExtra("extra_account").orEmpty())
        bindErrorClearing(etAccount, accountLayout)
        bindErrorClearing(etCode, codeLayout)
        bindErrorClearing(etPassword, passwordLayout)
        // Keeps the button's starting label in its tag before loading is ever switched on.
        btnReset.tag = btnReset.text.toString()

        // The click checks the account, then sends the reset code (see ClickRouter).
        btnCode.setOnClickListener(ClickRouter(this, 17, etAccount, btnCode))

        // Account and code are trimmed but the password is taken as typed, so its spaces count.
        // Checks stop at the first failure, so at most one field error is set per click.
        btnReset.setOnClickListener {
            val account = etAccount.text?.toString()?.trim().orEmpty()
            val code = etCode.text?.toString()?.trim().orEmpty()
            val password = etPassword.text?.toString().orEmpty()
            if (!validateAccount(account)) return@setOnClickListener
            // Empty fields are flagged on their layouts with the field's hint.
            if (code.isEmpty()) {
                codeLayout.error = codeLayout.hint
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                passwordLayout.error = passwordLayout.hint
                return@setOnClickListener
            }
            // Loading stays on until a callback's error path turns it off or the flow moves on to
            // home.
            setLoading(btnReset, resetProgress, true)
            val callback = ResetPasswordCallback(this, account, password, btnReset, resetProgress)
            if (isEmailAddress(account)) {
                ThingHomeSdk.getUserInstance()
                    .resetEmailPassword(getCountryCode(), account, code, password, callback)
            } else {
                ThingHomeSdk.getUserInstance()
                    .resetPhonePassword(getCountryCode(), account, code, password, callback)
            }
        }
        findViewById<MaterialButton>(R.id.btnGoLogin).setOnClickListener {
            finish()
        }
        animateFadeIn(findViewById(R.id.authContent))
    }

    /**
     * Business bundles hear of the login only when the application reports its core initialised;
     * push registration and the success toast happen either way. NEW_TASK with CLEAR_TASK starts
     * home in a fresh task, clearing this screen's stack, and push destination extras from this
     * screen's intent are copied across.
     */
    fun navigateToHome() {
        val coreInitialized = (application as BaseApplication).coreInitialized
        if (coreInitialized) {
            BizBundleInitializer.onLogin()
        }
        SytaNixPushManager.registerForCurrentSession(this)
        showErrorToast(getString(R.string.auth_reset_success))
        val intent = Intent(this, MainSampleListActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            PushLaunchRouter.copyDestinationExtras(this@UserResetPasswordActivity.intent, this)
        }
        startActivity(intent)
    }

    /**
     * Emails always pass. Other text passes only when the selected country satisfies
     * PhoneRegionPolicy.isChinaRegion; otherwise the error is set on the account layout, shown as
     * a toast, and false is returned.
     */
    fun validateAccount(account: String): Boolean {
        if (
            !isEmailAddress(account) && !PhoneRegionPolicy.isChinaRegion(getCountryCode())
        ) {
                accountLayout.error = getString(R.string.account_phone_region_unsupported)
                showErrorToast(getString(R.string.account_phone_region_unsupported))
                return false
        } else {
            return true
        }
    }

    /** Whether a code may be sent to [account]: the region rule of [validateAccount]. */
    fun canSendVerifyCode(account: String): Boolean = validateAccount(account)

    companion object {
        const val DEFAULT_CODE = 0
    }
}
