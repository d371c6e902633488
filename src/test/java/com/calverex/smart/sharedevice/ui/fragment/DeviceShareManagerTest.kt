/*
 * Walks the sharing flow in order: a device is put in the current home, its detail page's share
 * row starts the share page, shares are made through the add-person page, and the member manager
 * and share detail pages are opened from there. Each page is built by Robolectric from the intent
 * its caller queued, so every hop also checks the target class and extras. The helpers read the
 * previous page's nextStartedActivity, so they must run in this order. Each test uses its own
 * device id, and tearDown calls leaveHomeOf for every id in use.
 */
package com.calverex.smart.sharedevice.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity
import com.tuya.appsdk.sample.sharing.registerAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The device share pages: the detail's share row, the share page, the add-person page, the page of
// the people a device is shared with and a member's share detail, over the share kit stand-in.
@RunWith(OwnSandboxTestRunner::class)
class DeviceShareManagerTest {
    /**
     * All five device ids are cleared after every test, whichever one ran.
     */
    @After
    fun tearDown() {
        leaveHomeOf("lamp-7")
        leaveHomeOf("lamp-8")
        leaveHomeOf("lamp-9")
        leaveHomeOf("lamp-10")
        leaveHomeOf("lamp-11")
    }

    /**
     * Runs the tasks queued on the main looper, where the pages post their results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sharePageOf(devId: String, name: String): AddShareMainActivity {
        // The device is online with isShare false, and the detail page is then opened from the
        // panel for that id.
        currentHomeWith(DeviceBean().apply { this.devId = devId; this.name = name; setIsOnline(true); isShare = false })
        val detail = detailFromPanel(devId)
        // The share row is found by its title in the device info list.
        rowTitled(detail.findViewById(com.sytanix.R.id.rv_recycler_device_info), "Share device")!!.performClick()
        idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(AddShareMainActivity::class.java.name, started.component?.className)
        // The share page receives the device id as the intent_devid extra.
        assertEquals(devId, started.getStringExtra("intent_devid"))
        return Robolectric.buildActivity(AddShareMainActivity::class.java, started).setup().get()
    }

    /** Shares through the share page's account row and the add-person page's Done, as a person does. */
    private fun shareWith(page: AddShareMainActivity, account: String): Activity {
        // Registers the account before it is entered on the add-person page.
        registerAccounts(account)
        val types = page.findViewById<RecyclerView>(R.id.rv_share_type)
        // rowsOf(types, 1)[0] is the row that starts the add-person page.
        rowsOf(types, 1)[0].performClick()
        val add = shadowOf(page).nextStartedActivity
        assertEquals(AddNewPersonShareActivity::class.java.name, add.component?.className)
        val person = Robolectric.buildActivity(AddNewPersonShareActivity::class.java, add).setup().get()
        person.findViewById<EditText>(R.id.phone).setText(account)
        // Done is the toolbar's action_commit item, triggered through the menu as a tap would.
        person.getToolBar().menu.performIdentifierAction(R.id.action_commit, 0)
        // Idling lets the share finish, so the caller can check whether the page closed or stayed
        // open.
        idle()
        return person
    }

    private fun managerOf(page: AddShareMainActivity): MemberShareManagerFragment {
        // The manager row on the share page starts ShareDeviceManagerActivity.
        page.findViewById<View>(R.id.layout_share_manager).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ShareDeviceManagerActivity::class.java.name, started.component?.className)
        val manager = Robolectric.buildActivity(ShareDeviceManagerActivity::class.java, started).setup().get()
        // Idling lets the member list load before the fragment is read.
        idle()
        // The member list is the MemberShareManagerFragment hosted in page_container.
        return manager.supportFragmentManager.findFragmentById(R.id.page_container) as MemberShareManagerFragment
    }

    /**
     * Returns the members' names in row order.
     */
    private fun names(fragment: MemberShareManagerFragment): List<String> =
        rowsOf(fragment.requireView().findViewById(R.id.smrv), 0)
            .map { row -> row.findViewById<TextView>(R.id.user_name).text.toString() }

    @Test
    fun theDetailsShareRowLeadsToTheDevicesMembersWhichAPersonAddsAndRemoves() {
        val page = sharePageOf("lamp-7", "Desk lamp")
        // Before any share the manager page shows its empty note for the device.
        val empty = managerOf(page)
        assertTrue(texts(empty.requireView()).any { it.text.toString() == "Desk lamp isn't shared with anyone." })

        val first = shareWith(page, "ann@example.com")
        // A successful share finishes the add-person page.
        assertTrue(first.isFinishing)
        // That successful share also sets result code 101.
        assertEquals(101, shadowOf(first).resultCode)
        shareWith(page, "bob@example.com")

        val manager = managerOf(page)
        // Members are listed in the order they were shared.
        assertEquals(listOf("ann@example.com", "bob@example.com"), names(manager))

        // The swipe menu's delete, once confirmed, stops sharing with the first member.
        manager.mPresenter.onDeleteItem(0)
        idle()
        assertEquals(listOf("bob@example.com"), names(manager))
        // A manager page opened afresh shows the same list, so the removal was stored, not just
        // taken off the view.
        assertEquals(listOf("bob@example.com"), names(managerOf(page)))
    }

    @Test
    fun sharingTwiceWithOneAccountIsRefusedAndTheAddPageStays() {
        val page = sharePageOf("lamp-8", "Desk lamp")
        shareWith(page, "cy@example.com")
        val again = shareWith(page, "cy@example.com")
        // The second share with the same account is refused: the add-person page stays open, and
        // the refusal text appears in the latest dialog.
        assertEquals(false, again.isFinishing)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text.toString() == "already shared with this account" })
    }

    /** The manager page's row for the member, tapped: the member's share detail page. */
    private fun detailOf(manager: MemberShareManagerFragment, row: Int): DevShareDetailActivity {
        // The row index follows the member order the manager shows.
        rowsOf(manager.requireView().findViewById(R.id.smrv), 0)[row].performClick()
        val started = shadowOf(manager.requireActivity()).nextStartedActivity
        assertEquals(DevShareDetailActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DevShareDetailActivity::class.java, started).setup().get()
    }

    private fun validity(detail: DevShareDetailActivity) = detail.findViewById<TextView>(R.id.tv_valid).text.toString()

    /** The validity row's sheet (opened by the row, unless [open] is false: it is showing already): a date chosen there, then Done. */
    private fun shareUntil(detail: DevShareDetailActivity, year: Int, month: Int, day: Int, open: Boolean = true) {
        // With open left true, the validity row is tapped to show the sheet first.
        if (open) detail.findViewById<View>(R.id.ll_valid).performClick()
        idle()
        // The sheet is found by its fragment tag, so it is also found after the page has been
        // re-created.
        val sheet = (detail.supportFragmentManager.findFragmentByTag("share_validation_dialog") as DialogFragment).requireView()
        sheet.findViewById<View>(R.id.rl_valid_date).performClick()
        // DatePicker months start at 0, so the one-based month is reduced by one, for example 1
        // becomes 0.
        sheet.findViewById<DatePicker>(R.id.datePicker).updateDate(year, month - 1, day)
        // Done closes the sheet and applies the chosen date.
        sheet.findViewById<View>(R.id.tv_finish).performClick()
        idle()
    }

    private fun confirmRemoval(detail: DevShareDetailActivity) {
        detail.findViewById<View>(R.id.tv_remove_share).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aMembersRowOpensItsShareDetailWhereItsValidityChangesAndItIsRemoved() {
        val page = sharePageOf("lamp-9", "Desk lamp")
        shareWith(page, "dee@example.com")
        shareWith(page, "eve@example.com")
        val manager = managerOf(page)

        val detail = detailOf(manager, 0)
        assertEquals("dee@example.com", detail.findViewById<TextView>(R.id.tv_username).text.toString())
        // A new share starts out permanent.
        assertEquals("Permanent", validity(detail))
        shareUntil(detail, 2030, 1, 31)
        assertEquals("Valid until 2030-01-31", validity(detail))
        // After Done, the sheet's fragment is gone from the fragment manager.
        assertTrue(detail.supportFragmentManager.findFragmentByTag("share_validation_dialog") == null)
        // The share kit keeps the new validity: the member's page opened again shows it.
        assertEquals("Valid until 2030-01-31", validity(detailOf(managerOf(page), 0)))

        // The removal is confirmed on the first detail page, which is still alive.
        confirmRemoval(detail)
        assertTrue(detail.isFinishing)
        // The manager page opened earlier updates without being reopened.
        assertEquals(listOf("eve@example.com"), names(manager))
    }

    @Test
    fun theValiditySheetShownWhileThePageIsRecreatedStillSetsTheValidity() {
        val page = sharePageOf("lamp-11", "Desk lamp")
        shareWith(page, "gus@example.com")
        val manager = managerOf(page)
        rowsOf(manager.requireView().findViewById(R.id.smrv), 0)[0].performClick()
        // The controller is kept so the page can be re-created while its sheet is showing.
        val controller = Robolectric.buildActivity(DevShareDetailActivity::class.java, shadowOf(manager.requireActivity()).nextStartedActivity).setup()
        controller.get().findViewById<View>(R.id.ll_valid).performClick()
        idle()
        // a rotation: the page and its sheet are re-created by the system
        val detail = controller.recreate().get()
        // open = false because the sheet re-created with the page is already showing, so the row
        // isn't tapped again.
        shareUntil(detail, 2030, 1, 31, open = false)
        assertEquals("Valid until 2030-01-31", validity(detail))
        // Done still removes the re-created sheet's fragment.
        assertTrue(detail.supportFragmentManager.findFragmentByTag("share_validation_dialog") == null)
    }

    @Test
    fun aMemberRemovedMeanwhileIsNeitherChangedNorRemovedAgain() {
        val page = sharePageOf("lamp-10", "Desk lamp")
        shareWith(page, "fay@example.com")
        val manager = managerOf(page)
        val detail = detailOf(manager, 0)
        // The member is removed from the manager while their detail page is still open.
        manager.mPresenter.onDeleteItem(0)
        idle()

        shareUntil(detail, 2030, 1, 31)
        // The validity change for the removed member is refused with a toast, and the page keeps
        // showing the old validity.
        assertEquals("no such share", ShadowToast.getTextOfLatestToast())
        assertEquals("Permanent", validity(detail))

        confirmRemoval(detail)
        // The second removal is refused, and the detail page stays open.
        assertEquals(false, detail.isFinishing)
    }
}
