package com.sytanix.main

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.main.ui.activity.NotifySetActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' message row opens the notification settings with the devices' switches from the brand's server; a
 * device's switch is sent, and the main switch leads to the system's page and is saved on the way back. */
@RunWith(RobolectricTestRunner::class)
class NotifySetTest {
    private val server = BrandServer { path ->
        when {
            path.endsWith("notification/device/list") ->
                """{"rows":[{"id":"n1","user_id":"u","role":"owner","notification_enabled":true,"device":{"id":"7","name":"Hall","share_by_name":""}},""" +
                    """{"id":"n2","user_id":"u","role":"owner","notification_enabled":false,"device":{"id":"8","name":"Kitchen","share_by_name":""}}]}"""
            path.endsWith("settings/get") -> """{"system_notification_enabled":true}"""
            else -> null
        }
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theMessageRowOpensTheDeviceSwitchesAndTheMainSwitchIsSavedOnReturn() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlMessage).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(NotifySetActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(NotifySetActivity::class.java, intent).setup()
        val page = controller.get()
        val rows = page.binding.rvNotifySets
        await("switches shown") { rows.adapter!!.itemCount == 2 && page.binding.cbToggle.isChecked }
        assertEquals(View.GONE, page.binding.vCover.visibility)

        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1600)
        rows.getChildAt(1).findViewById<CheckBox>(com.sytanix.main.R.id.cbToggle).performClick()
        await("device switch sent") { server.sent("/api/v1/user/notification/device/edit").isNotEmpty() }
        val body = server.sent("/api/v1/user/notification/device/edit").single()
        assertTrue(body, body.contains("\"notification_device_id\":\"n2\"") && body.contains("\"notification_enabled\":true"))

        // the main switch isn't flipped here: its row opens the system's notification page
        page.binding.rlNotifyToggle.performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(page).nextStartedActivity.action)
        assertTrue(server.sent("/api/v1/user/settings/edit").isEmpty())
        controller.pause().resume()
        await("main switch saved") { server.sent("/api/v1/user/settings/edit").isNotEmpty() }
        assertTrue(server.sent("/api/v1/user/settings/edit").single().contains("\"system_notification_enabled\":true"))
    }
}
