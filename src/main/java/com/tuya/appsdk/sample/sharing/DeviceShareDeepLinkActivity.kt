/*
 * Entry screen for a share-invite link. It first passes the incoming intent to
 * DeviceShareInviteCoordinator.storePendingCode, and if that fails it shows a toast and closes.
 * Otherwise it opens one screen: the privacy/user screen when consent is missing, the main list
 * when logged in, or the login screen. It then finishes itself in every case and shows no layout
 * of its own.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.tuya.appsdk.sample.user.login.UserLoginActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity

class DeviceShareDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The invite is checked before any routing, so a rejected link never starts another
        // screen.
        if (!DeviceShareInviteCoordinator.storePendingCode(this, intent)) {
            Toast.makeText(
                this,
                R.string.device_share_invite_invalid,
                Toast.LENGTH_SHORT,
            ).show()
            finish()
            return
        }

        when {
            // Consent is checked before login, so a logged-in user without consent still goes to
            // the consent flow.
            !PrivacyConsentStore.isPrivacyConsentAccepted(this) -> {
                startActivity(
                    Intent(this, UserFuncActivity::class.java).apply {
                        // These flags clear the current task and start UserFuncActivity as the
                        // root of a fresh one.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            }
            ThingHomeSdk.getUserInstance().isLogin -> {
                startActivity(
                    Intent(this, MainSampleListActivity::class.java).apply {
                        // If an instance is already in the task, the screens above it are removed
                        // and it gets the intent through onNewIntent rather than a second copy
                        // being created.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
            }
            else -> {
                Toast.makeText(
                    this,
                    R.string.device_share_invite_login_required,
                    Toast.LENGTH_LONG,
                ).show()
                startActivity(
                    Intent(this, UserLoginActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
            }
        }
        // Finishing here keeps this activity off the back stack in every branch that gets this
        // far.
        finish()
    }
}
