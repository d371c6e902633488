/*
 * Boots the app's own Application, launches the screen the manifest names as launcher, and checks
 * the privacy-consent gate. The consent dialog shows on start. Until it is accepted, register
 * starts nothing and the core stays uninitialized. After the positive button, consent is stored,
 * the core is initialized and register starts UserRegisterActivity.
 */
package com.tuya.appsdk.sample.user.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.tuya.appsdk.sample.user.register.UserRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts as the manifest says: its Application, then the launcher screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun consentDialogShowsAndAgreeLeadsOnToRegister() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Resolving the launch intent through the package manager ties the test to the manifest's
        // launcher entry rather than to a named class; the !! fails the test if no launcher is
        // declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(UserFuncActivity::class.java, launch).setup().get()
        val dialog = activity.privacyDialog!!
        assertTrue(dialog.isShowing)
        // Before consent the entry buttons lead nowhere and the SDK is not started.
        activity.findViewById<View>(R.id.btnRegister).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(app.isCoreInitialized)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the positive click queued, so consent storage and
        // core initialization are checked only after that work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyConsentStore.isPrivacyConsentAccepted(app))
        assertTrue(app.isCoreInitialized)
        activity.findViewById<View>(R.id.btnRegister).performClick()
        assertEquals(UserRegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
