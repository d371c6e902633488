/*
 * Drives the device sharing screens in sequence: the options screen for one device, the account
 * dialog behind its first row, and the members screen its management card starts. The intent the
 * options screen starts is reused unchanged to build the members screen, so the extras it carries
 * are exactly what that screen reads. holdDevice("dev1") runs before the options screen is built.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(com.calverex.smart.rnplugin.OwnSandboxTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceShareScreensTest {
    @org.junit.After
    fun logout() = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun optionsListTheMethodsAndOpenTheDevicesMembers() {
        holdDevice("dev1")
        // The device name given here is expected to reappear later as the members screen's
        // subtitle.
        val intent = Intent().putExtra("device_id", "dev1").putExtra("device_name", "Lamp").putExtra("home_id", 7L)
        val options = Robolectric.buildActivity(DeviceShareOptionsActivity::class.java, intent).setup().get()
        // Idling the main looper runs posted work before the list's item count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(options.findViewById<RecyclerView>(R.id.shareOptionsList).adapter!!.itemCount > 0)
        // The device can be shared: its account row asks for the account.
        val list = options.findViewById<RecyclerView>(R.id.shareOptionsList).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // The measure and layout calls on the line above create the row views; without them
        // getChildAt(0) would return null.
        list.getChildAt(0).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareAccount) != null)
        ShadowDialog.getLatestDialog().dismiss()

        options.findViewById<View>(R.id.shareManagementCard).performClick()
        val sent = shadowOf(options).nextStartedActivity
        assertEquals(DeviceShareMembersActivity::class.java.name, sent.component?.className)
        // The extra key changes between the two screens: the options screen reads device_id, while
        // the intent it sends carries deviceId.
        assertEquals("dev1", sent.getStringExtra("deviceId"))

        // No cloud answers the member list: the spinner stops and the screen stays open.
        val members = Robolectric.buildActivity(DeviceShareMembersActivity::class.java, sent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(members.refreshLayout.isRefreshing)
        // The subtitle is the device name passed along from the options screen's extras.
        assertEquals("Lamp", members.subtitle)
    }
}
