/*
 * Tests the room tag pages. homeWithTag logs in, creates a home and adds one empty tag named
 * Ground; tags reads the tags back from local storage. The first test opens Ground from the
 * manager list, adds Hall to it, renames it with a blank then a real name, and dissolves it. It
 * then checks that Hall stays in the home and shows once on the list. The second test moves
 * Kitchen into Ground from the room settings page and checks the tag name shown on return.
 */
package com.calverex.smart.family.roomwithtag

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.RoomSettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RoomTagPagesTest {

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Lays the list out in a 1000 by 4000 box so its rows exist as children, then returns them in
     * on-screen order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first throws if no row has a TextView with that id and text, so a missing row fails the test
     * here.
     */
    private fun row(list: RecyclerView, id: Int, text: String): View =
        rows(list).first { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** A home with [rooms] and one room tag, "Ground", holding none of them yet. */
    private fun homeWithTag(vararg rooms: String): HomeBean {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        FamilyConfigUtil.setSupportHomeManager(true)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", rooms.toList(),
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { home = bean }
                override fun onError(errorCode: String, errorMsg: String) {}
            })
        // Both tag callbacks are empty; the tests read the tag back through
        // getAllRoomsListFromLocal instead of trusting the callback.
        FamilyManagerCoreKit.getRoomTagUseCase().addRoomTag(home!!.homeId, "Ground", object : IResponse<String> {
            override fun onSuccess(result: String) {}
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return home!!
    }

    /**
     * Reads the home's tag groups from local storage; index 0 is taken as Ground below.
     */
    private fun tags(home: HomeBean): List<RoomGroupBean> =
        FamilyManagerCoreKit.getRoomTagUseCase().getAllRoomsListFromLocal(home.homeId)

    @Test
    fun aTagRowOpensItsPageWhichFillsRenamesAndDissolvesTheTag() {
        val home = homeWithTag("Kitchen", "Hall")
        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java,
            Intent().putExtra("homeId", home.homeId)).setup().get()
        ShadowLooper.idleMainLooper()
        // Tapping the Ground title row opens the tag page within the same activity, so later views
        // are looked up on page.
        row(page.findViewById(R.id.mRvcList), R.id.tvTagTitle, "Ground").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Ground", page.findViewById<TextView>(R.id.tv_roomtag_name).text.toString())

        // its rooms page: Hall added to the tag, then confirmed
        page.findViewById<View>(R.id.ll_update_tag_room).performClick()
        ShadowLooper.idleMainLooper()
        // imvAdd in Hall's row adds that room to the tag; the toolbar's first right action
        // confirms, and the page returns to the tag details, still named Ground.
        row(page.findViewById(R.id.mRcvRoomSetting), R.id.tvRoom, "Hall").findViewById<View>(R.id.imvAdd).performClick()
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Hall"), tags(home)[0].rooms.map { it.roomName })
        assertEquals("Ground", page.findViewById<TextView>(R.id.tv_roomtag_name).text.toString())

        // rename: a blank name keeps the dialog, a name renames the tag
        page.findViewById<View>(R.id.ll_update_room_name).performClick()
        // No idle before this: the rename dialog must already be showing once the click returns.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.room_name_et).setText("  ")
        // A name of only spaces counts as blank, so confirming leaves the dialog showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, dialog.isShowing)
        dialog.findViewById<EditText>(R.id.room_name_et).setText("Upstairs")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Upstairs", page.findViewById<TextView>(R.id.tv_roomtag_name).text.toString())

        // dissolve: the tag goes, its room stays in the home, and the list page is back
        page.findViewById<View>(R.id.tvRemoveTag).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // After dissolving, only one entry is left, and its roomGroupId is 0, the same id the list
        // test uses as the key for untagged rooms.
        assertEquals(listOf(0L), tags(home).map { it.roomGroupId })
        // Sorted so the check does not depend on room order; both rooms are still in the home.
        assertEquals(listOf("Hall", "Kitchen"), home.rooms.map { it.name }.sorted())
        // Exactly one list row names Hall, so the dissolved tag's room shows once rather than
        // twice or not at all.
        assertEquals(1, rows(page.findViewById(R.id.mRvcList)).count { it.findViewById<TextView>(R.id.tvRoomName)?.text == "Hall" })
    }

    @Test
    fun theRoomSettingsTagRowMovesTheRoomIntoTheChosenTag() {
        // Opens RoomSettingActivity directly with the homeId and roomId extras for Kitchen.
        val home = homeWithTag("Kitchen", "Hall")
        val room = home.rooms.single { it.name == "Kitchen" }
        val page = Robolectric.buildActivity(RoomSettingActivity::class.java,
            Intent().putExtra("homeId", home.homeId).putExtra("roomId", room.roomId)).setup().get()
        ShadowLooper.idleMainLooper()
        page.findViewById<View>(R.id.llUpdateTag).performClick()
        ShadowLooper.idleMainLooper()
        row(page.findViewById(R.id.recycleview), R.id.tvTagName, "Ground").performClick()
        // Picks Ground in the tag list and confirms with the toolbar's first right action.
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Ground now holds Kitchen, and the tag row on the room settings page shows its name.
        assertEquals(listOf("Kitchen"), tags(home)[0].rooms.map { it.roomName })
        // back on the room settings, the row names the tag
        assertEquals("Ground", page.findViewById<TextView>(R.id.tvRoomtagName).text.toString())
    }
}
