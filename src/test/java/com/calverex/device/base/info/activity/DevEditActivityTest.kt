/*
 * Tests the device edit pages end to end, starting from the device detail screen. The detail
 * header opens DevEditActivity, whose name row renames the device and then shows the new name,
 * while a blank name is refused. The "dev_config_position" route and the position row each move
 * the device into a chosen room. setUp turns home management on and puts "edit-lamp-4" into a
 * current home with the rooms Kitchen and Study. tearDown removes the device, so later tests do
 * not find it. Rows are picked out by their title text rather than by position.
 */
package com.calverex.device.base.info.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DevEditActivityTest {
    /**
     * The home is kept so that the room route test can compare the returned room id with the one
     * the home gave Study.
     */
    private lateinit var home: HomeBean

    @Before
    fun setUp() {
        // the position row shows with home management, as the app's pack config has it
        FamilyConfigUtil.setSupportHomeManager(true)
        home = currentHomeWith(DeviceBean().apply { devId = "edit-lamp-4"; name = "Desk lamp"; setIsOnline(true); isShare = false },
            listOf("Kitchen", "Study"))
    }

    @After
    fun tearDown() {
        leaveHomeOf("edit-lamp-4")
    }

    /**
     * Clicks the first detail row and takes the intent the detail screen started. It checks that
     * the intent targets DevEditActivity and then builds that activity from the same intent, so
     * the page gets the device id the detail passed.
     */
    private fun openEditPageFromTheDetailHeader(): DevEditActivity {
        val detail = detailFromPanel("edit-lamp-4")
        rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 2)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DevEditActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DevEditActivity::class.java, started).setup().get()
    }

    /**
     * The name row is found by its title text, so adding or reordering rows does not change which
     * row the tests click.
     */
    private fun nameRow(edit: DevEditActivity): View = rowsOf(edit.findViewById(R.id.rv_recycler_dev_info), 3)
        .first { it.findViewById<TextView>(R.id.tv_title)?.text.toString() == edit.getString(R.string.thing_activator_dev_name) }

    /**
     * Opens the rename dialog, types the name and presses the positive button. The main looper is
     * idled after the click and after the confirm, so the dialog and its result have been
     * processed. The dialog is returned so the caller can check whether it is still showing.
     */
    private fun rename(edit: DevEditActivity, name: String): AlertDialog {
        nameRow(edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog.window!!.decorView)).setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * A depth-first search that returns the view itself if it is an EditText, and otherwise the
     * first match among its children. A non-group view with no EditText fails the cast,
     * runCatching turns that into null, and the search moves on to the next child. firstNotNullOf
     * throws when no child yields an EditText.
     */
    private fun findEditText(view: View): EditText = view as? EditText
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf {
            runCatching { findEditText(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun theDetailHeaderOpensTheEditPageWhoseNameRowRenamesTheDeviceAndShowsTheNewName() {
        val edit = openEditPageFromTheDetailHeader()
        assertEquals("Desk lamp", nameRow(edit).findViewById<TextView>(R.id.tv_subTitle).text.toString())

        // The name is padded with spaces, and the device is expected to be saved as "Reading lamp"
        // with the spaces trimmed.
        val dialog = rename(edit, "  Reading lamp ")

        assertEquals(false, dialog.isShowing)
        assertEquals("Reading lamp", ThingHomeSdk.getDataInstance().getDeviceBean("edit-lamp-4").name)
        // the rows are rebuilt off the main thread: idle until the name row shows the new name
        val shown = (0 until 100).asSequence()
            .map { nameRow(edit).findViewById<TextView>(R.id.tv_subTitle).text.toString().also { Thread.sleep(20) } }
            .firstOrNull { it == "Reading lamp" }
        assertEquals("Reading lamp", shown)
    }

    @Test
    fun anEmptyNameKeepsTheDialogOpenAndTheOldName() {
        val edit = openEditPageFromTheDetailHeader()

        val dialog = rename(edit, "   ")

        assertEquals(true, dialog.isShowing)
        assertEquals("Desk lamp", ThingHomeSdk.getDataInstance().getDeviceBean("edit-lamp-4").name)
    }

    @Test
    fun theConfigPositionRouteListsTheHomesRoomsAndMovesTheDeviceIntoTheTappedOne() {
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().get()
        // The route gets the device id in a Bundle; the intent it starts is used to build
        // ConfigPositionActivity.
        com.calverex.smart.api.router.UrlRouter.execute(detail, "thingsmart://dev_config_position",
            android.os.Bundle().apply { putString("intent_devid", "edit-lamp-4") })
        val started = shadowOf(detail).nextStartedActivity
        val page = Robolectric.buildActivity(ConfigPositionActivity::class.java, started).setup().get()
        val rooms = rowsOf(page.findViewById(R.id.rv_recycler_rooms), 2)
        assertEquals(listOf("Kitchen", "Study"), rooms.map { it.findViewById<TextView>(R.id.tv_room_name).text.toString() })

        // Tapping Study must both return it as the result and move the device, so the tests check
        // the result extras and the device's room.
        rooms[1].performClick()

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("Study", shadowOf(page).resultIntent.getStringExtra("intent_action_roomname"))
        // -1 is only the default for a missing extra; a real room id must come back.
        assertEquals(home.rooms[1].roomId, shadowOf(page).resultIntent.getLongExtra("intent_action_roomid", -1))
        assertEquals("Study", ThingHomeSdk.getDataInstance().getDeviceRoomBean("edit-lamp-4")?.name)
    }

    @Test
    fun thePositionRowOpensTheFamilyRoomChooserAndMovesTheDeviceIntoTheTickedRoom() {
        // the app's family service and its relation service name the same current home
        com.calverex.smart.api.MicroContext.findServiceByInterface<com.calverex.smart.commonbiz.api.family.AbsFamilyService>(
            com.calverex.smart.commonbiz.api.family.AbsFamilyService::class.java.name).shiftCurrentFamily(home.homeId, home.name)
        val edit = openEditPageFromTheDetailHeader()
        rowsOf(edit.findViewById(R.id.rv_recycler_dev_info), 3)
            .first { it.findViewById<TextView>(R.id.tv_title)?.text.toString() == edit.getString(R.string.thing_activator_dev_position) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The room chooser is a DevChooseRoomFragment added under the tag "DeviceFilterFragment".
        val sheet = edit.supportFragmentManager.findFragmentByTag("DeviceFilterFragment")
            as com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment
        val rooms = rowsOf(sheet.requireView().findViewById(R.id.mRecyclerView), 2)
        assertEquals(listOf("Kitchen", "Study"), rooms.map { it.findViewById<TextView>(R.id.tv_room_name).text.toString() })

        // Tapping a room only ticks it. The toolbar's first right action confirms the choice, and
        // only after that is the device's room expected to change.
        rooms[1].performClick()
        sheet.requireView().findViewById<com.calverex.smart.widget.common.toolbar.ThingCommonToolbar>(R.id.toolbar)
            .getRightAction(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Study", ThingHomeSdk.getDataInstance().getDeviceRoomBean("edit-lamp-4")?.name)
    }
}
