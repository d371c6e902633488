/*
 * Tests StandbyNetActivity, which lists a device's backup networks followed by an add row.
 * standbyPage registers an online device with a local key, opens the page for it and remembers the
 * id so tearDown can remove that device. The test that builds its page by hand sets devId itself
 * for the same reason. Networks are added through the add row's dialog and duplicates are refused
 * with a toast. Saving closes the page, a fresh page shows the saved list, and the swipe menu
 * handler removes a row.
 */
package com.calverex.smart.device.net.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StandbyNetActivityTest {
    /**
     * Empty until a test picks a device; tearDown uses whatever was set last.
     */
    private var devId = ""

    @After
    fun tearDown() = leaveHomeOf(devId)

    private fun standbyPage(id: String): StandbyNetActivity {
        devId = id
        currentHomeWith(DeviceBean().apply { devId = id; name = "Hall router"; setIsOnline(true); localKey = "k1" })
        val intent = Intent(RuntimeEnvironment.getApplication(), StandbyNetActivity::class.java).putExtra("devId", id)
        return Robolectric.buildActivity(StandbyNetActivity::class.java, intent).setup().get()
    }

    /**
     * Reads each row's SSID; a row without tv_ssid, which is the add row, is reported as "+", so
     * one backup gives ["Office", "+"].
     */
    private fun ssids(page: StandbyNetActivity, count: Int) =
        rowsOf(page.findViewById<RecyclerView>(R.id.net_list), count).map { it.findViewById<TextView>(R.id.tv_ssid)?.text?.toString() ?: "+" }

    /** Types a network into the add dialog the add row opens, and connects. */
    private fun addThroughDialog(page: StandbyNetActivity, rows: Int, ssid: String, pwd: String) {
        // The add row is last, so rows must include it: with one backup already listed, rows is 2.
        rowsOf(page.findViewById(R.id.net_list), rows).last().findViewById<View>(R.id.tv_add).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText(ssid)
        dialog.findViewById<EditText>(R.id.et_password).setText(pwd)
        dialog.findViewById<View>(R.id.ll_connect).performClick()
        // Idling runs the work the connect click posted, so the list and any toast reflect this
        // add before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBackupRowOfTheNetworkPageOpensTheBackupListUnderTheDevicesCurrentNetwork() {
        // Set before the home changes so tearDown removes this device even if an assertion below
        // fails.
        devId = "hall-router-3"
        currentHomeWith(DeviceBean().apply { devId = "hall-router-3"; name = "Hall router"; setIsOnline(true) })
        val info = Robolectric.buildActivity(DeviceNetInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DeviceNetInfoActivity::class.java).putExtra("devId", "hall-router-3")).setup().get()
        info.showWifiInfo(CurrentWifiInfoBean().apply { network = 0; ssid = "Home-2G"; signal = -55 })
        info.findViewById<View>(R.id.ll_standby_wrapper).performClick()
        val started = shadowOf(info).nextStartedActivity
        assertEquals(StandbyNetActivity::class.java.name, started.component?.className)

        val standby = Robolectric.buildActivity(StandbyNetActivity::class.java, started).setup().get()
        // The device's answer arrives as the presenter hands it on.
        standby.setCurrentNet(BackupWifiBean().apply { ssid = "Home-2G" })
        val rows = rowsOf(standby.findViewById(R.id.net_list), 2)
        assertEquals("Home-2G", rows[0].findViewById<TextView>(R.id.tv_ssid).text.toString())
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.tv_tip).visibility)
        assertEquals("Add", rows[1].findViewById<TextView>(R.id.tv_add).text.toString())
    }

    @Test
    fun addedNetworksAreSavedOnceEachAndASwipeRemovesOne() {
        val page = standbyPage("attic-plug-4")
        addThroughDialog(page, 1, "Office", "pw1")
        addThroughDialog(page, 2, "Garage", "pw2")
        // A second "Office" with a different password is refused, so the list stays at two
        // networks plus the add row.
        addThroughDialog(page, 3, "Office", "other")
        assertEquals("This network is a backup already.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Office", "Garage", "+"), ssids(page, 3))

        // saveBackupList must both keep the list and finish the page; a new page for the same id
        // must then show the same order.
        page.saveBackupList()
        assertTrue(page.isFinishing)
        val again = standbyPage("attic-plug-4")
        assertEquals(listOf("Office", "Garage", "+"), ssids(again, 3))

        // The swiped row's menu (direction -1) removes that row's network.
        again.handleMenuItemClick(SwipeMenuBridge({}, -1, 1, 1))
        assertEquals(listOf("Office", "+"), ssids(again, 2))
    }
}
