/*
 * Checks the device detail page's firmware update row when the in-memory OTA use case holds an
 * installable firmware for the device. The row's red dot must be visible, and a click must ask to
 * start the firmware details page with the device's id. The firmware list goes into
 * MemoryOtaUseCase before the page opens. The teardown empties it again because that use case is
 * reached through OtaUseCaseManager's single instance and would carry over to other tests.
 */
package com.calverex.smart.device_detail.cell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtaCheckArcherCellTest {
    @After
    fun tearDown() {
        (OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase).putFirmwareList("ota-plug-4", emptyList())
        leaveHomeOf("ota-plug-4")
    }

    @Test
    fun theFirmwareRowOfADeviceWithNewFirmwareShowsItsDotAndOpensTheFirmwarePage() {
        // Online, owned rather than shared, with upgrade mode 0; the firmware entry below uses
        // type 0 as well.
        currentHomeWith(DeviceBean().apply { devId = "ota-plug-4"; name = "Hall plug"; setIsOnline(true); isShare = false; otaUpgradeModes = listOf(0) })
        // The cloud publishes a firmware the device can install (status 1).
        (OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase).putFirmwareList("ota-plug-4",
            listOf(UpgradeInfoBean().apply { type = 0; upgradeStatus = 1; version = "1.2.0"; currentVersion = "1.1.0" }))
        // Opened only once the firmware list is in place, so the page sees it when it builds its
        // rows.
        val detail = detailFromPanel("ota-plug-4")

        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Check for firmware update")
        assertNotNull(row)
        // The dot stands for 1.2.0 on offer over the installed 1.1.0, with status 1.
        assertEquals(View.VISIBLE, row!!.findViewById<View>(R.id.iv_red_dot).visibility)
        row.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, started.component?.className)
        assertEquals("ota-plug-4", started.getStringExtra("devId"))
    }
}
