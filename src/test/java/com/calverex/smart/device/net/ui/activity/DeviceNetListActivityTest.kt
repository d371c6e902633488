/*
 * Follows the path from the network info page to DeviceNetListActivity for one device. The backups
 * are first stored through DeviceNetSetManager, the info page is told the device is on a wifi
 * network, and a tap on its network row queues the intent the list page is built from. The test
 * then checks the listed backups and that a switch the device never answers ends in a failure
 * toast. It also checks that the dialog for another network stays usable after a failed connect.
 */
package com.calverex.smart.device.net.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.device.net.DeviceNetSetManager
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceNetListActivityTest {
    @After
    fun tearDown() = leaveHomeOf("porch-cam-5")

    @Test
    fun theNetworkRowOpensTheDevicesBackupsAndASwitchTheDeviceDoesNotAnswerIsToldAsFailed() {
        currentHomeWith(DeviceBean().apply { devId = "porch-cam-5"; name = "Porch camera"; setIsOnline(true) })
        // Two backups, each with a hash built from its name, e.g. "h-Office"; this order is the
        // order the rows must show.
        val backups = listOf("Office", "Garage").map { name -> BackupWifiBean().apply { ssid = name; hash = "h-$name" } }
        // Both callbacks are empty; the list page must read back what was stored here.
        DeviceNetSetManager("porch-cam-5").updateDeviceBackupWiFiList(backups, object : IThingDataCallback<BackupWifiResultBean> {
            override fun onSuccess(result: BackupWifiResultBean?) {}
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        val info = Robolectric.buildActivity(DeviceNetInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DeviceNetInfoActivity::class.java).putExtra("devId", "porch-cam-5")).setup().get()
        info.showWifiInfo(CurrentWifiInfoBean().apply { network = 0; ssid = "Home-2G"; signal = -55 })
        info.findViewById<View>(R.id.ll_device_net_wrapper).performClick()
        // Building the list page from the info page's started intent keeps the devId extra exactly
        // as the info page set it.
        val page = Robolectric.buildActivity(DeviceNetListActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()

        // Two rows are asked for, one for each stored backup.
        val rows = rowsOf(page.findViewById(R.id.rv_recycler_device_standby_net), 2)
        assertEquals(listOf("Office", "Garage"), rows.map { it.findViewById<TextView>(R.id.tv_ssid).text.toString() })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_standby_tip).visibility)
        // Tapping Garage, at index 1, asks the device to switch; nothing answers here, so the
        // failure toast is the expected result.
        rows[1].performClick()
        assertEquals("The device could not switch networks", ShadowToast.getTextOfLatestToast())

        // Another network typed in: the dialog stays open, ready to try again.
        page.findViewById<View>(R.id.rl_other).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Connect", dialog.findViewById<TextView>(R.id.tv_connect).text.toString())
        dialog.findViewById<EditText>(R.id.et_name).setText("Cafe")
        dialog.findViewById<EditText>(R.id.et_password).setText("pw")
        dialog.findViewById<View>(R.id.ll_connect).performClick()
        // Idling lets the connect attempt finish before the dialog is read; it must still be
        // showing, with the connect button enabled again and the spinner gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, dialog.isShowing && dialog.findViewById<View>(R.id.ll_connect).isEnabled)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.iv_loading).visibility)
    }
}
