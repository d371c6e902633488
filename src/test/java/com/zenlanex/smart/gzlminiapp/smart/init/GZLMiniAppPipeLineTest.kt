/*
 * Checks that the app's post-consent start-up runs the mini-app pipeline far enough to initialize
 * Fresco.
 */
package com.zenlanex.smart.gzlminiapp.smart.init

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GZLMiniAppPipeLineTest {

    @Test
    fun theAppsStartRunsTheMiniAppPipelineWhichStartsFresco() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // An accepted consent version is stored and committed synchronously before
        // initializeAfterPrivacyConsent runs, so the start-up reads it as already written.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // The mini-app screens draw through Fresco's views, which need it started.
        assertTrue(Fresco.hasBeenInitialized())
    }
}
