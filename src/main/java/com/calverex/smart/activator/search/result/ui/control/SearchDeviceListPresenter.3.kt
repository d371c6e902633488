package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.BLE_WIFI
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MATTER_DISCOVERY
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MULT_BLE
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MULT_MODE
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.QC
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SIGMESH_SUB
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.SUB
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.WN
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.ZIGBEE_SUB
import com.calverex.smart.activator.core.kit.utils.isSameMatterDiscoverDevice
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Presenter that matches SDK device callbacks to rows in mView's list and decides which searched
 * device to start activating next.
 */
class SearchDeviceListPresenter(private val mView: ISearchDeviceListView) {

    internal var isStartAllDevice = false

    private var firstSuccess = false

    internal class MiniProgramPathException(msg: String = ""): Exception()

    internal class SupportAutoBindGatewayList(msg: String = ""): Exception()

    /**
     * Returns the row for deviceBean, or null. Each mode compares uniqueId against different
     * device fields, so the mode passed in decides which identifiers can match.
     */
    private fun getCurrentDataInList(deviceBean: DeviceBean, activeMode: ThingDeviceActiveModeEnum?): ThingDisplayActiveBean? {
        val dataList: List<ThingDisplayActiveBean>?
        when (activeMode) {
            MATTER_DISCOVERY -> {
                dataList = getAllTypeDevice(MATTER_DISCOVERY)
                for (data in dataList) {
                    if (TextUtils.equals(deviceBean.getUuid(), data.uniqueId) || (
                            isSameMatterDiscoverDevice(deviceBean, data.uniqueId)
                        )
                    ) {
                        return data
                    }
                }
                return null
            }

            // SUB checks SUB rows by uuid, devId or lowercased colon-free mac first, and only then
            // ZIGBEE_SUB rows by nodeId.
            SUB -> {
                var targetDatas = getAllTypeDevice(SUB)
                for (targetData in targetDatas) {
                    logDebug("SUB , deviceNodeId = " + deviceBean.uuid + ",itemData uniqueId = " + targetData.uniqueId)

                    if (TextUtils.equals(deviceBean.uuid, targetData.uniqueId) || (
                            TextUtils.equals(deviceBean.devId, targetData.uniqueId)) || (
                            TextUtils.equals(deviceBean.mac.lowAndRemoveColon(), targetData.uniqueId)
                        )
                    ) {
                        return targetData
                    }
                }

                targetDatas = getAllTypeDevice(ZIGBEE_SUB)
                for (targetData in targetDatas) {
                    logDebug("ZIGBEE_SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + targetData.uniqueId)

                    if (TextUtils.equals(deviceBean.nodeId, targetData.uniqueId)) {
                        return targetData
                    }
                }
                return null
            }

            WN -> {
                for (targetData in getAllTypeDevice(WN)) {
                    if (TextUtils.equals(deviceBean.uuid, targetData.uniqueId) || (
                            TextUtils.equals(deviceBean.devId, targetData.uniqueId)
                        )
                    ) {
                        return targetData
                    }
                }
                return null
            }

            // deviceBean is not used here; the first QC row flagged as activating is returned.
            QC -> {
                //取正在激活中的设备
                for (targetData in getAllTypeDevice(QC)) {
                    if (targetData.isActiving) {
                        return targetData
                    }
                }
                return null
            }

            else -> {
                var targetDatas = mView.getAllData()
                // Mesh devices without Wi-Fi are matched by the raw mac against
                // scanDeviceBean.uniqueId, without the lowercase and colon removal used elsewhere.
                if (((deviceBean.isBlueMesh && !deviceBean.isBlueMeshWifi) || ((deviceBean.isSigMesh && !deviceBean.isSigMeshWifi)))) {
                    //isSigmeshSub
                    for (itemData in targetDatas) {
                        if (TextUtils.equals(itemData.scanDeviceBean.uniqueId, deviceBean.mac)) {
                            logDebug("isSigmeshSub , uniqueId = " + itemData.scanDeviceBean.uniqueId)
                            return itemData
                        }
                        logDebug("isSigmeshSub, not find in current list data !!!")
                    }
                    return null
                } else if ((deviceBean.isZigBeeSubDev)) {
                    for (itemData in targetDatas) {
                        logDebug("isZigBeeSubDev , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + itemData.uniqueId)

                        if (TextUtils.equals(deviceBean.nodeId, itemData.uniqueId)) {
                            return itemData
                        }
                    }
                } else {
                    for (iData in targetDatas) {
                        if (TextUtils.equals(deviceBean.getUuid(), iData.uniqueId) || (
                                TextUtils.equals(deviceBean.mac.lowAndRemoveColon(), iData.uniqueId)) || (
                                TextUtils.equals(deviceBean.devId, iData.uniqueId)) || (
                                isSameMatterDiscoverDevice(deviceBean, iData.uniqueId)
                            )
                        ) {
                            return iData
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Turns the callback into a suspend call. A null or empty path is raised as
     * MiniProgramPathException, the same as a request failure, so callers handle only one failure
     * type.
     */
    private suspend fun getMiniProgramPath(): String = suspendCoroutine { continuation ->
        ThingActivatorCoreKit.getCommonBizOpt().getManualBindMiniProgramPath(
            object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    logw("getManualBindMiniProgramPath fail,bizResult is $bizResult")
                    continuation.resumeWithException(MiniProgramPathException(""))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    logi("getManualBindMiniProgramPath = $bizResult")
                    if (TextUtils.isEmpty(bizResult)) {
                        logw("bizResult is null !!!")
                        continuation.resumeWithException(MiniProgramPathException(""))
                    } else {
                        // Not null here, because TextUtils.isEmpty returns true for null.
                        continuation.resume(bizResult!!)
                    }
                }
            },
        )
    }

    /**
     * The list must not be empty, since list[0] throws otherwise. The first item is the default.
     * The first dual-mode item replaces it only when batch dual-mode is allowed and Wi-Fi info
     * exists. The first multi-BLE item then replaces that without needing Wi-Fi info. That item
     * must support MULT_MODE, or both BLE_WIFI and MULT_BLE.
     */
    private fun getNextActiveDevice(list: List<ThingDisplayActiveBean>): ThingDisplayActiveBean {
        //优先最前的优先
        var ret = list[0]
        logi("getNextActiveDevice list size = ${list.size}, first = $ret")

        //查看是否有可激活的双模设备
        val bleWifiList = list.filter { it.isSupport(MULT_MODE) || it.isSupport(BLE_WIFI) }
        logi("bleWifiList size = ${bleWifiList.size},canMultModeBatchActive = ${canMultModeBatchActive()}")

        if (bleWifiList.isNotEmpty() && canMultModeBatchActive() && hasWifiInfo()) {
            ret = bleWifiList[0]
        }

        //查找是不是有蓝牙多路
        val multBleList = bleWifiList.filter { it.isSupport(MULT_MODE) || it.isSupport(MULT_BLE) }
        //查看是否支持多路配网
        logi("multBleList size = ${bleWifiList.size},canMultBleBatchActive = ${canMultBleBatchActive()}}")
        if (multBleList.isNotEmpty() && canMultBleBatchActive()) {
            ret = multBleList[0]
        }

        logi("getNextActiveDevice result = $ret")
        return ret
    }

    //获取超时时间（秒）
    private fun getSigmeshOrMeshTimeOut(dataList: List<ThingDisplayActiveBean>): Long {
        //先按照网关批量时间获取
        var timeMs: Long

        //如果有网关方案
        if (dataList[0]!!.isSupport(SIGMESH_SUB)) {
            // Values are seconds. Only dataList[0] picks the scheme, and an empty list throws.
            // With 10 items on the gateway scheme: 120 + (10 - 3) * 30 = 330.
            timeMs = 120 //网关激活超时时间大小 为2分钟
            if (dataList.size > 3) {
                //每多一个子设备增加
                timeMs += (dataList.size - 3) * 30
            }
        } else {
            // With 10 items on this scheme: 120 + (10 - 5) * 15 = 195. The 600 cap is reached at
            // 19 items on the gateway scheme and at 37 items on this one.
            timeMs = 120
            if (dataList.size > 5) {
                //每多一个子设备增加
                timeMs += (dataList.size - 5) * 15
            }
        }

        //最大10分钟
        if (timeMs > 600) {
            timeMs = 600
        }

        return timeMs
    }

    /**
     * Returns null when no cloud-online gateway has sigmesh or beacon config, or when the response
     * is empty. It throws SupportAutoBindGatewayList on request failure. It can return an empty
     * list when no gateway passes the filter.
     */
    private suspend fun getSupportAutoBindGatewayList(): List<GatewayPropertyBean>? = suspendCoroutine { continuation ->
        val filter = SDKOperateManager.getDeviceList().filter {
            (it.hasConfigSigMesh() || it.hasConfigBeacon()) && it.isCloudOnline
        }
        //查询下满足条件的网关是不是自动入网的
        val devices = filter.map { it.devId }.toList()

        if (devices.isEmpty()) {
            logw("gatewayList is null")
            continuation.resume(null)
            // The continuation has already been resumed, so the request must not be sent.
            return@suspendCoroutine
        }

        logi("gatewayList is $devices")

        ThingActivatorCoreKit.getCommonBizOpt().getGatewayProperty(
            devices,
            object : Business.ResultListener<List<GatewayPropertyBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: List<GatewayPropertyBean>?,
                    apiName: String?,
                ) {
                    loge("$apiName is failure  !!!")
                    continuation.resumeWithException(SupportAutoBindGatewayList(""))
                }

                override fun onSuccess(
                    res: BusinessResponse?,
                    bizResult: List<GatewayPropertyBean>?,
                    apiName: String?,
                ) {
                    if (bizResult.isNullOrEmpty()) {
                        loge("List<GatewayPropertyBean> is null !!!")
                        continuation.resume(null)
                        return
                    }
                    //判断支持一键组网的
                    val gatewayList = bizResult.filter {
                        // Keeps gateways that auto-relate and report a positive blu limit. A null
                        // subMaximum is excluded.
                        it.isGwAutoRelation && it.subMaximum != null && it.subMaximum.blu > 0
                    }.toList()

                    logi("support auto relation gateway list is : $gatewayList")
                    continuation.resume(gatewayList)
                }
            },
        )

    }

    /**
     * Every activatable non-async device is started on each call, even while a search is running.
     * Async devices start one at a time, and only when nothing is being searched.
     */
    fun goNextDeviceActivate() {
        val list = mView.getAllAvailableData().filter { it.isActivatable }

        //先启动不能异步激活的设备
        val activeableDws = list.filter { it.isASyncDevice.not() }
        for (device in activeableDws) {
            logDebug("start syncDeviceList device list : $device")
            startActiveDevice(device)
        }

        //判断当前是不是有正在搜索的设备，有的话就直接不启动
        if (isDeviceSearchingNow()) {
            loge("goNextDeviceActivate isDeviceSearchingNow ----- ")
            return
        }


        //能异步激活的设备，每次只启动一个
        val aysncDeviceList = list.filter { it.isASyncDevice }
        logi("goNextDeviceActivate aysncDeviceList size = ${aysncDeviceList.size}")
        if (aysncDeviceList.isNotEmpty()) {
            //判断是不是有sigmesh二代子设备需要激活
            val sigsubGw = mView.getAllAvailableData().filter { it.isSupport(SIGMESH_SUB) }
            // The SIGMESH_SUB item jumps ahead only during one-tap activate-all while sigmesh
            // subdevice activation is already running. It is taken from all available data.
            if (sigsubGw.isNotEmpty() && isSigmeshSubActiving() && isStartAllDevice) {
                //正在激活sigmesh子设备且是一键全部激活时，优先激活sigmesh设备
                startActiveDevice(sigsubGw[0])
            } else {
                val nextActiveDevice = getNextActiveDevice(aysncDeviceList)
                startActiveDevice(nextActiveDevice)
            }
        }
    }

}
