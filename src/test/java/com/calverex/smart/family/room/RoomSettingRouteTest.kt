/*
 * Runs the room_setting route end to end under Robolectric. A logged-in user gets a home with two
 * rooms, a bare host activity executes the route, and the captured intent is replayed into
 * RoomSettingActivity. The test checks the room name the page shows, renames the room through the
 * dialog, and checks the new name in the plugin's data instance and on the page. Each step idles
 * the main looper so posted work has run before the next assertion.
 */
package com.calverex.smart.family.room

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RoomSettingRouteTest {

    /**
     * JUnit runs this after every test, failing ones included, so the user logged in by the test
     * is removed through the same user instance before the next test starts.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun theRoomSettingRouteShowsTheRoomAndRenamesIt() {
        // Both listeners are empty, so a failed route or service lookup is not reported here; it
        // only shows up later, for example as a missing started intent.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        FamilyConfigUtil.setSupportHomeManager(true)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // Advances the main looper clock by one second and runs every task due by then, so work
        // posted by the login has run before the home is created.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: HomeBean? = null
        // home is read with home!! right after this call, so onSuccess must run before createHome
        // returns; onError is empty, so a failure surfaces as a NullPointerException, not as a
        // message.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen", "Hall"),
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { home = bean }
                override fun onError(errorCode: String, errorMsg: String) {}
            })
        // single fails unless exactly one room is named Kitchen, which also checks the room list
        // passed to createHome.
        val room = home!!.rooms.single { it.name == "Kitchen" }

        // The plain activity is only the context the route starts from; its shadow records the
        // intents it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_setting", Bundle().apply {
            putLong("homeId", home!!.homeId)
            putLong("roomId", room.roomId)
        }))
        // The route starts an activity and does not show it; nextStartedActivity takes that
        // intent, and the assertion ties room_setting to RoomSettingActivity.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RoomSettingActivity::class.java.name, started.component?.className)
        // Building the page from the captured intent passes it the same homeId and roomId extras
        // the route received.
        val page = Robolectric.buildActivity(RoomSettingActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Kitchen", page.findViewById<TextView>(R.id.tvRoomName).text.toString())

        // the name row opens the rename dialog; its done button renames the room in the home
        page.findViewById<View>(R.id.llUpdateRoomName).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.room_name_et).setText("Pantry")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The room is looked up by roomId in the plugin's data instance, so the rename must reach
        // the stored room as well as the page text checked next.
        assertEquals("Pantry", PluginManager.service(IThingHomePlugin::class.java).dataInstance.getRoomBean(room.roomId)?.name)
        assertEquals("Pantry", page.findViewById<TextView>(R.id.tvRoomName).text.toString())
    }
}
