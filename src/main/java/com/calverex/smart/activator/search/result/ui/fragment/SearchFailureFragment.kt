/*
 * Shows the page reached when adding a device fails: a headline, a list of troubleshooting rows
 * chosen by the link mode in the shared SearchActiveViewModel, and buttons to retry, switch
 * method, report a problem or try another method. onViewCreated reads the failure code from the
 * arguments and then builds either a fixed direct-device error list or the per-mode list. The
 * per-mode list comes from getStepTips, then initData and updateStepView append extra clickable
 * rows, and the result is submitted to an ActivatorFailureAdapter. In BT_WIFI_MERGE mode the
 * fragment also runs a Bluetooth scan through the view model and shows found devices in a
 * DevicePopDialog. Choosing devices there hands them to the device-list screen through the
 * fragment arguments. Retry, switch and gateway choices route through SearchResultManager or
 * RouterOperator and usually finish the host activity.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchFailureBinding
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.adapter.ActivatorFailureAdapter
import com.calverex.smart.activator.search.result.ui.adapter.ActivatorFailureViewHolder
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.adapter.DiscoverDeviceAdapter
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog
import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog
import com.calverex.smart.activator.ui.kit.dialog.GatewayPopDialog
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.GatewayItemTransformUtils
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.activator.ui.kit.utils.getString as getGlobalString
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ResourceUtils
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 绑定失败页面
 */
class SearchFailureFragment : BaseFragment() {
    /**
     * Tag passed to logd, loge and the exception logger in this fragment.
     */
    private val TAG = SearchFailureFragment::class.java.simpleName

    /**
     * Assigned in onCreateView, and every init method reads it, so those methods may only run from
     * onViewCreated onward.
     */
    private lateinit var binding: ActivatorFragmentSearchFailureBinding

    /**
     * Unique code put into the miniApp route that the report-problem link opens for modes other
     * than QC and QC_NO_WIFI.
     */
    private val UNIQUECODE_FEED_BACK_MINI_APP = "YOUR_FEEDBACK_MINI_APP_CODE"

    /**
     * Meta key passed to SDKOperateManager.getDeviceListByMetaKey in supportWifiAccessories.
     */
    private val SUPPORT_ASSIST_ACTIVE = "supportAssistActive"

    /**
     * Single DialogBleTip shared by showBlueDialog and showBlueDialogForBtScan, created on first
     * need and then reused.
     */
    private var blueDialog: DialogBleTip? = null

    /**
     * Threshold for ActivatorContext.ezConfigFailureCount: the EZ button restyle applies only when
     * the count is above it, so from the second failure on.
     */
    private val EZ_CONFIG_FAILURE_COUNTS_ONE = 1

    private val activityViewModel: SearchActiveViewModel by activityViewModels()

    /**
     * True only when the failure code argument equals "net_disconnect"; onViewCreated then builds
     * the direct-device error layout instead of calling initData.
     */
    private var deviceNetDisconnect = false

    /**
     * Filled from the "customServiceUrl" field of the common service response in
     * isNeedShowManualService.
     */
    private var manualServiceUrl: String? = null

    /**
     * Failure message from the arguments; in NB mode a non-empty value replaces the default NB
     * tip.
     */
    private var failureMsg = ""

    /**
     * Failure code from the arguments, "-1" when absent; "net_disconnect", and "3055" in MATTER
     * mode, change the layout.
     */
    private var failureCode = "-1"

    private var ssid = ""

    /**
     * Set by getStepTips for ZIGSUB and SUB433 when the configured gateway is active, and read
     * later by clickRetry, so getStepTips must run before any retry click.
     */
    private var gatewayActive = false

    /**
     * Rows of the step list: getStepTips fills it, initData and updateStepView append to it, and
     * updateStepView submits it.
     */
    private var stepTexts = ArrayList<SpannableStringBuilder>()
    /**
     * The BT_WIFI_MERGE scan UI: discoverAdapter and deviceDialog are created together in
     * initDiscoverDialogIfNeeded and cleared in onDestroyView.
     */
    private var discoverAdapter: DiscoverDeviceAdapter? = null
    private var deviceDialog: DevicePopDialog? = null
    /**
     * Reset to false when a scan is started or the view is destroyed, and set to true when
     * scanState reports START_SCAN.
     */
    internal var btScanSessionStarted = false
    /**
     * Keeps the auto-shown try-other-methods dialog to one showing per fragment instance.
     */
    private var hasAutoShownTryOtherMethodsDialog = false

    /**
     * Builds the per-mode layout in order: start the async service-URL lookup, collect the mode
     * tips, add the gateway chooser row, restyle the EZ buttons, and pick the retry label.
     * updateStepView runs last, so its extra rows follow all the others.
     */
    @SuppressLint("StringFormatInvalid", "ResourceAsColor")
    fun initData() {
        // Asynchronous request whose success callback may show the report-problem link later,
        // after this method has returned.
        isNeedShowManualService()
        stepTexts.addAll(getStepTips())
        // 网关连接失败tips添加网关选择
        val linkmode = activityViewModel.linkmode
        // The gateway chooser row goes after the mode tips and only for sub-device modes. Nothing
        // is added when the gateway id from the arguments is not found.
        if (linkmode == ConfigModeEnum.ZIGSUB.type || linkmode == ConfigModeEnum.SUB433.type) {
            getGatewayChooseTip()?.let {
                stepTexts.add(it)
            }
        }
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            var supportLinkModes = ActivatorContext.targetActivatorCategory?.linkModeTypes
            // The switch button appears only when the AP/EZ dialog is disabled and the target
            // category lists both the EZ and the AP link mode.
            if (!ActivatorContext.isApEzDialogEnable && supportLinkModes?.contains(ConfigModeEnum.EZ.type) == true
                && supportLinkModes?.contains(ConfigModeEnum.AP.type) == true
            ) {
                binding.switchConfigWayBt.visibility = View.VISIBLE
            }

            // Example: ezConfigFailureCount 2 is above 1, so the retry button gets the secondary
            // style and the switch button gets the primary style. A count of 1 keeps the default
            // look.
            if (ActivatorContext.ezConfigFailureCount > EZ_CONFIG_FAILURE_COUNTS_ONE) {
                if (!ActivatorContext.isApEzDialogEnable) {
                    binding.retryStepBt.setBackgroundResource(R.drawable.shape_config_failure_b3)
                    binding.retryStepBt.setTextColor(
                        getActivatorColor(requireContext(), 1)
                    )

                    binding.switchConfigWayBt.setBackgroundResource(R.drawable.shape_config_failure_m1)
                    binding.switchConfigWayBt.setTextColor(
                        ResourceUtils.getColor(
                            requireContext(),
                            com.calverex.smart.theme.R.color.thing_theme_color_m1_n1
                        )
                    )
                }

                // When the category's link modes include the value 2, the retry hint text changes
                // to the switch tip. This only applies from the second EZ failure on.
                if (supportLinkModes?.contains(2) == true) {
                    binding.tvRetry.setText(R.string.thing_activator_failure_switch_tips)
                }
            }
        }
        // Only BT_WIFI_MERGE exposes the try-other-methods entry; its click is handled in
        // onViewClick.
        if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
            binding.tryOtherMethods.visibility = View.VISIBLE
        }
        // Runs for every mode but only changes the retry button for BLE_WIFI and MATTER.
        getSwitchConfigWay()
        updateStepView()
    }

    /**
     * Adjusts the retry button for two modes. BLE_WIFI gets the acknowledge label. MATTER hides
     * the button when the failure code is "3055" and otherwise uses the add-again label. Every
     * other mode keeps the layout's default text.
     */
    private fun getSwitchConfigWay() {
        if (activityViewModel.linkmode == ConfigModeEnum.BLE_WIFI.type) {
            binding.retryStepBt.text = getString(R.string.thing_ez_status_failed_know)
            return
        }
        if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {
            if (TextUtils.equals(failureCode, "3055")) {
                binding.retryStepBt.visibility = View.GONE
                return
            }
            binding.retryStepBt.text = getString(R.string.thing_add_device_again)
        }
    }

    /**
     * With no arguments the defaults stay in place, so failureCode remains "-1" and the normal
     * per-mode layout is used.
     */
    private fun initBundle() {
        val arguments = this.arguments
        arguments?.run {
            failureCode = this.getString(RouterOperator.FAILURE_CODE, "-1")
            failureMsg = this.getString(RouterOperator.FAILURE_MSG, "")
            ssid = this.getString(RouterOperator.SSID, "")
        }
        // Evaluated outside the run block, so it is also computed (as false) when there are no
        // arguments.
        deviceNetDisconnect = TextUtils.equals(failureCode, "net_disconnect")
    }

    /**
     * Starts a new attempt matching the current link mode and then closes the host activity. An
     * unknown mode returns before the analytics event and without finishing.
     */
    private fun clickRetry() {
        logd("clickRetry::model" + activityViewModel.linkmode)

        // getFromType returning null stops the click here, so the page stays open.
        ConfigModeEnum.getFromType(activityViewModel.linkmode) ?: return

        ThingActivatorEventPointsUploadKit.getInstance()
            .clickActiveFailurePageRetry(activityViewModel.linkmode)

        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type
            || activityViewModel.linkmode == ConfigModeEnum.AP.type
            || activityViewModel.linkmode == ConfigModeEnum.WA.type
            || activityViewModel.linkmode == ConfigModeEnum.NB.type
        ) {
            // These Wi-Fi style modes retry with no source and no gateway id.
            SearchResultManager.retryActive(context, activityViewModel.linkmode, null, null)
        } else if (
            activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type
            || activityViewModel.linkmode == ConfigModeEnum.SUB433.type
        ) {
            // Without an active gateway no retry is started, and the click only reaches
            // finishActivity below.
            if (gatewayActive) {
                SearchResultManager.retryActive(
                    context,
                    activityViewModel.linkmode,
                    activityViewModel.sourceFrom,
                    activityViewModel.gwId
                )
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {
            SearchResultManager.retryActive(
                context,
                activityViewModel.linkmode,
                activityViewModel.sourceFrom,
                activityViewModel.gwId
            )
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
            // BT_QRCODE starts nothing here; it only logs before the activity is finished.
            logd("BT_QRCODE go to activator home page!", TAG)
        } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
            // BLE_NFC reopens the device guide with the NFC target UUID instead of calling
            // retryActive; this is skipped when the fragment has no context.
            context?.let {
                RouterOperator.goToDeviceGuide(
                    it,
                    activityViewModel.linkmode,
                    ActivatorContext.targetActivatorCategory,
                    targetUuid = activityViewModel.nfcTargetUuid
                )
            }
        } else {
            SearchResultManager.retryActive(context, activityViewModel.linkmode, null, null)
        }
        // Reached by every branch once the mode is known, including those that started nothing.
        finishActivity()
    }

    /**
     * Only acts in EZ mode. If AP has reset steps, it retries in AP mode. Otherwise it opens the
     * stored old H5 help page for AP when that URL is non-empty. The activity finishes in either
     * case, even when nothing was opened.
     */
    private fun switchConfigWay() {
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            if (ResetDataRepo.dataProvider().isHasStepReset(ConfigModeEnum.AP.type)) {
                SearchResultManager.retryActive(context, ConfigModeEnum.AP.type, null, null)
            } else {
                val oldH5Url = ResetDataRepo.dataProvider().getOldH5Url(ConfigModeEnum.AP.type)
                if (!TextUtils.isEmpty(oldH5Url)) {
                    UrlUtil.gotoStepHelp(context, oldH5Url, "", true)
                }
            }
            finishActivity()
        }
    }

    /**
     * Shared click listener for the retry, switch, try-other-methods and report-problem views,
     * built with this fragment and the value 1.
     */
    private val mViewClickListener = SearchFailureClickListener(this, 1)

    /**
     * Routes a click by view id; ids not listed are ignored.
     */
    private fun onViewClick(it: View) {
        when (it.id) {
            R.id.retry_step_bt -> {
                clickRetry()
            }

            R.id.switch_config_way_bt -> {
                switchConfigWay()
            }

            R.id.tv_report_problem -> {
                // QC and QC_NO_WIFI send a link-mode feedback event and open the IPC feedback mini
                // app. Every other mode sends two events and opens the generic feedback mini app.
                if (activityViewModel.linkmode == ConfigModeEnum.QC_NO_WIFI.type
                    || activityViewModel.linkmode == ConfigModeEnum.QC.type
                ) {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickActiveFailurePageFeedbackWithLinkMode(activityViewModel.linkmode)

                    ipcFeedback()
                } else {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickActiveFailurePageFeedback()
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickCommonLink("active_fail")
                    val url =
                        "${UrlRouter.getScheme()}://miniApp?uniqueCode=$UNIQUECODE_FEED_BACK_MINI_APP"
                    UrlRouter.execute(context, url)
                }
            }

            R.id.try_other_methods -> {
                // The button is only made visible in BT_WIFI_MERGE mode, and the mode is checked
                // again here before navigating.
                if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
                    goConfirmProtocolFragment()
                }
            }

            else -> {}
        }
    }

    /**
     * Wires three buttons on the normal path only. The report-problem link is wired later in
     * checkFeedBackShow, and the disconnect path sets its own retry listener.
     */
    private fun initListener() {
        binding.retryStepBt.setOnClickListener(mViewClickListener)
        binding.switchConfigWayBt.setOnClickListener(mViewClickListener)
        binding.tryOtherMethods.setOnClickListener(mViewClickListener)
    }

    /**
     * Sends one fixed event key, once per normal failure page shown.
     */
    private fun uploadTimeoutErrorMsg() {
        ThingActivatorEventPointsUploadKit.getInstance()
            .eventUpload("thing_gs4e2zoxcrouo3bw1x1xf4dgpkgya0f9")
    }

    /**
     * Chooses the headline and the troubleshooting strings for the current link mode and wraps
     * each string in a SpannableStringBuilder. For ZIGSUB and SUB433 it also sets gatewayActive as
     * a side effect. Modes not listed get the single GPRS/NB tip.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getStepTips(): MutableList<SpannableStringBuilder> {
        val stepsTextsStr = mutableListOf<String>()
        // Default headline; the BT, BLE_NFC and MATTER "3055" branches overwrite it below.
        binding.tvResponse.text = getString(R.string.thing_activator_add_device_timeout)
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_ez_failure1))
            stepsTextsStr.add(getString(R.string.thing_activator_ez_failure2))
            stepsTextsStr.add(getString(R.string.thing_activator_ezAp_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.AP.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_ap_failure1))
            stepsTextsStr.add(getString(R.string.thing_activator_ap_failure2))
            stepsTextsStr.add(getString(R.string.thing_activator_confirm_wifi_2_4g_hz))
            stepsTextsStr.add(getString(R.string.thing_activator_ezAp_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type
            || activityViewModel.linkmode == ConfigModeEnum.SUB433.type
        ) {
            // Gateway id from the "config_gwid" argument, defaulting to empty; the same key is
            // read again in getGatewayChooseTip.
            val gwId = arguments?.getString("config_gwid", "")
            val devices = DataFetchManager.getCurrentAllGatewayList()
            // An active gateway gets three tips, including one naming the gateway; otherwise two
            // tips ask to switch gateway or check that it is online.
            gatewayActive = DataFetchManager.isActiveGateway(devices, gwId)
            if (gatewayActive) {
                stepsTextsStr.add(getString(R.string.thing_activator_check_device_powered_on))
                // Inserts the gateway name looked up by id into the near-router format string.
                val gatewayNearRouterStr = String.format(
                    getString(R.string.thing_activator_check_gateway_near_router),
                    DataFetchManager.getGateWayNameById(devices, gwId)
                )
                stepsTextsStr.add(gatewayNearRouterStr)
                stepsTextsStr.add(getString(R.string.thing_activator_4g_config_failure2))
            } else {
                stepsTextsStr.add(getString(R.string.thing_activator_switch_gateway))
                stepsTextsStr.add(getString(R.string.thing_activator_check_gateway_online))
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.QC.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_qrcodeSub_failure))
            stepsTextsStr.add(getString(R.string.thing_activator_ez_failure2))
            stepsTextsStr.add(getString(R.string.thing_activator_ezAp_failure))
            stepsTextsStr.add(getString(R.string.thing_activator_qrcode_failure3))
            stepsTextsStr.add(getString(R.string.thing_activator_qrcode_failure4))
        } else if (activityViewModel.linkmode == ConfigModeEnum.NB.type) {
            // A message passed in from the arguments takes precedence over the stock NB text.
            if (failureMsg.isNotEmpty()) {
                stepsTextsStr.add(failureMsg)
            } else {
                stepsTextsStr.add(getString(R.string.thing_activator_gprsNB_failure))
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.WN.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_keep_device_connect_router))
            stepsTextsStr.add(getString(R.string.thing_activator_qrcodeSub_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.GPRS.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_gprsNB_failure))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            binding.tvResponse.text = getString(R.string.thing_activator_find_not_device)
            stepsTextsStr.add(getString(R.string.thing_activator_qrcodeSub_failure))
            stepsTextsStr.add(getString(R.string.thing_activator_check_device_nearby))
        } else if (activityViewModel.linkmode == ConfigModeEnum.QRCODE.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_check_device_online))
            stepsTextsStr.add(getString(R.string.thing_activator_check_qrcode_or_device_number))
        } else if (activityViewModel.linkmode == ConfigModeEnum.QC_NO_WIFI.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_check_device_online))
            stepsTextsStr.add(getString(R.string.thing_activator_qrcode_failure3))
        } else if (activityViewModel.linkmode == ConfigModeEnum.WA.type) {
            // 没有辅助设备的时候，先提示是否需要辅助设备
            if (!supportWifiAccessories()) {
                // Added only when the current space has no device carrying the assist-active meta
                // key.
                stepsTextsStr.add(getString(R.string.thing_activator_accessory_ensure_contain_assist_device))
            }
            // Category name inserted into the next two format strings; it may be null when no
            // target category is set.
            val productDevName = ActivatorContext.targetActivatorCategory?.name
            stepsTextsStr.add(getString(R.string.thing_activator_accessory_assist_device_online))
            stepsTextsStr.add(
                getString(
                    R.string.thing_activator_accessory_reset_ensure,
                    productDevName
                )
            )
            stepsTextsStr.add(
                getString(
                    R.string.thing_activator_accessory_assist_device_near,
                    productDevName
                )
            )
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_QRCODE.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_qrcodeSub_failure))
            stepsTextsStr.add(getString(R.string.thing_activator_check_device_nearby))
            stepsTextsStr.add(getString(R.string.thing_activator_check_qrcode_or_device_number))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_WIFI.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_feedback_ble_sub_title))
        } else if (activityViewModel.linkmode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            stepsTextsStr.add(getString(R.string.thing_activator_check_router_is_activable))
            stepsTextsStr.add(getString(R.string.thing_activator_phone_is_connect_router_wifi))
        } else if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {
            // For MATTER, code "3055" shows only the certification tip. Other codes show the reset
            // tip plus extras by device type; "threadGateway" and unlisted types add no extras.
            logd("current failure type = ${activityViewModel.matterDeviceType}")
            if (TextUtils.equals(failureCode, "3055")) {
                binding.tvResponse.text = getString(R.string.thing_activator_ez_notice_title)
                stepsTextsStr.add(getString(R.string.thing_act_matter_certified_fail_tip))
            } else {
                stepsTextsStr.add(getString(R.string.thing_activator_matter_failure_reset_tip))
                when (activityViewModel.matterDeviceType) {
                    "matterWifi" -> {
                        stepsTextsStr.add(getString(R.string.thing_activator_ez_failure2))
                        stepsTextsStr.add(getString(R.string.thing_activator_permission_bluetooth_is_open))
                    }
                    "matterWifiShare" -> {
                        stepsTextsStr.add(getString(R.string.thing_activator_ez_failure2))
                        stepsTextsStr.add(getString(R.string.thing_activator_permission_bluetooth_is_open))
                    }

                    "threadGateway" -> {
                    }

                    "threadSub" -> {
                        stepsTextsStr.add(getString(R.string.thing_activator_restart_thread_gateway))
                        stepsTextsStr.add(getString(R.string.thing_activator_permission_bluetooth_is_open))
                    }

                    "threadSubShare" -> {
                        stepsTextsStr.add(getString(R.string.thing_activator_restart_thread_gateway))
                        stepsTextsStr.add(getString(R.string.thing_activator_permission_bluetooth_is_open))
                    }
                }
            }
        } else if (activityViewModel.linkmode == ConfigModeEnum.THING_4G_GW.type) {
            stepsTextsStr.add(getString(R.string.reset_rematch))
            stepsTextsStr.add(getString(R.string.contact_customer_service_feedback))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BLE_NFC.type) {
            binding.tvResponse.text = getString(R.string.thing_activator_find_not_device)
            stepsTextsStr.add(getString(R.string.thing_activator_qrcodeSub_failure))
            stepsTextsStr.add(getString(R.string.thing_activator_check_device_nearby))
            stepsTextsStr.add(getString(R.string.act_nfc_ble_check_battery))
            stepsTextsStr.add(getString(R.string.act_nfc_ble_check_ble))
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
            stepsTextsStr.add(getString(R.string.act_ble_combine_failure1))
            stepsTextsStr.add(getString(R.string.act_ble_combine_failure2))
        } else {
            // Fallback for every mode not matched above.
            stepsTextsStr.add(getString(R.string.thing_activator_gprsNB_failure))
        }
        // Presized to the string count; the order of the strings is the order of the rows.
        val stepsTexts1 = ArrayList<SpannableStringBuilder>(stepsTextsStr.size)
        stepsTextsStr.forEach {
            stepsTexts1.add(SpannableStringBuilder(it))
        }
        return stepsTexts1
    }

    /**
     * Builds the "select gateway" row for sub-device failures. The protocol title is followed by a
     * colored, clickable selector that opens the gateway popup. It returns null when no gateway
     * with the argument's id exists in the current list.
     */
    private fun getGatewayChooseTip(): SpannableStringBuilder? {
        val gwId = arguments?.getString("config_gwid", "")
        val gatewayList = DataFetchManager.getCurrentAllGatewayList()
        val gatewayBean = DataFetchManager.getGateWayById(gatewayList, gwId)
        val gateway = gatewayBean ?: return null
        val title = getString(
            R.string.act_subdevice_fail_tip,
            GatewayItemTransformUtils.getProtocolName(gateway)
        )
        val gatewaySelect = getString(R.string.act_subdevice_fail_gateway_select)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(title)
            append(gatewaySelect)
            // Both spans cover only the appended selector text. Example: a 10-character title and
            // 4-character selector give the range 10 to 14.
            setSpan(
                ForegroundColorSpan(ThingTheme.m4),
                title.length,
                title.length + gatewaySelect.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reuses the gateway list fetched when the row was built, not a fresh one.
                    showGatewayPopDialog(gatewayList = gatewayList, gwId = gwId)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Draws the link in the theme color without the default underline.
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            },
                title.length,
                title.length + gatewaySelect.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * Builds the Bluetooth row: a plain notice followed by a colored, clickable settings part that
     * opens the Bluetooth tip dialog. It never returns null.
     */
    private fun getBlePermissionTip(): SpannableStringBuilder? {
        val ble = getString(R.string.activator_bluetooth_fail)
        val bleSet = getString(R.string.activator_bluetooth_privacy_set)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(ble)
            append(bleSet)
            // Both spans start at ble.length, where the settings text begins.
            setSpan(
                ForegroundColorSpan(ThingTheme.m4),
                ble.length,
                this.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showBlueDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            },
                ble.length,
                ble.length + bleSet.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * Builds a single row whose whole text is colored and clickable and opens the FAQ page. It
     * never returns null.
     */
    private fun getActivatorMoreQuestionTip(): SpannableStringBuilder? {
        val moreQuestionText = getString(R.string.thing_activator_more_question)
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(moreQuestionText)
            setSpan(
                ForegroundColorSpan(ThingTheme.m4),
                0,
                moreQuestionText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The FAQ URL is read from preferences on each click, so a later change there
                    // takes effect without rebuilding the row.
                    val url = PreferencesUtil.getString("common_config_faq")
                    loge("common_config_faq:url is $url", TAG)
                    UrlUtil.gotoStepHelp(context, url, "", false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThingTheme.m4
                    ds.isUnderlineText = false
                }
            },
                0,
                moreQuestionText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * Appends the mode-specific extra rows and binds the list. EZ with Bluetooth unsupported or
     * off gets the Bluetooth row, and EZ or AP get the FAQ row. Example: EZ with Bluetooth off
     * shows 3 tips plus 2 extras, 5 rows in total.
     */
    private fun updateStepView() {
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type
            && (!PermissionUtil.isBleSupported(ThingSdk.getApplication())
                    || !PermissionUtil.checkBLEEnabled(ThingSdk.getApplication()))
        ) {
            stepTexts.add(getBlePermissionTip()!!)
        }
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type
            || activityViewModel.linkmode == ConfigModeEnum.AP.type
        ) {
            getActivatorMoreQuestionTip()?.let {
                stepTexts.add(it)
            }
        }

        // A new adapter and layout manager are attached on each call before the shared stepTexts
        // list is submitted.
        val stepAdapter: ListAdapter<SpannableStringBuilder, ActivatorFailureViewHolder> =
            ActivatorFailureAdapter(requireActivity())
        binding.rvStep.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStep.adapter = stepAdapter
        stepAdapter.submitList(stepTexts)
    }

    /**
     * Adds a close icon as the left toolbar action, with a listener built from this fragment and
     * the value 2.
     */
    private fun initToolbar() {
        val closeToolbarBean = ToolbarBean(
            ToolbarActionType.Icon,
            ToolbarIcon.CLOSE.getResId(),
            SearchFailureClickListener(this, 2)
        )
        binding.toolbar.addLeftAction(closeToolbarBean)
        // The first left action is the close icon added just above; it gets a spoken label for
        // accessibility.
        binding.toolbar.getLeftAction(0)?.apply {
            contentDescription = getString(R.string.vo_close)
        }
    }

    /**
     * Layout for the "net_disconnect" code: a fixed headline, five fixed rows and a back-home
     * button. The switch and try-other-methods buttons get no listeners on this path, because
     * initListener is not called.
     */
    private fun initDeviceNetDisconnect() {
        binding.tvResponse.text = getString(R.string.thing_activator_direct_device_error_title)
        binding.tvRetry.text = getString(R.string.thing_activator_failure_tips)
        val stepAdapter: ListAdapter<SpannableStringBuilder, ActivatorFailureViewHolder> =
            ActivatorFailureAdapter(requireActivity(), null)
        binding.rvStep.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStep.adapter = stepAdapter

        // This local list shadows the stepTexts field, so the field stays empty on this path.
        val stepTexts = ArrayList<SpannableStringBuilder>()
        stepTexts.add(SpannableStringBuilder(getString(R.string.thing_activator_direct_device_error_one)))
        stepTexts.add(SpannableStringBuilder(getString(R.string.thing_activator_direct_device_error_two)))
        stepTexts.add(SpannableStringBuilder(getString(R.string.thing_activator_direct_device_error_three)))
        stepTexts.add(SpannableStringBuilder(getString(R.string.thing_activator_direct_device_error_four)))
        stepTexts.add(SpannableStringBuilder(getString(R.string.thing_activator_direct_device_error_five)))

        stepAdapter.submitList(stepTexts)

        binding.retryStepBt.text = getString(R.string.thing_activator_backHome)
        binding.retryStepBt.setOnClickListener(SearchFailureClickListener(this, 0))
        // Starts the service lookup here as well, so the report-problem link can also appear on
        // this path.
        isNeedShowManualService()
    }

    /**
     * Shows and wires the report-problem link only when ThingCommonUtil reports the common app;
     * otherwise the link stays in its layout state.
     */
    private fun checkFeedBackShow() {
        if (ThingCommonUtil.isThingCommonApp(requireContext())) {
            binding.tvReportProblem.visibility = View.VISIBLE
            binding.tvReportProblem.setOnClickListener(mViewClickListener)
        }
    }

    /**
     * Requests the common service URL. On success it stores "customServiceUrl" and then shows the
     * feedback link. Failures are ignored.
     */
    private fun isNeedShowManualService() {
        ThingActivatorCoreKit.commonBizOpt.getCommonServiceUrl(object :
            Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {}

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                try {
                    // A result that does not parse or lacks the key throws before
                    // checkFeedBackShow, so the link stays hidden and only an exception is logged.
                    val jsonResult = JSONObject(bizResult)
                    manualServiceUrl = jsonResult.getString("customServiceUrl")
                    checkFeedBackShow()
                } catch (e: Exception) {
                    LogUtils.logException("result perse error", TAG, e)
                }
            }
        })
    }

    /**
     * Shows the shared Bluetooth tip dialog if it is not already showing. It refreshes the
     * dialog's Bluetooth state on every call, even when the dialog was already visible.
     */
    private fun showBlueDialog() {
        if (null == blueDialog) {
            blueDialog = DialogBleTip(requireActivity())
        }
        if (blueDialog?.isShowing == false) {
            blueDialog?.show()
        }

        blueDialog?.updateBlueState()
    }

    /**
     * Same as showBlueDialog, but it also registers a listener that re-runs the permission check
     * once Bluetooth scanning is granted. Each call replaces that listener on the shared dialog.
     */
    private fun showBlueDialogForBtScan() {
        if (null == blueDialog) {
            blueDialog = DialogBleTip(requireActivity())
        }
        blueDialog?.setOnBlueScanPermissionGrantedListener {
            // The fragment may have been removed while the dialog was open, so the check only
            // re-runs while it is still added.
            if (isAdded) {
                checkBtPermissionAndStartScan()
            }
        }
        if (blueDialog?.isShowing == false) {
            blueDialog?.show()
        }
        blueDialog?.updateBlueState()
    }

    /**
     * Starts the scan when Bluetooth is both supported and enabled; otherwise it opens the tip
     * dialog. That dialog's grant listener calls back here, so the scan starts once Bluetooth
     * becomes ready.
     */
    private fun checkBtPermissionAndStartScan() {
        if (!isAdded) {
            return
        }
        val app = ThingSdk.getApplication()
        if (PermissionUtil.isBleSupported(app) && PermissionUtil.checkBLEEnabled(app)) {
            startBtScan()
        } else {
            showBlueDialogForBtScan()
        }
    }

    /**
     * Opens the gateway picker for sub-device failures. Picking a gateway restarts the device
     * guide with that gateway's devId and finishes the activity. The second callback offers to set
     * up a gateway instead.
     */
    private fun showGatewayPopDialog(
        gatewayList: List<DeviceGatewayBean>,
        gwId: String? = null
    ) {
        // Returns without a dialog when the fragment's context is not an Activity.
        val activity = context as? Activity ?: return
        GatewayPopDialog.showAfterAbilityLoaded(activity, gatewayList, true, {
            RouterOperator.goToDeviceGuide(
                requireContext(),
                activityViewModel.linkmode,
                ActivatorContext.targetActivatorCategory,
                it.devId,
                null,
                null
            )
            finishActivity()
        }) {
            remindToConfigGatewayFromCacheTypesOrAlert(requireContext(), activity)
        }
    }

    /**
     * Builds two parallel lists from the cached Wi-Fi and cable gateway categories, so
     * typeNameList[i] labels strList[i], with Wi-Fi always first. With neither cached, a confirm
     * dialog offers to open the category page instead.
     */
    private fun remindToConfigGatewayFromCacheTypesOrAlert(
        context: Context,
        activity: Activity
    ) {
        var wifiGateway = ThingActivatorCoreKit.commonBizOpt.getCacheWifiGatewayData()
        var cableGateway = ThingActivatorCoreKit.commonBizOpt.getCacheCableGatewayData()
        val strList = arrayListOf<CategoryLevelThirdBean>()
        val typeNameList = arrayListOf<String>()
        if (wifiGateway != null) {
            typeNameList.add(context.getString(R.string.thing_activator_config_wifi_gateway))
            strList.add(wifiGateway)
        }
        if (cableGateway != null) {
            typeNameList.add(context.getString(R.string.thing_activator_config_cable_gateway))
            strList.add(cableGateway)
        }
        // Example: only a Wi-Fi gateway cached gives one label and one category, and the config
        // dialog shows a single choice.
        if (strList.isNotEmpty()) {
            showGatewayConfigDialog(context, activity, typeNameList, strList)
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                activity,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.thing_config),
                context.getString(R.string.thing_cancel)
            ) { dialog, _ ->
                dialog?.dismiss()
                // Confirming opens the category page and then finishes the host activity.
                RouterOperator.gotoCategory(context)
                (context as? Activity)?.finish()
            }
        }
    }

    /**
     * Shows the gateway-type chooser. The value the dialog passes back is compared with the name
     * of the Wi-Fi category first, and then with the name of the cable category. A match opens
     * that category's guide in AP or WN mode. Anything else opens the category page and finishes
     * the activity.
     */
    private fun showGatewayConfigDialog(
        context: Context,
        activity: Activity,
        typeNameList: List<String>,
        strList: List<CategoryLevelThirdBean>
    ) {
        val dialog = ConfigGatewayDialog(
            context,
            typeNameList,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
        ) {
            // The Wi-Fi category is the first entry whose link modes include EZ or AP.
            val wifiGatewayCategory = strList.find {
                it.linkModeTypes?.contains(ConfigModeEnum.EZ.type) == true
                        || it.linkModeTypes?.contains(ConfigModeEnum.AP.type) == true
            }
            // A Wi-Fi match opens the AP guide and then continues to the category fallback below,
            // because only the cable branch returns early.
            if (wifiGatewayCategory != null && it == wifiGatewayCategory.name) {
                RouterOperator.goToDeviceGuide(
                    context,
                    linkMode = ConfigModeEnum.AP.type,
                    productCategory = wifiGatewayCategory
                )
            } else {
                // A category counts as cable only if it has WN and lacks NB. When linkModeTypes is
                // not an ArrayList, the cast gives null: the first test (null != -1) passes but
                // the second (null == -1) fails, so that category is never matched.
                val cableGatewayCategory = strList.find { category ->
                    (category.linkModeTypes as? ArrayList<Int>)?.indexOf(ConfigModeEnum.WN.type) != -1
                            && (category.linkModeTypes as? ArrayList<Int>)?.indexOf(ConfigModeEnum.NB.type) == -1
                }
                if (cableGatewayCategory != null && it == cableGatewayCategory.name) {
                    RouterOperator.goToDeviceGuide(
                        context,
                        linkMode = ConfigModeEnum.WN.type,
                        productCategory = cableGatewayCategory
                    )
                    return@ConfigGatewayDialog
                }
            }
            // Reached when neither category matched the chosen value, and also after the Wi-Fi
            // guide above.
            RouterOperator.gotoCategory(context)
            activity.finish()
        }
        // Skipped when the activity is already finishing or destroyed, so no dialog is attached to
        // a dead window.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
        }
    }

    /**
     * Starts a fresh Bluetooth-only scan through the view model, but only while the fragment is
     * added and its activity is alive.
     */
    private fun startBtScan() {
        if (!isAdded) {
            return
        }
        activity?.takeIf { !it.isFinishing && !it.isDestroyed } ?: return
        // Stops any running scan first, so only one scan session feeds scanDevice and scanState.
        activityViewModel.stopScan()
        btScanSessionStarted = false
        val scanBuilder = ThingActivatorScanBuilder().apply {
            this.context = requireContext()
            // 120000 ms, so the scan times out after two minutes.
            millisTimeOut = 120000L
            blueScanDeviceTypeList = blueScanDefaultTypeList
            scanTypeList = arrayListOf(
                ThingActivatorScanType.BLUETOOTH
            )
        }
        activityViewModel.startScan(scanBuilder)
    }

    /**
     * BT_WIFI_MERGE only. The dialog and adapter are created before the two observers, because
     * both observers return when either is null. The permission check and the scan start come
     * last.
     */
    private fun maybeStartBtScanForBtWifiMerge() {
        if (activityViewModel.linkmode != ConfigModeEnum.BT_WIFI_MERGE.type || !isAdded) {
            return
        }
        initDiscoverDialogIfNeeded()
        observeBtScanDevices()
        observeBtScanState()
        checkBtPermissionAndStartScan()
    }

    /**
     * Lazily creates the discovery adapter and device popup once per view. Confirming devices
     * stores them in the fragment arguments and navigates to the device-list screen.
     */
    private fun initDiscoverDialogIfNeeded() {
        if (discoverAdapter != null && deviceDialog != null) {
            return
        }
        val ctx = context ?: return
        val activity = activity ?: return
        discoverAdapter = DiscoverDeviceAdapter(ctx)
        deviceDialog = DevicePopDialog(
            activity,
            discoverAdapter!!
        ) { devices: List<ThingActivatorScanDeviceBean> ->
            arguments?.let { args ->
                if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
                    // Marks the arguments so the device-list screen knows it was opened from this
                    // page's Bluetooth search.
                    args.putBoolean("is_open_result_page_search_ble", true)
                }
                // The chosen devices are stored as an ArrayList of display beans under
                // "display_device_list"; with no arguments nothing is stored, but the navigation
                // below still runs.
                args.putSerializable(
                    "display_device_list",
                    devices.toDisplayArrayList()
                )
            }
            if (isAdded && !isDetached) {
                // Navigation only happens while the fragment is attached; it passes the same
                // arguments with the value 500L.
                nav().navigateAction(
                    R.id.fragment_search_device_list,
                    arguments,
                    500L
                )
            }
        }
    }

    /**
     * Collects scanned devices into the dialog and adapter. The collection runs in the view
     * lifecycle scope, so it is cancelled when the view is destroyed.
     */
    private fun observeBtScanDevices() {
        val adapter = discoverAdapter ?: return
        val dialog = deviceDialog ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.scanDevice.collect(BtScanDevicesCollector(this@SearchFailureFragment, dialog, adapter))
        }
    }

    /**
     * On each START_SCAN state it marks the session as started and empties the adapter and dialog,
     * so the new scan starts from an empty list. Other states are ignored.
     */
    private fun observeBtScanState() {
        val adapter = discoverAdapter ?: return
        val dialog = deviceDialog ?: return
        activityViewModel.scanState.observe(viewLifecycleOwner) { state ->
            if (state != ScanState.START_SCAN) {
                return@observe
            }
            btScanSessionStarted = true
            adapter.dataList.clear()
            adapter.notifyDataSetChanged()
            dialog.updateItems()
        }
    }

    /**
     * In BT_WIFI_MERGE mode, when the retry count is exactly 2, it offers other methods once per
     * fragment instance. Example: the second failed retry shows the dialog, and the count then
     * goes back to zero.
     */
    private fun observeAutoShowTryOtherMethodsDialog() {
        if (activityViewModel.linkmode != ConfigModeEnum.BT_WIFI_MERGE.type
            || SearchResultManager.getRetryCount() != 2
        ) {
            return
        }
        if (hasAutoShownTryOtherMethodsDialog) {
            return
        }
        hasAutoShownTryOtherMethodsDialog = true
        // Posted to the view so the dialog opens after the current layout pass; the flag is set
        // first so a second call cannot queue another.
        view?.post { autoShowTryOtherMethods() }
    }

    /**
     * Resets the retry count after showing, so only another two failed retries trigger the dialog
     * again.
     */
    private fun autoShowTryOtherMethods() {
        if (!isAdded) {
            return
        }
        showTryOtherMethodsDialog()
        SearchResultManager.resetRetryCount()
    }

    /**
     * Non-cancelable single-button dialog: no close button and no dismissal by touching outside.
     * Pressing the button always dismisses it.
     */
    private fun showTryOtherMethodsDialog() {
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.act_ble_combine_timeout_title))
            .setMessage(getString(R.string.act_ble_combine_timeout_message))
            .setPositiveButton(
                getGlobalString(R.string.Confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, actionType: Int) {
                        dialog.dismiss()
                        // Only action type 0 continues to the guide; any other type just dismisses
                        // the dialog.
                        if (actionType == 0) {
                            goConfirmProtocolFragment()
                        }
                    }
                }
            )
            .setDismissOnTouchOutside(false)
            .setShowCloseButton(false)
            .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
            .setDialogType(1)
            .show()
    }

    /**
     * Restarts the device guide with source "failure_entrance" and closes the activity with
     * requireActivity().finish() instead of finishActivity(). It does nothing once the fragment is
     * detached.
     */
    private fun goConfirmProtocolFragment() {
        // 「其他方式配网」主动跳转时 linkMode 仍为 BT_WIFI_MERGE，但需走新手引导确认页。
        if (!isAdded) {
            return
        }
        RouterOperator.goToDeviceGuide(
            requireContext(),
            activityViewModel.linkmode,
            ActivatorContext.targetActivatorCategory,
            sourceFrom = "failure_entrance"
        )
        requireActivity().finish()
    }

    /**
     * Wraps each scanned bean in a ThingDisplayActiveBean. The result is returned as a concrete
     * ArrayList because it is stored with putSerializable.
     */
    fun List<ThingActivatorScanDeviceBean>.toDisplayArrayList(): ArrayList<ThingDisplayActiveBean> {
        return ArrayList(map { ThingDisplayActiveBean(it) })
    }

    /**
     * True only when the current space has at least one device with the assist-active meta key; a
     * null or empty list gives false.
     */
    private fun supportWifiAccessories():Boolean{
        val deviceListByMetaKey = SDKOperateManager.getDeviceListByMetaKey(
            SDKOperateManager.getSpaceId(),
            SUPPORT_ASSIST_ACTIVE
        )
        if (deviceListByMetaKey.isNullOrEmpty()){
            return false
        }
        return true
    }

    /**
     * Opens the IPC failure-order mini app through the mini-app service looked up by interface
     * name. If the service is absent nothing opens. Any exception is logged with a message only.
     */
    private fun ipcFeedback(){
        try {
            val zmartMiniAppService = MicroContext.getServiceManager()
            .findServiceByInterface(AbsMiniAppService::class.java.name) as? AbsMiniAppService
            zmartMiniAppService?.openMiniAppWithAnimationType(
                requireActivity(),
                "miniApp?miniAppId=YOUR_MINI_APP_ID&path=pages%2FfailNetworkOrder%2Findex&token=version_0.0.61",
                0,null)

        }catch (e:Exception){
            loge("ipcFeedback error",TAG)
        }
    }

    /**
     * Inflates the binding that every other method uses; it runs before onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentSearchFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The toolbar comes first and initBundle runs before the branch, because deviceNetDisconnect
     * and failureCode decide which layout gets built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initBundle()
        if (deviceNetDisconnect) {
            initDeviceNetDisconnect()
        } else {
            initData()
            uploadTimeoutErrorMsg()
            initListener()
            observeAutoShowTryOtherMethodsDialog()
        }
        // Called on both paths; it returns at once unless the mode is BT_WIFI_MERGE.
        maybeStartBtScanForBtWifiMerge()

        with(ThingActivatorEventPointsUploadKit.getInstance()) {
            // Reports the page exposure with the current link mode, once per view creation.
            exposeActiveFailurePage(activityViewModel.linkmode)
        }
    }

    /**
     * For BT_WIFI_MERGE it stops the scan, dismisses the popup and drops the adapter and dialog,
     * so a recreated view builds fresh ones in initDiscoverDialogIfNeeded.
     */
    override fun onDestroyView() {
        if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
            activityViewModel.stopScan()
            btScanSessionStarted = false
            deviceDialog?.dismiss()
            deviceDialog = null
            discoverAdapter = null
        }
        super.onDestroyView()
    }

    /**
     * Page name is the class's simple name, the same value as TAG.
     */
    override fun getPageName(): String {
        return SearchFailureFragment::class.java.simpleName
    }

    /**
     * Static entry points that take the fragment explicitly. They either finish its activity or
     * forward a view click to onViewClick.
     */
    companion object {
        @JvmStatic
        fun onBackHomeClicked(fragment: SearchFailureFragment, view: View?) {
            fragment.finishActivity()
        }

        @JvmStatic
        fun onViewClicked(fragment: SearchFailureFragment, view: View) {
            fragment.onViewClick(view)
        }

        @JvmStatic
        fun onToolbarCloseClicked(fragment: SearchFailureFragment, view: View?) {
            // The toolbar close sends the cancel event with "active_fail" and the link mode before
            // finishing; back-home finishes without an event.
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickCancelActiveFlow("active_fail", fragment.activityViewModel.linkmode)
            fragment.finishActivity()
        }
    }
}
