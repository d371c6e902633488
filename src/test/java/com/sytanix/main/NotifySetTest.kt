package com.sytanix.main

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import brandserver.Account
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.main.ui.activity.NotifySetActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' message row opens the notification settings with the devices' switches from the brand's server; a
 * device's switch is saved there, and the main switch leads to the system's page and is saved on the way back. */
@RunWith(RobolectricTestRunner::class)
class NotifySetTest {
    private val brand = BrandStandIn()
    private lateinit var user: Account
    private lateinit var kitchen: Device

    @Before
    fun setUp() {
        brand.start()
        user = brand.signIn()
        brand.device(user, "FEEDER", "Hall")
        kitchen = brand.device(user, "FEEDER", "Kitchen")
        // the account's own switches on the server: the kitchen's notifications and the system's are off
        user.notificationsOff.add(kitchen.id)
        user.settings.addProperty("system_notification_enabled", false)
    }

    @After
    fun tearDown() = brand.stop()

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
        await("switches shown") { rows.adapter!!.itemCount == 2 && page.binding.vCover.visibility == View.VISIBLE }
        assertFalse(page.binding.cbToggle.isChecked)

        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1600)
        rows.getChildAt(1).findViewById<CheckBox>(com.sytanix.main.R.id.cbToggle).performClick()
        await("device switch saved") { kitchen.id !in user.notificationsOff }

        // the main switch isn't flipped here: its row opens the system's notification page
        page.binding.rlNotifyToggle.performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(page).nextStartedActivity.action)
        assertFalse(user.settings["system_notification_enabled"].asBoolean)
        controller.pause().resume()
        await("main switch saved") { user.settings["system_notification_enabled"].asBoolean && page.binding.cbToggle.isChecked }
    }
}
