/*
 * Rebuilds the device filter list from the scene list. Every device id used by any scene is
 * pooled, matched against the current home's devices, and emitted as the view model's device list.
 * Check marks from the previous device list carry over, so a reload keeps the user's selection.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

class NormalManualListCollector(
    private val viewModel: ManualListViewModel
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(value: List<NormalScene>?) {
        L.i("ManualListViewModel", "normalManualList on collect, compatible old logic.")
        value?.let { normalScene ->
            val sceneDeviceIds = linkedSetOf<String>()
            normalScene.forEach {
                it.deviceIds?.let { deviceIds ->
                    sceneDeviceIds.addAll(deviceIds)
                }
            }
            L.d(
                "ManualListViewModel",
                "all scene fold deviceIds.size: ${sceneDeviceIds.size}, deviceIds: ${
                    sceneDeviceIds.joinToString(
                        ", "
                    )
                }."
            )

            // The order comes from the home list, largest homeDisplayOrder first, not from the
            // scenes, and home devices that no scene uses are dropped. If the family service or
            // current home is missing, this is null and null is emitted.
            val allDevOrdered =
                RelationUtil.getToolBarFamilyService()?.currentHomeBean?.deviceList?.sortedByDescending { bean ->
                    bean.homeDisplayOrder  // Order from large to small
                }?.filter { bean ->
                    sceneDeviceIds.contains(bean.devId)
                }
            L.i(
                "ManualListViewModel",
                "allDevOrdered size: ${allDevOrdered?.size}, sceneDeviceIds size: ${sceneDeviceIds.size}"
            )

            val deviceIdsDisplay = allDevOrdered?.mapNotNull { bean ->
                bean?.let {
                    // Devices absent from the previous list, such as one just added to a scene,
                    // start unchecked.
                    val checked = viewModel._deviceDataList.value?.find { item ->
                        it.devId == item.deviceId
                    }?.checked ?: false
                    DeviceChooseItem(
                        it.devId, it.iconUrl, it.name,
                        checked
                    )
                }
            }
            L.i(
                "ManualListViewModel",
                "construct deviceDataList: ${deviceIdsDisplay?.size} complete, emit deviceData."
            )
            viewModel._deviceDataList.emit(deviceIdsDisplay)
        }

    }

}
