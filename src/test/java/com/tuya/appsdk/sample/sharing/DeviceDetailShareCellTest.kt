package com.tuya.appsdk.sample.sharing

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceDetailShareCellTest {
    @After
    fun tearDown() {
        leaveHomeOf("fan-3")
        HomeModel.clear(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theDetailsShareRowOpensTheShareOptionsForTheDeviceInTheCurrentHome() {
        val fan = DeviceBean().apply { devId = "fan-3"; name = "Ceiling fan"; setIsOnline(true); isShare = false }
        val home = currentHomeWith(fan)
        val detail = detailFromPanel("fan-3")
        val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)
        val share = (0 until 100).firstNotNullOfOrNull {
            rowsOf(list, 0).firstOrNull { (it as? TextView)?.text?.toString() == "Share device" }.also { row -> if (row == null) Thread.sleep(20) }
        }

        // With no current home picked on the home screen the tap does nothing.
        share!!.performClick()
        assertNull(shadowOf(detail).nextStartedActivity)

        HomeModel.setCurrentHome(detail, home.homeId)
        share.performClick()
        val options = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceShareOptionsActivity::class.java.name, options.component?.className)
        assertEquals("fan-3", options.getStringExtra("device_id"))
        assertEquals("Ceiling fan", options.getStringExtra("device_name"))
        assertEquals(home.homeId, options.getLongExtra("home_id", 0L))
    }
}
