package com.calverex.smart.group

import android.os.Looper
import android.widget.TextView
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupListActivityTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("lamp-2")
        leaveHomeOf("lamp-1")
    }

    private lateinit var home: HomeBean

    private fun lamp(id: String, name: String, standard: Boolean) = DeviceBean().apply {
        devId = id; this.name = name; productId = "lamp-pid"; setIsOnline(true)
        setSupportGroup(true); productBean = ProductBean().apply { setId("lamp-pid"); setSupportSGroup(standard) }
    }

    /** The detail page's Create group row opens the group page (a standard product's: the Wi-Fi standard one). */
    private fun createGroupPage(standard: Boolean = false): GroupListActivity {
        home = currentHomeWith(lamp("lamp-1", "Desk lamp", standard))
        val second = lamp("lamp-2", "Floor lamp", standard)
        home.deviceList.add(second)
        home.rooms[0].deviceList.add(second)
        val detail = detailFromPanel("lamp-1")
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 5)
        rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Create group" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(GroupListActivity::class.java.name, started.component?.className)
        return open(started)
    }

    /** The page lists the device in the group and its like to add. */
    @Test
    fun createGroupFromTheDetailPageListsTheDeviceAndItsLikes() {
        val page = createGroupPage()
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk lamp"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Floor lamp"), names(page.findViewById(R.id.rvNotAddView)))
    }

    /** A standard product's lamp opens the Wi-Fi standard group page, whose presenter lists its likes. */
    @Test
    fun aStandardLampOpensTheWifiStandardGroupPage() {
        val page = createGroupPage(standard = true)
        assertEquals("add_wifi_standard_group", page.intent.getStringExtra(GroupListActivity.EXTRA_TARGET))
        assertEquals(listOf("Desk lamp"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Floor lamp"), names(page.findViewById(R.id.rvNotAddView)))
    }

    /** A device tapped joins; Save asks for a name and creates the group of both in their shared room. */
    @Test
    fun savingCreatesTheGroupOfTheChosenDevices() {
        val page = createGroupPage()
        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        saveAs(page, "Lamps")
        val group = home.rooms[0].groupList.single()
        assertEquals("Lamps", group.name)
        assertEquals(listOf("lamp-1", "lamp-2"), group.devIds)
        assertEquals(true, page.isFinishing)
    }

    /** The group's panel settings open its detail page, whose Devices in the group row opens the group's page with its members; one taken out and Save leaves the group with the other. */
    @Test
    fun editingTheGroupFromItsDetailPageTakesADeviceOut() {
        val create = createGroupPage()
        rowsOf(create.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        saveAs(create, "Lamps")
        val group = home.rooms[0].groupList.single()
        val started = membersPageOf(group.id)
        assertEquals("edit_general_group", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk lamp", "Floor lamp"), names(page.findViewById(R.id.rvAddedView)))

        takeOutAndSave(page, 1)
        assertEquals(listOf("lamp-1"), home.rooms[0].groupList.single().devIds)
        assertEquals(true, page.isFinishing)
    }
}
