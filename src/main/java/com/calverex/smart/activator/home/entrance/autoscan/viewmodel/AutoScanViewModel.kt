/*
 * Drives the automatic device search screen. It builds the scan types from feature flags, hardware
 * states and cached Wi‑Fi credentials, starts a scan through the core kit, and keeps found devices
 * in a list with no repeated uniqueId, announcing each change as an AutoSearchState. Hardware
 * module changes come from a registered listener or from checkPermissionAndModuleState; they are
 * cached per module type, and only real changes reach the UI LiveData or send a start signal.
 * getMenuItemList and convertToMenuUIBeans turn the search, gateway, Wi‑Fi and Bluetooth state
 * into menu rows. Navigation branches on guest status and zigbee sub devices, may ask for a
 * gateway, then stops the scan and clears the results before routing.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.action.AutoScanDeviceCountDownKit
import com.calverex.smart.activator.home.entrance.autoscan.bean.AutoScanMenuItemBean
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleFailureUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFooterBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTwoLineTitleBean
import com.calverex.smart.activator.home.entrance.autoscan.items.GuestUserTitleBean
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel
import com.calverex.smart.activator.ui.kit.inter.StopAutoScanBehaviorEvent
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.GatewayAbilityUtils
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Auto scan ViewModel
 */
class AutoScanViewModel(app: Application) : AndroidViewModel(app),
    StopAutoScanBehaviorEvent {
    companion object {
        private const val ICON_FONT = "iconfont.ttf"
        private const val TAG = "AutoScanV2ViewModel"

        /**
         * 2 * 60 * 1000 = 120000 milliseconds. startScan writes it onto the shared builder before
         * every scan, so every scan uses the same timeout.
         */
        private const val DEFAULT_SCAN_TIMEOUT = 2 * 60 * 1000L
    }

    /**
     * Finds the first scanned bean whose uniqueId equals the given id. The result is true only
     * when that bean exists and its supported activation types contain ZIGBEE_SUB. A null or
     * unknown id, or a bean with a null type list, gives false because of the == true comparison.
     */
    private fun belongsToZigbee(uniqueId: String?, devList: List<ThingActivatorScanDeviceBean>): Boolean {
        return devList.find {
            TextUtils.equals(it.uniqueId, uniqueId)
        }?.supprotActivatorTypeList?.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB) == true
    }

    /**
     * Navigates to activation with the searched devices; guest users are asked to complete their account first.
     */
    fun dispatchActivatorNavigation(
        activity: Activity, preSelectedDev: String = "",
        isAutoStartFirst: Boolean = false
    ) {
        // Takes a copy because stopBeforeGoActivator later clears mScanDeviceList. The dialog
        // listener and the navigation keep working on this fixed set of devices.
        val mSearchedDeviceList = mScanDeviceList.toList()

        if (mSearchedDeviceList.isNotEmpty()) {

            if (SDKOperateManager.isTourist()) {

                // Goes through the live list rather than the copy. The first device with bindLevel
                // 3 sends the guest to the complete_user_information route and finishes the
                // activity. The dialog and activation are then skipped entirely.
                for (it in mScanDeviceList) {
                    if (it.bindLevel == 3) {
                        UrlRouter.execute(UrlRouter.makeBuilder(activity, "complete_user_information"))
                        activity.finish()
                        return
                    }
                }

                // Guests without such a device get a completion prompt instead. The listener
                // receives this ViewModel, the copied list and the navigation arguments, so what
                // each button does is decided there.
                ThingCommonDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.anonymous_completion_alert_title))
                    .setMessageGravity(Gravity.START)
                    .setMessage(activity.getString(R.string.anonymous_completion_alert_message))
                    .setPositiveButton(activity.getString(R.string.anonymous_completion_alert_action))
                    .setNegativeButton(activity.getString(R.string.skip))
                    .setOnButtonClickListener(
                        ActivatorNavigationDialogListener(
                            activity,
                            this,
                            preSelectedDev,
                            isAutoStartFirst,
                            mSearchedDeviceList
                        )
                    )
                    .setShowCloseButton(false)
                    .setDismissOnTouchOutside(true)
                    .show()
            } else {
                // Signed-in users skip the prompt and go straight to the zigbee and gateway
                // branching.
                startDispatchActivatorNavigation(
                    activity,
                    preSelectedDev,
                    isAutoStartFirst,
                    mSearchedDeviceList
                )
            }

        } else {
            // With no found devices this only logs. Nothing is shown and nothing navigates.
            loge("navigateToActivator, not found searched devices.")
        }
    }

    /**
     * Zigbee state of the scan results: 0 none, 1 part, 2 all devices are zigbee sub devices.
     */
    internal fun startDispatchActivatorNavigation(
        activity: Activity,
        preSelectedDev: String = "",
        isAutoStartFirst: Boolean = false,
        scanResultList: List<ThingActivatorScanDeviceBean>
    ) {
        // The device count is uploaded before the route is chosen, so it counts every result,
        // including zigbee devices that may be dropped later.
        ThingActivatorEventPointsUploadKit.getInstance().uploadScanDevListCount(scanResultList.size)
        val zigbeeState = DataFetchManager.getZigebeeState(scanResultList)
        // The gateway already chosen for this auto scan, or an empty string when none has been
        // chosen.
        val gwId = AutoScanLiveData.value?.gwId ?: ""
        // A gateway decision is needed only when some devices are zigbee sub devices and no
        // gateway is chosen yet. If there are no zigbee devices, or a gateway id already exists,
        // the else branch activates the full list with that id.
        if (zigbeeState != 0 && TextUtils.isEmpty(gwId)) {
            if (zigbeeState == 2) {
                logi("navigateToActivator, all devices are zigbee-sub", TAG)
                dispatchGatewayNavigation(activity, true, scanResultList, preSelectedDev, isAutoStartFirst)
            } else if (zigbeeState == 1) {
                logi("navigateToActivator, part of devices are zigbee-sub", TAG)
                val gatewayList = DataFetchManager.getCurrentGatewayList()
                // Mixed results: when the user picked a device that is not zigbee and there is not
                // exactly one gateway, the zigbee devices are dropped without asking. Example: a
                // picked Wi‑Fi plug with two gateways activates only the non‑zigbee beans. With
                // exactly one gateway, or no picked device, the gateway branching runs so the
                // zigbee devices can still be paired.
                if (!TextUtils.isEmpty(preSelectedDev) && !belongsToZigbee(preSelectedDev, scanResultList)
                    && gatewayList.size != 1
                ) {
                    val noZigbeeBeans = DataFetchManager.getNoZigbeeBeans(scanResultList)
                    goActivateDevice(activity, noZigbeeBeans, gwId, preSelectedDev, isAutoStartFirst)
                } else {
                    dispatchGatewayNavigation(activity, false, scanResultList, preSelectedDev, isAutoStartFirst)
                }
            }
        } else {
            logi("navigateToActivator, go activating without gateway or already bound gateway", TAG)
            goActivateDevice(activity, scanResultList, gwId, preSelectedDev, isAutoStartFirst)
        }
    }

     /**
      * Branches on the current gateway list: no gateway, exactly one online gateway, or anything
      * else (several gateways, or a single offline one). The last case opens the chooser.
      */
     private fun dispatchGatewayNavigation(
        activity: Activity, allZigbeeSub: Boolean,
        list: List<ThingActivatorScanDeviceBean>, selectedDev: String = "", isAutoStartFirst: Boolean = false
    ) {
        val gatewayList = DataFetchManager.getCurrentGatewayList()
        if (gatewayList.isEmpty()) {
            logi("There is no gateway, need add.")
            // When every device is a zigbee sub device, nothing can be paired without a gateway,
            // so the gateway setup dialog opens. With mixed results the user is offered to skip
            // the zigbee devices.
            if (allZigbeeSub) {
                popUpGatewayConfigDialog(activity)
            } else {
                popUpSkipGatewayDialog(activity, list, isAutoStartFirst)
            }
        } else if (gatewayList.size == 1 && gatewayList.first().isOnline) {
            logi("There has one gateway, activate directly.")
            goActivateDevice(activity, list, gatewayList.first().devId, selectedDev, isAutoStartFirst)
        } else {
            // The chooser receives a gateway list fetched again at this moment, not the
            // gatewayList read above.
            showChooseGateWayDialog(activity, DataFetchManager.getCurrentGatewayList(), allZigbeeSub, list, selectedDev, isAutoStartFirst)
        }
    }

    /**
     * Written only through postValue. A read of its value right after a post can still return the
     * previous state until the main thread delivers the new one.
     */
    private val _searchingState = MutableLiveData<AutoSearchState>()
    val searchingState: LiveData<AutoSearchState> = _searchingState

    /**
     * One builder is reused for every scan. Fields set by fillingScanTypes, such as gwId, sSid or
     * the router id lists, stay on it for later scans unless they are overwritten.
     */
    val mThingActivatorScanBuilder: ThingActivatorScanBuilder = ThingActivatorScanBuilder()

    /**
     * Key returned by the core kit when a scan starts. Full stops and partial stops use it, and it
     * stays null until the first scan launches.
     */
    private var mThingActivatorScanKey: ThingActivatorScanKey? = null

    /**
     * Found devices in arrival order, with no repeated uniqueId. It also holds placeholder beans
     * made from limit failures. stopBeforeGoActivator and onCleared empty it.
     */
    private val mScanDeviceList: MutableList<ThingActivatorScanDeviceBean> = mutableListOf()

    /**
     * Limit details keyed by the failing device uuid. goActivateDevice looks them up by each
     * device uniqueId.
     */
    private val mScanActiveLimitDeviceList = mutableMapOf<String, ThingDeviceActiveLimitBean>()

    /**
     * SSID used for EZ scanning. initialize sets it, and handleWifiStateChanged updates it
     * whenever Wi‑Fi reports Available.
     */
    private var mSsid = ""

    /**
     * Password paired with mSsid. An empty value keeps EZ out of the scan types.
     */
    private var mPwd = ""

    /**
     * Pairing token. startScan and stopScan reset it to empty, so each scan that has an SSID
     * fetches a new one. Routing and device reset read it before it is cleared.
     */
    var mToken = ""

    /**
     * Name of the single gateway, recorded in initialize even when that gateway is offline. It is
     * used as a title fallback by the gateway row.
     */
    private var mGwName = ""

    /**
     * True once realStartScan has handed a non-empty type list to the core kit, false after
     * stopScan. deviceFound drops new devices while it is false.
     */
    private var isSearching: Boolean = false

    private var _autoScanTipViewVisibleLiveData = MutableLiveData<Boolean>()

    /**
     * Visibility of the auto scan tip view.
     */
    val autoScanTipViewVisibleLiveData: MutableLiveData<Boolean> = _autoScanTipViewVisibleLiveData

    /**
     * Created only when pair auto start is configured, otherwise null. The first accepted device
     * starts it.
     */
    private var scanCountDownKit: AutoScanDeviceCountDownKit? = null

    /**
     * Each value the countdown kit emits is posted unchanged, so observers receive exactly what
     * the kit produces.
     */
    private val _autoJumpTextInfoLiveData = MutableLiveData<Pair<Int, String>>()
    val autoJumpTextInfoLiveData: MutableLiveData<Pair<Int, String>> = _autoJumpTextInfoLiveData

    private val _hardwareModuleState = MutableLiveData<HardwareModuleState>()
    val hardwareModuleState: LiveData<HardwareModuleState> = _hardwareModuleState

    /**
     * Every reported state goes through dispatchHardwareModuleUIState, which drops states that did
     * not change.
     */
    private val mHardwareModuleStateListener = object : HardwareModuleStateListener {
        override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
            logi("dispatchModuleState, module: ${state.moduleType}, state: $state", TAG)
            dispatchHardwareModuleUIState(state)
        }
    }

    private val firstLocationRefresh = AtomicBoolean(true)

    // Module states by type: 100 location, 101 bluetooth, 102 Wi-Fi
    private val mHardwareStates = ConcurrentHashMap<Int, HardwareModuleState>()

    /**
     * Returns null when the module has not been recorded, before initialize or after onCleared.
     * Callers then fall back to a live query.
     */
    private fun getHardwareModuleStateFromMemory(module: Int): HardwareModuleState? {
        return mHardwareStates[module]
    }

    // Whether to play animation effect on return
    private var needAnimationOfDevResult = true

    /**
     * Nullable so that onCleared can drop it. After that, realStartScan launches no scan, although
     * it still marks the view model as searching.
     */
    private var mDefaultScanCallback: ThingActivatorScanCallback? = object :
        ThingActivatorScanCallback {
        // Repeats of a known device are ignored entirely here.
        override fun deviceRepeat(d: ThingActivatorScanDeviceBean) {
        }

        override fun deviceFound(scanDeviceInfo: ThingActivatorScanDeviceBean) {
            // For EZ devices, the password saved for auto scan on this Wi-Fi is used as the pairing password
            val currentSsid = Wifi.getCurrentSsid()
            val scanPwd =
                ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$currentSsid")
            if (scanDeviceInfo.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)
                && !TextUtils.isEmpty(currentSsid) && !TextUtils.isEmpty(scanPwd)
            ) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD$currentSsid", scanPwd)
            }
            logi("deviceFound, name: ${scanDeviceInfo.name}", TAG)
            // Searched repeated device filter
            for (searchedInfo in mScanDeviceList) {
                if (searchedInfo.uniqueId == scanDeviceInfo.uniqueId) {
                    return
                }
            }
            // Devices that arrive after stopScan are discarded, so a stopped search cannot add
            // results.
            if (!isSearching) {
                logi("isSearching = $isSearching", TAG)
                return
            }
            // Drops Matter devices that are not marked as Thing Matter. isThingMatter must not be
            // null whenever matterInfoExtra is set, because the !! throws a NullPointerException
            // in that case.
            if (scanDeviceInfo.matterInfoExtra != null && !scanDeviceInfo.isThingMatter!!) {
                logw("current device is third matter device !!", TAG)
                return
            }
            // Only the first accepted device starts the auto jump countdown and uploads the result
            // exposure event. Each later device turns off the result animation instead.
            if (mScanDeviceList.isNotEmpty()) {
                needAnimationOfDevResult = false
            } else {
                logi("isSearching = $isSearching", TAG)
                scanCountDownKit?.startCountDown()

                ThingActivatorEventPointsUploadKit.getInstance().exposeAutoScanResult()
            }
            logi("deviceFound, after filter repeat targets, the name is: ${scanDeviceInfo.name}", TAG)
            mScanDeviceList.add(scanDeviceInfo)
            notifyAutoScanState(AutoSearchState.Success(scanDeviceInfo))
        }

        // Replaces every list entry that has the same uniqueId. Unknown devices are not added, and
        // isSearching is not checked, so updates still apply after stopScan.
        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
            logi("deviceUpdate, update info: $deviceBean", TAG)
            // For EZ devices, the password saved for auto scan on this Wi-Fi is used as the pairing password
            val currentSsid = Wifi.getCurrentSsid()
            val scanPwd =
                ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$currentSsid")
            if (deviceBean.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)
                && !TextUtils.isEmpty(currentSsid) && !TextUtils.isEmpty(scanPwd)
            ) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD${currentSsid}", scanPwd)
            }

            for (i in mScanDeviceList.indices) {
                if (mScanDeviceList[i].uniqueId == deviceBean.uniqueId) {
                    // A device that supports BLE_WIRED keeps BLE_WIRED as its only activation type
                    if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED)) {
                        logi("deviceUpdate,${deviceBean.supprotActivatorTypeList} device contains BLE_WIRED, remove other types", TAG)
                        deviceBean.supprotActivatorTypeList = arrayListOf(ThingDeviceActiveModeEnum.BLE_WIRED)
                    }
                    logi("deviceUpdate, update device info: ${deviceBean.supprotActivatorTypeList}", TAG)
                    // The incoming bean object takes the place of the stored one. Fields held only
                    // by the earlier bean are not carried over.
                    mScanDeviceList[i] = deviceBean
                }
            }
        }

        // An over-limit error code posts Failure(120). Separately, a non-empty errorMsg is parsed
        // as limit JSON whatever the error code is, so both steps can run for one failure.
        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
            loge("scanFailure, error: $failureBean", TAG)

            if (failureBean.errorCode == ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode
            ) {
                notifyAutoScanState(AutoSearchState.Failure(120))
            }

            if (!TextUtils.isEmpty(failureBean.errorMsg)) {
                val limitBean = JSON.parseObject(
                    failureBean.errorMsg,
                    ThingDeviceActiveLimitBean::class.java
                )
                loge("limitBean: $limitBean", TAG)
                if (limitBean != null && !TextUtils.isEmpty(limitBean.uuid)) {
                    // Records or overwrites the limit for this uuid. A device not yet listed gets
                    // a placeholder bean built from the uuid, name and icon, so it shows up in the
                    // results. A device already listed only posts InProgress, which asks the UI to
                    // refresh.
                    mScanActiveLimitDeviceList[limitBean.uuid] = limitBean
                    val scanBean =
                        mScanDeviceList.find { it.uniqueId == limitBean.uuid }
                    if (scanBean == null) {
                        val deviceBean = ThingActivatorScanDeviceBean(
                            limitBean.uuid,
                            limitBean.name,
                            limitBean.iconUrl
                        )
                        mScanDeviceList.add(deviceBean)
                        logi("refresh failure device: ${deviceBean.uniqueId}, ${deviceBean.name}")
                        notifyAutoScanState(AutoSearchState.Success(deviceBean))
                    } else {
                        notifyAutoScanState(AutoSearchState.InProgress)
                    }
                }
            }
        }

        // Finished is what getMenuItemList checks to show the no-result row when the list is
        // empty.
        override fun scanFinish() {
            logd("scanFinish", TAG)
            notifyAutoScanState(AutoSearchState.Finished)
        }
    }

    /**
     * The previous getMenuItemList result. stateChangeTrack compares it with the new rows to see
     * whether the Wi‑Fi or Bluetooth row appeared or disappeared.
     */
    private var cacheAutoScanDisplayList: List<AutoScanMenuItemBean> = emptyList()

    /**
     * Makes the exposure event in getMenuItemList upload only on the first call per view model.
     */
    private var isFirstDataTrack = true

    /**
     * Bluetooth and Wi‑Fi states are always passed on, though the change filter may drop them.
     * Location is passed on only when Available, so a location that became unavailable does not
     * replace the cached location state here.
     */
    fun checkPermissionAndModuleState(context: Context) {
        val blueToothState = AutoScanActivatorHelper.obtainBluetoothState(context)
        dispatchHardwareModuleUIState(blueToothState)

        val wifiState = AutoScanActivatorHelper.obtainWifiState(context)
        dispatchHardwareModuleUIState(wifiState)

        val locationState = AutoScanActivatorHelper.obtainLocationState(context)
        if (locationState is HardwareModuleState.Available) {
            dispatchHardwareModuleUIState(locationState)
        }
    }

    /**
     * Saves the general password for the current SSID under the auto scan key, so later found or
     * updated EZ devices and Wi‑Fi changes pick it up. The order matters: removeEZDevices reads
     * mToken, and stopScan then clears it.
     */
    fun closeAutoScan() {
        val currentSsid = Wifi.getCurrentSsid()
        val password = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD$currentSsid")

        ThingSecurityPreferenceGlobalUtil.set(
            "THING_AUTOSCAN_WIFI_PASSWD$currentSsid",
            password
        )

        removeEZDevices()
        removeSubDevices()
        stopScan()
    }

    /**
     * Applies a changed hardware module state.
     */
    @Synchronized
    fun dispatchHardwareModuleUIState(state: HardwareModuleState) {
        // Synchronized because module callbacks and screen checks can arrive together. A state
        // that did not change is ignored. Otherwise it is cached, Bluetooth is published directly,
        // and location and Wi‑Fi go to handlers that may signal a start.
        if (isModuleStateNotChanged(state)) return
        mHardwareStates[state.moduleType] = state
        when (state.moduleType) {
            100 -> {
                handleLocationStateChanged(state)
            }
            101 -> {
                _hardwareModuleState.value = state
            }
            102 -> {
                handleWifiStateChanged(state)
            }
            else -> {}
        }
    }

    /**
     * Collects the scan types for this scan and writes the matching builder fields. action runs at
     * once, or later from the token callback when a token must be fetched first.
     */
    private fun fillingScanTypes(context: Context, action: (ArrayList<ThingActivatorScanType>) -> Unit) {
        // sub-gateway Id
        val gwId = AutoScanLiveData.value?.gwId
        val scanTypeList: ArrayList<ThingActivatorScanType> = ArrayList()

        // Bluetooth scanning needs both the feature flag and an Available Bluetooth state at this
        // moment. The default Bluetooth type list is set on the builder only in that case.
        if (ActivatorStateFromConstant.isSupportBleScan()
            && AutoScanActivatorHelper.obtainBluetoothState(context) is HardwareModuleState.Available
        ) {
            mThingActivatorScanBuilder.blueScanDeviceTypeList = blueScanDefaultTypeList
        scanTypeList.add(ThingActivatorScanType.BLUETOOTH)
        }

        if (ActivatorStateFromConstant.isSupportLocalScan()) {
            scanTypeList.add(ThingActivatorScanType.LOCAL_GATEWAY)
        }

        if (ActivatorStateFromConstant.isSupportMatterScan()) {
            scanTypeList.add(ThingActivatorScanType.MATTER)
        }

        // Sub device scanning needs a chosen gateway, whose id is written to the builder together
        // with the autoSearch extension. Without a gateway id, SUB is left out even when zigbee is
        // supported.
        if (ActivatorStateFromConstant.isSupportZigbeeScan()) {
            if (!TextUtils.isEmpty(gwId)) {
                mThingActivatorScanBuilder.gwId = gwId!!
                mThingActivatorScanBuilder.extensions = mutableMapOf<String, Any>("autoSearch" to true)
                scanTypeList.add(ThingActivatorScanType.SUB)
            }
        }

        // The whole block needs an SSID. EZ itself also needs a password, but gateway router and
        // password-free types are added with an SSID alone. Example: SSID set, empty password, one
        // password-free device gives FREE_PWD without EZ, a token fetch, and then the action.
        if (ActivatorStateFromConstant.isSupportEZScan()
            && !TextUtils.isEmpty(mSsid)
        ) {
            if (!TextUtils.isEmpty(mSsid)) {
                if (!TextUtils.isEmpty(mPwd)) {
                    mThingActivatorScanBuilder.sSid = mSsid
                    mThingActivatorScanBuilder.pwd = mPwd
                    scanTypeList.add(ThingActivatorScanType.EZ)
                }
            }

            // Gateway router devices
            if (DataFetchManager.hasGatewayRouterDevice()) {
                scanTypeList.add(ThingActivatorScanType.GW_ROUTER)

                mThingActivatorScanBuilder.gwRouterIdList = DataFetchManager.getGatewayRouterDeviceIds()
            }

            // no password require.
            if (DataFetchManager.hasFreePsDevice()) {
                scanTypeList.add(ThingActivatorScanType.FREE_PWD)
                mThingActivatorScanBuilder.freePwdIdList = DataFetchManager.getFreePsDeviceIds()
            }

            // Fetch a pairing token first when none is cached
           if (TextUtils.isEmpty(mToken)) {
               DataFetchManager.getToken(
                   ScanTypeFillCallback(
                       action,
                       scanTypeList,
                       this
                   )
               )
           } else {
               mThingActivatorScanBuilder.token = mToken
               action.invoke(scanTypeList)
           }
        } else {
            // With EZ unsupported or no SSID, no token is needed and the action runs at once.
            action.invoke(scanTypeList)
        }
    }

    /**
     * The guest notice string gets a trailing "%s" that is filled with the action text, so the
     * action text ends the title. The same text is kept as the subtitle, which
     * convertToMenuUIBeans turns into the highlight.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getGuestUserMenuItem(): AutoScanMenuItemBean {
        val icon = R.drawable.notice_icon
        val text = getApplication<Application>().resources.getString(R.string.anonymous_completion_notice_action)
        val title =
            String.format(getApplication<Application>().resources.getString(R.string.anonymous_completion_notice) + "%s", text)

        return AutoScanMenuItemBean(title = title, content = "", tag = "guest_user_title", iconRes = icon, subtitle = text)
    }

    @SuppressLint("StringFormatInvalid")
    private fun getTitleMenuItem(): AutoScanMenuItemBean {
        val icon = R.drawable.icon_searching
        val highlightText = getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_highlight_text)
        val title = String.format(
            getApplication<Application>().resources.getString(R.string.activator_auto_search_text_new),
            highlightText
        )

        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "searching_title",
            iconRes = icon,
            subtitle = highlightText
        )
    }

    /**
     * Builds a plain title, a subtitle formatted with the highlight text, and the highlight itself
     * as helper text. convertToMenuUIBeans reads these as text, subText and highlightText.
     */
    private fun getTwoLineTitleMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.act_autosearch_tip_title)
        val highlightText = getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_highlight_text)
        val subTitle = String.format(
            getApplication<Application>().resources.getString(R.string.act_ble_auto_search_text_new),
            highlightText
        )

        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "two_line_title",
            subtitle = subTitle,
            helperText = highlightText
        )
    }

    /**
     * Shown when no scan type could start, for example with every module off.
     */
    private fun getWaitForStartTitileMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.activator_auto_search_authority_tip)
        val highlightText =
            getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_highlight_text)

        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "wait_for_start_title",
            subtitle = highlightText,
            iconRes = R.drawable.icon_wait_search
        )
    }

    /**
     * Warning row that asks the user to turn Bluetooth on. It is added only when getMenuItemList
     * finds Bluetooth not Available.
     */
    private fun getBluetoothMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_activator_open_bluetooth_text)
        val content = getApplication<Application>().resources.getString(R.string.activator_open_bluetooth_desc)

        return AutoScanMenuItemBean(
            title = title,
            content = content,
            tag = "bluetooth_config",
            iconFont = ICON_FONT,
            trailingSecondIcon = "\uf351",
            showWarningIc = true
        )
    }

    /**
     * When the Bluetooth template is in use, this defers to the template failure row. Otherwise it
     * builds the general no-result row with a retry action.
     */
    private fun getScanFailureMenuItem(): AutoScanMenuItemBean {
        if (isSupportBleTemplate) {
            return getBleScanFailureMenuItem()
        }
        val title = getApplication<Application>().resources.getString(R.string.thing_activator_not_found_device_title)
        val highlightText =
            getApplication<Application>().resources.getString(R.string.thing_activator_not_found_tip_highlight_text)
        val trailingText = getApplication<Application>().resources.getString(R.string.retry)

        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "search_failed",
            iconFont = ICON_FONT,
            leadingIcon = "\uf157",
            trailingText = trailingText,
            helperText = highlightText
        )
    }

    private fun getBleScanFailureMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_title)
        val subTitle = getApplication<Application>().resources.getString(R.string.act_ble_t_no_result_content_new)
        val guide = getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_content_help)
        val trailingText = getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_try_again)

        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "ble_search_failed",
            iconFont = ICON_FONT,
            subtitle = subTitle,
            helperText = guide,
            leadingIcon = "\uf157",
            trailingText = trailingText
        )
    }

    /**
     * Four cases: Closed asks to turn Wi‑Fi on with a warning, Unavailable asks to configure it,
     * and Available shows the configure prompt at degree 0 or the current SSID as title above 0.
     * Any other state type gets a plain configure row.
     */
    private fun getWifiMenuItem(state: HardwareModuleState): AutoScanMenuItemBean {
        if (state is HardwareModuleState.Closed) {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_open_wifi_text)
            val content = getApplication<Application>().resources.getString(R.string.activator_open_wifi_desc)
            return AutoScanMenuItemBean(
                title = title,
                content = content,
                tag = "wifi_config",
                iconFont = ICON_FONT,
                showWarningIc = true,
                trailingSecondIcon = "\uf352",
                status = 10
            )
        } else if (state is HardwareModuleState.Unavailable) {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
            val content = getApplication<Application>().resources.getString(R.string.activator_config_wifi_desc)
            return AutoScanMenuItemBean(
                title = title,
                content = content,
                tag = "wifi_config",
                iconFont = ICON_FONT,
                trailingSecondIcon = null,
                trailingFirstIcon = "\uf34f"
            )
        } else if (state is HardwareModuleState.Available) {
            val (title, content, iconText) = if (state.degree == 0) {
                val title = getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
                val content = getApplication<Application>().resources.getString(R.string.activator_config_wifi_desc)
                val iconText = "\uf34f"
                Triple(title, content, iconText)
            } else {
                val title = Wifi.getCurrentSsid()
                val content = ""
                val iconText = "\uf350"
                Triple(title, content, iconText)
            }

            return AutoScanMenuItemBean(
                title = title,
                content = content,
                tag = "wifi_config",
                iconFont = ICON_FONT,
                trailingFirstIcon = iconText
            )
        }

        val title = getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "wifi_config",
            iconFont = ICON_FONT,
            trailingFirstIcon = "\uf34f"
        )
    }

    /**
     * obtainGatewayState picks the row variant. State 0 and unknown states return null, and
     * getMenuItemList then adds no gateway row.
     */
    private fun getGwMenuItem(curGwId: String?, curGwName: String?): AutoScanMenuItemBean? {
        return when (AutoScanActivatorHelper.obtainGatewayState(curGwId)) {
            0 -> {
                null
            }
            1 -> {
                val title = getApplication<Application>().resources.getString(R.string.thing_activator_choose_gateway_title)
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    iconFont = ICON_FONT,
                    trailingFirstIcon = "\uf34f"
                )
            }
            2 -> {
                // The title joins the gateway label, the gateway name and the ability text found
                // through the device uuid, which is an empty string when the device bean is
                // missing.
                val title =
                    "${getApplication<Application>().resources.getString(R.string.thing_gateway)}:" +
                            "$curGwName${
                            if (curGwId != null)
                                GatewayAbilityUtils.getAbilityTextByUuId(SDKOperateManager.getDeviceBean(curGwId)?.uuid ?: "")
                            else null
                            }"
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    iconFont = ICON_FONT,
                    trailingFirstIcon = "\uf350"
                )
            }
            3 -> {
                val title =
                    "${getApplication<Application>().resources.getString(R.string.thing_gateway)}:" +
                            "$curGwName${
                            if (curGwId != null) {
                                GatewayAbilityUtils.getAbilityTextByUuId(SDKOperateManager.getDeviceBean(curGwId)?.uuid ?: "")
                            } else null
                            }"
                // The row is disabled when the gateway reports none of the supported abilities.
                // Without a gateway id it stays enabled.
                val noneSupportAbility =
                    if (curGwId != null) {
                        GatewayAbilityUtils.isNoneSupportAbility(SDKOperateManager.getDeviceBean(curGwId)?.uuid ?: "")
                    } else {
                        false
                    }

                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    iconFont = ICON_FONT,
                    status = 10,
                    disableItem = noneSupportAbility
                )
            }
            4 -> {
                val title =
                    "${getApplication<Application>().resources.getString(R.string.thing_gateway)}:" +
                            (curGwName ?: mGwName)
                // Falls back to mGwName when no name is passed, and colors the title with the
                // theme n4 color.
                val toastTextColor = ThingTheme.B1().n4
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    iconFont = ICON_FONT,
                    status = 10,
                    titleColor = toastTextColor
                )
            }
            else -> {
                loge("getGwMenuItem not supported gw state")
                null
            }
        }
    }

    /**
     * Maps rows by tag into view beans and keeps their order. A null or empty input gives an empty
     * list, and rows with an empty or unknown tag are skipped.
     */
    fun convertToMenuUIBeans(menuBeans: List<AutoScanMenuItemBean>?): List<IUIItemBean> {
        val uiList = mutableListOf<IUIItemBean>()
        if (menuBeans.isNullOrEmpty()) return uiList
        for (bean in menuBeans) {
            if (TextUtils.isEmpty(bean.tag)) continue
            when (bean.tag) {
                "search_failed", "ble_search_failed" -> {
                    // The failure view type follows isSupportBleTemplate, not the tag. Both
                    // failure tags therefore produce the same view type, and only the template
                    // bean gets the subtitle as full helper text.
                    val errorItem = if (isSupportBleTemplate) {
                        AutoScanBleFailureUIBean().apply {
                            helperFullText = bean.subtitle
                        }
                    } else {
                        AutoScanErrorItemUIBean()
                    }.apply {
                        tag = bean.tag
                        status = bean.status
                        text = bean.title
                        iconFont = bean.iconFont
                        helpText = bean.helperText
                        warningIcUnicode = bean.leadingIcon
                        actionText = bean.trailingText
                    }
                    uiList.add(errorItem)
                }
                "wifi_config",
                "bluetooth_config" -> {
                    val tabItem = AutoScanTabBean().apply {
                        tag = bean.tag
                        text = bean.title
                        content = bean.content
                        status = bean.status
                        firstIcUnicode = bean.trailingFirstIcon
                        secondIcUnicode = bean.trailingSecondIcon
                        iconFont = bean.iconFont
                        isWarningDisplay = bean.showWarningIc
                        titleColor = bean.titleColor
                    }
                    uiList.add(tabItem)
                }
                "gateway_config" -> {
                    val tabItem = AutoScanTabBean().apply {
                        tag = bean.tag
                        text = bean.title
                        content = bean.content
                        status = bean.status
                        firstIcUnicode = bean.trailingFirstIcon
                        secondIcUnicode = bean.trailingSecondIcon
                        iconFont = bean.iconFont
                        isWarningDisplay = bean.showWarningIc
                        // showToast overrides the stored title color with the theme n4 color.
                        titleColor = if (bean.showToast) ThingTheme.B1().n4 else bean.titleColor
                        isShowToast = bean.showToast
                    }
                    uiList.add(tabItem)
                }
                "searching_title" -> {
                    val titleItem = SearchingTitleBean().apply {
                        tag = bean.tag
                        iconRes = bean.iconRes
                        highlightText = bean.subtitle
                        text = bean.title
                        status = bean.status
                    }
                    uiList.add(titleItem)
                }
                "wait_for_start_title" -> {
                    val titleItem = SearchingTitleBean().apply {
                        tag = bean.tag
                        isWaitForStart = true
                        iconRes = bean.iconRes
                        highlightText = bean.subtitle
                        text = bean.title
                        status = bean.status
                    }
                    uiList.add(titleItem)
                }
                "two_line_title" -> {
                    val titleItem = AutoScanTwoLineTitleBean().apply {
                        tag = bean.tag
                        text = bean.title
                        subText = bean.subtitle
                        highlightText = bean.helperText
                        status = bean.status
                    }
                    uiList.add(titleItem)
                }
                "manual_footer" -> {
                    val footerItem = AutoScanFooterBean().apply {
                        text = bean.title
                        tag = bean.tag
                    }
                    uiList.add(footerItem)
                }
                "guest_user_title" -> {
                    val userTitle = GuestUserTitleBean().apply {
                        tag = bean.tag
                        iconRes = bean.iconRes
                        highlightText = bean.subtitle
                        text = bean.title
                        status = bean.status
                    }

                    uiList.add(userTitle)
                }
            }
        }
        return uiList
    }

    /**
     * Must run before scanning. It registers for events, notes the single gateway, reads the Wi‑Fi
     * credentials, registers the module listener and fills the module state cache that the change
     * filter compares against.
     */
    fun initialize() {
        // Register for event bus events
        ThingSmartSdk.getEventBus().register(this)
        if (ActivatorStateFromConstant.isSupportZigbeeScan()) {

            val gatewayList = DataFetchManager.getCurrentGatewayList()
            // With exactly one gateway, its name is always recorded, but it becomes the current
            // auto scan gateway only when online.
            if (gatewayList.isNotEmpty() && gatewayList.size == 1) {
                mGwName = gatewayList.first().devName
                if (gatewayList.first().isOnline) {
                    AutoScanLiveData.notifyCurrentGateway(
                        gatewayList.first().devId,
                        gatewayList.first().devName
                    )
                }
            }
        }
        val wifiState = AutoScanActivatorHelper.obtainWifiState(obtainApplicationContext())
        // The SSID is read when any of the three scan kinds is supported. The cached password is
        // loaded only when Wi‑Fi is Available, so otherwise mPwd keeps its previous value.
        if ((ActivatorStateFromConstant.isSupportEZScan()
                    || ActivatorStateFromConstant.isSupportLocalScan()
                    || ActivatorStateFromConstant.isSupportAutoScan())
        ) {
            mSsid = Wifi.getCurrentSsid()
            if (wifiState is HardwareModuleState.Available) {
                mPwd = AutoScanActivatorHelper.obtainWifiPwdFromCache(mSsid)
            }
        }

        var locationState = AutoScanActivatorHelper.obtainLocationState(obtainApplicationContext())
        // The location state is posted to the same LiveData that carries Bluetooth states, so
        // observers must check moduleType.
        _hardwareModuleState.postValue(locationState)

        HardwareModuleStateManager.registerModuleStateCallback(mHardwareModuleStateListener)

        // These states are written straight into the cache without the change filter. A later
        // dispatch of the same state class with the same degree is then ignored.
        mHardwareStates[100] = locationState

        // The variable is reused to hold the Bluetooth state for the cache.
        locationState =
            AutoScanActivatorHelper.obtainBluetoothState(obtainApplicationContext())
        mHardwareStates[101] = locationState


        mHardwareStates[102] = wifiState

        if (isSupportBleTemplate) {
            ThingActivatorEventPointsUploadKit.getInstance().bleTemplateStartConfigUpload()
        }

        if (DynmicConfigManager.getPairAutoStart()) {
            scanCountDownKit = AutoScanDeviceCountDownKit {
                _autoJumpTextInfoLiveData.postValue(it)
            }
        }
    }

    /**
     * Stops any previous scan by its key first, then clears the token so that fillingScanTypes
     * fetches a new one. The context and timeout are set before the type list is built, and the
     * scan itself starts in realStartScan.
     */
    fun startScan(context: Context, needAnimOfResult: Boolean = false) {
        mThingActivatorScanKey?.let {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(it)
        }
        mToken = ""
        logi("startScan", TAG)
        this.needAnimationOfDevResult = needAnimOfResult
        mThingActivatorScanBuilder.context = context
        mThingActivatorScanBuilder.millisTimeOut = DEFAULT_SCAN_TIMEOUT
        fillingScanTypes(context, ::realStartScan)
    }

    /**
     * An empty type list posts WaitForStart and launches nothing. Otherwise InProgress is posted,
     * the list is stored on the builder, the scan key is kept, and searching is marked on.
     */
    private fun realStartScan(scanTypeList: List<ThingActivatorScanType>) {
        logi("realStartScan, scan type list: $scanTypeList", TAG)
        if (scanTypeList.isNotEmpty()) {
            notifyAutoScanState(AutoSearchState.InProgress)
            mThingActivatorScanBuilder.scanTypeList = scanTypeList
            mDefaultScanCallback?.let {
                mThingActivatorScanKey =
                    ThingActivatorCoreKit.getScanDeviceManager()
                        .startScan(mThingActivatorScanBuilder, it)
            }
            isSearching = true
        } else {
            notifyAutoScanState(AutoSearchState.WaitForStart)
        }
    }

    /**
     * Gathers the devices that pair over Wi‑Fi or a local network and adds one copy of mToken per
     * device, so both lists line up by index. Example: two EZ devices give tokens [t, t] and ids
     * [id1, id2] for resetDeviceList.
     */
    private fun removeEZDevices() {
        if (mScanDeviceList.isNotEmpty()) {
            val list = mutableListOf<ThingActivatorScanDeviceBean>()
            val tokenList = mutableListOf<String>()
            mScanDeviceList.forEach {
                if (it.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)
                    || it.scanDeviceTypeList.contains(ThingActivatorScanType.FREE_PWD)
                    || it.scanDeviceTypeList.contains(ThingActivatorScanType.LOCAL_GATEWAY)
                    || it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI)
                    || it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE)
                    || it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                ) {
                    list.add(it)
                    tokenList.add(mToken)
                }
            }
            if (list.isNotEmpty() && tokenList.isNotEmpty()) {
                logd("reset ez supported devices.", TAG)
                val deviceList = mutableListOf<String>()
                list.mapTo(deviceList) {
                    it.uniqueId
                }
                ThingActivatorCoreKit.getActiveManager().resetDeviceList(tokenList, deviceList)
            }
        }
    }

    /**
     * Each sub device found through a gateway is removed one by one through the active manager.
     */
    private fun removeSubDevices() {
        if (mScanDeviceList.isNotEmpty()) {
            mScanDeviceList.forEach {
                if (it.scanDeviceTypeList.contains(ThingActivatorScanType.SUB)) {
                    logd("reset sub devices.", TAG)
                    ThingActivatorCoreKit.getActiveManager().removeSubDevice(it)
                }
            }
        }
    }

    /**
     * A newly Available location sends the start signal only when Bluetooth scanning is supported
     * and Bluetooth is Available at that moment.
     */
    fun handleLocationStateChanged(moduleState: HardwareModuleState) {
        if (moduleState is HardwareModuleState.Available) {
            // Location service opened successfully
            if (ActivatorStateFromConstant.isSupportBleScan()) {
                val blueToothState = AutoScanActivatorHelper.obtainBluetoothState(obtainApplicationContext())
                if (blueToothState is HardwareModuleState.Available) {
                    notifyStartScanState()
                }
            }
        }
    }

    /**
     * Every Wi‑Fi change ends with the start signal, including Closed or Unavailable states. mSsid
     * is updated only when Wi‑Fi is Available.
     */
    private fun handleWifiStateChanged(moduleState: HardwareModuleState) {
        val currentSsid = Wifi.getCurrentSsid()

        if (moduleState is HardwareModuleState.Available) {
            // Degree 0 keeps the old password. Above 0, the auto scan password for the current
            // SSID is used, falling back to the general password stored for the current SSID.
            if (moduleState.degree > 0) {
                var scanPwd =
                    ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$currentSsid")
                if (TextUtils.isEmpty(scanPwd)) {
                    scanPwd =
                        ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD$currentSsid")
                }
                mPwd = scanPwd
            }
            mSsid = currentSsid
        }

        notifyStartScanState()
    }

    fun resetActivatorBehaved() {
        // Clears the flag that stopBeforeGoActivator sets, so isActivatorBehaved reads false
        // again.
        isAlreadyActivate = false
    }

    fun stopGatewayScan(){
        // Stops only the gateway sub device part of the current scan. The key is passed even when
        // no scan has started.
        ThingActivatorCoreKit.getScanDeviceManager().stopPartScan(mThingActivatorScanKey, ThingActivatorScanType.SUB)
    }

    fun stopCountDown() {
        scanCountDownKit?.stopCountDown()
    }

    fun stopBleScan(){
        ThingActivatorCoreKit.getScanDeviceManager().stopPartScan(mThingActivatorScanKey, ThingActivatorScanType.BLUETOOTH)
    }

    /**
     * The order matters: searching is marked off first so late callbacks drop devices, Stop is
     * posted, the core scan and countdown stop, and the token is cleared last.
     */
    fun stopScan() {
        logi("stopScan", TAG)
        isSearching = false
        notifyAutoScanState(AutoSearchState.Stop)
        mThingActivatorScanKey?.let {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(it)
        }
        stopCountDown()
        mToken = ""
    }

    private fun notifyAutoScanState(searchingState: AutoSearchState) {
        // postValue lets scan callbacks and module listeners on any thread publish states. When
        // several posts come quickly, observers may see only the last one.
        _searchingState.postValue(searchingState)
    }

    /**
     * Empties both result collections, shows the tip view again, stops the scan and marks that
     * activation was entered. It runs after routing and when a stop event arrives.
     */
    fun stopBeforeGoActivator() {
        mScanDeviceList.clear()
        mScanActiveLimitDeviceList.clear()
        _autoScanTipViewVisibleLiveData.postValue(true)
        stopScan()
        isAlreadyActivate = true
    }

    /**
     * Uses the tapped device as the preselected device. For the Bluetooth template, the current
     * result count is uploaded first.
     */
    fun handleBleTemplateDevActivator(activity: Activity, scanBean: ThingActivatorScanDeviceBean) {
        if (isSupportBleTemplate) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .bleTemplateDevCountUpload(mScanDeviceList.size)
        }
        dispatchActivatorNavigation(activity, scanBean.uniqueId)
    }

    /**
     * Builds the limit list for the devices being activated, picks the gateway id and pairing
     * credentials, routes to the result screen, and only then stops and clears the search.
     */
    private fun goActivateDevice(
        activity: Activity,
        deviceList: List<ThingActivatorScanDeviceBean>,
        gwId: String = "",
        selectedDevUniqueId: String = "",
        isAutoStartFirst: Boolean = false
    ) {
        val activeLimitList = ArrayList<ThingDeviceActiveLimitBean>()
        deviceList.forEach {
            if (mScanActiveLimitDeviceList.containsKey(it.uniqueId)) {
                mScanActiveLimitDeviceList[it.uniqueId]?.let { it1 -> activeLimitList.add(it1) }
            }
        }
        // An empty gwId falls back to the current auto scan gateway, which may be null. Example:
        // skipping the gateway prompt passes an empty id, yet a gateway chosen earlier is still
        // used.
        val finalGwId = if (TextUtils.isEmpty(gwId)) {
            AutoScanLiveData.value?.gwId
        } else {
            gwId
        }

        val wifiState = AutoScanActivatorHelper.obtainWifiState(activity)
        var pairSsid = ""
        var pairPwd = ""
        // Credentials are passed only when Wi‑Fi is Available with degree above 0 and EZ is
        // supported. In every other case both are empty strings.
        if (wifiState is HardwareModuleState.Available) {
            if (wifiState.degree > 0) {
                if (ActivatorStateFromConstant.isSupportEZScan()) {
                    val ssid = Wifi.getCurrentSsid()
                    if (!TextUtils.isEmpty(ssid)) {
                        pairSsid = ssid
                        pairPwd = AutoScanActivatorHelper.obtainWifiPwdFromCache(ssid)
                    }
                }
            }
        }

        // mToken is read here before stopBeforeGoActivator clears it, so the routing call must
        // stay before the stop.
        RouterOperator.goToSearchResult(
            activity,
            finalGwId,
            pairSsid,
            pairPwd,
            mToken,
            deviceList,
            activeLimitList,
            selectedDevUniqueId,
            ActivatorStateFromConstant.isSupportBleScan(),
            isOpenMqtt(finalGwId, pairSsid),
            isAutoStartFirst
        )

        // Stop searching before leaving
        stopBeforeGoActivator()
        ThingActivatorEventPointsUploadKit.getInstance()
            .eventEntryTypeUpload("auto")
    }

    private fun popUpGatewayConfigDialog(context: Context) {
        // The dialog opens from the callback once the gateway setup data has been fetched.
        DataFetchManager.fetchGatewayConfigData(GatewayConfigDialogCallback(context))
    }

    private fun popUpSkipGatewayDialog(
        activity: Activity,
        searchDeviceList: List<ThingActivatorScanDeviceBean>,
        isAutoStartFirst: Boolean = false
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(R.string.thing_activator_not_only_zigbeesub_dialog_tip),
            null, object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Confirming activates only the devices that are not zigbee, and passes no gateway
                // id, so goActivateDevice still falls back to any current auto scan gateway.
                override fun onConfirmClick() {
                    // Remove zigbee devices
                    val noZigbeeBeans = DataFetchManager.getNoZigbeeBeans(
                        searchDeviceList
                    )
                    goActivateDevice(activity, noZigbeeBeans, isAutoStartFirst = isAutoStartFirst)
                }

                override fun onCancelClick() {
                    // Stay here
                }
            })
    }

    /**
     * The chooser flag is set when all devices are zigbee sub devices or the picked device is one.
     * Callers pass an Activity, which both the choose and skip paths cast the context to.
     */
    private fun showChooseGateWayDialog(
        context: Context,
        gatewayList: List<DeviceGatewayBean>,
        allZigbeeSub: Boolean,
        beans: List<ThingActivatorScanDeviceBean>,
        selectedDevId: String = "",
        isAutoStartFirst: Boolean = false
    ) {
        val dlg =
            BottomChooseGatewayDialog(context, gatewayList, allZigbeeSub || belongsToZigbee(selectedDevId, beans), true)

        dlg.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            override fun onGatewayChoose(deviceId: String, deviceName: String) {
                goActivateDevice(context as Activity, beans, deviceId, selectedDevId, isAutoStartFirst)
                dlg.dismiss()
            }

            override fun onCancel() {
                dlg.dismiss()
            }

            override fun onSkip() {
                val noZigbeeBeans = DataFetchManager.getNoZigbeeBeans(
                    beans
                )
                goActivateDevice(context as Activity, noZigbeeBeans, selectedDevUniqueId = selectedDevId, isAutoStartFirst = isAutoStartFirst)
                dlg.dismiss()
            }
        })
        dlg.show()
    }

    private fun obtainApplicationContext(): Context {
        return getApplication<Application>().applicationContext
    }

    /**
     * A Finished state is posted again instead of being replaced by Start, so restarts after a
     * finished search keep the no-result view. Because of postValue, the value read here may still
     * be the state before the latest post.
     */
    private fun notifyStartScanState() {
        if (_searchingState.value !is AutoSearchState.Finished) {
            notifyAutoScanState(AutoSearchState.Start)
        } else {
            notifyAutoScanState(AutoSearchState.Finished)
        }
    }

    val isActivatorBehaved: Boolean
        get() = isAlreadyActivate

    private var isAlreadyActivate: Boolean = false

    /**
     * Returns the live list rather than a copy, so callers see later additions and the clearing
     * done by stopBeforeGoActivator.
     */
    val searchedDeviceList: List<ThingActivatorScanDeviceBean>
        get() = mScanDeviceList

    /**
     * Evaluated once per view model on first access. Later changes to the default Bluetooth type
     * list do not change the result.
     */
    private val mSupportBleTemplate by lazy {
        val bleScanDefaultTypeListValue = blueScanDefaultTypeList
        var isSupportBleTemplate = false
        if (bleScanDefaultTypeListValue.isNotEmpty() && bleScanDefaultTypeListValue[0].templateCategoryId > 0) {
            // A configured template category means the Bluetooth template search is used
            isSupportBleTemplate = true
        }
        isSupportBleTemplate
    }

    val isSupportBleTemplate: Boolean
        get() = mSupportBleTemplate

    /**
     * States match when their class simple names are equal. Two Available states with different
     * degrees count as a change. Example: cached Available(1) against new Available(2) is a
     * change, Closed against Closed is not, and a missing cache entry is always a change.
     */
    private fun isModuleStateNotChanged(state: HardwareModuleState): Boolean {
        val oldState = mHardwareStates[state.moduleType]
        val sameClassState = oldState?.javaClass?.simpleName == state.javaClass.simpleName

        val targetUpgrade = if (state is HardwareModuleState.Available && oldState is HardwareModuleState.Available) {
            state.degree != oldState.degree
        } else {
            false
        }
        return sameClassState && !targetUpgrade
    }

    /**
     * Rows come in a fixed order: guest notice, search title, gateway, Wi‑Fi, Bluetooth, then the
     * no-result row. The result is also kept for the next comparison in stateChangeTrack.
     */
    fun getMenuItemList(context: Context): List<AutoScanMenuItemBean> {
        logi("getMenuItemList", TAG)
        val menuBeans = ArrayList<AutoScanMenuItemBean>()

        // Guest user authorization message
        if (SDKOperateManager.isTourist()) {
            menuBeans.add(getGuestUserMenuItem())
        }

        // WaitForStart shows the waiting title. InProgress and any other state that is not
        // Finished, including null before anything has been posted, show the two-line title.
        // Finished shows no title.
        if (_searchingState.value == AutoSearchState.WaitForStart) {
            menuBeans.add(getWaitForStartTitileMenuItem())
        }
        else if (_searchingState.value == AutoSearchState.InProgress) {
            menuBeans.add(getTwoLineTitleMenuItem())

        } else if (_searchingState.value !is AutoSearchState.Finished) {
            menuBeans.add(getTwoLineTitleMenuItem())
        }

        // Current gateway from the auto scan arguments
        val gwId = AutoScanLiveData.value?.gwId
        val gatewayItem = getGwMenuItem(gwId, AutoScanLiveData.value?.gwName)

        // Whether to support Zigbee child device
        if (ActivatorStateFromConstant.isSupportZigbeeScan() && gatewayItem != null) {
            menuBeans.add(gatewayItem)
        }

        val wifiState = getHardwareModuleStateFromMemory(102)
            ?: AutoScanActivatorHelper.obtainWifiState(context)

        // The Wi-Fi item is shown for EZ scan, or when Wi-Fi is off and local or Matter scan is supported
        val isNeedProvideWifiPrefs = ActivatorStateFromConstant.isSupportEZScan()
                || !AutoScanActivatorHelper.isWifiEnabled()
                && (ActivatorStateFromConstant.isSupportLocalScan() || ActivatorStateFromConstant.isSupportMatterScan())

        if (isNeedProvideWifiPrefs) {
            menuBeans.add(getWifiMenuItem(wifiState))
        }
        // Analytics flag: the Wi‑Fi row is shown and Wi‑Fi is not Available at degree above 0.
        val warningWifiModuleState = isNeedProvideWifiPrefs
                && (wifiState !is HardwareModuleState.Available || wifiState.degree == 0)

        // Bluetooth item is shown when Bluetooth or Matter scan is supported and Bluetooth is not available
        val bluetoothState = getHardwareModuleStateFromMemory(101)
            ?: AutoScanActivatorHelper.obtainBluetoothState(context)
        val warningBleModuleState = bluetoothState !is HardwareModuleState.Available
                && (ActivatorStateFromConstant.isSupportBleScan() || ActivatorStateFromConstant.isSupportMatterScan())
        if (warningBleModuleState) {
            menuBeans.add(getBluetoothMenuItem())
        }

        // Search ends and there are no devices
        if (_searchingState.value is AutoSearchState.Finished && mScanDeviceList.isEmpty())
            menuBeans.add(getScanFailureMenuItem())

        if (isFirstDataTrack) {
            ThingActivatorEventPointsUploadKit.getInstance().autoScanExpose(
                warningWifiModuleState,
                warningBleModuleState
            )
            isFirstDataTrack = false
        }


        // Skipped on the first call, when there is no earlier list to compare with.
        if (cacheAutoScanDisplayList.isNotEmpty()) {
            stateChangeTrack(menuBeans)
        }

        cacheAutoScanDisplayList = menuBeans

        return menuBeans

    }

    /**
     * Compares whether the Wi‑Fi and Bluetooth rows are present now and in the previous list, and
     * uploads an event only when that presence changes.
     */
    private fun stateChangeTrack(curList: ArrayList<AutoScanMenuItemBean>) {
        val currentWifiModuleState = curList.any {
            TextUtils.equals(
                it.tag,
                "wifi_config"
            )
        }

        val cacheWifiModuleStateFlag = cacheAutoScanDisplayList.any {
            TextUtils.equals(
                it.tag,
                "wifi_config"
            )
        }

        if (currentWifiModuleState != cacheWifiModuleStateFlag) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .changeAutoScanWifiState(currentWifiModuleState)
        }

        val currentBleModuleState = curList.any {
            TextUtils.equals(
                it.tag,
                "bluetooth_config"
            )
        }

        val cacheBleWifiModuleStateFlag = cacheAutoScanDisplayList.any {
            TextUtils.equals(
                it.tag,
                "bluetooth_config"
            )
        }

        if (currentBleModuleState != cacheBleWifiModuleStateFlag) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .changeAutoScanWifiState(currentBleModuleState)
        }
    }

    /**
     * Always false without Bluetooth scanning. With it, true when EZ is supported and an SSID is
     * passed, otherwise true only when a gateway id exists. Example: Bluetooth on, EZ supported,
     * empty SSID, gateway set gives true.
     */
    private fun isOpenMqtt(gwId: String?, ssid: String?): Boolean{
        logi("isSupportBleScan = ${ActivatorStateFromConstant.isSupportBleScan()}, isSupportEZScan = ${ActivatorStateFromConstant.isSupportEZScan()}," +
                "ssid = $ssid, gwId = $gwId")
        return if(!ActivatorStateFromConstant.isSupportBleScan()) false
        else{
            if(ActivatorStateFromConstant.isSupportEZScan() && !ssid.isNullOrEmpty()) true
            else !gwId.isNullOrEmpty()
        }
    }

    /**
     * Unregisters from the event bus and the module listener, empties the shared auto scan
     * LiveData, the results and the state cache, and drops the scan callback.
     */
    public override fun onCleared() {
        // Cancellation of registration
        ThingSmartSdk.getEventBus().unregister(this)
        AutoScanLiveData.clear()
        mScanDeviceList.clear()
        mHardwareStates.clear()
        mDefaultScanCallback = null
        HardwareModuleStateManager.unregisterModuleStateCallback(mHardwareModuleStateListener)
        super.onCleared()
    }

    /**
     * A stop event from elsewhere runs the same cleanup as leaving for activation, including
     * marking that activation was entered.
     */
    override fun onEventMainThread(model: StopAutoScanEventModel?) {
        logi("onEventMainThread, need stop auto scan behavior from : ${model?.source}")
        stopBeforeGoActivator()
    }
}
