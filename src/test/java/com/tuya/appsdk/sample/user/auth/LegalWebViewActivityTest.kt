/*
 * Checks that LegalWebViewActivity takes its title from the "page" extra. Only privacy and service
 * are accepted; any other value, null included, makes the screen finish during setup. The open
 * helper builds and sets up a fresh activity on each call.
 */
package com.tuya.appsdk.sample.user.auth

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegalWebViewActivityTest {
    private fun open(page: String?) = Robolectric.buildActivity(
        LegalWebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LegalWebViewActivity::class.java).putExtra("page", page),
    ).setup().get()

    @Test
    fun showsEachPageAndClosesOnBack() {
        val privacy = open("privacy")
        assertEquals("Privacy Policy", privacy.findViewById<TextView>(R.id.legalTitle).text.toString())
        val service = open("service")
        assertEquals("Terms of Service", service.findViewById<TextView>(R.id.legalTitle).text.toString())
        // Pressing retry leaves the screen open; only the back button finishes it.
        service.findViewById<Button>(R.id.legalRetry).performClick()
        assertFalse(service.isFinishing)
        service.findViewById<Button>(R.id.legalBack).performClick()
        assertTrue(service.isFinishing)
    }

    @Test
    fun unknownPageFinishes() {
        // An unknown value and a missing extra are handled alike: the activity is already
        // finishing once setup returns.
        assertTrue(open("cookies").isFinishing)
        assertTrue(open(null).isFinishing)
    }
}
