/*
 * Turns each emitted list of automation scenes into device filter options. It gathers the device
 * ids the scenes use, keeps the current home's devices that match, orders them by descending home
 * display order, and emits them into the view model's device data flow. A device's checked state
 * is carried over from the list emitted before, so a scene refresh keeps the user's device
 * choices. A null scene list emits nothing.
 */
package com.calverex.smart.scene.home.automation

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for normal automation list updates.
 * Builds deviceData from the home devices used by the automation scenes.
 */
internal class NormalAutomationListCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(list: List<NormalScene>?) {
        L.i("AutomationListViewModel", "normalAutomationList on collect, compatible old logic.")
        if (list != null) {
            // Null deviceIds count as none, and the set drops duplicates, so a device used by two
            // scenes appears once; for example, scenes with [a, b] and [b] give {a, b}.
            val sceneDeviceIds = list.flatMap { it.deviceIds ?: mutableListOf() }.toSet()
            L.d(
                "AutomationListViewModel",
                CommonUtils.buildCountMessage(
                    sceneDeviceIds.size,
                    "all scene fold deviceIds.size: ",
                    ", deviceIds: ",
                    sceneDeviceIds.joinToString(", "),
                    "."
                ),
            )
            // The list is sorted before it is filtered, so the emitted order follows home display
            // order rather than scene order. If the family service, current home or device list is
            // null, the result is null and null is emitted.
            val allDevOrdered =
                RelationUtil.toolBarFamilyService?.currentHomeBean?.deviceList?.sortedByDescending { it.homeDisplayOrder }
                    ?.filter { sceneDeviceIds.contains(it.devId) }
            L.i(
                "AutomationListViewModel",
                "allDevOrdered size: ${allDevOrdered?.size}, sceneDeviceIds size: ${sceneDeviceIds.size}"
            )
            // The checked state is looked up by device id in the list emitted before. A device
            // that is new, or any device when that list is null, starts unchecked.
            val deviceDatas = allDevOrdered?.map { bean ->
                DeviceChooseItem(
                    deviceId = bean.devId, iconUrl = bean.iconUrl,
                    name = bean.name,
                    checked = viewModel._deviceDataList.value?.firstOrNull { bean.devId == it.deviceId }
                        ?.checked ?: false
                )
            }

            L.i(
                "AutomationListViewModel",
                "construct deviceDataList: ${deviceDatas?.size} complete, emit deviceData."
            )
            viewModel._deviceDataList.emit(deviceDatas)
        }
    }
}
