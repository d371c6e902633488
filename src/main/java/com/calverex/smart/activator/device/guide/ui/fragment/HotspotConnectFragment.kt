/*
 * Guides the user through joining a device's own hotspot for AP pairing, then routes to the search
 * result screen with the pairing data held in the activity-scoped view model. Setup in
 * onViewCreated fills the tips and the suitable-hotspot list and wires the clicks and observers.
 * On the first resume, if the prefix switch is on, it scans Wi-Fi and offers matching hotspots in
 * a picker. On later resumes, checkWifiState compares the current SSID with the view model's SSID
 * and the network limit switches to decide whether to move on or to ask the user to reconnect.
 * Bluetooth devices found by the view model open a dialog that can also move on, with a filter
 * list.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentHotspotConnectBinding
import com.calverex.smart.activator.device.guide.ui.presenter.HotspotConnectPresenter
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.route.SearchResultRouteParams
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.getApPrefixMatchList
import com.calverex.smart.activator.ui.kit.utils.getSuitableAPList
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.HostPrefixSources
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.adapter.TextAdapter
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The static companion methods take the fragment as an argument, so listener objects created here
 * can call back into private members.
 */
class HotspotConnectFragment : BaseFragment() {

    private lateinit var binding: ActivatorFragmentHotspotConnectBinding

    /**
     * Built on the first valid scanned device and reused after that; while it is showing, later
     * devices are added to it instead of opening a new dialog.
     */
    private var blueDialog: ActivatorFindBlueDialog? = null

    /**
     * Set when the user leaves the hotspot picker without confirming; the next checkWifiState
     * clears it and returns early, so that one resume runs none of the checks.
     */
    private var isOutFromHotSpotList = false

    private var mPresenter : HotspotConnectPresenter? =null

    /**
     * Scoped to the host activity, so it keeps ssid, pass, token, linkMode and the other pairing
     * values across this fragment's view lifecycle.
     */
    private val activityViewModel by activityViewModels<HotspotConnectViewModel>()

    /**
     * Stays true until the first onPause, so only the first onResume runs the prefix scan and
     * every later resume runs checkWifiState.
     */
    private var firstShow = true

    companion object {
        fun newInstance() = HotspotConnectFragment()

        @JvmStatic
        fun onBlueDialogDismiss(fragment: HotspotConnectFragment, dialog: DialogInterface) {
            fragment.activityViewModel.scanDevice.removeObservers(fragment.viewLifecycleOwner)
            fragment.activityViewModel.destroy()
        }

        @JvmStatic
        fun onIgnoreClick(fragment: HotspotConnectFragment, view: View) {
            fragment.mPresenter?.ignoreBuried()
            fragment.jumpNext()
        }

        @JvmStatic
        fun onNextClick(fragment: HotspotConnectFragment, view: View) = fragment.onNextClick()

        @JvmStatic
        fun onToolbarCloseClick(fragment: HotspotConnectFragment, view: View) {
            fragment.finishActivity()
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickCancelActiveFlow("hotspot_connect", ConfigModeEnum.AP.type)
        }
    }

    override fun getPageName() = "HotspotConnectFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentHotspotConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The view model belongs to the activity and is not cleared with this view, so destroy is
     * called here explicitly.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activityViewModel.destroy()
    }

    /**
     * Listeners are attached after initView, which may already call startScanEnable; the observers
     * then take whatever the view model posts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
        initListener()
        initWifiScanBuried()
    }

    override fun onPause() {
        super.onPause()
        firstShow = false
    }

    /**
     * For example, on first open firstShow is true and only checkWifiPrefix runs; after the user
     * visits Wi-Fi settings, onPause has cleared it, so the return goes to checkWifiState.
     */
    override fun onResume() {
        super.onResume()
        if (firstShow) {
            // 首次显示时先进行热点前缀匹配
            checkWifiPrefix()
            return
        }
        checkWifiState()
    }

    /**
     * Checks run in a fixed order and the first one that matches ends the method: the return from
     * the picker, a switch to a different network in AP mode, the AP-detect switch, and then the
     * three host limits.
     */
    private fun checkWifiState() {
        // 从热点列表返回，不进行执行逻辑
        if(isOutFromHotSpotList) {
            isOutFromHotSpotList = false
            return
        }

        // 切换其他 热点 回来 点击不使用继续配网
        val currentSSId = Wifi.getCurrentSsid()
        // An empty view-model SSID never counts as the same network. For example, current "A" and
        // stored "A" give true, but current "" and stored "" give false.
        val isSameSSid = TextUtils.equals(currentSSId,activityViewModel.ssid)
                && !TextUtils.isEmpty(activityViewModel.ssid)
        logi("isSameSSid = $isSameSSid" +
                ", ssid="+ activityViewModel.ssid +
                " ,currentSSID$currentSSId ")
        // Any non-empty, different current network moves on straight away when
        // BindDeviceUtils.isAPMode reports true, and no limit switch is consulted.
        if (!TextUtils.isEmpty(currentSSId) && !isSameSSid && BindDeviceUtils.isAPMode(requireContext())) {
            jumpNext()
            return
        }

        // With AP detection on, the page only shows the tip and the reconnect label and hides
        // ignore; the limit checks below are skipped.
        if (DynmicConfigManager.enableApDetect()) {
            binding.tvTips?.visibility = View.VISIBLE
            binding.tvIgnore.visibility =  View.GONE
            binding.btnNext.text = getString(R.string.config_reconnect)
            return
        }

        binding.tvTips?.visibility = View.GONE
        // Ignore is offered only when the phone is on a network other than the stored one.
        if (isSameSSid) {
            binding.tvIgnore.visibility = View.GONE
        } else {
            binding.tvIgnore.visibility = View.VISIBLE
        }
        binding.btnNext.text = getString(R.string.config_reconnect)

        ThingActivatorEventPointsUploadKit.getInstance().exposeHotspotPageReconnect()
        // 满足权限条件，才能走到个判断
        if (PermissionUtil.checkLocationPermission(requireContext()) || !TextUtils.isEmpty(currentSSId)) {
            val hostSameLimit =  ThingSmartNetWork.isHostSameLimit()
            val hostSuffixLimit =  ThingSmartNetWork.isHostSuffixLimit()
            val appHostPoolLimit =  ThingSmartNetWork.isAppHostPoolLimit()
            val appHostPoolAbnormalLimit =  ThingSmartNetWork.isAppHostPoolAbnormalLimit()
            logi("hostSameLimit = $hostSameLimit, hostSuffixLimit = $hostSuffixLimit, " +
                    "appHostPoolLimit = $appHostPoolLimit, hostPoolAbnormalLimit = $appHostPoolAbnormalLimit")
            // The abnormal-pool flag is not part of this test, so with the other three flags off
            // the page stays put even if that flag is on.
            if (!hostSameLimit && !hostSuffixLimit && !appHostPoolLimit) {
                logi("all limit has closed")
                return
            }

            // 相同热点限制逻辑
            if (hostSameLimit && isSameSSid) {
                // 开启了相同热点限制，但是当前热点没有发生变化更换热点，提示热点不匹配
                logi("hostSameLimit process")
                binding.tvIgnore.visibility = View.GONE
                binding.tvTips?.visibility = View.VISIBLE

                ThingActivatorEventPointsUploadKit.getInstance().apPageSameNotPass()
                ThingActivatorEventPointsUploadKit.getInstance().showHotspotsErrorBuried()
                return
            }

            // 后缀限制逻辑
            if (hostSuffixLimit &&
                BindDeviceUtils.isSameSsidRemoveSuffix(currentSSId,activityViewModel.ssid)) {
                logi("hostSuffixLimit process")
                binding.tvIgnore.visibility = View.GONE
                binding.tvTips?.visibility = View.VISIBLE

                ThingActivatorEventPointsUploadKit.getInstance().apPage5GNotPass()
                ThingActivatorEventPointsUploadKit.getInstance().showHotspotsErrorBuried()
                return
            }

            // ap配网热点池限制逻辑
            if (appHostPoolLimit) {
                logi("appHostPoolLimit process start")
                // Three pools are tried in turn until one matches: hotspot names built into
                // HostPrefixSources, then the dynamic JSON list, then
                // BindDeviceUtils.isApTypeInScope. Each name test is a case-insensitive substring
                // check, so "ABC-12" matches an entry "abc". A null list leaves limitResult null,
                // which counts as no match.
                var limitResult: Boolean? = HostPrefixSources.getBuildHotspots()?.any {
                    currentSSId?.contains(it, true) == true
                }
                if (limitResult != true) {
                    logi("not in app host pool")
                    val dynamicAddHotspots = ThingSmartNetWork.getDynamicAddHotspots()
                    // The dynamic setting is a JSON array of strings; a null result from parsing
                    // is covered by the safe call below.
                    val jsonList = JSON.parseArray(dynamicAddHotspots, String::class.java)
                    limitResult = jsonList?.any {
                        currentSSId?.contains(it, true) == true
                    }
                    // These not-pass events are sent as soon as the built-in pool misses, before
                    // the dynamic list result is known.
                    ThingActivatorEventPointsUploadKit.getInstance().apPageHostPoolNotPass()
                    ThingActivatorEventPointsUploadKit.getInstance().showHotspotsErrorBuried()
                }
                if (limitResult != true) {
                    logi("not in ci config host pool")
                    limitResult = BindDeviceUtils.isApTypeInScope(context)
                }
                if (limitResult == true) {
                    // 满足热点限制条件
                    jumpNext()
                } else {
                    ThingActivatorEventPointsUploadKit.getInstance().apPageIpNotPass()
                    ThingActivatorEventPointsUploadKit.getInstance().showHotspotsErrorBuried()
                    // When no pool matches, the abnormal-pool switch decides whether the user may
                    // still skip: on, only the tip is shown; off, ignore is offered and the tip is
                    // hidden.
                    if (appHostPoolAbnormalLimit) {
                        logi("hostPoolAbnormalLimit process")
                        binding.tvIgnore.visibility = View.GONE
                        binding.tvTips?.visibility = View.VISIBLE
                    } else {
                        logi("hostPoolAbnormalLimit not open, default....")
                        binding.tvIgnore.visibility = View.VISIBLE
                        binding.tvTips?.visibility = View.GONE
                    }
                }
                return
            }

            // Reached only when the enabled same-hotspot or suffix limits did not block, so the
            // user may proceed.
            jumpNext()
        }
    }

    /**
     * Rows are the hotspot names from getSuitableAPList, drawn with the item layout of this page.
     */
    private fun initAdapter() {
        val textAdapter = TextAdapter(requireActivity()).apply {
            setLayoutResId(R.layout.activator_item_hotspot_connect)
            data = getSuitableAPList(requireContext())
        }
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = textAdapter
    }

    /**
     * The integer passed to each listener selects the action; the toolbar close uses 2 in
     * initToolbar.
     */
    private fun initListener() {
        binding.tvIgnore.setOnClickListener(HotspotConnectClickListener(this, 0))
        binding.btnNext.setOnClickListener(HotspotConnectClickListener(this, 1))

        // Each device the view model posts opens or extends the Bluetooth dialog, and the loading
        // flag toggles the full-page spinner.
        activityViewModel.scanDevice.observe(viewLifecycleOwner) {
            showBlueDialog(it)
        }

        activityViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                ProgressUtils.showLoadingViewFullPage(requireActivity())
            } else {
                ProgressUtils.hideLoadingViewFullPage()
            }
        }
    }

    /**
     * The button label tells which event to report: checkWifiState sets the reconnect text, and
     * before that the layout's own label applies. Both paths open the system Wi-Fi settings, and
     * coming back triggers onResume.
     */
    private fun onNextClick() {
        if (TextUtils.equals(getString(R.string.config_reconnect),binding.btnNext.text)) {
            ThingActivatorEventPointsUploadKit.getInstance().clickHotspotPageReconnect()
        } else {
            ThingActivatorEventPointsUploadKit.getInstance().clickHotspotPageGoConnectBtn()
        }
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        requireActivity().startActivity(intent)
    }

    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId,
                HotspotConnectClickListener(this, 2)
            )
        ).hideTitleBarLine()
        // Clears the toolbar's content background so the page background shows through.
        binding.toolbar.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.main_content)
            .setBackgroundColor(Color.TRANSPARENT)
        // Gives the close icon a spoken label for accessibility services.
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    private fun initView() {
        ThingActivatorEventPointsUploadKit.getInstance().exposeHotspotPage()
        setContentTip()
        initAdapter()

        // With the prefix switch on, scanning is deferred; checkWifiPrefix starts it on its
        // fallback paths instead.
        if (!DynmicConfigManager.enableApHotspotPrefix()) {
            activityViewModel.startScanEnable()
        }
    }

    /**
     * 初始化scan埋点。用于上报wifi埋点
     */
    private fun initWifiScanBuried(){
        // The presenter exists only when this server switch is on, which is why other calls to it
        // are null-safe.
        if (ThingSmartNetWork.getHotspotConnPageBuriedSwitch()){
            mPresenter = HotspotConnectPresenter().apply {
                initScan()
            }
        }

    }

    /**
     * The view model is destroyed first, then routing uses its values. productType is 1 without a
     * filter list and 2 with the list chosen in the Bluetooth dialog. The static-IP route returns
     * without navigating when linkMode is null, while the other two routes require linkMode to be
     * set.
     */
    private fun jumpNext(filterList: List<ThingActivatorScanDeviceBean>? = null) {
        activityViewModel.destroy()
        // Only logs the APN values; they are forwarded below on the routes without a static-IP
        // config.
        activityViewModel.apnInfoActiveBean?.let {
            logd("apnInfoActiveBean:apnCompany:${it.apnCompany},apnName:${it.apnName},apnUsername:${it.apnUsername}")
        }
        // When a static-IP config exists, only this route runs, and it passes that config along
        // with any filter list.
        activityViewModel.staticIPConfig?.let { staticIPConfig ->
            RouterOperator.goToSearchResult(
                requireContext(),
                SearchResultRouteParams(
                    activityViewModel.linkMode?.type ?: return,
                    if (filterList.isNullOrEmpty()) 1 else 2,
                    activityViewModel.surplusTime,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    activityViewModel.token,
                    activityViewModel.uuid,
                    null,
                    null,
                    activityViewModel.securityConfig,
                    filterList,
                    staticIPConfig
                )
            )
            return
        }
        if (filterList.isNullOrEmpty()) {
            RouterOperator.goToSearchResult(
                requireContext(),
                activityViewModel.linkMode!!.type,
                activityViewModel.ssid,
                activityViewModel.pass,
                activityViewModel.token,
                activityViewModel.uuid,
                securityConfig = activityViewModel.securityConfig,
                apnInfoActiveBean = activityViewModel.apnInfoActiveBean,
                surplusTime = activityViewModel.surplusTime,
                productType = 1
            )
        } else {
            RouterOperator.goToSearchResult(
                requireContext(),
                activityViewModel.linkMode!!.type,
                activityViewModel.ssid,
                activityViewModel.pass,
                activityViewModel.token,
                activityViewModel.uuid,
                securityConfig = activityViewModel.securityConfig,
                apnInfoActiveBean = activityViewModel.apnInfoActiveBean,
                surplusTime = activityViewModel.surplusTime,
                filterList = filterList,
                productType = 2
            )
        }
    }

    private fun setContentTip() {
        logd("securityConfig is enable: ${activityViewModel.securityConfig}", "HotspotConnectFragment")
        val tipOne = getString(R.string.thing_activator_linkmode_AP_hotspot_caption_connect)
        val tipTwo = getString(R.string.thing_activator_linkmode_AP_hotspot_caption_back_app)
        // Each tip gets its own marker character before the localized text, so the two steps read
        // as a numbered pair.
        binding.tvTipOne.text = "\u278a $tipOne"
        binding.tvTipTwo.text = "\u278b $tipTwo"

        if (activityViewModel.securityConfig == null) {
            activityViewModel.securityConfig
        }
    }

    /**
     * Devices without an icon or a name are ignored. Each valid device reports an exposure event,
     * even one that is only added to an open dialog.
     */
    private fun showBlueDialog(deviceBean: ThingActivatorScanDeviceBean) {
        if (deviceBean.icon.isNullOrBlank() || deviceBean.name.isNullOrBlank()) {
            return
        }
        ThingActivatorEventPointsUploadKit.getInstance().exposeHotspotPageBleWifiDialog()
        if (blueDialog == null) {
            blueDialog = ActivatorFindBlueDialog.Builder(requireActivity())
                .setDeviceBean(deviceBean)
                .setGetConnectClickListener(object : ActivatorFindBlueDialog.GetConnectClickListener {
                    override fun onGetConnect(
                        dialog: Dialog,
                        list: MutableList<ThingActivatorScanDeviceBean>
                    ) {
                        ThingActivatorEventPointsUploadKit.getInstance().clickHotspotPageBleWifiDialog()
                        // Moving on with the list chosen in the dialog as the filter selects
                        // productType 2 in jumpNext.
                        jumpNext(filterList = list)
                        dialog.dismiss()
                    }
                })
                .createDialog()
        }
        blueDialog?.let {
            if (!it.isShowing) {
                // The dismiss listener is attached each time the dialog is shown; on dismiss,
                // onBlueDialogDismiss removes the scan observers.
                it.setOnDismissListener(MultiTargetDialogDismissListener(this, 1))
                it.show()
            } else {
                it.addDeviceBean(deviceBean)
            }
        }
    }

    /**
     * 开启热点前缀匹配时，先扫描wifi再进行前缀匹配
     */
    private fun checkWifiPrefix() {
        // When the prefix switch is off, the first resume does nothing more, and scanning was
        // already started in initView.
        if (DynmicConfigManager.enableApHotspotPrefix()) {
            ProgressUtils.showLoadingViewFullPage(context)
            context?.also { ctx ->
                WifiScanHelper.getInstance().startScanWithType(ctx, 5, true, object : IThingDataCallback<MutableList<WifiScanBean>> {
                    // A failed scan falls back to the ordinary scan flow, so the user is never
                    // left without a scan.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        loge("startScanWithType onError ,errorCode = $errorCode, errorMsg:$errorMessage")
                        ProgressUtils.hideLoadingViewFullPage()
                        // 返回错误的话，直接开启扫描
                        activityViewModel.startScanEnable()
                    }

                    override fun onSuccess(result: MutableList<WifiScanBean>?) {
                        logd("startScanWithType onSuccess result = $result")
                        ProgressUtils.hideLoadingViewFullPage()
                        wifiPrefixMatch(result)
                    }
                }
                )
            }
        }
    }

    /**
     *  进行前缀匹配
     */
    private fun wifiPrefixMatch(wifiScanBeans: MutableList<WifiScanBean>?) {
        // An empty or null scan result falls back to the ordinary scan, as an error does.
        if (wifiScanBeans.isNullOrEmpty()) {
            activityViewModel.startScanEnable()
            return
        }
        context?.also { ctx ->
            val apPrefixMatchList = getApPrefixMatchList(ctx, wifiScanBeans)
            if (apPrefixMatchList.isNullOrEmpty()) {
                return activityViewModel.startScanEnable()
            }
            ThingActivatorEventPointsUploadKit.getInstance().exposeHotspotChooseList()
            // The picker lists only the matched hotspots in AP mode. Confirming moves on without a
            // filter list; any other choice falls back to scanning.
            ActivatorInputWifiManager.launchInputWifi(
                ctx,
                InputWifiParams(
                    apList = apPrefixMatchList,
                    linkMode = ConfigModeEnum.AP
                ),
                object : InputWifiCallback {
                    override fun wifiInfo(
                        ssid: String?,
                        password: String?,
                        clickType: InputWifiClickTypeEnum
                    ) {
                        logi("clickType = $clickType")
                        when (clickType) {
                            InputWifiClickTypeEnum.CONFIRM -> {
                                jumpNext()
                            }
                            else -> {
                                // Returning from the picker resumes this fragment; the flag makes
                                // that one checkWifiState call return early instead of judging the
                                // network.
                                isOutFromHotSpotList = true
                                activityViewModel.startScanEnable()
                            }
                        }
                    }
                }
            )

        }

    }
}
