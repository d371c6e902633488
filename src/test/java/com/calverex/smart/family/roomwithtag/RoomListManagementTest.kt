/*
 * Tests the room management page for homes with room tags. A shared helper logs in and creates a
 * home with the given rooms. The first test reaches the page from the home settings, adds a room
 * through the footer dialog and opens a room's settings. The second drags a room to the top in
 * edit mode and saves the order with Done. The third sets up two tags through the tag use case and
 * checks that the list shows each tag with its rooms in tag order, then the untagged rooms. texts
 * and the inline row reader lay out the RecyclerView first, so its children exist in on-screen
 * order.
 */
package com.calverex.smart.family.roomwithtag

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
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
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RoomListManagementTest {

    /**
     * Runs after each test, even a failed one, so the user logged in by loggedInHomeWith is
     * removed before the next test.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Lays the list out in a 1000 by 4000 box, then reads the TextView with the given id from each
     * child. Children without that view, such as a footer, are dropped by mapNotNull, so the
     * result holds one entry per matching row in on-screen order.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * Route and service failure listeners are empty. The returned home relies on createHome
     * calling onSuccess before it returns; otherwise home!! throws. Rooms are created in the order
     * given.
     */
    private fun loggedInHomeWith(vararg rooms: String): HomeBean {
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
        return home!!
    }

    @Test
    fun theHomeSettingsRoomEntryListsTheRoomsAddsOneAndOpensARoomsSettings() {
        val home = loggedInHomeWith("Kitchen", "Hall")
        val families = FamilyManagerCoreKit.getFamilyUseCase()
        // familyListCache is read on the next line, so this call with a null callback has to fill
        // the cache before it returns. single then picks the family whose homeId matches the new
        // home.
        families.getFamilyList(null)
        val family = families.familyListCache!!.single { it.homeId == home.homeId }

        // the home settings' room entry opens the room management of that home
        val setting = Robolectric.buildActivity(FamilySettingActivity::class.java,
            Intent().putExtra("familybean", family)).setup().get()
        ShadowLooper.idleMainLooper()
        // The settings list is laid out before the search so the room-manage row exists as a child
        // view when findViewById looks for it.
        val rows = setting.findViewById<RecyclerView>(R.id.rcv_family_setting)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        rows.findViewById<View>(R.id.aiv_room_manage).performClick()
        ShadowLooper.idleMainLooper()
        // The click starts RoomWithTagManagerActivity, not a fragment; the page is then built from
        // that same intent so it gets the extras FamilySettingActivity put in.
        val started = shadowOf(setting).nextStartedActivity
        assertEquals(RoomWithTagManagerActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val list = page.findViewById<RecyclerView>(R.id.mRvcList)
        // Rooms are listed in the order createHome received them.
        assertEquals(listOf("Kitchen", "Hall"), texts(list, R.id.tvRoomName))

        // the footer adds a room; an empty name is refused and the dialog stays
        list.findViewById<View>(R.id.tvAddRoom).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming with the field still empty must show the toast whose text is the not-empty
        // string resource, and the same dialog is reused for the real name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(page.getString(R.string.home_adv_add_room_name_not_empty), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.room_name_et).setText("Study")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Study is added after the existing rooms, both in home.rooms and on the list, which the
        // second assertion reads after a fresh layout.
        assertEquals(listOf("Kitchen", "Hall", "Study"), home.rooms.map { it.name })
        assertEquals(listOf("Kitchen", "Hall", "Study"), texts(list, R.id.tvRoomName))

        // a room opens its settings through the room_setting route
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // getLongExtra falls back to 0, so a missing roomId extra fails the comparison unless the
        // first room's id were 0.
        val roomIntent = shadowOf(page).nextStartedActivity
        assertEquals(RoomSettingActivity::class.java.name, roomIntent.component?.className)
        assertEquals(home.rooms[0].roomId, roomIntent.getLongExtra("roomId", 0))
    }

    @Test
    fun editDragsARoomToTheTopAndDoneSavesTheOrder() {
        // Opens the manager page directly with a homeId extra, skipping the home settings entry.
        val home = loggedInHomeWith("Kitchen", "Hall", "Bath")
        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java,
            Intent().putExtra("homeId", home.homeId)).setup().get()
        ShadowLooper.idleMainLooper()
        // tvEdit switches the list into its sort mode; the names still read Kitchen, Hall, Bath
        // before the drag.
        page.findViewById<View>(R.id.tvEdit).performClick()
        ShadowLooper.idleMainLooper()
        val sort = page.findViewById<RecyclerView>(R.id.mRvcList)
        assertEquals(listOf("Kitchen", "Hall", "Bath"), texts(sort, R.id.tvRoomName))

        // a long press picks Bath up; the activity hands the moves to the drag until release
        sort.getChildAt(2).performLongClick()
        // The list's screen position plus the first row's top gives a point 5 px inside the
        // Kitchen row, and x is 10 px inside the list's left edge.
        val at = IntArray(2).also { sort.getLocationOnScreen(it) }
        val y = (at[1] + sort.getChildAt(0).top + 5).toFloat()
        // Both events go to the activity, not the list, so the drag sees them only if the activity
        // forwards them.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 10f, y, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 10f, y, 0))
        // After release the home's stored order is unchanged: the drag alone saves nothing until
        // Done is pressed.
        assertEquals(listOf("Kitchen", "Hall", "Bath"), home.rooms.map { it.name })
        // The toolbar's first right action is Done; after it, the stored order is Bath, Kitchen,
        // Hall.
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Bath", "Kitchen", "Hall"), home.rooms.map { it.name })
        // Done goes back to the list, which shows the new order
        assertEquals(listOf("Bath", "Kitchen", "Hall"), texts(page.findViewById(R.id.mRvcList), R.id.tvRoomName))
    }

    @Test
    fun theRoomListShowsEachTagWithItsRoomsInTagOrderThenTheUntaggedRooms() {
        val home = loggedInHomeWith("Kitchen", "Hall", "Bath")
        val tags = FamilyManagerCoreKit.getRoomTagUseCase()
        // Collects tag ids in the order the success callbacks arrive.
        val ids = mutableListOf<String>()
        val added = object : IResponse<String> {
            override fun onSuccess(result: String) { ids += result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        }
        tags.addRoomTag(home.homeId, "Ground", added)
        tags.addRoomTag(home.homeId, "Upstairs", added)
        ShadowLooper.idleMainLooper()
        // Destructuring needs at least two ids and takes Ground first and Upstairs second, so both
        // callbacks must have run in call order by now.
        val (ground, upstairs) = ids
        // Room ids are passed as strings because the tag map is keyed and valued by string.
        fun room(name: String) = home.rooms.single { it.name == name }.roomId.toString()
        // Tag order puts Upstairs before Ground. Bath goes to Upstairs, Kitchen to Ground, and
        // Hall goes under the key "0", which the expected rows show under the untagged heading.
        tags.managerAndSortRoomInTagsList(home.homeId, listOf(upstairs, ground),
            mapOf(upstairs to listOf(room("Bath")), ground to listOf(room("Kitchen")), "0" to listOf(room("Hall"))), added)
        ShadowLooper.idleMainLooper()

        val page = Robolectric.buildActivity(RoomWithTagManagerActivity::class.java,
            Intent().putExtra("homeId", home.homeId)).setup().get()
        ShadowLooper.idleMainLooper()
        val list = page.findViewById<RecyclerView>(R.id.mRvcList)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // For each row, the first visible view of tag title then room name gives its text; rows
        // with neither visible are dropped.
        val rows = (0 until list.childCount).mapNotNull { i ->
            val row = list.getChildAt(i)
            listOf(R.id.tvTagTitle, R.id.tvRoomName).mapNotNull { row.findViewById<TextView>(it) }
                .firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
        }
        // Each tag title is followed by its rooms: Upstairs then Bath, Ground then Kitchen. The
        // untagged heading from room_no_tag_room_name comes last, followed by Hall.
        assertEquals(listOf("Upstairs", "Bath", "Ground", "Kitchen", page.getString(R.string.room_no_tag_room_name), "Hall"), rows)
    }
}
