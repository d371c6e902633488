/*
 * Single entry point for device discovery that hands every scan call to the shared
 * ThingDeviceDiscoverManager instance. It adds two things of its own: a fallback to the default
 * scan when no scan types are given, and a cache clear after each stop.
 */
package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.activator.device.discover.inter.IThingDiscover
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.android.ble.api.ScanType

object ActivatorDiscoverManager : IThingDiscover {

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(response)
    }

    override fun startScan(response: IResponse, scanTypes: List<ScanType>?) {
        // A null or empty list both take the default branch, so the presenter's typed startScan
        // only ever receives a list with at least one ScanType.
        if (!scanTypes.isNullOrEmpty()) {
            ThingDeviceDiscoverManager.getInstance().startScan(response, scanTypes)
        } else {
            startScan(response)
        }
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan()
        // clearCache always follows stopScan on the same instance, so this stopScan gives callers
        // no way to stop scanning and keep the cache.
        ThingDeviceDiscoverManager.getInstance().clearCache()
    }

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startFilterQRTypeScan(response)
    }

    override fun popResponseView(activity: Activity) {
        ThingDeviceDiscoverManager.getInstance().popResponseView(activity)
    }
}
