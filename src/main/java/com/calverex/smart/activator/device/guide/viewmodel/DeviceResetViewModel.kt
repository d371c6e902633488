/*
 * Drives the device-reset guide step. It turns the target category's link modes into selectable
 * config entries, checks the Bluetooth, location and Wi-Fi prerequisites for a chosen mode,
 * fetches a pairing token (and, for AP and 4G gateway modes, a security config too), and reports
 * each outcome to the UI through LiveData. The UI calls initConfigModeInfo and then goNext with a
 * link mode; goNext finishes early or passes through checkPermission to jumpNext, which picks the
 * per-mode action. A separate scan path starts and stops a device scan, filters what is found,
 * emits each new device once on a shared flow and publishes the scan state.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DeviceResetViewModel : ViewModel() {
    private val TAG = "DeviceResetViewModel"
    val configModeLiveData = MutableLiveData<List<SwitchConfigWayWindow.ConfigMode>>()

    val stepModelLiveData = MutableLiveData<Boolean>()

    /**
     * Read once when the ViewModel is built. containsEzAndAp decides whether EZ and AP open the
     * switch-way dialog, and onlySupportWifi decides whether a Wi-Fi mode proceeds or first goes
     * to Wi-Fi input.
     */
    val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()

    /**
     * The second value is true only for BT_WIFI_MERGE when posted from checkPermission, and always
     * true when posted from the Wi-Fi or WN permission checks.
     */
    val blueTipDialogLiveData = MutableLiveData<Pair<ConfigModeEnum, Boolean>>()

    val switchWayDialogLiveData = MutableLiveData<Boolean>()

    /**
     * Carries the pairing token for token-based modes and an empty string for modes that start
     * without a token.
     */
    val launchLiveData = MutableLiveData<String>()

    /**
     * Token paired with the security config, posted only for AP and THING_4G_GW.
     */
    val apLaunchLiveData = MutableLiveData<Pair<String, String>>()

    val loadingDialogLiveData = MutableLiveData<Boolean>()

    /**
     * Error code and message from a failed token request, in that order.
     */
    val errorTipLiveData = MutableLiveData<Pair<String?, String?>>()

    /**
     * Posted true by goNext whenever guideInfoBean is set, instead of running any mode checks.
     */
    val finishLiveData = MutableLiveData<Boolean>()

    var navController: NavController? = null

    var guideInfoBean: ThingPidGuideInfoBean? = null

    /**
     * Only reset here, by stopScan.
     */
    var startBt = false

    var isFormBleNotFindPage: Boolean? = false

    var isFromConfirmProtocol = false

    /**
     * One-shot flag shared by checkWifiPermission and checkWnPermission, so the Bluetooth tip
     * dialog is posted at most once per ViewModel across both checks.
     */
    private var isAlreadyShowWifiBluePermissionDialog = false

    private val _mScanState = MutableLiveData<ScanState>()

    /**
     * Exposes the same instance as _mScanState, typed as MutableLiveData.
     */
    val scanState: MutableLiveData<ScanState> = _mScanState

    /**
     * Non-null while a scan runs: set by startScan, cleared by scanFinish and stopScan.
     * deviceFound drops results while it is null.
     */
    private var mScanKey: ThingActivatorScanKey? = null

    /**
     * An empty list means no filtering by activation type.
     */
    private var mSearchSupportTypeList = emptyList<ThingDeviceActiveModeEnum>()

    /**
     * Replay of 300 lets a collector that starts late still receive up to 300 earlier devices,
     * with 6 more slots buffered beyond that before emit suspends.
     */
    private val _mScanDevice = MutableSharedFlow<ThingActivatorScanDeviceBean>(300, extraBufferCapacity = 6)

    val scanDevice: SharedFlow<ThingActivatorScanDeviceBean> = _mScanDevice

    /**
     * Unique ids already emitted. Only stopScan clears it, so ids found before scanFinish stay
     * suppressed if a new scan starts without a stopScan call.
     */
    private val discoverDeviceIdSet = mutableSetOf<String>()

    private val mScanDeviceCallback = object : ThingActivatorScanCallback {

        // A device is emitted only when it passes every filter in turn: it shares a type with the
        // filter (when one is set), a scan is still active, it is not a ZIGBEE_SUB device, and its
        // id is non-empty and unseen. Example: filter [BLE] and a device supporting [AP, BLE]
        // intersect on BLE, so the device passes the first filter.
        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
            logi("deviceFound -------:  $deviceBean", TAG)
            if (mSearchSupportTypeList.isNotEmpty()) {
                val intersect = deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList)
                if (intersect.isEmpty()) {
                    return
                }
            }
            if (mScanKey == null) {
                logi(
                    "is already stop scan !!",
                    TAG
                )
                return
            }

            if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                return
            }
            val uniqueId = deviceBean.uniqueId
            // add returns false for an id already in the set, so a second report of the same
            // device stops here.
            if (uniqueId.isEmpty() || !discoverDeviceIdSet.add(uniqueId)) {
                //动过不处理了
                return
            }
            // emit is a suspend call and this callback is not, so it runs in viewModelScope and is
            // cancelled with the ViewModel.
            viewModelScope.launch {
                _mScanDevice.emit(deviceBean)
            }
        }

        override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
            logd("deviceRepeat -------:  $deviceBean", TAG)
        }

        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            logd("deviceUpdate -------:  $deviceBean", TAG)
        }

        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
            logd("scanFailure -------:  $failureBean", TAG)
            // postValue is used because the callback thread is not known to be the main thread.
            _mScanState.postValue(ScanState.FAILURE_SCAN)
        }

        override fun scanFinish() {
            _mScanState.postValue(ScanState.FINISH_SCAN)
            // Cleared after the state is posted, so any later deviceFound is ignored until
            // startScan runs again.
            mScanKey = null
        }

    }

    /**
     * BT and BT_WIFI_MERGE need BLE hardware that is present and enabled; otherwise only the tip
     * dialog is posted. The unsupported-version toast does not stop the flow. Other modes may open
     * the EZ/AP switch dialog before reaching jumpNext.
     */
    private fun checkPermission(linkmode: Int) {
        if (linkmode == ConfigModeEnum.BT.type || linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
            if (!ActivatorStateFromConstant.isSupportBluetooth()) {
                ThingToast.show(ThingSdk.getApplication(), "This version not support bluetooth")
            }
            val isSupport = PermissionUtil.isBleSupported(ThingSdk.getApplication())
            if (!isSupport || !PermissionUtil.checkBLEEnabled(ThingSdk.getApplication())) {
                val mode =
                    if (linkmode == ConfigModeEnum.BT.type) ConfigModeEnum.BT else ConfigModeEnum.BT_WIFI_MERGE
                blueTipDialogLiveData.postValue(mode to (mode == ConfigModeEnum.BT_WIFI_MERGE))
                return
            }
            jumpNext(linkmode)
            return
        }

        // Same condition as checkEzOrApStatus. When it holds, the user picks a way in the dialog
        // instead of going on directly.
        if (ActivatorContext.isApEzDialogEnable && (linkmode == ConfigModeEnum.EZ.type || linkmode == ConfigModeEnum.AP.type) && dataProvider.containsEzAndAp()) {
            switchWayDialogLiveData.postValue(true)
            return
        }

        jumpNext(linkmode)
    }

    /**
     * The action runs only when the permission check passes and the provider reports Wi-Fi-only
     * support. In any other passing case the user is sent to Wi-Fi input first.
     */
    private fun checkSupportWifi(linkmode: ConfigModeEnum, action: () -> Unit) {
        val ret = checkWifiPermission(linkmode)
        if (ret.not()) return
        if (dataProvider.onlySupportWifi().not()) {
            goWifiInput()
            return
        }
        action()
    }

    /**
     * On Android 16 with target SDK 36, any Bluetooth state other than Available triggers the
     * dialog. On older setups it is triggered only when location is available and Bluetooth is
     * not. Once the dialog has been shown, every later call returns true.
     */
    private fun checkWifiPermission(linkmode: ConfigModeEnum): Boolean {
        val location =
            AutoScanActivatorHelper.obtainLocationState(ThingSdk.getApplication())
        val blue =
            AutoScanActivatorHelper.obtainBluetoothState(ThingSdk.getApplication())
        if (PermissionUtil.isAndroid16WithTargetSdk36OrAbove(ThingSdk.getApplication())) {
            if (blue !is HardwareModuleState.Available) {
                if (!isAlreadyShowWifiBluePermissionDialog) {
                    isAlreadyShowWifiBluePermissionDialog = true
                    blueTipDialogLiveData.postValue(linkmode to true)
                    return false
                }
            }
        } else {
            if (location is HardwareModuleState.Available && blue !is HardwareModuleState.Available) {
                if (!isAlreadyShowWifiBluePermissionDialog) {
                    isAlreadyShowWifiBluePermissionDialog = true
                    blueTipDialogLiveData.postValue(linkmode to true)
                    return false
                }
            }
        }
        return true
    }

    /**
     * WN is gated only on Android 16 with target SDK 36, and only until the shared dialog flag is
     * set.
     */
    private fun checkWnPermission(linkmode: ConfigModeEnum): Boolean {
        if (linkmode != ConfigModeEnum.WN) return true
        if (linkmode == ConfigModeEnum.WN) {
            if (PermissionUtil.isAndroid16WithTargetSdk36OrAbove(ThingSdk.getApplication())) {
                if (!isAlreadyShowWifiBluePermissionDialog) {
                    isAlreadyShowWifiBluePermissionDialog = true
                    blueTipDialogLiveData.postValue(linkmode to true)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Requests the token and the security config in parallel. supervisorScope keeps a failure in
     * one child from cancelling the other child and the launching coroutine. A security config
     * failure becomes an empty string, and success is reported only with a non-empty token.
     */
    private fun fetchTokenAndSecurityConfig(
        callback: IResultResponse<Pair<String, String>>,
        pid: String? = null
    ) {
        viewModelScope.launch {
            supervisorScope {
                val slDefered = async { getSecurityConfigApi() }
                val tokenDefered = async { fetchTokenByRelationApi(pid) }
                // A failed token request cancels the security config request. Its await then
                // throws and is caught below, which yields an empty string.
                tokenDefered.invokeOnCompletion { cause ->
                    if (cause != null) {
                        slDefered.cancel()
                    }
                }
                val token: String = try {
                    tokenDefered.await()
                } catch (e: Exception) {
                    logd("tokenDefered,Exception:${e.message}")
                    // Errors from fetchTokenByRelationApi are encoded as "code->message". For
                    // example, "E1->timeout" splits into onError("E1", "timeout").
                    if (e.message?.contains("->") == true) {
                        val mList = e.message?.split("->")
                        callback.onError(mList?.get(0), mList?.get(1))
                    }
                    ""
                }
                val sl = try {
                    slDefered.await()
                } catch (e: Exception) {
                    logd("slDefered,Exception:${e.message}")
                    ""
                }
                if (token.isNotEmpty()) {
                    callback.onSuccess(token to sl)
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. The else branch therefore only sees a non-empty
     * pid, which the !! relies on.
     */
    private fun fetchTokenByRelation(callback: IResultResponse<String>, pid: String? = null) {
        val spaceId = SDKOperateManager.getSpaceId()
        if (TextUtils.isEmpty(pid)) {
            ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(spaceId, callback)
        } else {
            ThingActivatorCoreKit.getCommonBizOpt()
                .getTokenByRelation(spaceId, pid!!, callback)
        }
    }

    /**
     * Shows loading until the request answers. A pid is passed only for AP with a non-empty
     * category pid, and every caller here passes EZ, ROUTER_BOARDBAND or QC_NO_WIFI, so the pid is
     * null for all of them.
     */
    private fun getDevConfigToken(linkmode: Int, success: (String) -> Unit) {
        loadingDialogLiveData.postValue(true)
        val category = ActivatorContext.targetActivatorCategory
        val pid =
            if (category != null && linkmode == ConfigModeEnum.AP.type && !category.pid.isNullOrEmpty()) {
                category.pid
            } else {
                null
            }
        fetchTokenByRelation(object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                errorTipLiveData.postValue(errorCode to errorMessage)
            }

            override fun onSuccess(result: String) {
                loadingDialogLiveData.postValue(false)
                success(result)
                logd("getDevConfigToken::result=${result}", TAG)
            }

        }, pid)
    }

    /**
     * Used for AP and THING_4G_GW. Only AP can send the category pid, and errors hide loading and
     * post the code and message.
     */
    private fun getDevConfigTokenAndSL(linkmode: Int, success: (String, String) -> Unit) {
        loadingDialogLiveData.postValue(true)
        val category = ActivatorContext.targetActivatorCategory
        val pid =
            if (category != null && linkmode == ConfigModeEnum.AP.type && !category.pid.isNullOrEmpty()) {
                category.pid
            } else {
                null
            }

        fetchTokenAndSecurityConfig(object : IResultResponse<Pair<String, String>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                errorTipLiveData.postValue(errorCode to errorMessage)
            }

            override fun onSuccess(onResult: Pair<String, String>) {
                loadingDialogLiveData.postValue(false)
                success(onResult.first, onResult.second)
                logd(
                    "getDevConfigTokenAndSL:token=${onResult.first},sl=${onResult.second}",
                    TAG
                )
            }

        }, pid)
    }

    /**
     * The navigation action depends on isFromConfirmProtocol. With no navController set, nothing
     * happens.
     */
    private fun goWifiInput() {
        if(isFromConfirmProtocol){
            navController?.navigateAction(R.id.action_reset_to_home_wifi)
        }else{
            navController?.navigateAction(R.id.action_reset_to_wifi)
        }
    }

    /**
     * Returns true only when the category has exactly one link mode and it is AP. An empty list
     * fails the size check and returns false.
     */
    private fun isOnlySupportAp(category: CategoryLevelThirdBean): Boolean {
        category.linkModes.forEach { linkMode ->
            if (linkMode.linkMode != ConfigModeEnum.AP.type) {
                return false
            }
        }
        if (category.linkModes.size == 1) return true
        return false
    }

    /**
     * Lets the UI test the same condition checkPermission uses to open the switch-way dialog.
     */
    fun checkEzOrApStatus(linkmode: Int): Boolean {
        return ActivatorContext.isApEzDialogEnable && (linkmode == ConfigModeEnum.EZ.type || linkmode == ConfigModeEnum.AP.type) && dataProvider.containsEzAndAp()
    }

    /**
     * Turns the callback API into a suspend call. Failures resume with an Exception whose message
     * is "errorCode->errorMessage", which fetchTokenAndSecurityConfig splits apart again.
     */
    suspend fun fetchTokenByRelationApi(pid: String? = null): String {
        return suspendCancellableCoroutine { continuation ->
            fetchTokenByRelation(object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(
                        Exception("$errorCode->$errorMessage")
                    )
                }

                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }

            }, pid)
        }
    }

    /**
     * Never resumes with an exception: an error resumes with an empty string, so callers treat ""
     * as "no security config".
     */
    suspend fun getSecurityConfigApi(): String {
        return suspendCancellableCoroutine { continuation ->
            ThingActivatorCoreKit.getCommonBizOpt()
                .getSecurityConfig(object : IResultResponse<String> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume("")
                    }

                    override fun onSuccess(result: String) {
                        continuation.resume(result)
                    }
                })
        }
    }

    /**
     * A set guideInfoBean short-circuits the whole mode flow into a finish signal.
     */
    fun goNext(linkmode: Int) {
        if (guideInfoBean != null) {
            finishLiveData.postValue(true)
            return
        }
        checkPermission(linkmode)
    }

    /**
     * Builds the list the switch-way window shows. When the EZ/AP dialog is enabled, every EZ and
     * AP mode collapses into one Wi-Fi entry that keeps the first one's description and link mode;
     * for example [EZ, AP, BT] becomes [Wi-Fi(EZ), BT]. Without a target category nothing is
     * posted.
     */
    fun initConfigModeInfo() {
        ActivatorContext.targetActivatorCategory ?: return
        var isAllEZAP = false
        val linkModeList =
            ActivatorContext.targetActivatorCategory?.linkModes ?: emptyList<LinkModeBean>()
        val list = mutableListOf<SwitchConfigWayWindow.ConfigMode>()
        linkModeList.forEach {
            if (ActivatorContext.isApEzDialogEnable && (it.linkMode == ConfigModeEnum.EZ.type || it.linkMode == ConfigModeEnum.AP.type)) {
                // EZ and AP share a single wifi entry
                if (!isAllEZAP) {
                    isAllEZAP = true
                    list.add(
                        SwitchConfigWayWindow.ConfigMode(
                            getString(R.string.thing_activator_wifi_mode_text),
                            it.desText ?: "",
                            it.linkMode
                        )
                    )
                }
            } else {
                list.add(
                    SwitchConfigWayWindow.ConfigMode(
                        it.title ?: "",
                        it.desText ?: "",
                        it.linkMode
                    )
                )
            }
        }

        // The exposure event gets -3 when the merged Wi-Fi entry exists, and otherwise the first
        // entry's link mode. An empty list sends no event.
        if(isAllEZAP){
            ThingActivatorEventPointsUploadKit.getInstance().exposeDeviceResetGuidePage(-3)
        }else if(list.isNotEmpty()){
            ThingActivatorEventPointsUploadKit.getInstance().exposeDeviceResetGuidePage(list.get(0).linkMode)
        }
        configModeLiveData.postValue(list)
    }

    /**
     * Dispatches by link mode. EZ and AP pass the Wi-Fi check before fetching, THING_4G_GW and
     * ROUTER_BOARDBAND fetch directly, and token-less modes post an empty string. Unmatched modes
     * are only logged.
     */
    fun jumpNext(linkMode: Int) {
        logd("jumpNext::linkMode=${linkMode}", TAG)


        if (linkMode == ConfigModeEnum.EZ.type) {
            checkSupportWifi(ConfigModeEnum.EZ) {
                getDevConfigToken(linkMode) { token ->
                    launchLiveData.postValue(token)
                }
            }
            return
        }
        if (linkMode == ConfigModeEnum.THING_4G_GW.type) {
            getDevConfigTokenAndSL(linkMode) { token, sl ->
                apLaunchLiveData.postValue(token to sl)
            }
            return
        }
        if (linkMode == ConfigModeEnum.AP.type) {
            checkSupportWifi(ConfigModeEnum.AP) {
                getDevConfigTokenAndSL(linkMode) { token, sl ->
                    apLaunchLiveData.postValue(token to sl)
                }
            }
            return
        }

        if (linkMode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            getDevConfigToken(linkMode) { token ->
                launchLiveData.postValue(token)
            }
            return
        }

        if (linkMode == ConfigModeEnum.ZIGSUB.type ||  linkMode== ConfigModeEnum.SUB433.type) {
            launchLiveData.postValue("")
            return
        }

        if (linkMode == ConfigModeEnum.QC_NO_WIFI.type) {
            getDevConfigToken(linkMode) {
                launchLiveData.postValue(it)
            }
            return
        }

        if (linkMode == ConfigModeEnum.WN.type) {
            // WN posts the empty launch signal only when checkWnPermission passes. Otherwise the
            // tip dialog was posted instead.
            if (checkWnPermission(ConfigModeEnum.WN)) launchLiveData.postValue("")
            return
        }

        if (linkMode == ConfigModeEnum.BT.type || linkMode == ConfigModeEnum.BLE_NFC.type
            || linkMode == ConfigModeEnum.BT_WIFI_MERGE.type || linkMode == ConfigModeEnum.GPRS.type
            || linkMode == ConfigModeEnum.NB.type || linkMode == ConfigModeEnum.BT_QRCODE.type
            || linkMode == ConfigModeEnum.QRCODE.type
        ) {
            launchLiveData.postValue("")
            return
        }

        // QC goes straight to Wi-Fi input without fetching a token.
        if (linkMode == ConfigModeEnum.QC.type) {
            goWifiInput();
            return
        }

        logi("the mode:" + linkMode + " not match action", TAG)
    }

    /**
     * The filter is stored before the scan starts, so the first deviceFound callback already sees
     * it. Posting START_SCAN afterwards lets observers react once the key is set.
     */
    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        searchSupportTypeList: List<ThingDeviceActiveModeEnum> = emptyList(),
    ) {
        logi("startScan::searchSupportTypeList=${searchSupportTypeList}", TAG)
        this.mSearchSupportTypeList = searchSupportTypeList
        mScanKey = ThingActivatorCoreKit.getScanDeviceManager()
            .startScan(scanBuilder, mScanDeviceCallback)
        _mScanState.postValue(ScanState.START_SCAN)
    }

    /**
     * Resets the scan key, the dedupe set, the type filter and startBt, so the next startScan
     * begins with no ids remembered.
     */
    fun stopScan() {
        logi("stopScan", TAG)
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(mScanKey)
        mScanKey = null
        discoverDeviceIdSet.clear()
        mSearchSupportTypeList = emptyList()
        startBt = false
    }

    /**
     * START_SCAN is posted by startScan, and the other two states come from the scan callback.
     */
    enum class ScanState {
        START_SCAN, FAILURE_SCAN, FINISH_SCAN
    }
}
