/*
 * Checks how DeviceShareInviteCoordinator pulls an invite code out of a link, and whether it keeps
 * that code as pending. The first test passes URIs straight to findInviteCode and expects either
 * the code or null. The second wraps links in VIEW intents and hands them, with a set-up
 * Robolectric activity, to storePendingCode. Its boolean result tells whether a code was stored.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceShareInviteCoordinatorTest {
    @Test
    fun inviteCodesAreTakenOnlyFromShareLinks() {
        val c = DeviceShareInviteCoordinator
        assertEquals("AbC123", c.findInviteCode(Uri.parse("https://x.example/share_link?code=AbC123")))
        // The inner link is encoded twice and its path is /a, not share_link, but it carries a
        // source parameter. The expected Nested9 shows that findInviteCode decodes the nested link
        // parameter and accepts such an inner link.
        val inner = Uri.encode(Uri.encode("https://x.example/a?code=Nested9&source=sytanix_device_share"))
        assertEquals("Nested9", c.findInviteCode(Uri.parse("https://y.example/open?link=$inner")))
        assertNull(c.findInviteCode(Uri.parse("https://x.example/other?code=AbC123")))
        // a%20b decodes to "a b", which holds a space. The null result shows a code must pass a
        // character check, not just be present.
        assertNull(c.findInviteCode(Uri.parse("https://x.example/share_link?code=a%20b")))
        assertNull(c.findInviteCode(Uri.parse("mailto:x")))
    }

    @Test
    fun onlyAValidCodeIsKeptAsPending() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A share_link with no code parameter stores nothing and returns false.
        assertFalse(DeviceShareInviteCoordinator.storePendingCode(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/share_link"))))
        assertTrue(DeviceShareInviteCoordinator.storePendingCode(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/share_link?code=Code42"))))
    }
}
