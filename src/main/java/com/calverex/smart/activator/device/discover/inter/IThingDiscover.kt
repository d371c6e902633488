package com.calverex.smart.activator.device.discover.inter

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType

/** The discover entry the activator hands nearby-device scans to (ActivatorDiscoverManager). */
interface IThingDiscover {
    fun startScan(response: IResponse)

    fun startScan(response: IResponse, scanTypes: List<ScanType>?)

    fun stopScan()

    fun startFilterQRTypeScan(response: IResponse)

    /** Shows what the scan found over the given page. */
    fun popResponseView(activity: Activity)
}
