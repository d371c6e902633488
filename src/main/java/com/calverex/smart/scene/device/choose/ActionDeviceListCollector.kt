/*
 * Builds the list of devices and groups that can be picked as scene actions, then hands it, split
 * by room, to the view model's filter. Each scene result emitted by the flow goes through emit. It
 * reads the allowed ids from deviceGroupIdList and checks whether the scene is a single-device
 * panel. It then turns groups and devices into DeviceChooseItem entries and rebuilds the room map
 * from RelationUtil.homeDeviceGroupRooms before calling viewModel.filterDevice.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集场景数据，生成动作可选的设备及群组列表
 */
internal class ActionDeviceListCollector(
    private val deviceGroupIdList: ActionDeviceGroupId?,
    private val viewModel: DeviceChooseViewModel,
    private val bizType: Int,
    private val zigbeeDevId: String?,
): FlowCollector<Result<NormalScene>> {
    /**
     * The result's success is not checked; null data makes isSingleDevPanel false and removes the
     * scene actions as a source for the reference mesh.
     */
    override suspend fun emit(result: Result<NormalScene>) {
        val validIdList = arrayListOf<String>()
        val actionDeviceList = arrayListOf<DeviceChooseItem>()

        // With no deviceGroupIdList nothing is collected, so every room below ends up with an
        // empty list.
        deviceGroupIdList?.let {
            validIdList.addAll(it.deviceIds ?: emptyList())

            // 设备面板关联的只有一个 不存在全部设备和群组的选项
            val isSingleDevPanel =
                (result.data?.isBoundForPanel == true || zigbeeDevId?.isNotEmpty() == true)
                        && result.data?.panelType == PanelType.NOT_ALL_DEVICES.ordinal
            // Example: a panel-bound scene whose panelType equals NOT_ALL_DEVICES.ordinal skips
            // groups entirely. Any other panelType keeps them, and so does a scene that is neither
            // bound nor given a zigbeeDevId.
            if (!isSingleDevPanel) {
                validIdList.addAll(it.groupIds?.map { id -> id.toString() } ?: emptyList())
                // Group ids that DeviceUtil cannot resolve are dropped. Groups are sorted newest
                // time first and are added before all devices.
                actionDeviceList.addAll(it.groupIds?.mapNotNull { groupId ->
                    DeviceUtil.getGroupDevice(
                        groupId
                    )
                }
                    ?.sortedByDescending { group -> group.time } // 将群组排序
                    ?.map { group ->
                        DeviceChooseItem(
                            type = DeviceChooseType.DEVICE_CHOOSE_ACTION,
                            name = group.name ?: "",
                            id = group.id.toString(),
                            icon = group.iconUrl ?: "",
                            deviceType = DeviceType.GROUP_DEVICE,
                        )
                    } ?: emptyList())
            }

            // 单设备面板只保留与当前设备处于同一 mesh 的 Zigbee 子设备
            val deviceMeshId = (zigbeeDevId ?: result.data?.actions
                ?.filter { action -> action != null && !action.isDevDelMark }?.firstOrNull()?.entityId
                ?: "").let { deviceId ->
                DeviceUtil.getDevice(
                    deviceId
                )
            }?.meshId

            // The reference mesh comes from zigbeeDevId when given, otherwise from the first
            // non-null action not marked deleted. Devices are sorted newest time first, so times
            // 5, 9, 7 become 9, 7, 5.
            val deviceListFound = it.deviceIds?.mapNotNull { deviceId ->
                DeviceUtil.getDevice(deviceId)
            }?.sortedByDescending { bean -> bean.time } // 将设备排序
                ?.filter { bean ->
                    if (isSingleDevPanel) { //单设备面板
                        // A missing or blank reference mesh id rejects every device, so a
                        // single-device panel then lists no devices at all.
                        bean.isZigBeeSubDev == true && !deviceMeshId.isNullOrBlank() && bean.meshId == deviceMeshId
                    } else {
                        true
                    }
                }?.map { device ->
                    DeviceChooseItem(
                        type = DeviceChooseType.DEVICE_CHOOSE_ACTION,
                        name = device.name ?: "",
                        id = device.devId ?: "",
                        icon = device.iconUrl ?: "",
                        deviceType = DeviceType.COMMON_DEVICE,
                    )
                } ?: emptyList()
            actionDeviceList.addAll(deviceListFound)
        }

        // Each room keeps only the items that are also in actionDeviceList, so anything outside
        // the collected set is removed.
        val combinedRoomDeviceListMap =
            RelationUtil.homeDeviceGroupRooms.mapValues { (_, value) ->
                value.filter { actionDeviceList.contains(it) }
            }.toMutableMap().also { listMap ->
                val newKey =
                    listMap.keys.find { it.roomId == -1L }
                // The room whose roomId is -1 gets the whole actionDeviceList unfiltered and in
                // collected order; without such a key nothing is replaced.
                newKey?.let {
                    listMap[it] = actionDeviceList
                }
            }

        // Passes false here, where ConditionDeviceListLoader passes true, and filters against
        // viewModel.deviceChooseContainer.
        viewModel.filterDevice(
            combinedRoomDeviceListMap,
            viewModel.deviceChooseContainer,
            false,
            bizType
        )
    }
}
