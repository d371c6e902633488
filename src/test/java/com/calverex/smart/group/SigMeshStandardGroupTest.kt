package com.calverex.smart.group

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.businessinject.DeviceCoreCache
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SigMeshStandardGroupTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("bulb-2")
        leaveHomeOf("bulb-1")
    }

    private lateinit var home: HomeBean

    private fun bulb(id: String, name: String) = DeviceBean().apply {
        devId = id; this.name = name; productId = "bulb-pid"; setIsOnline(true); setBleMesh(true)
        meshId = "mesh-a"; category = "dj"; setSupportGroup(true)
        productBean = ProductBean().apply { setId("bulb-pid"); setSupportSGroup(true) }
    }

    /** The phone is online (the create path checks it first). */
    private fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        Shadow.extract<ShadowNetworkCapabilities>(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A mesh bulb's detail page, Create group: the SIG mesh standard group page with the second bulb tapped in. */
    private fun createPageWithBothBulbs(): Pair<GroupListActivity, DeviceBean> {
        online()
        home = currentHomeWith(bulb("bulb-1", "Desk bulb"))
        val second = bulb("bulb-2", "Floor bulb")
        home.deviceList.add(second)
        home.rooms[0].deviceList.add(second)
        val detail = detailFromPanel("bulb-1")
        rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 5)
            .first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Create group" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals("add_sigmesh_standard", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk bulb"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Floor bulb"), names(page.findViewById(R.id.rvNotAddView)))
        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        return page to second
    }

    /** Save names the group, creates it empty, adds each bulb over the mesh and binds it to their room. */
    @Test
    fun savingCreatesTheMeshGroupOfTheChosenBulbs() {
        val (page, _) = createPageWithBothBulbs()
        saveAs(page, "Bulbs")
        val group = home.rooms[0].groupList.single()
        assertEquals("Bulbs", group.name)
        assertEquals(listOf("bulb-1", "bulb-2"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(group.id).devIds)
        assertEquals(true, page.isFinishing)
    }

    /** A bulb gone offline before Save fails over the mesh: the failure list names it, and its Done ends with the other bulb in the group. */
    @Test
    fun aBulbThatCannotBeReachedIsListedAsFailed() {
        val (page, second) = createPageWithBothBulbs()
        second.setIsOnline(false)
        val groupId = DeviceCoreCache.nextGroupId() + 1
        saveAs(page, "Bulbs")
        val failDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(true, failDialog.isShowing)
        assertEquals(true, shadowOf(failDialog).message.toString().startsWith("Floor bulb: "))
        failDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("bulb-1"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId).devIds)
        assertEquals(true, page.isFinishing)
    }

    /** The group's panel settings open its detail page, whose Devices in the group opens the SIG mesh group page; a bulb taken out and Save leaves the group over the mesh. */
    @Test
    fun editingTheMeshGroupTakesABulbOut() {
        val (create, _) = createPageWithBothBulbs()
        saveAs(create, "Bulbs")
        val group = home.rooms[0].groupList.single()
        val started = membersPageOf(group.id)
        assertEquals("edit_sigmesh_standard", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Desk bulb", "Floor bulb"), names(page.findViewById(R.id.rvAddedView)))

        takeOutAndSave(page, 1)
        assertEquals(listOf("bulb-1"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(group.id).devIds)
        assertEquals(true, page.isFinishing)
    }
}
