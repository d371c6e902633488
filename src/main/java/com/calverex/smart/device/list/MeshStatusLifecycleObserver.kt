package com.calverex.smart.device.list

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/**
 * Takes the mesh status handler off the device list service when its owner is destroyed.
 */
internal class MeshStatusLifecycleObserver(private val handler: MeshStatusHandler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        serviceOf<AbsDeviceListService>()?.let {
            it.unregisterDataApplyListener(handler)
            it.removeOnScrollListener(handler)
            it.deviceListConfig.deviceListStateHolder.unregisterListener(handler)
        }
    }
}
