/*
 * Drives DeviceNetInfoActivity for a device placed in the current home and feeds it
 * CurrentWifiInfoBean reports through showWifiInfo directly, without waiting for the device to
 * answer. The page helper registers the device and launches the page with its devId extra.
 * tearDown removes that device again so the next test starts without it. The tests cover the
 * offline dialog, how the reported network type decides which rows are shown and clickable, and
 * the signal explanation dialog.
 */
package com.calverex.smart.device.net.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceNetInfoActivityTest {
    @After
    fun tearDown() = leaveHomeOf("hall-router-2")

    /**
     * The device must be in the home before setup(), because the activity looks it up by devId
     * while it is created, and online decides whether the offline dialog appears.
     */
    private fun page(online: Boolean): DeviceNetInfoActivity {
        currentHomeWith(DeviceBean().apply { devId = "hall-router-2"; name = "Hall router"; setIsOnline(online) })
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceNetInfoActivity::class.java).putExtra("devId", "hall-router-2")
        return Robolectric.buildActivity(DeviceNetInfoActivity::class.java, intent).setup().get()
    }

    /**
     * Builds a network report; flags, when given, becomes the raw JSON, e.g. flags = 1 gives
     * {"flags":1}, while null leaves that string empty so the page sees no flags.
     */
    private fun info(network: Int, ssid: String? = null, signal: Int = 0, flags: Int? = null) = CurrentWifiInfoBean().also {
        it.network = network; it.ssid = ssid; it.signal = signal; it.originJSONString = flags?.let { f -> "{\"flags\":$f}" } ?: ""
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private fun shown(page: DeviceNetInfoActivity, id: Int) = page.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun anOfflineDevicesPageOffersOnlyTheWayBack() {
        val page = page(online = false)
        // The offline dialog comes up during setup, so right after page() returns it is the latest
        // alert dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("The device is offline. Its network can't be read.", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theDevicesNetworkShowsItsNameSignalAndBackupRowsAsItsTypeAllows() {
        val page = page(online = true)
        // Type 0 with an SSID and -55 must show the name, the signal as "-55dbm", the backup row
        // and an enabled network row.
        page.showWifiInfo(info(0, "Home-2G", -55))
        assertEquals("Home-2G", page.findViewById<TextView>(R.id.tv_device_net_name).text.toString())
        assertEquals("-55dbm", page.findViewById<TextView>(R.id.tv_device_net_intensity).text.toString())
        assertTrue(shown(page, R.id.ll_standby_wrapper) && page.findViewById<View>(R.id.ll_device_net_wrapper).isEnabled)

        // Wired, without backup networks in its flags: no signal, no backup list, no switching.
        page.showWifiInfo(info(1, flags = 0))
        assertEquals("Wired network", page.findViewById<TextView>(R.id.tv_device_net_name).text.toString())
        assertFalse(shown(page, R.id.ll_device_net_intensity) || shown(page, R.id.ll_standby_wrapper) || shown(page, R.id.iv_net))
        assertFalse(page.findViewById<View>(R.id.ll_device_net_wrapper).isEnabled)

        // 4G taking backup networks: its signal, its backup list, and the row opens the network list.
        page.showWifiInfo(info(2, signal = -80, flags = 1))
        assertTrue(shown(page, R.id.ll_device_net_intensity) && shown(page, R.id.ll_standby_wrapper))
        page.findViewById<View>(R.id.ll_device_net_wrapper).performClick()
        // nextStartedActivity takes the intent the click queued; the target class is compared by
        // name, so it needn't be imported.
        val started = shadowOf(page).nextStartedActivity
        assertEquals("com.calverex.smart.device.net.ui.activity.DeviceNetListActivity", started.component?.className)
        assertEquals("hall-router-2", started.getStringExtra("devId"))
    }

    @Test
    fun theSignalRowExplainsTheSignalOfTheReportedNetworkOnly() {
        val page = page(online = true)
        // The device hasn't answered: a tap on the signal row shows nothing.
        page.findViewById<View>(R.id.ll_device_net_intensity).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        page.showWifiInfo(info(2, signal = -80, flags = 1))
        page.findViewById<View>(R.id.ll_device_net_intensity).performClick()
        // Idling the main looper runs any work the click posted before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString()
        assertEquals("The cellular signal the device receives, in dBm: the closer to 0, the stronger.", text)
    }
}
