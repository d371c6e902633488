package com.calverex.smart.group

import android.os.Looper
import android.widget.TextView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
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

/** Thread sub-devices' groups: the detail page's Create group opens the group page with the Thread presenter. */
@RunWith(RobolectricTestRunner::class)
class ThreadGroupTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("sensor-2")
        ThingHomeSdk.removeDeviceFromHomes("sensor-3")
        leaveHomeOf("sensor-1")
    }

    private lateinit var home: HomeBean

    private fun sensor(id: String, name: String, gateway: String) = DeviceBean().apply {
        devId = id; this.name = name; productId = "th-pid"; setIsOnline(true); setSupportGroup(true)
        setThreadSubDev(true); meshId = gateway; parentId = gateway
        productBean = ProductBean().apply { setId("th-pid") }
    }

    /** Two sensors on gateway tgw-1 and one on tgw-2; the first one's Create group opens the page. */
    private fun createGroupPage(): GroupListActivity {
        home = currentHomeWith(sensor("sensor-1", "Hall sensor", "tgw-1"))
        for (other in listOf(sensor("sensor-2", "Door sensor", "tgw-1"), sensor("sensor-3", "Attic sensor", "tgw-2"))) {
            home.deviceList.add(other)
            home.rooms[0].deviceList.add(other)
        }
        val detail = detailFromPanel("sensor-1")
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Create group")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return open(shadowOf(detail).nextStartedActivity)
    }

    private fun save(page: GroupListActivity, name: String) {
        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        saveAs(page, name)
    }

    /** Only the sensors behind the same border gateway are offered; Save creates the group of both under that gateway. */
    @Test
    fun createsAGroupOfTheSensorsBehindOneGateway() {
        val page = createGroupPage()
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Hall sensor"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Door sensor"), names(page.findViewById(R.id.rvNotAddView)))
        save(page, "Sensors")
        val group = home.rooms[0].groupList.single()
        assertEquals("Sensors", group.name)
        assertEquals(listOf("sensor-1", "sensor-2"), group.devIds)
        assertEquals("tgw-1", group.meshId)
        assertEquals(true, page.isFinishing)
    }

    /** The group's detail page opens its members for editing; one taken out and Save leaves the group with the other. */
    @Test
    fun editingTheGroupTakesASensorOut() {
        save(createGroupPage(), "Sensors")
        val group = home.rooms[0].groupList.single()
        val page = open(membersPageOf(group.id))
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Hall sensor", "Door sensor"), names(page.findViewById(R.id.rvAddedView)))

        takeOutAndSave(page, 0)
        assertEquals(listOf("sensor-2"), home.rooms[0].groupList.single().devIds)
        assertEquals(true, page.isFinishing)
    }
}
