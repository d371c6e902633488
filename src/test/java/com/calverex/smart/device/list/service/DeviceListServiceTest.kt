/*
 * Checks that DeviceListService, once it has a style holder, installs its own data-apply listener
 * on that holder's ListenersHolder and passes the list's before and after events on to the
 * listeners registered with it, but not to ones later unregistered. A fake ListenersHolder
 * captures the installed listener. The test fires both events by hand and compares each Recorder's
 * log.
 */
package com.calverex.smart.device.list.service

import android.app.Application
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceListServiceTest {

    /**
     * Logs each callback as a string, so order and payload can be checked with one equality test;
     * beforeDataApply keeps only the device ids, e.g. "before:[d1]".
     */
    private class Recorder : IDeviceDataApplyListener {
        val events = ArrayList<String>()
        override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
            events += "before:${devices.map { it.id }}"
        }

        override fun afterDataApplied() {
            events += "after"
        }
    }

    @Test
    fun dataApplyEventsOfTheListReachRegisteredListenersOnly() {
        val service = DeviceListService()
        // Holds whatever listener the service hands to the list holder; if setStyleHolder installs
        // none it stays null, and the !! below then fails the test.
        var listHolderListener: IDeviceDataApplyListener? = null
        val list = object : ListenersHolder {
            override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
                listHolderListener = listener
            }
        }
        // This has to happen before the events are fired, since the listener is only captured
        // through listenerHolder; styleManager is null here, which the last assertion depends on.
        service.setStyleHolder(object : DeviceInfoHolder {
            override val styleManager: DeviceInfoHolder.StyleManager? = null
            override val currentRoom: IRoomUIBean? = null
            override val listenerHolder = list
            override fun switchToRoom(roomId: Long) {}
        })
        val kept = Recorder()
        val dropped = Recorder()
        service.registerDataApplyListener(kept)
        service.registerDataApplyListener(dropped)
        // Registering and then unregistering dropped checks that removal takes effect while kept
        // stays registered.
        service.unregisterDataApplyListener(dropped)

        listHolderListener!!.beforeDataApply(emptyList(), listOf(HomeItemUIBean().apply { id = "d1" }))
        listHolderListener!!.afterDataApplied()

        assertEquals(listOf("before:[d1]", "after"), kept.events)
        assertEquals(emptyList<String>(), dropped.events)
        // no holder style manager: the list reports list style
        assertFalse(service.isGridStyle())
    }
}
