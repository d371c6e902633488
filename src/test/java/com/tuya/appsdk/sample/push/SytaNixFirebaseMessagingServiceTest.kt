/*
 * Feeds three data messages to the messaging service and checks the notifications it posts, read
 * through the NotificationManager shadow. Two messages carry a body, one under body and one under
 * content, and one has only a title. Each posted notification's content intent must open
 * MainSampleListActivity with extras that PushLaunchRouter resolves to that message's destination.
 */
package com.tuya.appsdk.sample.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SytaNixFirebaseMessagingServiceTest {
    @Test
    fun eachMessageWithABodyPostsANotificationThatOpensItsScreenFromTheHomeScreen() {
        val app: Application = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SytaNixFirebaseMessagingService::class.java).create().get()
        fun message(id: String, vararg data: Pair<String, String>) =
            RemoteMessage.Builder("sender").setMessageId(id).apply { data.forEach { addData(it.first, it.second) } }.build()
        service.onMessageReceived(message("m1", "title" to "Porch", "body" to "Motion seen", "devId" to "cam-1"))
        // The text can come under content instead of body. With no devId, this message points at
        // the message center.
        service.onMessageReceived(message("m2", "content" to "A new message"))
        // A message with no body under any key posts nothing.
        service.onMessageReceived(message("m3", "title" to "Empty"))

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // m3 posts nothing, which leaves two notifications.
        assertEquals(2, posted.size)
        // savedIntent is the Intent wrapped in each notification's PendingIntent. This lets the
        // target and extras be checked without sending the intent.
        val opened = posted.map { shadowOf(it.contentIntent).savedIntent }
        opened.forEach { assertEquals(MainSampleListActivity::class.java.name, it.component?.className) }
        // The results are compared as sets, so the posting order does not matter. cam-1 comes from
        // m1's devId key.
        assertEquals(setOf(PushLaunchRouter.Destination.Device("cam-1"), PushLaunchRouter.Destination.MessageCenter),
            opened.map { PushLaunchRouter.resolveDestination(it) }.toSet())
    }
}
