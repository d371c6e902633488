package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * Presenter of the device search result list: starts the activation of scanned devices
 * and routes the selected devices into the matching active mode.
 */
class SearchDeviceListPresenter(
    private val mContext: Context,
    private val mSearchActiveViewModel: SearchActiveViewModel,
    private val mView: ISearchDeviceListView
) {

    /**
     * Gateway id for every mode except MATTER_DISCOVERY.
     */
    private var mGatewayId: String? = null

    /**
     * Wired device waiting for the user's connect type choice. While it is set, no other wired
     * device triggers the prompt.
     */
    private var bleWiredDevice: ThingDisplayActiveBean? = null

    private var mMatterGwId: String? = null


    private fun preActive(bean: ThingDisplayActiveBean) {
        logi("--- start - preActive --- ")
        if (isNeedShowGatewayDialog(bean)) {
            showMatterGatewayDialog(bean)
            return
        }
        // All activatable or addible sigmesh sub devices are marked as starting. This block does
        // not return, so the remaining checks still apply to the bean.
        if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB)
                .filter { it.isActivatable || it.isAddible }
            mView.itemStartEffect(list)
            if (isSigmeshSubActiving()) {
                realActiveDevice(bean, ThingDeviceActiveBuilder())
            }
        }
        // A device that is activating, already succeeded or failed is never started again from
        // here.
        if (bean.isActiving || bean.isActiveSuccess || (bean.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE)) {
            i("${bean.deviceName} is activing,please dont start more!!")
            return
        }
        i("presenter --- startActiveDevice : $bean")
        // Runs before firstSuccess is read on the next line, so the batch check sees the current
        // value.
        recordFirstBleWifiSuccess()
        if (isUseBatch() && bean.isMultiModeDevice && firstSuccess) {
            if (hasDeviceActiveNowWithoutMulti()) {
                i("has syncDevice (without multi) activing !!!,${bean.deviceName}")
                return
            }
            val copyList = remainingBatchMultiDevice
            i("append scan batchMultiConfigList:${copyList.joinToString(separator = ",")}")
            if (copyList.isNotEmpty()) {
                // A BLE_WIFI_BATCH run is already in progress, so the remaining devices are
                // appended to it with resume instead of starting a second run.
                if (mSearchActiveViewModel.isMutilModeBatchActiving()) {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(
                            copyList.map { b -> b.scanDeviceBean }
                        )
                    )
                    mView.itemProcessEffect(copyList)
                    return
                } else if (!hasDeviceActiveNow()) {
                    val firstDevice = copyList[0]
                    val builder = ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH)
                    realActiveDevice(firstDevice, builder)
                    return
                }
            }
        } else if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && canMultBleBatchActive()) {
            logi("canMultBleBatchActive : name = ${bean.deviceName},uniqueId = ${bean.uniqueId}")
            val builder = ThingDeviceActiveBuilder()
                .setActiveModel(ThingDeviceActiveModeEnum.MULT_BLE)
            realActiveDevice(bean, builder)
            return
        }
        // Async devices start only when no activation and no device search is running.
        if (bean.isASyncDevice && (hasDeviceActiveNow() || isDeviceSearchingNow())) {
            i("has syncDevice activing or searching now !!!,${bean.deviceName}")
            return
        }

        // Only one wired device waits for a connect type at a time. It is kept in bleWiredDevice
        // until the user chooses.
        if (bean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.selectedActiveModeEnum == null && bleWiredDevice == null) {
            // Wired device without a chosen mode: let the user pick the connect type first
            bleWiredDevice = bean
            mView.chooseBleWiredConnectType()
            return
        }

        // With a plug and play gateway, zigbee-only sub devices wait until no activation is
        // running.
        if (bean.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !bean.isSupport(ThingDeviceActiveModeEnum.SUB)) {
            if (gatewayIsSupportPlugPlay && hasDeviceActiveNow()) {
                d("has syncDevice activing !!!,${bean.deviceName}")
                return
            }
        }

        // 子设备不支持并发
        if (bean.isSupport(ThingDeviceActiveModeEnum.WN)) {
            if (getAllTypeDevice(ThingDeviceActiveModeEnum.WN).any { it.isActiving }) {
                return
            }
        }

        // Mesh activation first needs a network from an async query. The device starts only in
        // onSuccess, after the scan client is stopped, so this path returns before the generic
        // start at the end. On error the item is marked failed, and the guard above then refuses
        // to restart it.
        if (bean.isSigMeshSubOrMeshSubOrMeshGW) {
            if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
                SDKOperateManager.queryAndCreateSigMeshNetwork(callback = object : IThingResultCallback<SigMeshBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        mView.itemFailureEffect(listOf(bean))
                    }

                    override fun onSuccess(result: SigMeshBean) {
                        ThingActivatorDeviceCoreKit.getSigMeshClient().stopClient()
                        realActiveDevice(bean, ThingDeviceActiveBuilder().setSigmeshNetwork(result))
                    }
                })
            } else {
                SDKOperateManager.queryAndCreateMeshNetwork(callback = object : IThingResultCallback<BlueMeshBean?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        mView.itemFailureEffect(listOf(bean))
                    }

                    override fun onSuccess(result: BlueMeshBean?) {
                        ThingActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
                        realActiveDevice(bean, ThingDeviceActiveBuilder().setCurrentMeshBean(result))
                    }
                })
            }
            return
        }
        realActiveDevice(bean, ThingDeviceActiveBuilder())
    }

    /**
     * Mode priority is LIGHTNING, SUB, EZ, FREE_PASS. A BLE_WIFI_BATCH model passed in by the
     * caller survives only when none of these is supported, and setActiveModel below overwrites
     * the builder's model with the result. The last fallback expects at least one supported type.
     */
    private fun realActiveDevice(
        bean: ThingDisplayActiveBean,
        builder: ThingDeviceActiveBuilder
    ) {
        val scanDeviceBean = bean.scanDeviceBean
        val supportTypeList = scanDeviceBean.supprotActivatorTypeList
        var currentMode = when {
            supportTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING) -> ThingDeviceActiveModeEnum.LIGHTNING
            supportTypeList.contains(ThingDeviceActiveModeEnum.SUB) -> ThingDeviceActiveModeEnum.SUB
            supportTypeList.contains(ThingDeviceActiveModeEnum.EZ) -> ThingDeviceActiveModeEnum.EZ
            supportTypeList.contains(ThingDeviceActiveModeEnum.FREE_PASS) -> ThingDeviceActiveModeEnum.FREE_PASS
            else -> {
                if (builder.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
                    builder.activeModel
                } else {
                    if (supportTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.isBleWiredDeviceUseBleWifi) {
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    } else {
                        scanDeviceBean.supprotActivatorTypeList[0]
                    }
                }

            }
        }
        i("realActiveDevice --- ,activeModel:${builder.activeModel} realActiveDevice, $bean ")
        val staticIPConfig = mSearchActiveViewModel.getStaticIPConfig()
        if (staticIPConfig != null) {
            builder.setStaticIpConfig(staticIPConfig)
        }

        // Static IP over BLE: Wi-Fi credentials are only passed in wireless mode
        if (mSearchActiveViewModel.getLinkmode() == ConfigModeEnum.STATIC_IP_BLE.type && staticIPConfig != null) {
            if (staticIPConfig.isWireless){
                builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
            }
            i("Static IP BLE mode: isWireless=${staticIPConfig.isWireless}, currentMode=$currentMode")
        } else {
            // Without a Wi-Fi name no credentials are set, and only MULT_MODE is downgraded.
            if (TextUtils.isEmpty(mView.wifiName())) {
                currentMode = if (currentMode == ThingDeviceActiveModeEnum.MULT_MODE) {
                    //没有wifi名称,关闭多模配网
                    ThingDeviceActiveModeEnum.MULT_BLE
                } else {
                    currentMode
                }
            } else {
                builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
            }
        }

        if (currentMode == ThingDeviceActiveModeEnum.ZIGBEE_SUB && !gatewayIsSupportPlugPlay) {
            //如果网关不支持
            currentMode = ThingDeviceActiveModeEnum.SUB
        }

        // Matter discovery goes through mMatterGwId. Every other mode uses mGatewayId, and either
        // may be null.
        if (currentMode == ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
            builder.setGwId(mMatterGwId)
        } else {
            builder.setGwId(mGatewayId)
        }

        builder.setContext(mContext)
            .setActivatorScanDeviceBean(scanDeviceBean)
            .setTimeOut(120L)// 激活超时时间 默认120s
            .setActiveModel(currentMode)
            .setRelationId(SDKOperateManager.getSpaceId())
        i("presenter --- realActiveDevice, $currentMode")
        when (currentMode) {
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                // One run covers every lightning device in the list, not only this bean. An empty
                // list starts nothing.
                val supprotLightningDeviceList = getAllTypeDevice(ThingDeviceActiveModeEnum.LIGHTNING)
                if (supprotLightningDeviceList.isNotEmpty()) {
                    val lightningBeans = ArrayList<ThingActivatorScanDeviceBean>()
                    supprotLightningDeviceList.forEach {
                        lightningBeans.add(it.scanDeviceBean)
                    }
                    builder.setTimeOut(120L)
                    builder.setLightningSearchBeans(lightningBeans)
                    mSearchActiveViewModel.startActive(builder)
                    mView.itemProcessEffect(supprotLightningDeviceList)
                }
            }
            ThingDeviceActiveModeEnum.MULT_BLE -> {
                // Each remaining MULT_BLE device gets its mode set and joins a single run. If a
                // MULT_BLE batch is already running, the devices are appended to it instead.
                val multiBleList = remainingBatchMultiBleDevice
                if (multiBleList.isEmpty()) {
                    return
                }
                val scanList = ArrayList<ThingActivatorScanDeviceBean>()
                multiBleList.forEach {
                    it.selectedActiveModeEnum = ThingDeviceActiveModeEnum.MULT_BLE
                    scanList.add(it.scanDeviceBean)
                }
                i("startActive MULT_BLE  scanDeviceList  ${scanList.size}")
                builder.setMeshSearchBeans(scanList)
                if (!mSearchActiveViewModel.isMutilBleBatchActiving()) {
                    mSearchActiveViewModel.startActive(builder)
                } else {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.MULT_BLE,
                        ThingResumeActiveBuilder(scanList)
                    )
                }
                mView.itemProcessEffect(multiBleList)
            }
            ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
                // An empty remaining list starts nothing. This can happen when preActive picked a
                // first device that has since been handled.
                val copyList = remainingBatchMultiDevice
                if (copyList.isEmpty()) {
                    return
                }
                val scanList = ArrayList<ThingActivatorScanDeviceBean>()
                copyList.forEach {
                    it.selectedActiveModeEnum = ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                    scanList.add(it.scanDeviceBean)
                }
                d("startActive BLE_WIFI_BATCH  scanDeviceList  ${scanList.size}")
                builder.setMeshSearchBeans(scanList)
                if (!mSearchActiveViewModel.isMutilModeBatchActiving()) {
                    mSearchActiveViewModel.startActive(builder)
                } else {
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(scanList)
                    )
                }
                mView.itemProcessEffect(copyList)
            }
            ThingDeviceActiveModeEnum.MESH_SUB -> {
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.MESH_SUB).filter { it.isActivatable }
                if (list.isEmpty()) return
                val meshSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    meshSearchList.add(it.scanDeviceBean)
                }
                builder.setMeshSearchBeans(meshSearchList)
                // The timeout depends on the device list, and the view progress uses the same
                // value so both end together.
                val meshTimeOut = getSigmeshOrMeshTimeOut(list)
                builder.setTimeOut(meshTimeOut)
                mSearchActiveViewModel.startActive(builder)
                mView.itemProcessEffect(list, meshTimeOut.toInt())
            }
            ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB).filter { it.isActivatable || it.isAddible }
                if (list.isEmpty()) return

                val sigmeshSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    sigmeshSearchList.add(it.scanDeviceBean)
                }
                val sigmeshTimeOut = getSigmeshOrMeshTimeOut(list)
                mView.itemProcessEffect(list, sigmeshTimeOut.toInt())
                builder.setMeshSearchBeans(sigmeshSearchList)
                builder.setTimeOut(sigmeshTimeOut)
                mSearchActiveViewModel.startActive(builder)
            }
            ThingDeviceActiveModeEnum.WIFI_BATCH -> {
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.WIFI_BATCH).filter { it.isActivatable }
                if (list.isEmpty()) return

                val wifiSearchList = ArrayList<ThingActivatorScanDeviceBean>()
                list.forEach {
                    wifiSearchList.add(it.scanDeviceBean)
                }
                // 5 s per device, at least 120 s
                builder.setTimeOut(maxOf(wifiSearchList.size * 5L, 120L))
                // For example, 30 devices give max(150, 120) = 150 s, and 10 devices stay at 120
                // s.
                builder.setMeshSearchBeans(wifiSearchList)
                mView.itemProcessEffect(list, builder.timeOut.toInt())
                mSearchActiveViewModel.startActive(builder)
            }
            ThingDeviceActiveModeEnum.EZ,
            ThingDeviceActiveModeEnum.FREE_PASS,
            ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                // Single-device modes carry over the prior bind pid and record the mode actually
                // used on the bean.
                builder.setReplacePid(bean.priorBindPid)
                mSearchActiveViewModel.startActive(builder)
                bean.selectedActiveModeEnum = currentMode
                mView.itemProcessEffect(arrayListOf(bean))
            }
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                mSearchActiveViewModel.startActive(builder)
                bean.selectedActiveModeEnum = currentMode
                // Matter discovery shows a loading state rather than the progress effect.
                mView.itemLoadingEffect(arrayListOf(bean))
            }
            ThingDeviceActiveModeEnum.SUB -> {
                val subSearchList = ArrayList<ThingDisplayActiveBean>()
                val list = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
                if (!gatewayIsSupportPlugPlay) {
                    // Gateway without plug and play: also take zigbee-only sub devices
                    subSearchList.addAll(
                        getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB).filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
                    )
                }
                // The zigbee list excludes beans that also support SUB, so adding the SUB list
                // cannot add the same device twice.
                subSearchList.addAll(list)
                // With no sub devices, nothing is started.
                if (subSearchList.isNotEmpty()) {
                    mView.itemProcessEffect(subSearchList)

                    val subList = ArrayList<ThingActivatorScanDeviceBean>(subSearchList.size)
                    subSearchList.forEach {
                        subList.add(it.scanDeviceBean)
                    }
                    builder.setSubSearchBeans(subList.toList())
                    mSearchActiveViewModel.startActive(builder)
                }
            }
            else -> {
                // Any other mode starts just this device with the shared builder settings.
                mSearchActiveViewModel.startActive(builder)
                mView.itemProcessEffect(listOf(bean))
            }
        }
    }

}
