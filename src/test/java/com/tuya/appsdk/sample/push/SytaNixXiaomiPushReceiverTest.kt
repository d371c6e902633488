/*
 * Follows a tapped push with no device from the receiver to the message list. The receiver starts
 * the home screen with OPEN_MESSAGE_CENTER set. The home screen is then built from that same
 * intent and must start MessageContainerActivity.
 */
package com.tuya.appsdk.sample.push

import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SytaNixXiaomiPushReceiverTest {
    @Test
    fun aTappedPushWithoutDeviceOpensTheMessageListFromTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // ThingWrapper is initialised before the tap, with failure listeners that do nothing. The
        // main looper is then idled for a second.
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // This message carries no device, so the started intent must carry the message-center
        // flag.
        SytaNixXiaomiPushReceiver().onNotificationMessageClicked(app, MiPushMessage(null, "Door opened", null))
        val home = shadowOf(app).nextStartedActivity
        assertEquals(true, home.getBooleanExtra("sytanix.push.OPEN_MESSAGE_CENTER", false))

        // The intent the receiver started is handed to the home screen as its launch intent.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java, home).setup().get()
        // Idling runs what the home screen posts at start, including the jump to the message list.
        ShadowLooper.idleMainLooper()
        assertEquals(MessageContainerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
