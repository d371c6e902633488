/*
 * Turns the device data service's listener callbacks into a channel-backed flow. A
 * DeviceBeanReadyCallback, bound to the view model and this producer scope, is added as a listener
 * and removed once the channel closes.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<Result.Success<Boolean>>.registerDeviceBeanReadyFlow(viewModel: SceneHomeViewModel) = DeviceBeanReadyCallback(viewModel, this).apply {
    // If no device data service is available, registration is skipped but the producer still waits
    // in awaitClose.
    DeviceUtil.getDeviceDataService()?.addDeviceDataListener(this)
    L.i("SceneHomeViewModel", "addDeviceDataListener to monitor device data ready.")
    // This keeps the producer suspended while the listener lives, then removes the same callback
    // instance.
    awaitClose { unregisterDeviceBeanReadyListener(this) }
}

private fun unregisterDeviceBeanReadyListener(deviceBeanReadyCallback: DeviceBeanReadyCallback) {
    L.e("SceneHomeViewModel", "monitor device data ready close, unRegisterDeviceBeanReadyListener")
    DeviceUtil.getDeviceDataService()?.removeDeviceDataListener(deviceBeanReadyCallback)
}
