package com.calverex.smart.device.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/**
 * Hands the scrolling of a room page's list on to the device list service, which tells the
 * scroll listeners registered with it (the mesh status handler among them).
 */
@Suppress("UNUSED_PARAMETER")
internal class DeviceListScrollListener(provider: DeviceListProvider) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        serviceOf<AbsDeviceListService>()?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        serviceOf<AbsDeviceListService>()?.onScrolled(recyclerView, dx, dy)
    }
}
