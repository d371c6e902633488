package com.calverex.smart.group

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BLE groups: a mesh light the cloud doesn't reach, of a product without standard groups, groups over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class BleGroupTest {
    @After
    fun tearDown() = leaveStripsHome()

    private lateinit var home: HomeBean

    /** Two light strips and a mesh plug in the home; the first strip's Create group. */
    private fun createGroupPage(first: DeviceBean = meshLight("strip-1", "Shelf strip")): Intent {
        home = homeWithStrips(first)
        val detail = detailFromPanel(first.devId)
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Create group")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(detail).nextStartedActivity
    }

    private fun save(page: GroupListActivity, name: String) {
        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        saveAs(page, name)
    }

    /** The BLE group page offers the strips of the same category; Save creates a BLE group (type 9) of both, in their room. */
    @Test
    fun createsABleGroupOfTheStrips() {
        val started = createGroupPage()
        assertEquals("bleGroupAdd", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Shelf strip"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Bed strip"), names(page.findViewById(R.id.rvNotAddView)))
        save(page, "Strips")
        val group = home.rooms[0].groupList.single()
        assertEquals("Strips", group.name)
        val cached = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(group.id)
        assertEquals(9, cached.groupType)
        assertEquals(listOf("strip-1", "strip-2"), cached.devIds)
        assertEquals(true, page.isFinishing)
    }

    /** The BLE group's Devices in the group opens the BLE page with its members; one taken out and Save leaves it. */
    @Test
    fun editingTheBleGroupTakesAStripOut() {
        save(open(createGroupPage()), "Strips")
        val group = home.rooms[0].groupList.single()
        val started = membersPageOf(group.id)
        assertEquals("bleGroupEdit", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Shelf strip", "Bed strip"), names(page.findViewById(R.id.rvAddedView)))

        takeOutAndSave(page, 0)
        assertEquals(listOf("strip-2"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(group.id).devIds)
        assertEquals(true, page.isFinishing)
    }

    /** A strip the cloud reaches takes the mesh group route, not the BLE one. */
    @Test
    fun aStripTheCloudReachesIsNotGroupedOverBluetooth() {
        val started = createGroupPage(meshLight("strip-1", "Shelf strip", cloud = true))
        assertEquals("meshGroupAdd", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
    }
}
