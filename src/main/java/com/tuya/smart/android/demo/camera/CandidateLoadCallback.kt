/*
 * Receives the home's data from the SDK, keeps the devices whose normalized product id is in the
 * litter-box id set, and passes them to the callback as a success, online devices first and then
 * by name. Before that, it clears the camera's stored binding when that device is not among the
 * candidates. An error becomes a failure carrying the SDK message, or a fallback string when the
 * message is null or blank.
 */
package com.tuya.smart.android.demo.camera

import com.sytanix.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver

class CandidateLoadCallback(
    private val activity: CameraLitterBoxBindingActivity,
    private val devId: String,
    private val callback: (Result<List<DeviceBean>>) -> Unit
) : IThingHomeResultCallback {
    override fun onSuccess(bean: HomeBean?) {
        // A null home gives an empty list, which also clears any stored binding.
        val candidates = bean?.deviceList
            .orEmpty()
            .filter { device -> CameraLitterBoxBindingManager.normalizeKey(device.productId) in DeviceProductIconResolver.litterBoxProIds }
            .sortedWith(compareByDescending<DeviceBean> { it.isOnline }.thenBy { it.name.orEmpty() })
        val binding = CameraLitterBoxBindingManager.loadBinding(activity, devId)
        // Drop a stored binding whose device is no longer among the candidates.
        if (binding != null && candidates.none { it.devId == binding.deviceId }) {
            CameraLitterBoxBindingManager.saveBinding(activity, devId, null)
        }
        callback.invoke(Result.success(candidates))
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        callback.invoke(Result.failure(IllegalStateException(errorMsg.takeIf { !it.isNullOrBlank() } ?: activity.getString(R.string.ipc_unable_load_devices))))
    }
}
