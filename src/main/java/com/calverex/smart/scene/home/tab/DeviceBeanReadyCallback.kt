/*
 * Turns the device list's data-ready callback into a signal on a producer channel, so a flow
 * learns that devices are loaded. The view model's ready map, keyed by relation id, stops repeat
 * signals for an id that is already recorded.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

class DeviceBeanReadyCallback(
    private val viewModel: SceneHomeViewModel,
    private val scope: ProducerScope<Result.Success<Boolean>>,
) : OnDeviceDataReadyCallback {

    /**
     * 设备加载完毕回调
     *
     * @param devices 全量设备列表
     * @param groups  全量Group列表
     */
    override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
        val relationId = RelationUtil.getRelationId()
        // Only an id missing from the map leads to a send. Once the key is stored with false,
        // later device-ready callbacks for that id send nothing.
        if (!viewModel.getDeviceBeanReadyMap().contains(relationId)) {
            viewModel.getDeviceBeanReadyMap()[RelationUtil.getRelationId()] = false
            // trySend never suspends in this callback. If the channel is closed or full, the
            // failure is only logged and the map entry stays.
            scope.trySend(Result.Success(true)).onFailure { t ->
                L.e(
                    "SceneHomeViewModel",
                    "onDeviceReady{rId: ${RelationUtil.getRelationId()}}" +
                            " Downstream has been cancelled or failed," +
                            " t: ${t?.message}", t
                )
            }
        }

    }
}
