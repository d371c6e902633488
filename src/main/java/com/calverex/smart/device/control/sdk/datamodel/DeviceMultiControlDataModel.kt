/*
 * Maps the multi-control API onto the multi-control manager held by DeviceBusinessDataManager. The
 * support check and the DP type lookup read the locally cached DeviceBean. Some calls take a
 * spaceId argument. Group lookup and enable or disable instead use the current gid taken from the
 * relation microservice. Most results pass through DeviceControlConvertResultListener.
 * getMultiControlDp uses its own listener to turn the returned DPs into response beans. Update
 * requests are serialized to JSON before they are sent.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.bean.DeviceMultiControlUpdateReq
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceMultiControlDataModel : IDeviceMultiControlManager {

    /**
     * The relation service is located by its interface name. When it is not registered, or has no
     * current gid, 0 is returned and sent on as the gid.
     */
    private fun getGid(): Long {
        val relationService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
        return relationService?.currentGid ?: 0L
    }

    private fun getDeviceBean(devId: String): DeviceBean? {
        return PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    override fun checkSupportMultiControl(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId) ?: return false

        // Only a flag exactly equal to false passes, so any other value is treated as shared and
        // rejected.
        if (deviceBean.isShare != false) {
            return false
        }

        // Attribute bit that marks multi-control support
        return if ((deviceBean.attribute and 0x100000000) != 0L) {
            // The mask sits above the low 32 bits, so it needs a Long attribute. For example,
            // 0x100000000 gives true, while 0xFFFFFFFF masks to 0 and gives false.
            true
        } else {
            false
        }
    }

    override fun getAvailableMultiControlDp(devId: String, targetDevId: String, targetDpId: Int, spaceId: Long, callback: IDeviceControlCallback<MenuSwitchDetailBean>) {
        // The DP type is read from the target device's schema, keyed by the DP id as a string. If
        // the device, schema or DP entry is missing, it falls back to an empty type.
        val type = getDeviceBean(targetDevId)?.schemaMap?.get(targetDpId.toString())?.type ?: ""
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getBoundMultiControlGroupInfo(devId, targetDevId, targetDpId.toString(), type, spaceId, DeviceControlConvertResultListener(callback) { it })
    }

    override fun getMultiControlDevices(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>) {
        // The candidate list covers the whole space. The requesting device is removed so it is not
        // offered as a partner for itself.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getSupportMultiControlGroupDeviceList(spaceId, DeviceControlConvertResultListener(callback) { devices ->
            devices.filter { it.devId != devId }
        })
    }

    override fun getMultiControlDp(devId: String, callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>) {
        // A hand-written listener is used because the payload must be unwrapped from
        // ControlDeviceDpBean. Failures forward the response's error code and message, which are
        // null if there is no response.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getDeviceSupportMultiControlDps(devId, object : Business.ResultListener<ControlDeviceDpBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ControlDeviceDpBean?, apiName: String?) {
                callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ControlDeviceDpBean?, apiName: String?) {
                // Even on onSuccess, a null response or one whose isSuccess is not true is
                // reported through onFail.
                if (bizResponse == null || true != bizResponse.isSuccess()) {
                    callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    // Each DP is reduced to its code, name and id. A null result or null DP list
                    // yields an empty list instead of a failure.
                    callback.onSuccess(bizResult?.dps?.map { DeviceMultiControlDpInfoResp(it.dpCode, it.dpName, it.dpId) } ?: emptyList())
                }
            }
        })
    }

    override fun getMultiControlGroup(devId: String, dpId: Int, callback: IDeviceControlCallback<PanelMultiGroupLinkBean>) {
        // This lookup is scoped by the relation gid, not by a caller-supplied spaceId.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.queryMultiControlGroupInfo(devId, dpId, getGid(), DeviceControlConvertResultListener(callback) { it })
    }

    override fun updateMultiControlGroup(mcGroupId: Long, name: String, spaceId: Long, deviceDpParams: List<DeviceDpParamsReq>, callback: IDeviceControlCallback<GroupMultiExprBean>) {
        // The group id, name and DP parameters are bundled into one request object and sent as a
        // JSON string, with spaceId passed separately.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.updateMultiControlGroup(JSON.toJSONString(DeviceMultiControlUpdateReq(mcGroupId, name, deviceDpParams)), spaceId, DeviceControlConvertResultListener(callback) { it })
    }

    override fun updateMultiControlGroupStatus(mcGroupId: Long, enable: Boolean, callback: IDeviceControlCallback<Boolean>) {
        // The enable flag selects between two separate endpoints. Both are scoped by the current
        // gid and pass the Boolean result through unchanged.
        if (enable) {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager.enableMultiControlGroup(mcGroupId, getGid(), DeviceControlConvertResultListener(callback) { it })
        } else {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager.disableMultiControlGroup(mcGroupId, getGid(), DeviceControlConvertResultListener(callback) { it })
        }
    }
}
