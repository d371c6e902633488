/*
 * Drives a Matter pairing guide: it tracks whether Wi-Fi, Bluetooth and location are available,
 * connects to a device from a scanned setup payload, sorts the discovered device into a step type,
 * and hands that type to the UI through LiveData and SharedFlow. Control runs from connect()
 * through the SDK callbacks, which store connectResult and set the Wi-Fi flags, into
 * discoverLogic(), then goNextStep(), then createToken(). After that it either posts nextStep or
 * starts a third-party share activation. matterQrCodeBean must be set before connect().
 * discoverLogic() stops while isNeedShowWifi is true and isWifiShowed is false, and this class
 * never sets isWifiShowed, so getting past that point needs the flag set from outside and
 * discoverLogic() called again. stopAllAction() cancels both the connect and any share activation.
 */
package com.calverex.smart.activator.matter.ui.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.hkLoge
import com.calverex.smart.activator.ui.kit.utils.showThreadGatewayList
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterSupportIntentCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Also acts as a HardwareModuleStateListener, so availability change events update the three grant
 * flags and re-publish the list of missing permissions.
 */
class MatterGuideViewModel(application: Application) : AndroidViewModel(application),
    HardwareModuleStateListener {
    /**
     * Created anew by each startMatterSupportShare() call and kept so that stopAllAction() can
     * stop it; it stays null if share activation never ran.
     */
    private var matterSupportActiveManager: IThingActiveManager? = null

    /**
     * Milliseconds, passed as the connect timeout in connect().
     */
    private val PAIR_TIMEOUT: Long = 60000

    /**
     * Set inside connect() when the SDK asks for a Matter support intent, at the same moment the
     * matching IntentSenderRequest is posted to stateMatterSupportIntent.
     */
    var iThingMatterSupportIntentCallback: IThingMatterSupportIntentCallback? = null

    /**
     * Holds the last onConnected result that had a non-null discoveryType; discoverLogic,
     * isBleThreadSub, goNextStep and the share activation all read it.
     */
    var connectResult: ConnectResult? = null

    /**
     * Filled only by onActiveSuccess of the share activation.
     */
    var matterSupportDeviceBean: DeviceBean? = null

    var sourceFrom: String? = null

    /**
     * Set when the user picks a gateway in showGatewayList and passed on to the share activation.
     */
    var gwId: String? = null

    /**
     * Both ssid and pwd are copied into the share activation builder; this class never assigns
     * them.
     */
    var ssid: String? = null

    var pwd: String? = null

    var isThirdPartyShared: Boolean = false

    var isFromQrCode: Boolean = true

    /**
     * Becomes true in onFound for non-Thing devices and for Thing Wi-Fi devices; while it is true
     * and isWifiShowed is false, discoverLogic does nothing.
     */
    var isNeedShowWifi: Boolean = false

    var isWifiShowed: Boolean = false

    /**
     * Replaced by each successful createToken call and passed to the share activation.
     */
    var token: String? = null

    /**
     * Holds one of the companion constants; goNextStep posts it to nextStep.
     */
    var matterDeviceType: String? = null

    /**
     * Required by connect(); when it is null, connect() only logs and returns.
     */
    var matterQrCodeBean: SetupPayload? = null

    var deviceName: String? = null

    var isWifiPermissionGrant: Boolean = false

    var isBlueToothPermissionGrant: Boolean = false

    var isLocationPermissionGrant: Boolean = false

    private val TAG = "MatterGuideViewModel"

    /**
     * With replay = 5, a collector that subscribes late still receives up to the five most recent
     * permission lists.
     */
    private val _permissionState = MutableSharedFlow<List<PermissionDisplayInfo>>(
        replay = 5,
    )
    val permissionState: MutableSharedFlow<List<PermissionDisplayInfo>> = _permissionState

    /**
     * replay = 1 lets a new collector see the latest error code, such as "getToken",
     * "startDiscover", "cancel" or an SDK code.
     */
    private val _errorState = MutableSharedFlow<String>(
        replay = 1,
    )

    val errorState: MutableSharedFlow<String> = _errorState

    private val _nextStep = MutableLiveData<String>()

    val nextStep: MutableLiveData<String> = _nextStep

    private var _checkThreadGateway = MutableLiveData<Boolean>()

    val checkThreadGateway: MutableLiveData<Boolean> = _checkThreadGateway

    /**
     * The first value is true when it carries the filtered Thing-device Wi-Fi list, and false with
     * a null list for a non-Thing device.
     */
    private var _showWifi = MutableLiveData<Pair<Boolean, MutableList<WiFiScanResult>?>>()

    val showWifiLiveData = _showWifi

    private var _stateUpdate = MutableLiveData<Boolean>()

    val stateUpdate: MutableLiveData<Boolean> = _stateUpdate

    private var _stateMatterSupportIntent = MutableLiveData<IntentSenderRequest?>()

    val stateMatterSupportIntent: MutableLiveData<IntentSenderRequest?> = _stateMatterSupportIntent

    /**
     * Starts true and is switched by onFound; connect() posts the Wi-Fi list only while it is
     * true.
     */
    var isThingDevice = true

    /**
     * Reads all three states again and always emits a list, even when nothing changed, unlike
     * onHardwareModuleStateChanged, which emits only on a change.
     */
    fun checkPermissonState(context: Context) {
        isBlueToothPermissionGrant =
            AutoScanActivatorHelper.obtainBluetoothState(context) is HardwareModuleState.Available
        isWifiPermissionGrant =
            AutoScanActivatorHelper.obtainWifiState(context) is HardwareModuleState.Available
        isLocationPermissionGrant =
            AutoScanActivatorHelper.obtainLocationState(context) is HardwareModuleState.Available
        sendPermissionChanged()
    }


    fun connect() {
        hkLogi("step ---- connect ")
        // A missing payload is only logged, and nothing is emitted to errorState.
        val setUpPayload = matterQrCodeBean ?: run {
            hkLoge("setUpPayload is null")
            return
        }
        val matterOperateManager = ThingActivatorCoreKit.getMatterOperateManager()
        matterOperateManager.connectDevice(
            ConnectDeviceBuilder().apply {
                spaceId = SDKOperateManager.getSpaceId()
                setupPayload = setUpPayload
                timeout = PAIR_TIMEOUT
                // The SDK callback is stored before the request is posted, so it is already set by
                // the time an observer receives the request.
                setMatterSupportIntent { result, callback ->
                    iThingMatterSupportIntentCallback = callback
                    _stateMatterSupportIntent.postValue(IntentSenderRequest.Builder(result).build())
                }
                connectCallback = object : IThingConnectDeviceCallback {
                    override fun onConnected(connectResult: ConnectResult?) {
                        // A result without a discoveryType is ignored, and any previous
                        // connectResult is kept.
                        if (connectResult?.discoveryType == null) {
                            loge("onDiscovered discoveryResult == null !!!", TAG)
                            return
                        }
                        logi("onConnected: -- $connectResult", TAG)
                        this@MatterGuideViewModel.connectResult = connectResult
                        // Devices already on the network skip the Wi-Fi list entirely.
                        if (connectResult.typeEnum == MatterDeviceTypeEnum.ON_NETWORK) {
                            discoverLogic()
                            return
                        }
                        logi("--- onMatterDeviceAvailableWiFiList : ${connectResult.wiFiScanResultList}")
                        // Drops scan entries whose ssid is null or empty; for example, three
                        // results with one blank ssid leave two.
                        val filterList = connectResult.wiFiScanResultList
                            .filter { scanResult ->
                                !TextUtils.isEmpty(scanResult.ssid)
                            }.toMutableList()
                        // Non-Thing devices get no list here because onFound already posted
                        // Pair(false, null) for them.
                        if (isThingDevice && isNeedShowWifi) {
                            logi("--- onMatterDeviceAvailableWiFiList : $filterList")
                            _showWifi.postValue(Pair(true, filterList))
                        }
                        // Called even right after posting the list; it returns early until
                        // isWifiShowed is set.
                        discoverLogic()
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        // A null code falls back to "startDiscover".
                        sendErrorInfo(errorCode ?: "startDiscover")
                    }

                    override fun onFound(
                        isThingMatter: Boolean,
                        deviceType: MatterDeviceTypeEnum?
                    ) {
                        hkLogi("discoverDevice onFound: isThingMatter = $isThingMatter , deviceType = $deviceType")
                        // Posted for every found device, including ones already on the network.
                        _stateUpdate.postValue(true)
                        //已在网络中的设备无需在此处理
                        if (deviceType == MatterDeviceTypeEnum.ON_NETWORK) {
                            return
                        }
                        // A non-Thing device is always routed through the Wi-Fi screen, whatever
                        // its reported type.
                        if (!isThingMatter) {
                            isThingDevice = false
                            isNeedShowWifi = true
                            _showWifi.postValue(Pair(false, null))
                            return
                        }
                        isThingDevice = true
                        // A Thing Thread device leaves isNeedShowWifi unchanged, so unless it was
                        // set earlier, discoverLogic proceeds without waiting for Wi-Fi.
                        if (deviceType == MatterDeviceTypeEnum.WIFI) {
                            isNeedShowWifi = true
                        }

                    }
                }
            }
        )

    }

    /**
     * Returns true only when connectResult and its featureInfo both exist and isFlagValueEnable(3)
     * returns true; a null anywhere gives false.
     */
    private fun isBleThreadSub(): Boolean {
        return connectResult?.featureInfo?.isFlagValueEnable(3) == true
    }

    fun discoverLogic() {
        hkLogi("discoverLogic")
        val discoverResult = this.connectResult ?: run {
            hkLoge("discoverResult == null !!!")
            return
        }
        if (isNeedShowWifi && !isWifiShowed) {
            hkLogi("current isWifiShow = $isWifiShowed")
            return
        }
        // BLE plus THREAD becomes threadSub, but only once a gwId exists. BLE with any other type
        // becomes matterWifi. MDNS maps THREAD to threadSubShare, WIFI to matterWifiShare and
        // anything else to threadGateway. Any other discovery type emits "startDiscover". For
        // example, BLE, THREAD and gwId "" posts checkThreadGateway = true and takes no step.
        when (discoverResult.discoveryType) {
            ConnectResult.DiscoveryType.BLE -> {
                if (discoverResult.typeEnum == MatterDeviceTypeEnum.THREAD) {
                    logi("discover --- is Thread sub type ", TAG)
                    if (TextUtils.isEmpty(discoverResult.gwId)) {
                        // No type is set here; the UI is expected to answer through
                        // showGatewayList, which sets threadSub itself.
                        _checkThreadGateway.postValue(true)
                    } else {
                        matterDeviceType = TYPE_THREAD_SUB
                        goNextStep()
                    }
                } else {
                    logi("discover --- is matterWifi type ", TAG)
                    matterDeviceType = TYPE_MATTER_WIFI
                    goNextStep()
                }
            }

            ConnectResult.DiscoveryType.MDNS -> {
                when (discoverResult.typeEnum) {
                    MatterDeviceTypeEnum.THREAD -> {
                        logi("discover share --- is Thread sub type ", TAG)
                        matterDeviceType = TYPE_THREAD_SUB_SHARE
                        goNextStep()
                    }

                    MatterDeviceTypeEnum.WIFI -> {
                        logi("discover share --- is matterWifi type ", TAG)
                        matterDeviceType = TYPE_MATTER_WIFI_SHARE
                        goNextStep()
                    }

                    else -> {
                        logi("discover --- is Thread gateway type ", TAG)
                        matterDeviceType = TYPE_THREAD_GATEWAY
                        goNextStep()
                    }
                }
            }

            else -> {
                sendErrorInfo("startDiscover")
            }
        }
    }

    /**
     * Every path to nextStep goes through a fresh token, so a token failure stops the flow with a
     * "getToken" error.
     */
    private fun goNextStep() {
        logi("step --- goNextStep", TAG)
        createToken {
            // When isConfigEnable(0) is true, the share activation runs instead, and nextStep is
            // not posted for this device.
            if (connectResult?.featureInfo?.isConfigEnable(0) == true) {
                startMatterSupportShare()
                return@createToken
            }
            _nextStep.postValue(matterDeviceType)
        }
    }

    /**
     * successCallback runs only after token has been stored; on error it never runs.
     */
    private fun createToken(successCallback: () -> Unit) {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
            SDKOperateManager.getSpaceId(),
            object : IResultResponse<String>() {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    sendErrorInfo("getToken")
                }

                override fun onSuccess(result: String) {
                    token = result
                    successCallback.invoke()
                }
            })
    }

    /**
     * Builds entries in the order Wi-Fi (102), Bluetooth (101), location (100), listing only the
     * modules not granted; when all are granted, an empty list is still emitted.
     */
    private fun sendPermissionChanged() {
        val mPermissionList = arrayListOf<PermissionDisplayInfo>().apply {
            if (!isWifiPermissionGrant) {
                add(
                    PermissionDisplayInfo(
                        moduleType = 102,
                        title = R.string.thing_activator_open_wifi_text,
                        desc = R.string.activator_open_wifi_desc,
                    )
                )
            }
            if (!isBlueToothPermissionGrant) {
                add(
                    PermissionDisplayInfo(
                        moduleType = 101,
                        title = R.string.thing_activator_open_bluetooth_text,
                        desc = R.string.activator_open_bluetooth_desc,
                    )
                )
            }
            if (!isLocationPermissionGrant) {
                add(
                    PermissionDisplayInfo(
                        moduleType = 100,
                        title = R.string.thing_permission_manager_location_title,
                        desc = R.string.activator_open_location_desc,
                    )
                )
            }
        }
        // emit is a suspend function, so it is launched in viewModelScope and is dropped if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            _permissionState.emit(mPermissionList)
        }
    }

    /**
     * Uses the token, connectResult, payload, Wi-Fi credentials and gwId gathered by the earlier
     * steps, so it must run after createToken has succeeded.
     */
    private fun startMatterSupportShare() {
        logi("startMatterSupportShare")
        matterSupportActiveManager =
            ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        matterSupportActiveManager?.startActive(
            ThingDeviceActiveBuilder().apply {
                activeModel = ThingDeviceActiveModeEnum.MATTER
                relationId = SDKOperateManager.getSpaceId()
                token = this@MatterGuideViewModel.token
                connectResult = this@MatterGuideViewModel.connectResult
                matterPayload = matterQrCodeBean
                ssid = this@MatterGuideViewModel.ssid
                password = this@MatterGuideViewModel.pwd
                gwId = this@MatterGuideViewModel.gwId
                // Passed as given to the builder; this is separate from PAIR_TIMEOUT used for
                // connect.
                timeOut = 120
                listener = object : IThingMatterThirdPartDeviceActiveExt {

                    // Activation errors and limits are only logged; nothing reaches errorState or
                    // nextStep.
                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                        loge("matter support, onActiveError:${errorBean.id}, ${errorBean.errMsg}")
                    }

                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                        logw("matter support, onActiveLimited:$limitBean")
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logi("matter support, onActiveSuccess: ${deviceBean.devId}")
                        matterSupportDeviceBean = deviceBean
                    }

                    override fun onBind(devId: String) {
                    }

                    override fun onDeviceStateUpdate(stateEnum: ActiveStateEnum) {
                    }

                    override fun onFind(devId: String) {
                    }

                    // Attestation failures are answered by calling continueCommissioningDevice on
                    // the plugin's activator instance with the same controller and device pointers
                    // and false.
                    override fun onDeviceAttestationFailed(
                        deviceControllerPtr: Long,
                        devicePtr: Long,
                        errorCode: Int
                    ) {
                        PluginManager.service(IThingMatterDevicePlugin::class.java)
                            .matterDevActivatorInstance.continueCommissioningDevice(
                                deviceControllerPtr,
                                devicePtr,
                                false
                            )
                    }
                }
            }
        )
    }

    /**
     * Returns false for a null or empty id and for an id with no known device bean; otherwise it
     * returns that bean's isThreadGwDev.
     */
    fun isLocalOnlineMatterGateway(devId: String?): Boolean {
        if (TextUtils.isEmpty(devId)) {
            return false
        }
        return SDKOperateManager.getDeviceBean(devId!!)?.isThreadGwDev ?: false
    }

    /**
     * Cancels the SDK connect and stops the share activation if one was started.
     */
    fun stopAllAction() {
        logi("step ---- stopAllAction")
        ThingActivatorCoreKit.getMatterOperateManager().cancelActivator()
        matterSupportActiveManager?.stopActive()
    }

    /**
     * Uses the same module codes as sendPermissionChanged. An unchanged state returns without
     * emitting, and an unknown moduleType is ignored.
     */
    override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
        val isGrant = state is HardwareModuleState.Available
        logd(
            "onHardwareModuleStateChanged : moduleType = ${state.moduleType} , isGrant = $isGrant",
            TAG
        )
        // 101: bluetooth, 102: wifi, 100: location
        if (state.moduleType == 101) {
            if (isBlueToothPermissionGrant == isGrant) {
                return
            }
            isBlueToothPermissionGrant = isGrant
            sendPermissionChanged()
            return
        }
        if (state.moduleType == 102) {
            if (isWifiPermissionGrant == isGrant) {
                return
            }
            isWifiPermissionGrant = isGrant
            sendPermissionChanged()
            return
        }
        if (state.moduleType == 100) {
            if (isLocationPermissionGrant == isGrant) {
                return
            }
            isLocationPermissionGrant = isGrant
            sendPermissionChanged()
        }
    }

    /**
     * Public so that callers can report their own codes on the same channel; each call logs and
     * emits once.
     */
    fun sendErrorInfo(errorCode: String) {
        loge("errorcode = $errorCode", TAG)
        viewModelScope.launch {
            _errorState.emit(errorCode)
        }
    }


    /**
     * Sets the type to threadSub up front, so a chosen gateway and the tolerated "3054" error both
     * continue as a Thread sub-device.
     */
    fun showGatewayList(context: Context) {
        logi("step ---- showGatewayList", TAG)
        matterDeviceType = TYPE_THREAD_SUB
        showThreadGatewayList(
            context,
            { selectedGatewayId ->
                this.gwId = selectedGatewayId
                goNextStep()
            },
            { errorCode ->
                if (errorCode == "3054" && isBleThreadSub()) {
                    logw("3054 && isBleThreadSub")
                    goNextStep()
                } else {
                    sendErrorInfo(errorCode)
                }
            },
            {
                // Closing the gateway list is reported as the error code "cancel".
                sendErrorInfo("cancel")
            }
        )
    }

   /**
    * These strings are the values posted to nextStep, so observers compare against them.
    */
   private companion object {
        private const val TYPE_MATTER_WIFI = "matterWifi"
        private const val TYPE_THREAD_GATEWAY = "threadGateway"
        private const val TYPE_THREAD_SUB_SHARE = "threadSubShare"
        private const val TYPE_MATTER_WIFI_SHARE = "matterWifiShare"
        private const val TYPE_THREAD_SUB = "threadSub"
    }
}
