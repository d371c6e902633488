/*
 * Keeps one process-wide list of activation listeners and sends device-added, open-panel and
 * room-refresh events to each listener in the order they were registered. It also opens the device
 * configuration page through the router. Callers register with addListener before any broadcast,
 * and remove with removeListener. While the list is empty, each broadcast returns without doing
 * anything. The page-count service is looked up once, when the object is first used, and may be
 * null.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

object ThingDeviceActivatorImpl {
    /**
     * Resolved once when the object is initialized; it stays null if no matching service is
     * registered, so it is only called with ?.
     */
    private var absCountService: AbsPageCountService? = MicroServiceManager.getInstance()
        .findServiceByInterface(AbsPageCountService::class.java.name)

    /**
     * Shared by every caller. Duplicates are allowed, so a listener added twice is notified twice
     * per event, and one remove call drops only its first occurrence.
     */
    private var listenerList: MutableList<IThingDeviceActiveListener> = mutableListOf()

    fun activeDeviceSuccess(devIds: List<String>?) {
        if (listenerList.isEmpty()) {
            return
        }
        LogUtils.logListSize(listenerList, StringBuilder("activeDeviceSuccess listener size = "), "thingActivator_")
        for (iThingDeviceActiveListener in listenerList) {
            iThingDeviceActiveListener.onDevicesAdd(devIds)
        }
    }

    fun addListener(callBack: IThingDeviceActiveListener) {
        if (listenerList.isEmpty()) {
            listenerList = mutableListOf()
        }
        listenerList.add(callBack)
    }

    fun openDevicePanel(devId: String?) {
        if (listenerList.isEmpty()) {
            return
        }
        for (iThingDeviceActiveListener in listenerList) {
            iThingDeviceActiveListener.onOpenDevicePanel(devId)
        }
    }

    fun refreshRoomData() {
        if (listenerList.isEmpty()) {
            return
        }
        for (iThingDeviceActiveListener in listenerList) {
            iThingDeviceActiveListener.onRoomDataUpdate()
        }
    }

    fun removeListener(callBack: IThingDeviceActiveListener) {
        if (listenerList.isEmpty()) {
            return
        }
        listenerList.remove(callBack)
    }

    /**
     * start activator
     *
     * @param activity activity
     */
    fun startAction(activity: Activity, bundle: Bundle? = null) {
        // The click time is logged and the counter is started before routing, so the metric's
        // start comes before the page opens.
        L.d("activator_page_count", "active_page_start_click = ${System.currentTimeMillis()}")
        absCountService?.processStart("active_page_start_click")
        // The optional bundle is passed to the router unchanged; it defaults to null.
        val urlBuilder = UrlRouter.makeBuilder(activity, "config_device",bundle)
        UrlRouter.execute(urlBuilder)
    }
}
