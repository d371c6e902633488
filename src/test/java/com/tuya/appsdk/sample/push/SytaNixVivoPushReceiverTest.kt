/*
 * Checks the push receiver's notification-click handler. A click starts MainSampleListActivity,
 * read back from the application shadow, with the message's params and ids copied as extras so
 * that PushLaunchRouter can route it.
 */
package com.tuya.appsdk.sample.push

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.vivo.push.model.UPSNotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SytaNixVivoPushReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * click runs the handler with the application as its context and returns the activity that was
     * started. If nothing was started, the test fails when it reads the result.
     */
    private fun click(message: UPSNotificationMessage) =
        SytaNixVivoPushReceiver().onNotificationMessageClicked(app, message).let { shadowOf(app).nextStartedActivity }

    @Test
    fun aClickOpensTheHomeScreenWithItsPayload() {
        val opened = click(UPSNotificationMessage(7L, mapOf("sytanix.push.DEVICE_ID" to "dev1", "messageId" to "x"), null, null, null))
        assertEquals(MainSampleListActivity::class.java.name, opened.component?.className)
        assertEquals(PushLaunchRouter.Destination.Device("dev1"), PushLaunchRouter.resolveDestination(opened))
        // The message's own id overwrites one that came in its params.
        assertEquals("7", opened.getStringExtra("messageId"))
    }

    @Test
    fun aClickWithoutDeviceOpensTheMessageCenter() {
        // The params are null, so there is no device id and the click resolves to the message
        // center. "target" comes back under targetContent, and no custom extra is added.
        val opened = click(UPSNotificationMessage(8L, null, " ", null, "target"))
        assertEquals(PushLaunchRouter.Destination.MessageCenter, PushLaunchRouter.resolveDestination(opened))
        assertEquals("target", opened.getStringExtra("targetContent"))
        assertFalse(opened.hasExtra("custom"))
    }
}
