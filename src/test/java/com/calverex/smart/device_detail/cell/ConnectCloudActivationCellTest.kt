/*
 * Opens the detail page for a heater whose Wi-Fi enable state is 1 and checks the Connect to the
 * cloud row. A tap shows an alert whose view is a LinearLayout of two children, the second an
 * EditText. A shared heater gets no row.
 */
package com.calverex.smart.device_detail.cell

import android.app.AlertDialog
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.openDetailOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The detail page's "Connect to the cloud" row (ConnectCloudActivationArcherCell): offered through the tiny-business
// service for an own online device whose Wi-Fi can be turned on; a tap asks for the Wi-Fi to connect it to.
@RunWith(RobolectricTestRunner::class)
class ConnectCloudActivationCellTest {
    @After
    fun tearDown() = leaveHomeOf("heater-2")

    private fun heater(shared: Boolean) = DeviceBean().apply {
        // wifiEnableState = 1 is set on both variants, so only isShare differs between them.
        devId = "heater-2"; name = "Heater"; setIsOnline(true); isShare = shared; wifiEnableState = 1
    }

    private fun cloudRow(detail: DeviceDetailActivity, tries: Int = 100) =
        rowTitled(detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info), "Connect to the cloud", tries)

    @Test
    fun tappingTheRowAsksForTheWifiToConnectTheDeviceTo() {
        cloudRow(openDetailOf(heater(shared = false)))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val fields = shadowOf(dialog).view as LinearLayout
        assertEquals(2, fields.childCount)
        assertEquals(true, fields.getChildAt(1) is EditText)
    }

    @Test
    fun aSharedDeviceIsNotOffered() {
        // A null after twenty polls, rather than the default hundred, is taken as the row being
        // absent.
        assertNull(cloudRow(openDetailOf(heater(shared = true)), tries = 20))
        ThingHomeSdk.removeDeviceFromHomes("heater-2")
    }
}
