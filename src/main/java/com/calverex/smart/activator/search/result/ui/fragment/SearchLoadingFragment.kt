/*
 * Runs the loading screen for device discovery and activation: it copies the navigation arguments
 * into two view models, then either starts a scan or starts activation at once, depending on the
 * link mode. Scans, activation, pause and retry events, NFC timeouts and scan state come back
 * through LiveData and flows on the activity-scoped SearchActiveViewModel. Each outcome is routed
 * to the device list, the failure pages, the device-exists page or the Wi-Fi input screen.
 * onViewCreated fixes the call order of the setup steps. The guards hasActive, scanObserverSet and
 * presenter.startBt stop repeated resumes and callbacks from starting work twice, and
 * onDestroyView tears the started work down.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchLoadingBinding
import com.calverex.smart.activator.search.result.enums.ThingDeviceActiveState
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.ApHotspotScanUtil
import com.calverex.smart.activator.ui.kit.utils.BlueScanPermissionUtil
import com.calverex.smart.activator.ui.kit.utils.BluetoothLiveData
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.BLEUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.io.Serializable
import org.json.JSONObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Closing the page is requested by posting to activityViewModel.closePageLiveData, from both the
 * toolbar close icon and the back press; this fragment does not finish itself in those paths.
 */
class SearchLoadingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by every later lifecycle method, so it is only usable
     * while the view exists.
     */
    private lateinit var binding: ActivatorFragmentSearchLoadingBinding

    /**
     * Shared with the hosting activity, so it carries linkmode, the scan and activation flows and
     * closePageLiveData across the pages of the flow.
     */
    internal val activityViewModel: SearchActiveViewModel by activityViewModels()

    /**
     * Scoped to this fragment; initBundle fills it from the arguments, and it supplies the scan
     * and activation builders.
     */
    internal val viewModel: SearchLoadingViewModel by viewModels()

    /**
     * Created in initView. Its startBt flag is the shared guard that keeps Bluetooth scans from
     * starting more than once, and onDestroyView calls destroy on it.
     */
    internal lateinit var presenter: SearchLoadingPresenter

    /**
     * The delayed EZ search, the success collectors, the step-three navigation and the scan
     * collection all run here, so the single cancel in onDestroyView stops them together.
     */
    private val scope by lazy {
        MainScope()
    }

    /**
     * Set only when startActive is called from this page; onDestroyView calls cancelAllActive only
     * when it is true, and the BT_QRCODE branches in checkPermission use it so activation starts
     * at most once.
     */
    private var hasActive = false

    /**
     * Created on the first showBlueDialog call and reused afterwards; checkBlueDialog acts on it
     * only while it is showing.
     */
    private var blueDialog: DialogBleTip? = null

    private var hasRedirectToHomeWifiPassword = false
    // 附着认证失败的弹窗
    private var attentationFailedDialog: ThingCommonDialog? = null

    // 热点扫描的句柄，最后释放用
    private var apScanHandle: ApHotspotScanUtil.Handle? = null

    /**
     * Lets setScanDeviceObserver register its collector and scanState observer only once, even
     * when a Bluetooth scan and the delayed EZ scan both call it; reset when the view is
     * destroyed.
     */
    private var scanObserverSet = false

    override fun getPageName(): String = "SearchLoadingFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = ActivatorFragmentSearchLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setToolbar() {
        // The close action posts to closePageLiveData and uploads a cancel event tagged with the
        // "activing" stage and the current link mode.
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId
            ) {
                activityViewModel.closePageLiveData.postValue(true)
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickCancelActiveFlow("activing", activityViewModel.linkmode)
            }
        ).hideTitleBarLine()

        // Gives the icon-only close button a spoken label for screen readers.
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    /**
     * Creates the presenter first, because every later path uses it. For the listed search-first
     * link modes, the page goes to checkLinkMode, unless the mode is a Zigbee sub-device with an
     * install code. Every other mode calls startActive at once and sets hasActive. For example,
     * ZIGSUB with a non-empty mInstallCode activates directly, while ZIGSUB without one runs
     * startSubScan. Modes such as BT or STATIC_IP_BLE also go to checkLinkMode but have no branch
     * there; their scan starts from onResume.
     */
    @RequiresApi
    private fun initView() {

        presenter = SearchLoadingPresenter(
            scope, viewModel, activityViewModel,
            this
        )

        if (!supportZigbeeSubQrActive() && (
                activityViewModel.linkmode == ConfigModeEnum.EZ.type ||
                activityViewModel.linkmode == ConfigModeEnum.BT.type ||
                activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type ||
                activityViewModel.linkmode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type ||
                activityViewModel.linkmode == ConfigModeEnum.WN.type ||
                activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type ||
                activityViewModel.linkmode == ConfigModeEnum.SUB433.type ||
                activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type ||
                activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type ||
                activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type)
        ) {
            checkLinkMode()
        } else {
            logDebug("SearchLoadingFragment ---- startActive")
            activityViewModel.startActive(viewModel.thingDeviceActiveBuilder)
            hasActive = true
        }
        // For BT_QRCODE the progress view is started later by checkPermission, together with
        // activation, once Bluetooth and location are ready.
        if (activityViewModel.linkmode != ConfigModeEnum.BT_QRCODE.type) {
            startConfigView()
        }
    }

    /**
     * True only when the arguments carried a non-empty install code and the link mode is ZIGSUB;
     * initView then skips the sub-device scan.
     */
    private fun supportZigbeeSubQrActive(): Boolean {
        return !TextUtils.isEmpty(viewModel.mInstallCode) && activityViewModel.linkmode ==
                ConfigModeEnum.ZIGSUB.type
    }

    private fun checkLinkMode() {
        // Only EZ, WN, ZIGSUB and SUB433 start a scan here; the other modes sent here by initView
        // fall through and wait for the Bluetooth permission chain.
        when (activityViewModel.linkmode) {
            ConfigModeEnum.EZ.type -> {
                checkMulitModeFirstPermission()
            }
            ConfigModeEnum.WN.type -> {
                startWnScan()
            }
            ConfigModeEnum.ZIGSUB.type, ConfigModeEnum.SUB433.type -> {
                startSubScan()
            }
        }
    }

    /**
     * Starts one scan covering every type in typeMap, limited to single Bluetooth devices. It
     * attaches log parameters and passes the view model's supported activation modes, then
     * registers the scan observers.
     */
    private fun startMulitModeScan(typeMap: List<ThingActivatorScanType>) {
        val extensions = mutableMapOf<String, Any>()
        // Logging context (route id, entry type, link mode) is nested under the
        // CFG_EXTENDS_LOG_PARAMS extension key.
        val bundle = mutableMapOf<String, Any>().also {
            it["utm_rtid"] = ThingActivatorEventPointsUploadKit.getInstance().currentRtId
            it["activatorEntryType"] =
                ThingActivatorEventPointsUploadKit.getInstance().currentEntranceType
            it["link_mode"] = activityViewModel.linkmode
        }
        extensions.put("CFG_EXTENDS_LOG_PARAMS", bundle)

        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setBlueScanDeviceTypeList(
                arrayListOf(
                    ScanType.SINGLE
                )
            )
            it.setScanTypeList(
                typeMap
            )
            it.setExtensions(extensions)
        }, viewModel.supportTypeList())
        setScanDeviceObserver()

    }

    /**
     * Same extensions and supported modes as the multi-mode scan, but EZ only;
     * checkMulitModeFirstPermission runs it as the delayed second step when Bluetooth goes first.
     */
    private fun startEzScan() {
        val extensions = mutableMapOf<String, Any>()
        val bundle = mutableMapOf<String, Any>().also {
            it["utm_rtid"] = ThingActivatorEventPointsUploadKit.getInstance().currentRtId
            it["activatorEntryType"] =
                ThingActivatorEventPointsUploadKit.getInstance().currentEntranceType
            it["link_mode"] = activityViewModel.linkmode
        }
        extensions.put("CFG_EXTENDS_LOG_PARAMS", bundle)

        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            it.setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
            it.setExtensions(extensions)
        }, viewModel.supportTypeList())
        setScanDeviceObserver()
    }

    /**
     * Scans for local gateways only, without log extensions and without a supported-mode list.
     */
    private fun startWnScan() {
        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            it.setScanTypeList(arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY))
        })
        setScanDeviceObserver()
    }

    /**
     * Scans for sub-devices only; used for both ZIGSUB and SUB433.
     */
    private fun startSubScan() {
        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
            it.setScanTypeList(arrayListOf(ThingActivatorScanType.SUB))

        })
        setScanDeviceObserver()
    }

    private fun startBtScan() {
        // Returns early once a Bluetooth scan has started, so repeated resumes and permission
        // callbacks start at most one; startNfcBLEScan shares the same flag.
        if (presenter.startBt) return
        presenter.startBt = true
        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setBlueScanDeviceTypeList(blueScanDefaultTypeList)
            it.setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            // BT_WIFI_MERGE gets an 18 000 ms scan timeout.
            if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
                it.setMillisTimeOut(18 * 1000L)
            }
        })
        setScanDeviceObserver()
        // BT_WIFI_MERGE shows no "not found" tip, because a finished or failed scan in that mode
        // moves on to the AP hotspot check in setScanDeviceObserver.
        if (activityViewModel.linkmode != ConfigModeEnum.BT_WIFI_MERGE.type) {
            presenter.showBlueNotFindTip(
                binding.cardBlueFindTip.cdNoDeviceFind,
                binding.cardBlueFindTip.tvNoDeviceFind
            )
        }
    }

    private fun startConfigView() {
        // The second argument tells the presenter whether this is a Matter flow.
        presenter.startProgress(binding.progressbar, activityViewModel.linkmode == ConfigModeEnum.MATTER.type)
        presenter.startMarqueeAnimation(binding.viewFlipper)
        addNewLoadingView()
    }

    /**
     * Chooses between one combined EZ and Bluetooth scan and a Bluetooth-first search. Example:
     * the preference is unset and defaults to true, Bluetooth is supported and on, and the dynamic
     * config enables EZ-Bluetooth-first; then only Bluetooth scans now and EZ is added 5000 ms
     * later. If any of the three is false, both types scan together at once.
     */
    private fun checkMulitModeFirstPermission() {
        //是否需要默认子设备激活所有的设备，当前默认true
        val isAutoStartActiveAll = PreferencesUtil.getBoolean(
            "default_active_device",
            true
        )
        //检测蓝牙权限/是否支持蓝牙以及蓝牙开启情况
        val canBlue = PermissionUtil.isBleSupported(ThingSdk.getApplication()) &&
            PermissionUtil.checkBLEEnabled(ThingSdk.getApplication())
        //是否允许蓝牙优先
        logd(
            "checkMulitModeFirstPermission:isFirstActivateMultModeConfig -- " +
                DynmicConfigManager.ezBleFirstEnable()
        )
        // 如果静态限制，并且支持蓝牙以及蓝牙是否开启则直接进行蓝牙搜索，并且5s后再进行搜索
        if (!isAutoStartActiveAll || !canBlue || !DynmicConfigManager.ezBleFirstEnable()) {
            startMulitModeScan(arrayListOf(ThingActivatorScanType.EZ,
                ThingActivatorScanType.BLUETOOTH))
        } else {
            startMulitModeScan(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            // This runs on scope, so leaving the view within the 5 s cancels the delayed EZ
            // search. The observers set by the first scan also serve the EZ search.
            scope.launch {
                delay(5000)
                startEzScan()
            }
        }
    }

    private fun addNewLoadingView() {
        val animId:String
        // The Matter animation is used only for the MATTER link mode in a build marked as Matter
        // certified; every other case gets the generic search animation.
        if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type && isMatterCertified()) {
            animId = "matter_lottie.json"
        } else {
            animId = "activator_search_device_loading.json"
        }
        binding.lottileView.setAnimation(animId)
    }
    private fun isMatterCertified(): Boolean {
        // The bundled boolean resource is passed as the default for the PackConfig lookup of the
        // same key.
        val certified = ThingSdk.getApplication().getResources().getBoolean(R.bool.matter_certified)
        return PackConfig.getBoolean("matter_certified", certified)
    }

    private fun initObserver() {
        // Routes activation errors to dispatchActiveError and the three Matter steps to the title
        // text; any other state is only logged.
        activityViewModel.activeState.observe(viewLifecycleOwner) {
            logi("dispatchActiveState::" + it.first)
            when (it.first) {
                ThingDeviceActiveState.DEVICE_ACTIVE_ERROR -> {
                    dispatchActiveError(it.second)
                }
                ThingDeviceActiveState.MATTER_NOCSIGNING,
                ThingDeviceActiveState.MATTER_COMMISSION,
                ThingDeviceActiveState.MATTER_ACTIVATING -> {
                    updateMatterStep(it.first)
                }
                else -> logw("dispatchActiveState do not it")
            }
        }

        // Shows a non-cancelable choice when Matter attestation fails. Any earlier dialog is
        // dismissed first, and the dialog has no outside-touch dismissal and no close button. The
        // user must either continue adding the device or cancel it.
        activityViewModel.activeMatterAttenstationFailed.observe(
            viewLifecycleOwner
        ) { deviceActiveBean ->
            attentationFailedDialog?.dismiss()
            attentationFailedDialog = ThingCommonDialog.Builder(requireContext())
                .setTitle(getString(R.string.thing_activator_uncertification_device))
                .setMessage(getString(R.string.thing_activator_matter_active_uncertification_dialog_title))
                .setPositiveButton(
                    getString(R.string.contine_add)
                ) { _, _ ->
                    deviceActiveBean.run {
                        // 继续配网
                        activityViewModel.continueAddDevice(deviceActiveBean)
                    }
                }
                .setNegativeButton(
                    getString(R.string.cancel_add)
                ) { _, _ -> // 取消配网
                    deviceActiveBean.run { activityViewModel.cancelMatterAttenstationFailed(deviceActiveBean) }
                }
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .create()
            attentationFailedDialog?.show()
        }

        // Hands every successful activation to the presenter for as long as scope lives, whatever
        // the lifecycle state.
        scope.launch {
            activityViewModel.activeSucceedDevice.collect {
                presenter.activeSuccess(
                    it
                )
            }
        }

        // A second collector of the same flow that pauses while the page is below RESUMED. A
        // matter_share device finishes the activity; any other device moves on to the device list.
        scope.launch {
            //只有当该页面恢复的时候才会收集
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                activityViewModel.activeSucceedDevice.collect {
                    if (viewModel.matterDeviceType == "matter_share"){
                        finishActivityAnim()
                    }else{
                        updateToStepThree(ThingDisplayActiveBean(it.second))
                    }
                }
            }
        }

        // Collects failure emissions without acting on them, bound to lifecycleScope.
        lifecycleScope.launch {
            activityViewModel.activeFailureDevice.collect { }
        }

        // Handles paused activations. Nothing happens without a state or an active mode, or when
        // configStage is not 2. Status 3 reopens Wi-Fi input with the current SSID filled in, and
        // any other status goes to dispatchWifiConnectionError.
        activityViewModel.mActivePauseState.observe(viewLifecycleOwner) { state ->
            val mode = viewModel.activeModel
            logd("$mode mode pause state come: $state")

            if (state == null || mode == null) return@observe
            if (state.configStage != 2) return@observe

            if (state.status == 3) {
                retryWifiInputOperation(true)
            } else {
                dispatchWifiConnectionError(state.status, mode)
            }
        }

        // 监听 NFC 超时事件
        activityViewModel.nfcTimeoutLiveData.observe(viewLifecycleOwner) { isTimeout ->
            if (isTimeout == true && activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
                logi("NFC pairing timed out in 10 seconds, redirecting to the onboarding page.", "NFC")
                handleNfcTimeout()
            }
        }
    }

    private fun updateMatterStep(stepState: ThingDeviceActiveState) {
        // Shows the title for the current Matter step; any other state falls back to the generic
        // add-device title.
        binding.tvTitle.text = when (stepState) {
            ThingDeviceActiveState.MATTER_NOCSIGNING -> getString(R.string.matter_active_nocisigning)
            ThingDeviceActiveState.MATTER_COMMISSION -> getString(R.string.matter_active_commissioning)
            ThingDeviceActiveState.MATTER_ACTIVATING -> getString(R.string.matter_active_activing)
            else -> getString(R.string.activator_addDevice_title)
        }
    }

    /**
     * Waits 1500 ms, then saves the Wi-Fi info. A matter_share device ends the flow through
     * SearchResultManager. Otherwise the method walks up the fragment tree to find a NavController
     * and opens the device list. If no NavController is found, nothing happens.
     */
    fun updateToStepThree(thingDisplayActiveBean: ThingDisplayActiveBean) {
        logi("updateToStepThree : viewModel.matterDeviceType = ${viewModel.matterDeviceType} ,thingDisplayActiveBean :$thingDisplayActiveBean")
        scope.launch {
            delay(1500)
            presenter.saveWifiInfo()
            if (viewModel.matterDeviceType == "matter_share") {
                SearchResultManager.finishActiveLogic(requireContext(), listOf(thingDisplayActiveBean), false)
                return@launch
            }
            // 向上查找 NavController，找不到时不跳转
            var fragment: Fragment? = this@SearchLoadingFragment
            var controller: NavController? = null
            // Each level checks the fragment itself and then the primary navigation fragment of
            // its parent manager, before moving on to the parent fragment.
            while (fragment != null) {
                if (fragment is NavHostFragment) {
                    controller = fragment.navController
                    break
                }
                val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
                if (primaryFragment is NavHostFragment) {
                    controller = primaryFragment.navController
                    break
                }
                fragment = fragment.parentFragment
            }
            // The one-element list is written into this fragment's own arguments under
            // display_device_list; when arguments is null, a null bundle is passed.
            controller?.navigateAction(
                R.id.fragment_search_device_list,
                arguments?.also {
                    val list = mutableListOf(thingDisplayActiveBean)
                    logi("updateToStepThree::putSerializable list -- $list")
                    it.putSerializable("display_device_list", list as Serializable)
                }
            )
        }
    }


    /**
     * Status 0 is ignored. Otherwise the method asks the device for the Wi-Fi networks it sees. An
     * empty or null list goes to the search failure page with the SSID. A non-empty list reopens
     * Wi-Fi input showing those networks with no SSID preselected.
     */
    private fun dispatchWifiConnectionError(
        status: Int,
        mode: ThingDeviceActiveModeEnum
    ) {
        if (status == 0x0) return

        activityViewModel.fetchDeviceWifiListByActiveMode(mode) { wifiList ->
            if (wifiList.isNullOrEmpty()) {
                val bundle = arguments?.also {
                    it.putString("config_ssid", viewModel.ssid)
                }
                // Navigation is skipped once the fragment is no longer added.
                if (isAdded && !isDetached) {
                    nav(this)
                        .navigateAction(
                            R.id.action_loading_to_search_failure,
                            bundle,
                            delayTime = 500
                        )
                }
            } else {
                retryWifiInputOperation(false, wifiList)
            }
        }
    }

    /**
     * Maps an activation error to a page. Matter, 4G gateway and STATIC_IP_AP with code "10010" go
     * to the activator failure page. Code "207302" goes to the device-exists page, and everything
     * else goes to the search failure page. Example: code "207301" reaches the search failure page
     * with failure_code replaced by "net_disconnect".
     */
    private fun dispatchActiveError(errorBean: ThingDeviceActiveErrorBean?) {
        // Dismisses any pending attestation dialog so it does not stay over the failure page.
        attentationFailedDialog?.dismiss()

        // A missing error bean navigates with a fresh empty Bundle instead of the page arguments.
        if (errorBean == null) {
            loge("errorBean is empty!!!")
            if (isAdded && !isDetached) {
                nav(this).navigateAction(
                    R.id.action_loading_to_search_failure,
                    Bundle(),
                    delayTime = 500
                )
            }
            return
        }
        if (errorBean.mode == ThingDeviceActiveModeEnum.MATTER) {
            logi("dispatchActiveError mode = matter")
            // The page's own arguments are changed in place and forwarded; when they are null,
            // null is forwarded.
            val bundle = arguments?.also {
                it.putString("failure_code", errorBean.errCode)
                it.putBoolean("config_matter_third_party_shared", viewModel.isThirdPartyShared)
            }
            if (isAdded && !isDetached) {
                nav(this).navigateAction(
                    R.id.action_loading_to_activator_failure,
                    bundle,
                    delayTime = 500
                )
            }
            return
        }
        if (errorBean.mode == ThingDeviceActiveModeEnum.THING_4G_GW) {
            logi("dispatchActiveError mode = THING_4G_GW")
            val bundle = arguments?.also {
                it.putString("failure_code", errorBean.errCode)
            }
            if (isAdded && !isDetached) {
                nav(this).navigateAction(
                    R.id.action_loading_to_activator_failure,
                    bundle,
                    delayTime = 500
                )
            }
        } else if ((activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_AP.type) && errorBean.errCode == "10010") {
            logi("dispatchActiveError mode = STATIC_IP, errCode = ${errorBean.errCode}, linkmode = ${activityViewModel.linkmode}")
            val bundle = arguments?.also {
                it.putString("failure_code", errorBean.errCode)
            }
            if (isAdded && !isDetached) {
                nav(this).navigateAction(
                    R.id.action_loading_to_activator_failure,
                    bundle,
                    delayTime = 500
                )
            }
        } else {
            loge("dispatchActiveError --- error = $errorBean")

            // ActivatorContext.ezConfigFailureCount is also incremented by the scan observer when
            // an EZ scan finishes or fails.
            if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
                ActivatorContext.ezConfigFailureCount++
            }
            if (errorBean.errCode == "207302") {
                //设备已存在
                dispatchRepeatBindingError(errorBean)
            } else if (errorBean.errCode == "207301") {
                //重复扫码
                loge("is repeat scanning code error")
                val bundle = arguments?.also {
                    it.putString("failure_code", "net_disconnect")
                }
                if (isAdded && !isDetached) {
                    nav(this)
                        .navigateAction(
                            R.id.action_loading_to_search_failure,
                            bundle,
                            delayTime = 500
                        )
                }
            } else {
                // The generic failure page gets the code, the message, the SSID, the Matter device
                // type and the gateway id.
                val bundle = arguments?.also {
                    it.putString("failure_code", errorBean.errCode)
                    it.putString("config_failure_msg", errorBean.errMsg)
                    it.putString("config_ssid", viewModel.ssid)
                    it.putString("matter_device_type", viewModel.matterDeviceType)
                    it.putSerializable("config_gwid", viewModel.gwid)
                }
                if (isAdded && !isDetached) {
                    nav(this)
                        .navigateAction(R.id.action_loading_to_search_failure,
                            bundle,
                            delayTime = 500)
                }
            }
        }
    }

    /**
     * Reads errMsg as JSON with devId, changeSpace, errorMsg and errorCode. The family name is
     * groupName when changeSpace is true and the default home name otherwise. If the text is not
     * JSON or a key is missing, the exception is caught and the fields not yet read keep their
     * empty or false defaults; the page still navigates. Example: with only devId present, devId
     * is kept and the rest stay empty.
     */
    private fun dispatchRepeatBindingError(errorBean: ThingDeviceActiveErrorBean) {
        loge("is device exit error")
        var devId = ""
        var familyName = ""
        var isChange = false
        var errMsg = ""
        var errCode = ""
        try {
            val errorObj = JSONObject(errorBean.errMsg)
            devId = errorObj.getString("devId")
            isChange = errorObj.getBoolean("changeSpace")
            familyName = if (isChange) {
                errorObj.getString("groupName")
            } else {
                getString(R.string.thing_home_default_home_name)
            }
            errMsg = errorObj.getString("errorMsg")
            errCode = errorObj.getString("errorCode")
        } catch (e: Exception) {
            loge("dispatchActiveError catch code=207302 error= ${errorBean.errMsg}")
        }
        val bundle = arguments?.also {
            it.putString("device_id", devId)
            it.putString("device_family_name", familyName)
            it.putBoolean("device_family_change", isChange)
            it.putString("config_failure_msg", errMsg)
            it.putString("failure_code", errCode)
        }
        if (isAdded && !isDetached) {
            nav(this)
                .navigateAction(
                    R.id.action_loading_to_search_device_exist,
                    bundle,
                    delayTime = 500)
        }
    }

    private fun initBundle() {
        // Copies the navigation arguments into the two view models; absent string keys become
        // null. Nothing is set when arguments is null.
        arguments?.let {
            viewModel.ssid = it.getString("config_ssid")
            viewModel.password = it.getString("config_pass")
            viewModel.token = it.getString("config_token")
            viewModel.uuid = it.getString("config_uuid")
            viewModel.mac = it.getString("config_mac")
            viewModel.gwid = it.getString("config_gwid")
            viewModel.devName = it.getString("device_name")
            activityViewModel.gwId = it.getString("config_gwid")
            activityViewModel.scanFrom = it.getString("matter_scan_from")

            // The safe cast leaves scanDeviceBean null when the extra is missing or of another
            // type.
            viewModel.scanDeviceBean = it.getSerializable("scan_device_list") as? ThingActivatorScanDeviceBean

            viewModel.hgwBean = it.getParcelable("gw_info")
            // activeModel is derived from the link mode; pause handling, Wi-Fi retry and
            // resumeActivate all depend on it and do nothing when it is null.
            viewModel.activeModel = viewModel.getActiveModel(activityViewModel.linkmode)
            viewModel.mSecurityConfigs = it.getString("config_ap_security_config")
            viewModel.apnInfoActiveBean =
                it.getSerializable("device_apn_info_config") as ApnInfoActiveBean?

            val longTime = it.getLong("active_timeout")
            // A missing or zero active_timeout becomes 120; for example 0 gives 120 and 300 stays
            // 300.
            viewModel.timeOut = if (longTime == 0L) 120L else longTime

            viewModel.matterQrCodeBean =
                it.getSerializable("config_matter_qrcode_bean") as SetupPayload?
            viewModel.matterConnectResult =
                it.getSerializable("config_matter_connect_result") as ConnectResult?
            viewModel.matterDeviceType = it.getString("matter_device_type")
            viewModel.mInstallCode = it.getString("config_install_code")
            viewModel.mSubDevMac = it.getString("config_sub_dev_mac")
            viewModel.mPid = it.getString("config_pid")
            viewModel.isThirdPartyShared = it.getBoolean("config_matter_third_party_shared")
            
            // 接收静态IP配置参数
            val staticIPConfig = it.getSerializable("static_ip_config") as? StaticIPConfig
            // Only a present config overwrites the static IP settings, and it is copied to both
            // view models.
            if (staticIPConfig != null) {
                viewModel.staticIPConfig = staticIPConfig
                activityViewModel.staticIPConfig = staticIPConfig
                logi("SearchLoadingFragment: Static IP config parsed from bundle: ip=${staticIPConfig.ipAddress}, mask=${staticIPConfig.mask}, gateway=${staticIPConfig.gateway}, dns=${staticIPConfig.dns}, isWireless=${staticIPConfig.isWireless}")
            }
        }
    }

    /**
     * initBundle runs before initView because supportZigbeeSubQrActive reads mInstallCode from it.
     * initObserver runs before initView so the observers are in place before initView starts
     * activation or scanning.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        initBundle()
        initObserver()
        initView()
        initBackPressed()
    }

    /**
     * Stops the presenter and every coroutine on scope, and clears the observer guard. Activation
     * is cancelled only if this page started it. The NFC timeout check and any AP hotspot scan are
     * stopped as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
        scope.cancel()
        scanObserverSet = false
        if (hasActive) {
            activityViewModel.cancelAllActive()
        }
        activityViewModel.cancelNfcTimeoutCheck()
        ApHotspotScanUtil.cancel(apScanHandle)
    }

    /**
     * Registers scan result collection, which runs while the page is RESUMED, and a scanState
     * observer. A failed scan with the over-limit flag shows the gateway sub-device limit tip and
     * stops the scan. A finished or failed scan counts an EZ failure. In BT_WIFI_MERGE it then
     * looks for AP hotspots; in other modes it opens the search failure page with the unchanged
     * arguments.
     */
    private fun setScanDeviceObserver() {
        if (scanObserverSet) return
        scanObserverSet = true
        this.scope.launch {
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                ScanDeviceCollection(this@SearchLoadingFragment).collect()
            }
        }
        activityViewModel.scanState.observe(viewLifecycleOwner) { state ->
            logDebug("scanState changed -------- " + state)

            //扫描结束/失败的情况
            if (state == ScanState.FAILURE_SCAN &&
                    activityViewModel.scanOverLimitError.value == true) {
                logd("scanOverLimitError: ")
                presenter.popUpGwSubOverLimitTip()
                activityViewModel.stopScan()
            } else if (state == ScanState.FINISH_SCAN || state == ScanState.FAILURE_SCAN) {
                if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
                    ActivatorContext.ezConfigFailureCount++
                }

                // 如果是蓝牙配网，但是没有扫到可以配网的设备，需要验证下AP设备是否存在
                if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
                    // The handle is kept so onDestroyView can cancel the hotspot scan.
                    apScanHandle = ApHotspotScanUtil.scan(requireContext(), 2000, 5, ApHotspotScanCallback(this))
                } else {
                    // 搜索失败，跳往失败页面
                    val bundle = arguments
                    if (isAdded && !isDetached) {
                        nav(this)
                            .navigateAction(R.id.action_loading_to_search_failure,
                                bundle,
                                delayTime = 500)
                    }
                }
            }
        }
    }

    private fun initBackPressed() {
        // Back press does the same as the close icon; the callback is tied to viewLifecycleOwner,
        // so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activityViewModel.closePageLiveData.postValue(true)
            }
        })
    }

    private fun retryWifiInputOperation(
        retryPwd: Boolean,
        wifiList: List<ThingActiveWifiInfoBean> = emptyList()
    ) {
        // Opens Wi-Fi input with the default config turned off, marked as AP when the active model
        // is AP. The current SSID is filled in only for a password retry.
        ActivatorInputWifiManager.launchInputWifi(
            requireContext(), InputWifiParams(
                isApMode = viewModel.activeModel == ThingDeviceActiveModeEnum.AP,
                disableDefaultConfig = true,
                wifiList = wifiList,
                defaultSsid = if (retryPwd) viewModel.ssid else ""
            ),
            object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // An empty or missing SSID means the user gave up: the active mode is
                    // cancelled and the search failure page opens.
                    if (ssid.isNullOrEmpty()) {
                        viewModel.activeModel?.run {
                            activityViewModel.cancelActive(this)
                        }
                        val bundle = arguments?.also {
                            it.putString("config_ssid", viewModel.ssid)
                        }
                        if (isAdded && !isDetached) {
                            nav(this@SearchLoadingFragment)
                                .navigateAction(
                                    R.id.action_loading_to_search_failure,
                                    bundle,
                                    delayTime = 500
                                )
                        }
                        return
                    }

                    if (ssid.isNotEmpty()) {
                        viewModel.ssid = ssid
                    }

                    // An empty password keeps the previously stored one, while a non-empty SSID
                    // always replaces the stored SSID.
                    if (!password.isNullOrEmpty()) {
                        viewModel.password = password
                    }

                    // Resumes the paused activation with the updated credentials.
                    resumeActivate()
                }
            })
    }

    private fun resumeActivate() {
        // Does nothing when no active model was resolved; otherwise it resumes with the SSID and
        // password stored in the view model.
        viewModel.activeModel?.run {
            activityViewModel.resumeActive(
                this,
                ThingResumeActiveBuilder(ssid = viewModel.ssid, pwd = viewModel.password)
            )
        }
    }

    private fun checkBlueDialog() {
        // Acts only while the Bluetooth dialog is showing. If Bluetooth is now supported and
        // enabled, it closes the dialog and restarts the permission chain. Otherwise it refreshes
        // the dialog's displayed state.
        if (ActivatorStateFromConstant.isSupportBluetooth().not()) return
        if (blueDialog?.isShowing == true) {
            if (PermissionUtil.isBleSupported(requireActivity()) &&
                BLEUtil.checkBLEEnabled(requireActivity())
            ) {
                blueDialog?.dismiss()
                checkPermission()
            } else {
                blueDialog?.updateBlueState()
            }
        }
    }

    private fun showBlueDialog() {
        if (ActivatorStateFromConstant.isSupportBluetooth().not()) return
        // Creates the dialog once and sets the close and permission-granted listeners on each
        // call. It shows the dialog if hidden and observes Bluetooth state changes; an
        // already-showing dialog is only refreshed.
        if (blueDialog == null || blueDialog?.isShowing != true) {
            if (blueDialog == null) {
                blueDialog = DialogBleTip(requireContext())
            }

            val bleTipListener = SearchLoadingBleTipListener(this)
            blueDialog?.setOnClickCloseListener(bleTipListener)

            blueDialog?.setOnBlueScanPermissionGrantedListener(bleTipListener)

            if (blueDialog?.isShowing != true) {
                blueDialog?.show()
            }
            registerBlueReceiver()
        } else {
            blueDialog?.updateBlueState()
        }
    }

    private fun checkPermission() {
        // Permission chain: Bluetooth must be on, then system GPS must be on, then location
        // permission must be granted when required; only after that does the mode's work start.
        // Each presenter prompt gets checkPermission as its callback, so the chain restarts from
        // the top. Bluetooth off shows the Bluetooth dialog.
        if (PermissionUtil.isBleSupported(requireContext()) &&
            PermissionUtil.checkBLEEnabled(requireContext())
        ) {
            val systemGps = PermissionUtil.checkSystemGPSLocation(requireActivity())
            if (!systemGps) {
                presenter.checkLocation {
                    checkPermission()
                }
                return
            }
            if (BlueScanPermissionUtil.isNeedLocationPermission()) {

                val checkOneLocationPermission =
                    PermissionUtil.checkOneLocationPermission(requireActivity())

                if (!checkOneLocationPermission) {
                    presenter.requestLocationPermission {
                        checkPermission()
                    }
                    return
                }
                // BT_QRCODE starts activation and the progress view only once, guarded by
                // hasActive. BLE_NFC closes the Bluetooth dialog and starts the NFC Bluetooth
                // scan, and every other mode starts the Bluetooth scan.
                if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
                    if (!hasActive) {
                        activityViewModel.startActive(viewModel.thingDeviceActiveBuilder)
                        hasActive = true
                        startConfigView()
                    }
                } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
                    if (blueDialog?.isShowing == true) {
                        blueDialog?.dismiss()
                    }
                    startNfcBLEScan()
                } else {
                    startBtScan()
                }
            } else {
                // When no location permission is needed, this branch does the same as the one
                // above.
                if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
                    if (!hasActive) {
                        activityViewModel.startActive(viewModel.thingDeviceActiveBuilder)
                        hasActive = true
                        startConfigView()
                    }
                } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
                    if (blueDialog?.isShowing == true) {
                        blueDialog?.dismiss()
                    }
                    startNfcBLEScan()
                } else {
                    startBtScan()
                }
            }
        } else {
            showBlueDialog()
        }
    }

    private fun startNfcBLEScan() {
        logi("startNfcBLEScan called", "NFC")
        // Shares the presenter.startBt guard with startBtScan, so only one Bluetooth scan of
        // either kind starts. Activation is limited to SINGLE_BLE, and the NFC timeout check it
        // starts reports back through nfcTimeoutLiveData in initObserver.
        if (presenter.startBt) return
        presenter.startBt = true
        activityViewModel.startScan(viewModel.thingActivatorScanBuilder.also {
            it.setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            it.setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
        }, arrayListOf(ThingDeviceActiveModeEnum.SINGLE_BLE))
        activityViewModel.startNfcTimeoutCheck()
        setScanDeviceObserver()
    }

    /**
     * @Description 处理 NFC 配网 10 秒后未连接时的弹窗逻辑
     */
    private fun handleNfcTimeout() {
        // Stops scanning before the presenter shows the timeout dialog.
        activityViewModel.stopScan()
        presenter.showNfcTimeoutDialog()
    }

    override fun onPause() {
        super.onPause()
        // The marquee is stopped while the page is paused and restarted in onResume.
        binding.viewFlipper.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        binding.viewFlipper.startFlipping()
        // Bluetooth-based modes rerun the permission chain on each resume until a Bluetooth scan
        // has started. BT_QRCODE never sets startBt, so it reruns every time, but hasActive keeps
        // activation from starting twice.
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type ||
            activityViewModel.linkmode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type ||
            activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type ||
            activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type ||
            activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type ||
            activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
        ) {
            if (!presenter.startBt)
                checkPermission()
        }

    }

    private fun registerBlueReceiver() {
        // Each Bluetooth state change rechecks the dialog.
        BluetoothLiveData.getInstance().observe(viewLifecycleOwner) {
            checkBlueDialog()
        }
    }

    companion object {
        @JvmStatic
        fun onBlueScanPermissionGranted(fragment: SearchLoadingFragment) {
            fragment.checkBlueDialog()
        }

        @JvmStatic
        fun onBlueDialogClosed(fragment: SearchLoadingFragment) {
            fragment.finishActivity()
        }
    }
}
