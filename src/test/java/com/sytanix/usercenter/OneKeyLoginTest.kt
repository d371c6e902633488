package com.sytanix.usercenter

import android.Manifest
import com.sytanix.await
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import com.sytanix.usercenter.ui.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In China, with its permissions granted, the login guide asks the registered one-key sign-in service for a
 * token; the carrier SDK refuses (no carrier network here), so the guide falls back to the login page and closes.
 */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {
    @Test
    @Config(qualifiers = "zh-rCN")
    fun aRefusedOneKeyLoginFallsBackToTheLoginPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES
        )
        val guide = Robolectric.buildActivity(GuideLoginActivity::class.java).setup().get()

        await("login page opened") {
            shadowOf(guide).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name
        }
        assertTrue(guide.isFinishing)
    }
}
