/*
 * Runs device discovery and activation for the search-result screen and turns the callbacks of
 * both into LiveData and SharedFlow events for the UI. Scan results go through
 * mScanDeviceCallback, which drops devices by supported mode, entrance, prior success, link mode
 * and NFC target before it emits them into the replaying scanDevice flow. startActive routes each
 * request by mode to the SIGMESH_SUB manager, the MULT_BLE manager, the shared Bluetooth manager
 * or a per-mode map, and wires an InnerActiveCallback subclass that reports success, error, limit,
 * pause and step state. successDeviceBeanMap is shared by activation success, MQTT device-add
 * events and scan filtering, so a device is reported as added at most once. cancelAllActive sets a
 * closed flag that stops pending Wi-Fi list callbacks from reaching their blocks.
 */
package com.calverex.smart.activator.search.result.viewmodel

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveScanListener
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.enums.ThingDeviceActiveState
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.control.ProductMoreInfoGetter
import com.calverex.smart.activator.search.result.util.MqttProvider
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.activator.search.result.util.logError
import com.calverex.smart.activator.search.result.util.logInfo
import com.calverex.smart.activator.search.result.util.logWarn
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SearchActiveViewModel(application: Application) : AndroidViewModel(application), MqttProvider.MqttDeviceAddListener {

    /**
     * Modes in this list go to mBlueDeviceActiveManager. SIGMESH_SUB and MULT_BLE are also listed,
     * but every router tests them first, so they reach their own managers. BLE_WIFI_BATCH is not
     * listed and therefore goes to mIThingActiveMap.
     */
    private val mBlueToothActiveModeList = arrayListOf(
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.MESH_SUB,
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.SIGMESH_SUB,
        ThingDeviceActiveModeEnum.SINGLE_BLE,
        ThingDeviceActiveModeEnum.ZIGBEE_SUB,
        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
        ThingDeviceActiveModeEnum.BEACON
    )
    /**
     * Set by startActive for Bluetooth-list modes and for BLE_WIFI_BATCH. Nothing in this class
     * clears it.
     */
    private var currentBlueToothActiveMode: ThingDeviceActiveModeEnum? = null

    var matterDeviceType: String? = null
    var nfcTargetPid: String? = null
    var nfcTargetUuid: String? = null
    var nfcTimeCheckSupport = false
    private var nfcTimeoutJob: Job? = null
    private var mMqttProvider: MqttProvider? = null
    /**
     * Set to true only by cancelAllActive. Once it is true, Wi-Fi list results are no longer
     * passed to callers' blocks.
     */
    private var mAlreadyClosedPage = false
    /**
     * Handle returned by startScan and passed to stopScan. scanFinish resets it to null, so a
     * stopScan call after the scan has finished passes null.
     */
    private var mScanKey: ThingActivatorScanKey? = null

    //普通单个设备激活Manager
    private var mBlueDeviceActiveManager: IThingActiveManager? = null

    //多aiot蓝牙设备激活Manager
    private var mMultBleDeviceActiveManager: IThingActiveManager? = null
    private var mSigMeshSubDeviceActiveManager: IThingActiveManager? = null

    //存放所有已激活的设备
    private val mIThingActiveMap = mutableMapOf<ThingDeviceActiveModeEnum, IThingActiveManager>()
    /**
     * Filled under devId keys by onActiveSuccess and onDeviceAdd. deviceFound looks entries up by
     * the scan bean's uniqueId to skip devices that already succeeded.
     */
    var successDeviceBeanMap = mutableMapOf<String, DeviceBean>()
    /**
     * An empty list turns off the mode filter in deviceFound. startScan replaces it on every call.
     */
    private var mSearchSupportTypeList: List<ThingDeviceActiveModeEnum> = listOf()

    /**
     * With replay = 300, a collector that subscribes late still receives up to the 300 most recent
     * found devices, and older ones are dropped from the replay cache.
     */
    private val _mScanDevice = MutableSharedFlow<ThingDisplayActiveBean>(
        replay = 300
    )

    /**
     * Set by startScan when the scan types include EZ. Nothing here resets it, so
     * isNeedStartEzScan returns false for the rest of this ViewModel's life.
     */
    private var isStartEZScan = false

    /**
     * Returns true only when linkmode equals the EZ type and no EZ scan has been started yet. For
     * example, linkmode == EZ.type with isStartEZScan false gives true, and after startScan with
     * EZ it gives false.
     */
    fun isNeedStartEzScan(): Boolean {
        logi("isNeedStartEzScan :$linkmode")
        return linkmode == ConfigModeEnum.EZ.type && !isStartEZScan
    }
    val scanDevice: SharedFlow<ThingDisplayActiveBean> = _mScanDevice
    /**
     * Updates go through LiveData, so only the latest value is kept, and fast consecutive
     * postValue calls can reach observers as a single update.
     */
    private val _mUpdateDevice = MutableLiveData<ThingDisplayActiveBean>()
    val updateDevice = _mUpdateDevice
    /**
     * This flow has no replay and no buffer: emissions made while nothing collects are lost, and
     * otherwise emit suspends until every collector has the value.
     */
    private val _mActiveSucceedDevice = MutableSharedFlow<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>>()

    val activeSucceedDevice: SharedFlow<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>> = _mActiveSucceedDevice

    /**
     * Posted as START_SCAN by startScan, FINISH_SCAN by scanFinish and FAILURE_SCAN when a scan
     * failure carries no error message.
     */
    private val _mScanState = MutableLiveData<ScanState>()
    val scanState = _mScanState

    /**
     * Posted as true when a scan failure reports SUB_DEV_OVER_LIMIT. It is never reset to false
     * here.
     */
    private val _mScanOverLimitError = MutableLiveData<Boolean>()
    val scanOverLimitError = _mScanOverLimitError

    /**
     * Carries the latest activation state, with the error bean only for DEVICE_ACTIVE_ERROR. The
     * state is posted from the listener, so fast consecutive states can be merged before observers
     * run.
     */
    private val _mActiveState = MutableLiveData<Pair<ThingDeviceActiveState, ThingDeviceActiveErrorBean?>>()

    val activeState = _mActiveState

    /**
     * Holds the (step, uniqueId) pair reported by onStep.
     */
    private val _mActiveStepState = MutableLiveData<Pair<Int, String?>>()
    val activeStepState = _mActiveStepState

    /**
     * Holds (deviceControllerPtr, devicePtr, errorCode) from onDeviceAttestationFailed. The same
     * Triple is handed back to continueAddDevice or cancelMatterAttenstationFailed, which use only
     * its second element.
     */
    private val _mActiveMatterAttenstationFailed = MutableLiveData<Triple<Long,Long,Int>>()
    val activeMatterAttenstationFailed = _mActiveMatterAttenstationFailed

    /**
     * Receives every activation error except codes 114 and 207006, which onActiveError filters out
     * first.
     */
    private val _mActiveFailureDevice = MutableSharedFlow<ThingDeviceActiveErrorBean>()

    val activeFailureDevice = _mActiveFailureDevice

    /**
     * Fed both by scan failures, which use the mode parsed from the error message, and by
     * onActiveLimited, which uses builder.activeModel.
     */
    private val _mActiveLimitedDevice = MutableSharedFlow<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>>()

    val activeLimitedDevice = _mActiveLimitedDevice

    val closePageLiveData = MutableLiveData<Boolean>()

    /**
     * Non-null only while a pause reported by the listener is pending. cancelActive, startActive,
     * success and error reset it to null.
     */
    private val _mActivePauseState = MutableLiveData<ThingActivatorPauseStateBean?>()

    val mActivePauseState = _mActivePauseState

    /**
     * Relays onActivityResult calls as (requestCode, resultCode, data). There is no replay, so
     * results emitted without a collector are lost.
     */
    private val _mActivityResult = MutableSharedFlow<Triple<Int, Int, Intent?>>()

    val activityResult = _mActivityResult

    /**
     * Compared against ConfigModeEnum types in deviceFound and isNeedStartEzScan, sent as
     * "link_mode" in the activation extensions, and passed to getProductMoreInfo. The -1 default
     * equals neither EZ nor 0.
     */
    var linkmode: Int = -1
    /**
     * Matched in deviceFound against "ipc_entrance" and "replace_pid_scan_entrance". Any other
     * value applies neither of those filters.
     */
    var sourceFrom: String = ""

    /**
     * Posted as true when the NFC timeout started by startNfcTimeoutCheck runs out before the
     * target device is found.
     */
    private val _nfcTimeoutLiveData = MutableLiveData<Boolean>()
    val nfcTimeoutLiveData = _nfcTimeoutLiveData

    /**
     * 获取产品的更多信息
     */
    val productMoreInfoGetter = ProductMoreInfoGetter()

    /**
     * Makes sure the manual sub-device success event is uploaded once per ViewModel, however many
     * SUB devices succeed.
     */
    private var isSubActiveSuccess = false

    var staticIPConfig: StaticIPConfig? = null

    var gwId: String? = null

    var scanFrom: String? = null

    /**
     * A single callback instance is passed to every startScan, so the filters below read the
     * ViewModel's current fields at the moment each device arrives, not when the scan began.
     */
    private val mScanDeviceCallback = object : ThingActivatorScanCallback {

        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
            logInfo("deviceFound -------:  $deviceBean")

            // Mode filter: when the list is set, a device is dropped unless it shares at least one
            // mode with it. For example, a list [SINGLE_BLE] with a device supporting [BLE_WIFI]
            // gives an empty intersection, so the device is skipped.
            if (mSearchSupportTypeList.isNotEmpty() && deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList).isEmpty()) {
                //如果scanBuilder中有设置支持的扫描的配网方式回调，bean的配网方式不在回调之间，就忽略
                return
            } else {
                // From the IPC entrance, only IPC devices are shown.
                if (TextUtils.equals(sourceFrom, "ipc_entrance")
                    && !deviceBean.isIpcDevice) {
                    logi("sourceFrom is ipc entrance, but device is not ipc device,skip")
                    return
                }
                // From the replace-pid entrance, only the device whose uniqueId matches the target
                // is kept, and it takes over the target's priorProductId when it has none. With no
                // target bean set, nothing is filtered here.
                if (TextUtils.equals(sourceFrom, "replace_pid_scan_entrance")) {
                    val targetReplacePidScanBean = ActivatorContext.targetReplacePidScanBean
                    if (targetReplacePidScanBean != null) {
                        if (!TextUtils.equals(targetReplacePidScanBean.uniqueId, deviceBean.uniqueId)) {
                            logw("sourceFrom is replace pid scan entrance, but targetReplacePidScanBean uniqueId is not match,skip")
                            return
                        }
                        if (TextUtils.isEmpty(deviceBean.priorProductId)) {
                            deviceBean.priorProductId = targetReplacePidScanBean.priorProductId
                        }
                    }
                }
            }
            // ZIGBEE_SUB devices skip the whole block below, including the emit, so they are never
            // added to scanDevice from here.
            if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                //Zigbee子设备不做以下处理
            } else {
                // Devices whose uniqueId already has a success entry are not shown again.
                val any = successDeviceBeanMap[deviceBean.uniqueId]
                if (any != null) {
                    logi("${deviceBean.uniqueId},${deviceBean.name} is already success !!")
                    return
                }
                // In EZ or AP link mode, devices that support product replacement are dropped.
                // That is why the supportProductReplace branch below only runs for other link
                // modes.
                if ((linkmode == ConfigModeEnum.EZ.type || linkmode == ConfigModeEnum.AP.type) && deviceBean.supportProductReplace) {
                    return
                } else if (linkmode == ConfigModeEnum.BLE_NFC.type) {
                    //NFC配网
                    if (!nfcTargetUuid.isNullOrEmpty()) {
                        //不是目标UUID，直接丢掉
                        if (deviceBean.uniqueId != nfcTargetUuid) {
                            logw(
                                "deviceFound: NFC network configuration filtering for non-target BLE devices, productId=${deviceBean.pid}, uuid=${deviceBean.uniqueId}," +
                                        "  targetUuid=$nfcTargetUuid",
                                "NFC"
                            )
                            return
                        }

                        // Remembers the pid of the NFC target. The timeout is then cancelled so
                        // that nfcTimeoutLiveData does not fire once the target has been seen.
                        nfcTargetPid = deviceBean.pid
                        logi(
                            "deviceFound: NFC pairing to find the target BLE device, productId=${deviceBean.pid}, uuid=${deviceBean.uniqueId}, name=${deviceBean.name}",
                            "NFC"
                        )
                        cancelNfcTimeoutCheck()
                    }
                }
                val thingDisplayActiveBean = ThingDisplayActiveBean(deviceBean)
                // The emit runs in viewModelScope, so it stops once the ViewModel is cleared, and
                // devices found after that are not delivered.
                viewModelScope.launch {
                    if (!deviceBean.supportProductReplace) {
                        _mScanDevice.emit(thingDisplayActiveBean)
                    } else {
                        // When linkmode is not 0 and the device has no prior pid, the pid of
                        // ActivatorContext.targetActivatorCategory decides the outcome: a null
                        // category drops the device, an empty pid emits it unchanged, and a
                        // non-empty pid is stamped on both priorBindPid and categroyPid before the
                        // device is emitted in DEVICE_ADD_STATE.
                        if (linkmode != 0) {
                            if (TextUtils.isEmpty(deviceBean.priorProductId)) {
                                val thirdBean = ActivatorContext.targetActivatorCategory
                                if (thirdBean == null) {
                                    loge("thirdBean is null")
                                    return@launch
                                }
                                if (TextUtils.isEmpty(thirdBean.pid)) {
                                    _mScanDevice.emit(thingDisplayActiveBean)
                                } else {
                                    thingDisplayActiveBean.priorBindPid = thirdBean.pid
                                    thingDisplayActiveBean.scanDeviceBean.categroyPid = thirdBean.pid
                                    thingDisplayActiveBean.deviceState =
                                        ThingDeviceStateEnum.DEVICE_ADD_STATE
                                    _mScanDevice.emit(thingDisplayActiveBean)
                                }
                            } else {
                                _mScanDevice.emit(thingDisplayActiveBean)
                            }

                        } else {
                            _mScanDevice.emit(thingDisplayActiveBean)
                        }
                    }
                }
            }
        }

        // A single failure can post the over-limit flag and then either emit a limited event or
        // post FAILURE_SCAN. The choice depends only on whether errorMsg is empty.
        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
            logDebug("scanFailure -------:  $failureBean")
            if (ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode == failureBean.errorCode) {
                _mScanOverLimitError.postValue(true)
            }
            if (!TextUtils.isEmpty(failureBean.errorMsg)) {
                // A non-empty errorMsg is parsed as a JSON ThingDeviceActiveLimitBean, and its own
                // mode is used as the key of the limited event.
                val thingDeviceActiveLimitBean = JSON.parseObject(failureBean.errorMsg, ThingDeviceActiveLimitBean::class.java)
                viewModelScope.launch {
                    _mActiveLimitedDevice.emit(Pair(thingDeviceActiveLimitBean.mode, thingDeviceActiveLimitBean))
                }
            } else {
                _mScanState.postValue(ScanState.FAILURE_SCAN)
            }
        }

        // Finishing the scan posts FINISH_SCAN and drops the scan key, so the next stopScan has
        // nothing to stop.
        override fun scanFinish() {
            _mScanState.postValue(ScanState.FINISH_SCAN)
            mScanKey = null
        }

        // Updates are wrapped in a fresh ThingDisplayActiveBean and skip all of deviceFound's
        // filters.
        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            logDebug("deviceUpdate -------:  $deviceBean")
            val thingDisplayActiveBean = ThingDisplayActiveBean(deviceBean)
            _mUpdateDevice.postValue(thingDisplayActiveBean)
        }

        override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
        }

    }

    fun getCurrentBlueActiveMode(): ThingDeviceActiveModeEnum? {
        return currentBlueToothActiveMode
    }

    /**
     * True while a BLE_WIFI_BATCH manager sits in the map. startActive puts it there, and
     * cancelActive or cancelAllActive remove it.
     */
    fun isMutilModeBatchActiving(): Boolean {
        return mIThingActiveMap[ThingDeviceActiveModeEnum.BLE_WIFI_BATCH] != null
    }

    /**
     * True from the first MULT_BLE startActive until cancelAllActive clears the manager.
     * cancelActive only stops it and keeps the reference.
     */
    fun isMutilBleBatchActiving(): Boolean {
        return mMultBleDeviceActiveManager != null
    }

    private fun isBlueToothActive(activeModel: ThingDeviceActiveModeEnum): Boolean {
        return mBlueToothActiveModeList.contains(activeModel)
    }

    /**
     * Runs in a coroutine, so the success event is emitted only after getProductMoreInfo has
     * returned the extra product info for this device and linkmode.
     */
    private fun onDeviceActiveSuccess(activeModel: ThingDeviceActiveModeEnum?, deviceBean: DeviceBean) {
        viewModelScope.launch {
            val successDeviceMoreInfoBean =
                productMoreInfoGetter.getProductMoreInfo(deviceBean, linkmode)
            logd("onDeviceActiveSuccess ----- ")
            _mActiveSucceedDevice.emit(Triple(activeModel, deviceBean, successDeviceMoreInfoBean))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModelScope.launch {
            _mActivityResult.emit(Triple(requestCode, resultCode, data))
        }
    }

    /**
     * Only the first call creates the provider and registers this ViewModel as the listener, so
     * repeated EZ scans do not register it twice.
     */
    fun registerMqtt() {
        logi("register mqtt")
        if (mMqttProvider == null) {
            mMqttProvider = MqttProvider()
            mMqttProvider!!.registerGlobalDeviceAddListener(this)
        }
    }

    override fun onCleared() {
        super.onCleared()

    }

    /**
     * device add through mqtt
     */
    override fun onDeviceAdd(deviceBean: DeviceBean) {
        // Only Wi-Fi-capable products are counted as added through MQTT.
        if (!deviceBean.productBean.hasWifi()) {
            logi("deviceBean is not wifi device ,${deviceBean.getName()},${deviceBean.devId}")
            return
        }
        // Devices whose wifiEnableState is 1 are ignored.
        if (deviceBean.wifiEnableState == 1) {
            logi("deviceBean wifiEnableState is NOT_ENABLE ,${deviceBean.getName()},${deviceBean.devId}")
            return
        }
        // Checking for an existing devId entry stops a device already reported by onActiveSuccess
        // from being reported a second time, and the reverse holds as well.
        if (deviceBean.isInfraredSubDev || successDeviceBeanMap[deviceBean.devId] != null) {
            logw("mqttDeviceAdd : onDeviceAdd ${deviceBean.name} ,devId = ${deviceBean.devId} isInfraredSubDev ,or in successDeviceBeanMap !!")
            return
        }
        // The device is recorded before the success is emitted, so later scans and activation
        // callbacks see it as already added. It is reported with a null mode because no manager
        // produced it.
        successDeviceBeanMap[deviceBean.devId] = deviceBean
        logi("mqttDeviceAdd :  ${deviceBean.name},nodeId = ${deviceBean.nodeId},devId = ${deviceBean.devId},mac = ${deviceBean.mac}")
        onDeviceActiveSuccess(null, deviceBean)
    }

    /**
     * SIGMESH_SUB and MULT_BLE stop their own managers. Every other mode in the Bluetooth list
     * stops the shared Bluetooth manager. Other modes are removed from the map and
     * stopped.
     */
    fun cancelActive(activeMode: ThingDeviceActiveModeEnum) {
        logDebug("cancelActive ----- , activeMode = $activeMode,${mIThingActiveMap.size}")
        // Uses setValue rather than postValue, so the pause state is cleared at once, and this
        // call must run on the main thread.
        _mActivePauseState.value = null
        // SIGMESH_SUB and MULT_BLE must be tested before isBlueToothActive, because both are in
        // mBlueToothActiveModeList and would otherwise stop the shared Bluetooth manager.
        if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            mSigMeshSubDeviceActiveManager?.stopActive()
        } else if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.MULT_BLE)) {
            mMultBleDeviceActiveManager?.stopActive()
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.stopActive()
        } else {
            // Non-Bluetooth managers are removed from the map as they are stopped, so
            // isMutilModeBatchActiving turns false once BLE_WIFI_BATCH is cancelled.
            mIThingActiveMap.remove(activeMode)?.stopActive()
        }
    }

    /** The user adds the uncertified Matter device of [failure] (controller, device, error) anyway. */
    fun continueAddDevice(failure: Triple<Long, Long, Int>) {
        // Does nothing unless a MATTER manager is in the map. failure.second is the devicePtr of
        // the failed attestation, and true lets commissioning go on.
        mIThingActiveMap[ThingDeviceActiveModeEnum.MATTER]?.continueCommissioning(failure.second, true)
    }

    /** The user gives up the uncertified Matter device of [failure]. */
    fun cancelMatterAttenstationFailed(failure: Triple<Long, Long, Int>) {
        // Passes false for the same devicePtr, so commissioning of that device does not go on.
        mIThingActiveMap[ThingDeviceActiveModeEnum.MATTER]?.continueCommissioning(failure.second, false)
    }

    //构建全部离开界面停止激活的动作
    fun cancelAllActive() {
        logInfo("cancelAllActive---- $mIThingActiveMap")
        // Set first, so Wi-Fi list responses that arrive while the managers are being stopped no
        // longer invoke their blocks.
        mAlreadyClosedPage = true
        // Stops MQTT device-add events, so devices added after leaving the page are not reported.
        mMqttProvider?.unregisterGlobalDeviceAddListener()
        mBlueDeviceActiveManager?.stopActive()
        mBlueDeviceActiveManager = null
        mMultBleDeviceActiveManager?.stopActive()
        mMultBleDeviceActiveManager = null
        mSigMeshSubDeviceActiveManager?.stopActive()
        mSigMeshSubDeviceActiveManager = null
        // All three dedicated managers are already stopped and nulled at this point, so an empty
        // map has nothing left to do.
        if (mIThingActiveMap.isEmpty()) {
            return
        }
        mIThingActiveMap.values.forEach {
            it.stopActive()
        }
        mIThingActiveMap.clear()
    }

    /**
     * Only arms when the feature is enabled and a target UUID is known. Any earlier timer is
     * cancelled first, so at most one timeout is pending.
     */
    fun startNfcTimeoutCheck() {
        if (nfcTimeCheckSupport && !nfcTargetUuid.isNullOrEmpty()) {
            cancelNfcTimeoutCheck()
            nfcTimeoutJob = viewModelScope.launch {
                // delay takes milliseconds: 10 * 1000 = 10000 ms, which is 10 seconds.
                delay(10 * 1000)
                // The flag is checked again after waiting, so turning nfcTimeCheckSupport off
                // during those 10 seconds suppresses the timeout event.
                if (nfcTimeCheckSupport) {
                    _nfcTimeoutLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Called from deviceFound when the NFC target appears and from startNfcTimeoutCheck before a
     * new timer is armed.
     */
    fun cancelNfcTimeoutCheck() {
        nfcTimeoutJob?.cancel()
        nfcTimeoutJob = null
    }

    /**
     * 获取指定连接方式的wifi列表
     */
    fun fetchDeviceWifiListByActiveMode(
        activeMode: ThingDeviceActiveModeEnum,
        uuid: String = "",
        wifiReqBean: WifiInfoRequestBean = WifiInfoRequestBean(),
        block: (List<ThingActiveWifiInfoBean>) -> Unit
    ) {
        // The default WifiInfoRequestBean is created anew on every call, so setting its mode and
        // uuid here never affects another call.
        wifiReqBean.modeEnum = activeMode
        logd("start fetch wifi list for $activeMode")
        // For Bluetooth modes, a new manager is created and stored as mBlueDeviceActiveManager, so
        // later cancelActive and resumeActive calls for Bluetooth modes reach this manager. Other
        // modes reuse whatever manager startActive put in the map.
        val curWifiManager = if (isBlueToothActive(activeMode)) {
            ThingActivatorCoreKit.getActiveManager().newThingActiveManager().also {
                mBlueDeviceActiveManager = it
            }
        } else {
            mIThingActiveMap[activeMode]
        }
        // When a non-Bluetooth mode has no manager in the map, the block is never invoked.
        if (curWifiManager == null) {
            loge("cannot find activator for: $activeMode")
            return
        }
        // An empty uuid keeps whatever uuid the request bean already holds.
        if (uuid.isNotEmpty()) {
            wifiReqBean.uuid = uuid
        }
        // On error the block gets an empty list, so callers see "no networks" instead of a
        // failure. Both paths are skipped after cancelAllActive.
        curWifiManager.requestWifiList(wifiReqBean, object : IResultResponse<List<ThingActiveWifiInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                loge("requestWifiList onError : $errorCode,$errorMessage")
                if (!mAlreadyClosedPage) {
                    block.invoke(arrayListOf())
                }
            }

            override fun onSuccess(result: List<ThingActiveWifiInfoBean>) {
                if (!mAlreadyClosedPage) {
                    block.invoke(result)
                }
            }

        })
    }

    /**
     * Routes in the same order as cancelActive: SIGMESH_SUB, then MULT_BLE, then the Bluetooth
     * list, then the map. A mode without a manager is ignored.
     */
    fun resumeActive(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        logInfo("resumeActive --- activeMode:$activeMode")
        if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            mSigMeshSubDeviceActiveManager?.resumeActive(builder)
        } else if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.MULT_BLE)) {
            mMultBleDeviceActiveManager?.resumeActive(builder)
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.resumeActive(builder)
        } else {
            mIThingActiveMap[activeMode]?.resumeActive(builder)
        }
    }

    /**
     * Stops a single device identified by uid instead of the whole mode. Unlike the one-argument
     * overload, it leaves the map entry in place.
     */
    fun cancelActive(activeMode: ThingDeviceActiveModeEnum, uid: String) {
        logDebug("cancelActive ----- , activeMode = $activeMode,uid:$uid")
        _mActivePauseState.value = null
        if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            // SIGMESH_SUB has no per-device stop, so this case only logs an error.
            logError("sigmesh cannot canel single device !!")
        } else if (isCurrentActiveMode(activeMode, ThingDeviceActiveModeEnum.MULT_BLE)) {
            mMultBleDeviceActiveManager?.stop(uid)
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.stop(uid)
        } else {
            mIThingActiveMap[activeMode]?.stop(uid)
        }
    }

    private fun isCurrentActiveMode(
        currentActiveMode: ThingDeviceActiveModeEnum,
        activeMode: ThingDeviceActiveModeEnum
    ): Boolean {
        return currentActiveMode == activeMode
    }

    /**
     * Every mode gets its own fresh callback, which captures this builder, so each event is
     * reported with the mode of the request that started it.
     */
    fun startActive(builder: ThingDeviceActiveBuilder) {
        logInfo("startActive ---- ,builder = $builder")
        // A builder without an activeModel cannot be routed, so nothing is started and no event is
        // sent.
        if (builder.activeModel==null) {
            logError("startActive, the ThingDeviceActiveBuilder#activeModel get null, skip.")
            return
        }
        if(builder.activeModel == ThingDeviceActiveModeEnum.SUB){
            //手动子设备配网入口
            ThingActivatorEventPointsUploadKit.getInstance().manualSubActiveEntrance()
        }
        // The check reads the current value, but the reset is posted, so the pause state is
        // cleared on the next main-thread pass.
        if (_mActivePauseState.value != null) {
            _mActivePauseState.postValue(null)
        }
        // Merges the logging parameters (rtId, entrance type, linkmode) into any extensions the
        // builder already has, under the key "CFG_EXTENDS_LOG_PARAMS", and overwrites any earlier
        // value under that key.
        val extensions = builder.getExtensions() ?: mutableMapOf()
        extensions["CFG_EXTENDS_LOG_PARAMS"] = mapOf(
            "utm_rtid" to ThingActivatorEventPointsUploadKit.getInstance().currentRtId,
            "activatorEntryType" to ThingActivatorEventPointsUploadKit.getInstance()
                .currentEntranceType,
            "link_mode" to linkmode
        )
        builder.setExtensions(extensions)
        val innerActiveCallback = object : InnerActiveCallback() {
            override fun onActiveSuccess(deviceBean: DeviceBean) {
                logInfo("success ---- ${deviceBean.name},nodeId = ${deviceBean.nodeId},devId = ${deviceBean.devId},mac = ${deviceBean.mac}")
                // The SUB and MATTER tracking events fire before the duplicate check below, so
                // they are also sent for a device that was already recorded.
                if (builder.activeModel==ThingDeviceActiveModeEnum.SUB && !isSubActiveSuccess) {
                    isSubActiveSuccess = true
                    //通知手动子设备添加成功埋点
                    ThingActivatorEventPointsUploadKit.getInstance().manualSubActiveSuccess()
                }
                if(builder.activeModel==ThingDeviceActiveModeEnum.MATTER){
                    //MATTER配网成功埋点
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .matterActiveStepTrack(1,"active",-1,-1,-1,null)
                }
                // A devId that is already recorded, whether by this manager, another manager or
                // MQTT, returns before any state or success event is sent.
                val deviceBeanEntry = successDeviceBeanMap[deviceBean.devId]
                if (deviceBeanEntry != null) {
                    logi("${deviceBean.devId},${deviceBean.name} is already success !!")
                    return
                }
                successDeviceBeanMap[deviceBean.devId] = deviceBean
                // The success event is emitted only from the doBTConnect callback, while
                // DEVICE_ACTIVE_SUCCESS is posted right away. Observers of activeState can
                // therefore see success before activeSucceedDevice emits.
                ThingActivatorCoreKit.getBtConfig()
                    .doBTConnect(deviceBean) {
                        onDeviceActiveSuccess(builder.activeModel, deviceBean)
                    }
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_ACTIVE_SUCCESS,
                        null
                    )
                )
                _mActivePauseState.postValue(null)
            }

            override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                logError("error ---- $errorBean")
                if(builder.activeModel==ThingDeviceActiveModeEnum.MATTER){
                    //MATTER配网失败埋点
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .matterActiveStepTrack(0,"active",-1,-1,-1,errorBean.errCode)
                }
                // Errors with code 114 or 207006 return here. They give no failure event and no
                // state change, and the pause state is not reset.
                if(errorBean.errCode == "114"){
                    logError("is manual cancel,dont auto goNextDeviceActivate : id = ${errorBean.id}, activeModel = ${builder.activeModel}")
                    return
                }
                if(errorBean.errCode=="207006"){
                    logError("is multmode double start error")
                    return
                }
                // Unlike the activeState pair below, the failure flow does not merge fast updates,
                // so every error bean reaches an active collector.
                viewModelScope.launch {
                    _mActiveFailureDevice.emit(errorBean)
                }
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_ACTIVE_ERROR,
                        errorBean
                    )
                )
                _mActivePauseState.postValue(null)
            }

            // The limited event carries builder.activeModel as its mode. The pause state is not
            // reset in this case.
            override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                logWarn("limit ---- $limitBean")
                viewModelScope.launch {
                    _mActiveLimitedDevice.emit(Pair(builder.activeModel, limitBean))
                }
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_ACTIVE_LIMIT,
                        null
                    )
                )
            }

            override fun onBind(devId: String) {
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_BIND,
                        null
                    )
                )
            }

            override fun onFind(devId: String) {
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_FIND,
                        null
                    )
                )
            }

            // Only the raw pointers and the error code are kept. The UI answers through
            // continueAddDevice or cancelMatterAttenstationFailed.
            override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
                logw("onDeviceAttestationFailed : deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
                _mActiveMatterAttenstationFailed.postValue(Triple(deviceControllerPtr,devicePtr,errorCode))
            }

            // Only the three commissioning states map to activeState values, and every other
            // ActiveStateEnum is ignored.
            override fun onDeviceStateUpdate(stateEnum: ActiveStateEnum) {
                super.onDeviceStateUpdate(stateEnum)
                logi("onDeviceStateUpdate : stateEnum = $stateEnum")
                when(stateEnum){
                    ActiveStateEnum.COMMISSION_STATE_NOCSIGNING -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_NOCSIGNING,
                                null
                            )
                        )
                    }

                    ActiveStateEnum.COMMISSION_STATE_COMMISSION -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_COMMISSION,
                                null
                            )
                        )
                    }

                    ActiveStateEnum.COMMISSION_STATE_ACTIVATING -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_ACTIVATING,
                                null
                            )
                        )
                    }

                    else -> {

                    }
                }
            }

            override fun onFinish() {
                _mActiveState.postValue(
                    Pair(
                        ThingDeviceActiveState.DEVICE_ACTIVE_FINISH,
                        null
                    )
                )
            }

            // A null pause state is ignored, so only the other paths in this class clear the
            // pause.
            override fun onActivatorStatePauseCallback(stateData: ThingActivatorPauseStateBean?) {
                logd("onActivatorStatePauseCallback:$stateData")
                if (stateData != null) {
                    _mActivePauseState.postValue(stateData)
                }
            }

            override fun onStep(step: Int, uniqueId: String) {
                _mActiveStepState.postValue(Pair(step, uniqueId))
            }

        }
        // The listener must be set before startActive, because the manager receives this builder
        // and its callbacks come through it.
        builder.setListener(innerActiveCallback)
        // While a SIGMESH_SUB manager exists, a new request resumes it with only
        // builder.meshSearchBeans. The builder and the callback just set on it are not handed to
        // that manager.
        if (isCurrentActiveMode(builder.activeModel,ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            currentBlueToothActiveMode = builder.activeModel
            logInfo("sigmesh sub active")
            val thingActivatorSigmeshManager = mSigMeshSubDeviceActiveManager
            if (thingActivatorSigmeshManager != null) {
                resumeActive(
                    ThingDeviceActiveModeEnum.SIGMESH_SUB,
                    ThingResumeActiveBuilder(builder.meshSearchBeans)
                )
                return
            }
            // The first SIGMESH_SUB request creates the manager and keeps it, so later requests
            // resume it until cancelAllActive clears it.
            mSigMeshSubDeviceActiveManager =
                ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            mSigMeshSubDeviceActiveManager?.startActive(builder)
        } else if (isCurrentActiveMode(builder.activeModel,ThingDeviceActiveModeEnum.MULT_BLE)) {
            currentBlueToothActiveMode = builder.activeModel
            val thingActivatorManyManager = mMultBleDeviceActiveManager
            if (thingActivatorManyManager != null) {
                resumeActive(
                    ThingDeviceActiveModeEnum.MULT_BLE,
                    ThingResumeActiveBuilder(builder.meshSearchBeans)
                )
                return
            }
            mMultBleDeviceActiveManager =
                ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            mMultBleDeviceActiveManager?.startActive(builder)
        } else if (isBlueToothActive(builder.activeModel)) {
            // Each request replaces mBlueDeviceActiveManager with a fresh manager, and the earlier
            // reference is dropped without being stopped.
            currentBlueToothActiveMode = builder.activeModel
            logInfo("BlueToothActive: ${builder.uuid}")
            mBlueDeviceActiveManager =
                ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            mBlueDeviceActiveManager?.startActive(builder)
        } else {
            // BLE_WIFI_BATCH is outside the Bluetooth list but still counts as the current
            // Bluetooth mode for getCurrentBlueActiveMode.
            if (builder.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
                currentBlueToothActiveMode = builder.activeModel
            }
            logInfo("NOT BlueToothActive: ${builder.uuid}")
            // Each non-Bluetooth mode keeps one manager in the map. A second request for the same
            // mode replaces the entry, and the earlier manager stays unstopped.
            ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
                .also {
                it.startActive(builder)
                mIThingActiveMap[builder.activeModel] = it
            }
        }
    }

    /**
     * searchSupportTypeList defaults to empty, which turns off the mode filter in deviceFound.
     */
    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        searchSupportTypeList: List<ThingDeviceActiveModeEnum> = listOf()
    ) {
        logDebug("startScan::scanBuilder=$scanBuilder,searchSupportTypeList=$searchSupportTypeList")
        // The filter is set before the scan starts, so the first found device is already checked
        // against it.
        mSearchSupportTypeList = searchSupportTypeList
        mScanKey = ThingActivatorCoreKit.getScanDeviceManager()
            .startScan(scanBuilder, mScanDeviceCallback)
        // EZ scans mark EZ as started and register for MQTT device-add events, so devices that
        // join by EZ are reported through onDeviceAdd.
        if (scanBuilder.scanTypeList.contains(ThingActivatorScanType.EZ)) {
            isStartEZScan = true
            registerMqtt()
        }
        // START_SCAN is posted after the scan starts, so a FINISH_SCAN or FAILURE_SCAN that the
        // scan callback posts synchronously can be delivered before it.
        _mScanState.postValue(ScanState.START_SCAN)
    }

    /**
     * Uses the key saved by startScan, which is null when no scan ran or after scanFinish.
     */
    fun stopScan() {
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(mScanKey)
    }

    companion object {

        /**
         * Evaluates to 120.
         */
        const val TIMEOUT = 2 * 60L

        /**
         * Evaluates to 2000.
         */
        const val TIMEOUT_MERGE_AP = 2 * 1000L

        const val TIMEOUT_BT_WIFI_MERGE = 18L
    }

    /**
     * Gives empty bodies for every listener method of the four interfaces, so startActive's
     * anonymous subclass overrides only what it needs, and one object can serve as the builder
     * listener for every mode.
     */
    open class InnerActiveCallback : IThingMeshDeviceActiveListener,IThingDeviceStatePauseActiveListener,IThingMatterThirdPartDeviceActiveExt,IThingDeviceActiveScanListener {
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {

        }

        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {

        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {

        }

        override fun onBind(devId: String) {

        }

        override fun onFind(devId: String) {

        }

        override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {

        }

        override fun onDeviceStateUpdate(stateEnum: ActiveStateEnum) {

        }

        override fun onFinish() {

        }

        override fun onActivatorStatePauseCallback(stateData: ThingActivatorPauseStateBean?) {

        }

        override fun onStep(step: Int, uniqueId: String) {

        }

    }

}
