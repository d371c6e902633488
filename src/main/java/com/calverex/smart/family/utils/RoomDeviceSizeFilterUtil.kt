/*
 * Recounts how many devices and groups each room shows after applying the device-list service's
 * external filters. For every room in every group, it reads the room's devices and groups from the
 * home plugin's data. It runs each list through the matching filter and writes the sum back into
 * the room bean in place.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 设备过滤
 */
object RoomDeviceSizeFilterUtil {

    /**
     * Looked up once on first use; a lookup that throws leaves null cached, so later calls skip
     * filtering without retrying.
     */
    private val deviceListServiceDelegate = lazy {
        try {
            MicroContext.getServiceManager()
                .findServiceByInterface<AbsDeviceListService>(AbsDeviceListService::class.java.name)
        } catch (e: Exception) {
            null
        }
    }

    private fun getDeviceListService() = deviceListServiceDelegate.value

    private val homePlugin = PluginManager.service(IThingHomePlugin::class.java)

    private fun deviceFilter(deviceList: List<DeviceBean>?): List<DeviceBean>? {
        return deviceList?.run {
            //过滤一下
            try {
                // Yields null, and so a count of 0, when the service, its config or the filter is
                // absent; a throwing filter falls back to the unfiltered list.
                getDeviceListService()?.externalDeviceListConfig?.deviceFilter?.filter(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }

    private fun groupFilter(groupList: List<GroupBean>?): List<GroupBean>? {
        return groupList?.run {
            //过滤一下
            try {
                getDeviceListService()?.externalDeviceListConfig?.groupFilter?.filter(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }

    fun reCountRoomDevSize(roomGroupBeanList: ArrayList<RoomGroupBean>?) {
        roomGroupBeanList?.forEach {
            val rooms = it.rooms
            rooms?.forEach { bean ->
                //重新计算
                val size1 = deviceFilter(homePlugin.dataInstance?.getRoomDeviceList(bean.roomId))?.size ?: 0
                val size2 = groupFilter(homePlugin.dataInstance?.getRoomGroupList(bean.roomId))?.size ?: 0
                // For example, 3 devices left after filtering plus 2 groups gives devSize 5.
                bean.devSize = size1 + size2
            }
        }
    }
}
