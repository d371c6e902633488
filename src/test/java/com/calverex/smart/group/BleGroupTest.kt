package com.calverex.smart.group

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** BLE groups: a mesh light the cloud doesn't reach, of a product without standard groups, groups over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class BleGroupTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("strip-2")
        ThingHomeSdk.removeDeviceFromHomes("plug-1")
        leaveHomeOf("strip-1")
    }

    private lateinit var home: HomeBean

    private fun light(id: String, name: String, category: String = "dd") = DeviceBean().apply {
        devId = id; this.name = name; productId = "$category-pid"; setIsOnline(true); setBleMesh(true)
        meshId = "mesh-b"; this.category = category; setSupportGroup(true)
        productBean = ProductBean().apply { setId("$category-pid"); setCategory(category) }
    }

    private fun names(list: RecyclerView) = rowsOf(list, 0).map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }

    private fun open(intent: Intent): GroupListActivity {
        val page = Robolectric.buildActivity(GroupListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** Two light strips and a mesh plug in the home; the first strip's Create group. */
    private fun createGroupPage(first: DeviceBean = light("strip-1", "Shelf strip")): Intent {
        home = currentHomeWith(first)
        for (other in listOf(light("strip-2", "Bed strip"), light("plug-1", "Mesh plug", "cz"))) {
            home.deviceList.add(other)
            home.rooms[0].deviceList.add(other)
        }
        val detail = detailFromPanel(first.devId)
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Create group")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(detail).nextStartedActivity
    }

    private fun saveAs(page: GroupListActivity, name: String) {
        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        page.findViewById<TextView>(R.id.tvSave).performClick()
        val nameDialog = ShadowAlertDialog.getLatestAlertDialog()
        nameDialog.findViewById<EditText>(R.id.groupNameEt).setText(name)
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
        saveAs(page, "Strips")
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
        saveAs(open(createGroupPage()), "Strips")
        val group = home.rooms[0].groupList.single()
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("extra_group_id", group.id))
            .setup().get()
        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Devices in the group")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals("bleGroupEdit", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Shelf strip", "Bed strip"), names(page.findViewById(R.id.rvAddedView)))

        rowsOf(page.findViewById(R.id.rvAddedView), 2)[0].performClick()
        page.findViewById<TextView>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("strip-2"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(group.id).devIds)
        assertEquals(true, page.isFinishing)
    }

    /** A strip the cloud reaches takes the mesh group route, not the BLE one. */
    @Test
    fun aStripTheCloudReachesIsNotGroupedOverBluetooth() {
        val started = createGroupPage(light("strip-1", "Shelf strip").apply { setCloudOnline(true) })
        assertEquals("meshGroupAdd", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
    }
}
