package com.calverex.smart.group

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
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

    private fun names(list: RecyclerView) = rowsOf(list, 0).map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }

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
        val page = Robolectric.buildActivity(GroupListActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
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
        page.findViewById<TextView>(R.id.tvSave).performClick()
        val nameDialog = ShadowAlertDialog.getLatestAlertDialog()
        nameDialog.findViewById<EditText>(R.id.groupNameEt).setText("Lamps")
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
        create.findViewById<TextView>(R.id.tvSave).performClick()
        val nameDialog = ShadowAlertDialog.getLatestAlertDialog()
        nameDialog.findViewById<EditText>(R.id.groupNameEt).setText("Lamps")
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
        assertEquals("edit_general_group", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = Robolectric.buildActivity(GroupListActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk lamp", "Floor lamp"), names(page.findViewById(R.id.rvAddedView)))

        rowsOf(page.findViewById(R.id.rvAddedView), 2)[1].performClick()
        page.findViewById<TextView>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("lamp-1"), home.rooms[0].groupList.single().devIds)
        assertEquals(true, page.isFinishing)
    }
}
