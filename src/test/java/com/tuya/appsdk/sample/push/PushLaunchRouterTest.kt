/*
 * Checks PushLaunchRouter's two jobs. It turns a launch Intent into a destination (a device, the
 * message center or null), and it copies launch extras onto the intent that opens the next screen.
 */
package com.tuya.appsdk.sample.push

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushLaunchRouterTest {
    @Test
    fun resolvesDeviceMessageCenterOrNothing() {
        // The device id extra is trimmed, so " dev1 " resolves to Device("dev1").
        assertEquals(
            PushLaunchRouter.Destination.Device("dev1"),
            PushLaunchRouter.resolveDestination(Intent().putExtra("sytanix.push.DEVICE_ID", " dev1 ")),
        )
        // A msgId extra alone, with no device id, resolves to the message center.
        assertEquals(
            PushLaunchRouter.Destination.MessageCenter,
            PushLaunchRouter.resolveDestination(Intent().putExtra("msgId", "42")),
        )
        // A VIEW intent with a deep-link URI and no extras also resolves to the message center.
        assertEquals(
            PushLaunchRouter.Destination.MessageCenter,
            PushLaunchRouter.resolveDestination(Intent(Intent.ACTION_VIEW, Uri.parse("sytanix://app/deeplink"))),
        )
        // A blank device id counts as missing. With no other marker the result is null, the same
        // as for a null intent.
        assertNull(PushLaunchRouter.resolveDestination(Intent().putExtra("sytanix.push.DEVICE_ID", "  ")))
        assertNull(PushLaunchRouter.resolveDestination(null))
    }

    @Test
    fun launchExtrasCarryOverToTheNextScreen() {
        val next = Intent()
        // copyLaunchExtras carries over the device id and unrelated keys alike.
        PushLaunchRouter.copyLaunchExtras(Intent().putExtra("sytanix.push.DEVICE_ID", "dev2").putExtra("k", "v"), next)
        assertEquals("dev2", next.getStringExtra("sytanix.push.DEVICE_ID"))
        assertEquals("v", next.getStringExtra("k"))
        val plain = Intent()
        // A null source adds nothing, not even the message-center flag.
        PushLaunchRouter.copyLaunchExtras(null, plain)
        assertFalse(plain.hasExtra("sytanix.push.OPEN_MESSAGE_CENTER"))
        // copyDestinationExtras turns a pushLink extra into a true OPEN_MESSAGE_CENTER flag on the
        // target intent.
        PushLaunchRouter.copyDestinationExtras(Intent().putExtra("pushLink", "x"), plain)
        assertTrue(plain.getBooleanExtra("sytanix.push.OPEN_MESSAGE_CENTER", false))
    }
}
