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
        val push = AppGlobalManager.getService(IPushService::class.java, "JiGuang")!!
        push.init(app, true, false)
        app.sendBroadcast(
            Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.packageName)
                .putExtra("cn.jpush.android.REGISTRATION_ID", "rid-1")
        )
        shadowOf(Looper.getMainLooper()).idle()
        val got = LinkedBlockingQueue<String>()
        push.getPushId(object : IPushService.GetPushIdCallBack {
            override fun onSuccess(pushId: String) {
                got.add(pushId)
            }
        })
        assertEquals("rid-1", got.poll(5, TimeUnit.SECONDS))
        assertEquals("rid-1", SdkGlobalManager.instance.getLocalPushId())
    }
}
