/*
 * Exercises room filtering and device reordering on the home screen. A home with two rooms and one
 * shared device is loaded; room tabs filter the own devices while shared ones stay listed, and the
 * sheet opened from the list reorders the selected room's devices. Saving writes the new order
 * into ownedDevices so that only the room's devices trade positions within the whole list, and a
 * later loadDevices keeps that order.
 */
package com.tuya.appsdk.sample.main

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceReorderTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Keeps only Device items, so section headers and any other row kinds never enter the compared
     * ids.
     */
    private fun listed(activity: MainSampleListActivity) =
        activity.deviceAdapter.items.filterIsInstance<MainSampleListActivity.HomeDeviceItem.Device>().map { it.bean.devId }

    @Test
    fun roomTabsFilterOwnDevicesAndTheHeaderSheetSavesTheRoomsNewOrder() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        val lamp = DeviceBean().apply { devId = "lamp"; name = "Lamp" }
        val fan = DeviceBean().apply { devId = "fan"; name = "Fan" }
        val heater = DeviceBean().apply { devId = "heater"; name = "Heater" }
        // Marked shared, so it lands in the SHARED section rather than among the own devices that
        // the sheet reorders.
        val guest = DeviceBean().apply { devId = "guest"; name = "Guest plug"; setIsShare(true) }
        home.deviceList = mutableListOf(lamp, fan, heater, guest)
        // The guest plug belongs to no room, yet it still shows under the Living tab because
        // shared devices are not filtered by room.
        home.rooms = mutableListOf(
            RoomBean().apply { roomId = 1L; name = "Living"; deviceList = mutableListOf(lamp, heater) },
            RoomBean().apply { roomId = 2L; name = "Study"; deviceList = mutableListOf(fan) },
        )
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<ViewGroup>(R.id.roomTabs)
        assertEquals(listOf("All", "Living", "Study"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        // The Living tab lists its own devices; shared ones stay.
        tabs.getChildAt(1).performClick()
        assertEquals(listOf("lamp", "heater", "guest"), listed(activity))
        // The shared section holds one device: its header opens no sheet.
        activity.onSectionHeaderClick(MainSampleListActivity.DeviceSection.SHARED)
        // Still null because no dialog has been shown at all in this test.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // Measure and layout make the RecyclerView create its child views; clicking the first
        // laid-out row opens the reorder sheet.
        activity.deviceList.measure(0, 0); activity.deviceList.layout(0, 0, 1000, 2000)
        activity.deviceList.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(R.id.reorderList)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val adapter = list.adapter as MainSampleListActivity.DeviceReorderAdapter
        // A touch on a row's handle starts the row's drag (ItemTouchHelper's long-press feedback on it).
        val first = list.findViewHolderForAdapterPosition(0) as MainSampleListActivity.DeviceReorderAdapter.Holder
        first.handle.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(first.itemView).lastHapticFeedbackPerformed())
        // Moving position 0 onto position 1 swaps lamp and heater in the sheet's adapter, the same
        // call a drag makes.
        DeviceReorderTouchCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        sheet.findViewById<android.view.View>(R.id.reorderSave)!!.performClick()
        assertEquals("Device order saved", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isShowing)
        // The room's two devices swapped places in the whole list; the fan kept its slot.
        assertEquals(listOf("heater", "fan", "lamp"), activity.ownedDevices.map { it.devId })
        assertEquals(listOf("heater", "lamp", "guest"), listed(activity))

        // A reload keeps the saved order; All lists every own device again.
        activity.loadDevices(home.homeId, false)
        // Runs the reload's posted work before the All tab is tapped.
        ShadowLooper.idleMainLooper()
        tabs.getChildAt(0).performClick()
        // The shared guest plug follows the three own devices in their saved order.
        assertEquals(listOf("heater", "fan", "lamp", "guest"), listed(activity))
    }
}
