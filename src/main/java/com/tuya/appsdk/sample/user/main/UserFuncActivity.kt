/*
 * Acts as the entry screen. It shows a splash and the app version, then shows either a privacy
 * consent dialog or, once consent is stored, routes onward. routeAfterPrivacy asks the application
 * to initialize. If that fails, the dialog comes back. A logged-in user goes straight to
 * MainSampleListActivity and this screen finishes. Otherwise the register and login buttons are
 * bound once. The dialog's two buttons are handled by PrivacyConsentClickListener objects given
 * this activity, and refreshUi repeats the same consent check that onCreate makes.
 */
package com.tuya.appsdk.sample.user.main

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.ui.DialogShowListener
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity
import app.user.funcs.PrivacyConsentClickListener
import app.user.funcs.UserFuncNavListener

class UserFuncActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Set the first time the buttons are bound, so repeated calls to routeAfterPrivacy do not
     * attach fresh listeners.
     */
    private var listenersBound = false
    /**
     * Holds the dialog last built by showPrivacyDialog. It is checked so a second dialog is not
     * shown while one is showing, and it is dismissed in onDestroy.
     */
    var privacyDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen library requires installSplashScreen to be called before
        // super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_func)

        val tvAppVersion: TextView = findViewById(R.id.tvAppVersion)
        tvAppVersion.text = getString(R.string.auth_version, "4.2.0")

        if (PrivacyConsentStore.isPrivacyConsentAccepted(this)) {
            routeAfterPrivacy()
        } else {
            showPrivacyDialog()
        }
    }

    override fun onDestroy() {
        // Dismissing here stops a showing dialog from outliving the activity's window; clearing
        // the field drops the reference.
        if (privacyDialog != null) {
            privacyDialog?.dismiss()
            privacyDialog = null
        }
        super.onDestroy()
    }

    fun showPrivacyDialog() {
        // Returns early while a dialog is showing or the activity is finishing, so repeated calls
        // do not stack showing dialogs.
        if (privacyDialog?.isShowing == true || isFinishing) return
        val message = getString(
            R.string.privacy_consent_message,
            getString(R.string.privacy_consent_privacy_link),
            getString(R.string.privacy_consent_service_link)
        )
        val spannable = SpannableString(message)
        val privacy = getString(R.string.privacy_consent_privacy_link)
        val service = getString(R.string.privacy_consent_service_link)
        // Each link text is located by its first occurrence in the formatted message. If a
        // translation renders a link differently, indexOf returns -1 and that span is skipped,
        // leaving plain text.
        val privacyStart = message.indexOf(privacy)
        if (privacyStart >= 0) {
            // For example, if the privacy link text starts at index 40 and is 14 characters long,
            // the span covers indices 40 to 53, because the end argument 54 is exclusive.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens LegalWebViewActivity with page set to privacy; the service span below
                    // differs only in that value.
                    val intent = Intent(
                        this@UserFuncActivity,
                        LegalWebViewActivity::class.java
                    ).apply { putExtra("page", "privacy") }
                    this@UserFuncActivity.startActivity(intent)
                }
            }, privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val serviceStart = message.indexOf(service)
        if (serviceStart >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@UserFuncActivity,
                        LegalWebViewActivity::class.java
                    ).apply { putExtra("page", "service") }
                    this@UserFuncActivity.startActivity(intent)
                }
            }, serviceStart, serviceStart + service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Both buttons use one listener class and are told apart by its second argument.
        privacyDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.privacy_consent_title)
            .setMessage(spannable)
            .setPositiveButton(R.string.privacy_consent_agree, PrivacyConsentClickListener(this, 0))
            .setNegativeButton(R.string.privacy_consent_decline, PrivacyConsentClickListener(this, 1))
            .setCancelable(false)
            .create()
            .apply {
                // Together with setCancelable(false), Back and taps outside are both ignored, so
                // only the two buttons can close the dialog.
                setCanceledOnTouchOutside(false)
                setOnShowListener(DialogShowListener(this, 2))
                show()
            }
    }

    fun routeAfterPrivacy() {
        val app = application as BaseApplication
        // A false result from the application's post-consent initialization puts the consent
        // dialog back up instead of continuing.
        if (!app.initializeAfterPrivacyConsent()) {
            showPrivacyDialog()
            return
        }
        // An already logged-in user skips the auth buttons entirely.
        if (ThingHomeSdk.getUserInstance().isLogin) {
            val intent = Intent(this, MainSampleListActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing main list instance and clears the
                // activities above it. finish then removes this entry screen from the stack.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Push destination extras from the intent that launched this screen are forwarded
                // to the main list.
                PushLaunchRouter.copyDestinationExtras(this@UserFuncActivity.intent, this)
            }
            startActivity(intent)
            finish()
            return
        }
        // The guard sits after the login check, so a logged-in user never binds these buttons.
        if (listenersBound) return
        listenersBound = true
        val btnRegister: MaterialButton = findViewById(R.id.btnRegister)
        val btnLogin: MaterialButton = findViewById(R.id.btnLogin)
        btnRegister.setOnClickListener(UserFuncNavListener(this, 0))
        btnLogin.setOnClickListener(UserFuncNavListener(this, 1))
    }

    /** Asks for consent again, or routes on when it is stored. */
    fun refreshUi() {
        if (PrivacyConsentStore.isPrivacyConsentAccepted(this)) routeAfterPrivacy() else showPrivacyDialog()
    }
}
