package com.calverex.smart.group

import android.os.Looper
import android.widget.TextView
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Mesh groups: a mesh light the cloud reaches, of a product without standard groups, groups over its mesh. */
@RunWith(RobolectricTestRunner::class)
class MeshGroupTest {
    @After
    fun tearDown() = leaveStripsHome()

    private lateinit var home: HomeBean

    /** Two light strips and a plug of another vendor on the mesh, in the home, all reached by the cloud. */
    private fun cloudStripsHome() {
        home = homeWithStrips(meshLight("strip-1", "Shelf strip", cloud = true), cloud = true)
    }

    /** Create group opens the mesh group page with the mesh's strips; Save asks the cloud for the group's local id, which no cloud gives: its error shows and no group is made. */
    @Test
    fun createOffersTheMeshStripsAndNeedsTheCloudsLocalId() {
        cloudStripsHome()
        val detail = detailFromPanel("strip-1")
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Create group")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals("meshGroupAdd", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Create group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Shelf strip"), names(page.findViewById(R.id.rvAddedView)))
        assertEquals(listOf("Bed strip"), names(page.findViewById(R.id.rvNotAddView)))

        rowsOf(page.findViewById(R.id.rvNotAddView), 1)[0].performClick()
        saveAs(page, "Strips")
        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
        assertEquals(0, home.rooms[0].groupList?.size ?: 0)
        assertEquals(false, page.isFinishing)
    }

    /** The strips' mesh group (made in the home, bound to their room), its Devices in the group opens the mesh group page with its members; one taken out and Save leaves the group over the mesh. */
    @Test
    fun editingTheMeshGroupTakesAStripOut() {
        cloudStripsHome()
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(home.homeId).createGroup(
            GroupCreateBuilder().setHomeId(home.homeId).setProductId("dd-pid").setName("Strips").setDevIds(listOf("strip-1", "strip-2")),
            object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long) { groupId = result }
                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
        ThingGroupCoreKit.addGroupToRoom(home.rooms[0].roomId, groupId) {}
        val started = membersPageOf(groupId)
        assertEquals("meshGroupEdit", started.getStringExtra(GroupListActivity.EXTRA_TARGET))
        val page = open(started)
        assertEquals("Edit group", page.findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(listOf("Shelf strip", "Bed strip"), names(page.findViewById(R.id.rvAddedView)))

        takeOutAndSave(page, 0)
        assertEquals(listOf("strip-2"), BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId).devIds)
        assertEquals(true, page.isFinishing)
    }
}
