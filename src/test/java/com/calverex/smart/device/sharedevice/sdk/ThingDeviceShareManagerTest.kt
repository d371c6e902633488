/*
 * Tests the share pages the share service reaches through ThingDeviceShareManager, run under
 * OwnSandboxTestRunner. One test opens a group's share page, adds a person through
 * AddNewPersonShareActivity and removes them again through the page's presenter. The other checks
 * that a device marked as shared with this account leads to NotSupportShareHelpActivity, while an
 * own device leads to AddShareMainActivity. Each device is put in the current home and its detail
 * page opened from the panel first. tearDown removes all three ids whether or not a test used
 * them.
 */
package com.calverex.smart.device.sharedevice.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.adapter.GroupShareEditAdapter
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity
import com.calverex.smart.sharedevice.ui.NotSupportShareHelpActivity
import com.tuya.appsdk.sample.sharing.registerAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The app's share manager (ThingDeviceShareManager), which the share kit hands the share pages: a
// group's share page adds and removes people through its group calls, and a device that was itself
// shared with this account is not offered for sharing.
@RunWith(OwnSandboxTestRunner::class)
class ThingDeviceShareManagerTest {
    @After
    fun tearDown() {
        leaveHomeOf("lamp-21")
        leaveHomeOf("lamp-22")
        leaveHomeOf("lamp-23")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! makes a missing registration fail here, at first use.
     */
    private fun shareService() = MicroContext.findServiceByInterface<AbsDeviceShareService>(AbsDeviceShareService::class.java.name)!!

    private fun detailOf(devId: String, shared: Boolean): Activity {
        // isShare is the only thing that differs between the shared and own device cases.
        currentHomeWith(DeviceBean().apply { this.devId = devId; this.name = "Desk lamp"; setIsOnline(true); isShare = shared })
        return detailFromPanel(devId)
    }

    /**
     * Reads a private field of the page by reflection; the cast is unchecked, so a wrong T only
     * shows up where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(page: GroupShareEditActivity, name: String): T =
        GroupShareEditActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(page) as T

    /**
     * The members shown, one text per row, in row order.
     */
    private fun names(page: GroupShareEditActivity): List<String> =
        rowsOf(page.findViewById(R.id.recycler_dev_share_users), 0)
            .map { row -> row.findViewById<TextView>(R.id.tv_phone_number).text.toString() }

    @Test
    fun aGroupsSharePageAddsAPersonAndRemovesThem() {
        val detail = detailOf("lamp-21", false)
        // The page must open with no members for this group.
        shareService().gotoShareGroup(detail, 4021L)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(GroupShareEditActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(GroupShareEditActivity::class.java, started).setup().get()
        idle()
        assertEquals(emptyList<String>(), names(page))

        page.findViewById<android.view.View>(R.id.btn_add_share).performClick()
        val add = shadowOf(page).nextStartedActivity
        assertEquals(AddNewPersonShareActivity::class.java.name, add.component?.className)
        val person = Robolectric.buildActivity(AddNewPersonShareActivity::class.java, add).setup().get()
        // The account is registered before the commit so the add can find it.
        registerAccounts("gil@example.com")
        person.findViewById<EditText>(R.id.phone).setText("gil@example.com")
        // The commit goes through the toolbar menu; idling lets the add finish before the result
        // reaches the group page.
        person.getToolBar().menu.performIdentifierAction(R.id.action_commit, 0)
        idle()
        // The result is delivered to the group page by hand, as a return from the add page would
        // be, after which the list must show the new member.
        shadowOf(page).receiveResult(add, Activity.RESULT_OK, Intent())
        idle()
        assertEquals(listOf("gil@example.com"), names(page))

        // The row's swipe menu delete hands the presenter the row's member.
        val presenter = field<GroupShareEditPresenter>(page, "mPresenter")
        // Passing the adapter's first item to the presenter does what the swipe menu's delete
        // does, without a swipe.
        presenter.onDeleteItem(field<GroupShareEditAdapter>(page, "mAdapter").data[0])
        idle()
        assertEquals(emptyList<String>(), names(page))
    }

    @Test
    fun aDeviceSharedWithThisAccountOpensTheNotShareableHelpAndAnOwnDeviceTheSharePage() {
        val shared = detailOf("lamp-22", true)
        // Idling after each call runs any work the service posted before the started intent is
        // read.
        shareService().gotoShareDevice(shared, "lamp-22")
        idle()
        assertEquals(NotSupportShareHelpActivity::class.java.name, shadowOf(shared).nextStartedActivity.component?.className)

        val own = detailOf("lamp-23", false)
        shareService().gotoShareDevice(own, "lamp-23")
        idle()
        assertEquals(AddShareMainActivity::class.java.name, shadowOf(own).nextStartedActivity.component?.className)
    }
}
