/*
 * Checks that the detail page offers Create group for a device with group support and a product,
 * and hides it for the same device when shared. Both variants use one id, so tearDown's
 * leaveHomeOf removes whichever was opened last.
 */
package com.calverex.smart.device_detail

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupCreateCellTest {
    @After
    fun tearDown() = leaveHomeOf("strip-light-7")

    private fun strip(shared: Boolean) = DeviceBean().apply {
        devId = "strip-light-7"; name = "Strip light"; setIsOnline(true); isShare = shared
        // Group support together with a ProductBean is what the unshared variant carries for the
        // row to appear.
        setSupportGroup(true); productBean = ProductBean()
    }

    private fun titles(rows: List<View>) = rows.mapNotNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() }

    @Test
    fun aDeviceThatTakesGroupsOffersToCreateOneUnlessItIsShared() {
        val own = openDetailOf(strip(false))
        assertEquals(true, "Create group" in titles(rowsOf(own.findViewById(R.id.rv_recycler_device_info), 5)))

        ThingHomeSdk.removeDeviceFromHomes("strip-light-7")
        val shared = openDetailOf(strip(true))
        assertEquals(false, "Create group" in titles(rowsOf(shared.findViewById(R.id.rv_recycler_device_info), 2)))
    }
}
