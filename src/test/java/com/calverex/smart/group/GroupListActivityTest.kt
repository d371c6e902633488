package com.calverex.smart.group

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupListActivityTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("lamp-2")
        leaveHomeOf("lamp-1")
    }

    private fun lamp(id: String, name: String) = DeviceBean().apply {
        devId = id; this.name = name; productId = "lamp-pid"; setIsOnline(true)
        setSupportGroup(true); productBean = ProductBean().apply { setId("lamp-pid") }
    }

    private fun names(list: RecyclerView) = rowsOf(list, 0).map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }

    /** The detail page's Create group row opens the group page: the device in the group, its like to add. */
    @Test
    fun createGroupFromTheDetailPageListsTheDeviceAndItsLikes() {
        val home = currentHomeWith(lamp("lamp-1", "Desk lamp"))
        home.deviceList.add(lamp("lamp-2", "Floor lamp"))
        val detail = detailFromPanel("lamp-1")
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 5)
        rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Create group" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(GroupListActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(GroupListActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk lamp"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Floor lamp"), names(page.findViewById(R.id.rvNotAddView)))
    }
}
