/*
 * Checks the room page that found sub-devices pass through when their gateway supports rooms.
 * roomPage sets up routes, logs in an empty User, creates a home with the given rooms and makes it
 * the current family. It then routes activator-search-result with room support on and two scanned
 * devices, and builds the room page it expects. done lays out the room list, presses Done and
 * returns the intent that goes back to SearchResultActivity with nav_type 2. tearDown logs out and
 * resets the current family to id 0; the test also calls it between its two cases, so each case
 * starts from a clean user and family.
 */
package com.calverex.smart.activator.search.result.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SubDeviceSelectRoomActivityTest {

    /**
     * Looks up the family service by its interface name each time; roomPage and tearDown both use
     * it.
     */
    private fun family() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    @After
    fun tearDown() {
        ThingHomeSdk.getUserInstance().removeUser()
        // Resets the current family to id 0 with no name, so the next roomPage starts without a
        // current home.
        family().shiftCurrentFamily(0L, null)
    }

    /** Found sub-devices of a gateway that supports rooms go through the room page of a home with [rooms]. */
    private fun roomPage(rooms: List<String>): SubDeviceSelectRoomActivity {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        var home: HomeBean? = null
        // The callback must run before createHome returns: home!! right after would throw if it
        // ran later or if onError fired.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", rooms, object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        family().shiftCurrentFamily(home!!.homeId, home!!.name)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scanned = listOf(ThingActivatorScanDeviceBean("uuid-1", "Plug"), ThingActivatorScanDeviceBean("uuid-2", "Lamp"))
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator-search-result", Bundle().apply {
            // With room support on, the route opens the room page instead of the result page; the
            // assertion below checks that.
            putBoolean("is_sub_devices_support_room", true)
            putSerializable("scan_device_list", ArrayList(scanned))
        }))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubDeviceSelectRoomActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(SubDeviceSelectRoomActivity::class.java, started).setup().get()
    }

    private fun done(page: SubDeviceSelectRoomActivity): Intent {
        ShadowLooper.idleMainLooper()
        // The room list binds its rows, the first of which takes the home's first room.
        val list = page.findViewById<View>(R.id.rcv_room_groups)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        page.findViewById<View>(R.id.btnDone).performClick()
        val result = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, result.component?.className)
        // nav_type 2 is what the room page's Done sends; -1 would mean the extra is missing.
        assertEquals(2, result.getIntExtra("nav_type", -1))
        return result
    }

    @Test
    fun doneHandsTheFoundDevicesOnInTheHomesFirstRoomAndWithoutRoomsHandsNoneOn() {
        @Suppress("UNCHECKED_CAST")
        val shown = done(roomPage(listOf("Kitchen", "Bedroom")))
            .getSerializableExtra("display_device_list") as List<ThingDisplayActiveBean>
        assertEquals(listOf("uuid-1", "uuid-2"), shown.map { it.uniqueId })
        // Both devices take the first of the home's rooms, Kitchen, and none takes Bedroom.
        assertEquals(listOf("Kitchen", "Kitchen"), shown.map { it.deviceRoomName })

        // Logs out and clears the family so that the second roomPage call builds a new home with
        // no rooms.
        tearDown()
        // With no rooms, Done still returns to the result page but attaches no device list.
        assertNull(done(roomPage(emptyList())).getSerializableExtra("display_device_list"))
    }
}
