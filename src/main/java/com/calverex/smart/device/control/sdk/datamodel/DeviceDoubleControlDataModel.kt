/*
 * Maps the double-control API onto the double-control manager held by DeviceBusinessDataManager,
 * plus one multi-control manager call for localized DP info. The support check reads the locally
 * cached DeviceBean and makes no request. Each asynchronous method hands the caller's callback to
 * a listener wrapper. Calls that return data use DeviceControlConvertResultListener with a lambda
 * that reshapes the result. Calls without a payload use DeviceControlNonConvertResultListener. The
 * class keeps no state of its own, so it fetches the singleton or the cache service again on every
 * call.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.control.sdk.utils.DeviceControlNonConvertResultListener
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceDoubleControlDataModel : IDeviceDoubleControlManager {

    /**
     * Returns null when the cache service is not registered with PluginManager or when it has no
     * entry for devId.
     */
    private fun getDeviceBean(devId: String): DeviceBean? {
        return PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    override fun checkSupportDoubleControl(devId: String): Boolean {
        // A device missing from the cache is reported as unsupported rather than raising an error.
        val deviceBean = getDeviceBean(devId) ?: return false

        // Shared devices and the three gateway kinds checked below are rejected before the
        // attribute bit is read, so a set bit alone is not enough.
        if (deviceBean.isShare) {
            return false
        }

        if (deviceBean.isInfraredWifi) {
            return false
        }

        if (deviceBean.isZigBeeWifi) {
            return false
        }

        if (deviceBean.is433Wifi) {
            return false
        }

        // Attribute bit that marks double-control support
        return if ((deviceBean.attribute and 0x20000000) != 0L) {
            // Example: an attribute of 0x30000000 masks to 0x20000000, which is nonzero, so the
            // result is true; 0x10000000 masks to 0 and gives false.
            true
        } else {
            false
        }
    }

    override fun getDoubleControlAvailableSlaveDevices(mainDevId: String, spaceId: Long, callback: IDeviceControlCallback<List<DevLinkBean>>) {
        // The identity lambda passes the device list through unchanged.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.queryEnableLinkDeviceList(mainDevId, spaceId, DeviceControlConvertResultListener(callback) { it })
    }

    override fun getDoubleControlDPRelation(mainDevId: String, slaveDevId: String, spaceId: Long, callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>) {
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.queryDpOfLinkedRelation(mainDevId, slaveDevId, spaceId, DeviceControlConvertResultListener(callback) {
            // The server sends the DP mapping as a JSON object string, which is parsed into a
            // string-to-string map. The DP id lists arrive as comma-separated strings, so "1,2"
            // becomes ["1", "2"], and a null field becomes an empty list.
            val dpIdMap: Map<String, String> = JSON.parseObject(it.dpIdMap, object : TypeReference<Map<String, String>>() {})
            val dpIds = if (it.dpIds == null) emptyList() else it.dpIds.split(",")
            val subDpIds = if (it.subDpIds == null) emptyList() else it.subDpIds.split(",")
            DeviceDoubleControlDPRelationResp(dpIdMap, dpIds, subDpIds)
        })
    }

    override fun getDoubleControlGroup(devId: String, spaceId: Long, callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>) {
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.queryLinkedDeviceList(devId, spaceId, DeviceControlConvertResultListener(callback) { array ->
            if (array.isEmpty()) {
                DeviceDoubleControlGroupResp(null, emptyList())
            } else {
                // The group's parent id is taken from the first entry only. Every entry's devId is
                // then collected in response order. An empty response yields a null parent and no
                // ids.
                val parentId = array.first().parentId
                val devIds = ArrayList<String>(array.size).also { list ->
                    array.forEach { list.add(it.devId) }
                }
                DeviceDoubleControlGroupResp(parentId, devIds)
            }
        })
    }

    override fun getLocalizedDpInfo(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<DeviceDpInfoBean>>) {
        // Localized DP names come from the multi-control manager's i18n lookup and are passed
        // through unmapped.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getDeviceDpI18N(devId, spaceId, DeviceControlConvertResultListener(callback) { it })
    }

    override fun removeDoubleControlSlaveDevice(devId: String, spaceId: Long, callback: IDeviceControlNonCallback) {
        // Only the device id and space are sent, and the call reports success or failure without a
        // payload.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.deleteLinkedDevice(devId, spaceId, DeviceControlNonConvertResultListener(callback))
    }

    override fun updateDoubleControl(mainDevId: String, slaveDeviceIds: List<String>, spaceId: Long, callback: IDeviceControlNonCallback) {
        // Each slave id is wrapped in a new DevLinkBean with only devId set, keeping the order of
        // slaveDeviceIds.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.linkDevice(mainDevId, spaceId, slaveDeviceIds.map { id -> DevLinkBean().apply { devId = id } }, DeviceControlNonConvertResultListener(callback))
    }

    override fun updateDoubleControlDpRelation(mainDevId: String, slaveDevId: String, relations: Map<String, String>, spaceId: Long, callback: IDeviceControlNonCallback) {
        // The relation map is serialized to a JSON string, the same form that
        // getDoubleControlDPRelation parses back into a map.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager.updateDpOfLinkedRelation(mainDevId, slaveDevId, spaceId, JSON.toJSONString(relations), DeviceControlNonConvertResultListener(callback))
    }

}
