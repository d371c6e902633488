/*
 * Picks, from the devices of the relation service's current group id, which gateway-type devices a
 * given device can be bound to. getAllMeshWifiDevices reads the group's device list and splits it
 * into three lists: online SIG mesh gateways, online Bluetooth mesh Wi-Fi devices, and the SIG
 * mesh gateways whose firmware versions qualify for beacon devices. getMeshBindList chooses one of
 * these lists based on the target device's type. isSubDeviceNeedBind and checkDeviceOnline answer
 * simpler questions from the device cache alone.
 */
package com.calverex.smart.control.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.bean.DeviceRespBean
import com.calverex.smart.sdk.bean.DeviceBean

object MeshFilterUtils {
    @JvmStatic
    var blackConfig = arrayListOf<String>()

    @JvmStatic
    private fun getAllMeshWifiDevices(blackList: List<String> = ArrayList()): MeshWifiData {
        val relationService: IRelationService = MicroContext.getServiceManager()
            .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
        // A missing device list for the group is treated as empty, which leaves all three lists
        // empty.
        val deviceList =
            BusinessInjectManager.getInstance().relationCacheByGid.getDeviceListByGid(relationService.currentGid)
                ?: emptyList<DeviceBean>()
        val devPlugin = PluginManager.service(IThingDevicePlugin::class.java)
        val iThingDevListCacheManager = devPlugin?.devListCacheManager
        val sigMeshWifiList = deviceList.filter {
            it.hasConfigSigMesh() && it.isCloudOnline //重复设备不过滤
        }

        val blueMeshWifiList = deviceList.filter {
            it.isBlueMeshWifi && it.isCloudOnline
        }
        val beaconMeshList = ArrayList<DeviceBean>()
        val sigMeshWifiDevRespList = ArrayList<DeviceRespBean>()
        // Only devices whose cached response bean exists and is not virtual are checked. A missing
        // bean makes the comparison null, so the device is skipped.
        sigMeshWifiList.forEach { device ->
            val sigMeshWifiDevResp = iThingDevListCacheManager?.getDevRespBean(device.devId)
            if(sigMeshWifiDevResp?.isVirtual == false) {
                val blueVersion =
                    (sigMeshWifiDevResp.otaInfo.otaModuleMap.get("bluetooth") as DeviceRespBean.OTAMouldeMap?)?.verSw
                // A missing Wi-Fi module version counts as 0.0.0, which fails both version rules
                // below.
                val wifiVersion =
                    (sigMeshWifiDevResp.otaInfo.otaModuleMap.get("wifi") as DeviceRespBean.OTAMouldeMap?)?.verSw
                        ?: "0.0.0"
                // Beacon support needs either no Bluetooth module version with Wi-Fi at least
                // 1.4.0, or Wi-Fi at least 1.4.9 with Bluetooth at least 1.7.4. For example, Wi-Fi
                // 1.4.5 with Bluetooth 1.7.4 meets neither rule.
                if (blueVersion.isNullOrEmpty() && ThingUtil.compareVersion(
                        wifiVersion, "1.4.0"
                    ) >= 0
                ) {
                    sigMeshWifiDevRespList.add(sigMeshWifiDevResp)
                    beaconMeshList.add(device)
                } else if (ThingUtil.compareVersion(
                        wifiVersion,
                        "1.4.9"
                    ) >= 0 && ThingUtil.compareVersion(blueVersion, "1.7.4") >= 0
                ) {
                    sigMeshWifiDevRespList.add(sigMeshWifiDevResp)
                    beaconMeshList.add(device)
                }
            }
        }
        return MeshWifiData(sigMeshWifiList, blueMeshWifiList, beaconMeshList)

    }

    @JvmStatic
    fun getMeshBindList(devId: String): List<DeviceBean> {
        val devBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
            ?: return emptyList<DeviceBean>()
        val sigMeshWifiIdList = mutableListOf<String>()
        val beaconMeshIdList = mutableListOf<String>()
        val blueMeshWifiIdList = mutableListOf<String>()
        val data: MeshWifiData = getAllMeshWifiDevices()
        data.sigMeshWifiList.forEach { device ->
            sigMeshWifiIdList.add(device.devId)
        }
        data.beaconMeshList.forEach { device ->
            beaconMeshIdList.add(device.devId)
        }
        data.blueMeshWifiList.forEach { device ->
            blueMeshWifiIdList.add(device.devId)
        }
        // SIG mesh devices not themselves configured as gateways, and single BLE devices, both
        // take the SIG mesh gateway list. Bluetooth mesh and beacon devices take their lists only
        // when the product has no Wi-Fi.
        return if (devBean.isSigMesh() && !devBean.hasConfigSigMesh()) {
            data.sigMeshWifiList
        } else if (devBean.isSingleBle()) {
            data.sigMeshWifiList
        } else if (devBean.isBlueMesh && !devBean.productBean.hasWifi()) {
            data.blueMeshWifiList
        } else if (devBean.isBeacon() && !devBean.productBean.hasWifi()) {
            data.beaconMeshList
        } else {
            emptyList<DeviceBean>()
        }
    }


    @JvmStatic
    fun isSubDeviceNeedBind(devId: String): Boolean {
        val devBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
            ?: return false
        val needBind = if (devBean.parentDevId != null || devBean.isZigBeeSubDev) {
            false
        } else if (!devBean.hasConfigSigMesh()
            && !devBean.isBlueMeshWifi
            && !devBean.hasConfigSubpieces()
            && !devBean.productBean.hasWifi()
        ) {
            true
        } else {
            L.e("MeshFilterUtils", "1")
            false
        }
        L.e("MeshFilterUtils", "5")
        return needBind
    }

    /**
     * Gives false for unknown devices as well as offline ones.
     */
    fun checkDeviceOnline(devId: String): Boolean {
        val deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        return deviceBean != null && deviceBean.isCloudOnline();
    }

    /**
     * Holds the result of one scan. Every entry in beaconMeshList also appears in sigMeshWifiList.
     */
    data class MeshWifiData(
        val sigMeshWifiList: List<DeviceBean>,
        val blueMeshWifiList: List<DeviceBean>,
        val beaconMeshList: List<DeviceBean>
    )


}
