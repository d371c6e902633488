/*
 * Reads PrivacyConsentStore against the preferences file the test writes. With no
 * accepted_version, or with version 0, consent is not given; with version 1 it is.
 */
package com.tuya.appsdk.sample

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivacyConsentStoreTest {
    @Test
    fun consentHoldsOnlyFromTheAcceptedVersionOn() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE)
        assertFalse(PrivacyConsentStore.isPrivacyConsentAccepted(context))
        // commit writes at once, so the store's next read sees the value.
        prefs.edit().putInt("accepted_version", 0).commit()
        assertFalse(PrivacyConsentStore.isPrivacyConsentAccepted(context))
        prefs.edit().putInt("accepted_version", 1).commit()
        assertTrue(PrivacyConsentStore.isPrivacyConsentAccepted(context))
    }
}
