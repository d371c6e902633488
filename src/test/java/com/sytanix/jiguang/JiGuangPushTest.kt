/*
 * Robolectric tests that look up the push service registered under "JiGuang" and send the push
 * client's broadcasts to the app's own package. They then check the registration ID that
 * SdkGlobalManager keeps locally. Each broadcast is followed by idling the main looper, so the
 * receivers have run before anything is read.
 */
package com.sytanix.jiguang

import android.content.Intent
import android.os.Looper
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.common.autoservice.IPushService
import com.sytanix.common.utils.AppGlobalManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The registered JiGuang push service hands on the registration ID that the push client broadcasts to the app's receivers. */
@RunWith(RobolectricTestRunner::class)
class JiGuangPushTest {
    @Test
    fun registrationBroadcastGivesThePushServiceItsId() {
        val app = RuntimeEnvironment.getApplication()
        // The !! ends the test with a NullPointerException if no service is registered under this
        // name.
        val push = AppGlobalManager.getService(IPushService::class.java, "JiGuang")!!
        push.init(app, true, false)
        // setPackage limits delivery to receivers in the app's own package.
        app.sendBroadcast(
            Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.packageName)
                .putExtra("cn.jpush.android.REGISTRATION_ID", "rid-1")
        )
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before
        // getPushId is called.
        shadowOf(Looper.getMainLooper()).idle()
        // The callback can arrive on any thread, so a blocking queue carries the ID to the test
        // thread.
        val got = LinkedBlockingQueue<String>()
        push.getPushId(object : IPushService.GetPushIdCallBack {
            override fun onSuccess(pushId: String) {
                got.add(pushId)
            }
        })
        // poll returns null after 5 seconds without a callback, so the test fails instead of
        // hanging.
        assertEquals("rid-1", got.poll(5, TimeUnit.SECONDS))
        // The same local store that the second test checks.
        assertEquals("rid-1", SdkGlobalManager.instance.getLocalPushId())
    }

    /** A registration without an ID, a message and a notification leave the saved registration ID as it was. */
    @Test
    fun otherPushBroadcastsKeepTheSavedId() {
        val app = RuntimeEnvironment.getApplication()
        // Idles after each broadcast, so the four broadcasts are handled one at a time, in the
        // order sent.
        fun send(action: String, vararg extras: Pair<String, String>) {
            val intent = Intent(action).setPackage(app.packageName)
            extras.forEach { (k, v) -> intent.putExtra(k, v) }
            app.sendBroadcast(intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        send("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID" to "rid-2")
        send("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID" to "")
        send("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE" to "hello")
        send("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT" to "Food is low")
        // Only the first broadcast carried a non-empty ID, so its value is expected to survive the
        // other three.
        assertEquals("rid-2", SdkGlobalManager.instance.getLocalPushId())
    }
}
