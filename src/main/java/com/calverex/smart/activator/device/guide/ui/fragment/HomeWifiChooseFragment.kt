/*
 * Runs the Wi-Fi credential step of device activation: it shows the SSID and password the device
 * will join, checks them, and hands them on to the next activity for the chosen link mode. Refresh
 * requests come from resume, Wi-Fi callbacks and network LiveData, and all go through
 * checkWifiEnable, which calls setSSID and checkConfirmButton. Next copies the inputs into the
 * shared activity view model and the page view model, and the page view model answers through
 * LiveData events. Those events either open dialogs, which call back into goNext, requestToken or
 * checkWifiFrequency, or fire launchLiveData, which picks the destination by link mode. The
 * fragment's ssid, pwd, firstShow and isAutoFillPassword fields carry state across these paths.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentHomeWifiPasswordBinding
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.HomeWifiViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.WifiCenterDisplayDialog
import com.calverex.smart.activator.ui.kit.dialog.WifiListPopDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkLiveData
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class HomeWifiChooseFragment : BaseFragment() {

    /**
     * The static forwarders take the fragment as an explicit argument, so code outside the
     * instance can call its private handlers. Being inside the companion, they can reach private
     * members.
     */
    companion object {
        val TAG: String = HomeWifiChooseFragment::class.java.simpleName

        /**
         * Clearing firstShow stops checkWifiEnable from calling viewModel.checkWifiState on later
         * refreshes, so a dismissed tip dialog is not raised again by network callbacks.
         */
        @JvmStatic
        fun onWifiTipDialogDismiss(fragment: HomeWifiChooseFragment, dialog: DialogInterface) {
            fragment.firstShow = false
        }

        @JvmStatic
        fun onNextClick(fragment: HomeWifiChooseFragment, view: View) = fragment.onNextClick()

        @JvmStatic
        fun onToolbarCloseClick(fragment: HomeWifiChooseFragment, view: View) = fragment.onToolbarCloseClick()

        @JvmStatic
        fun onKeyboardLayoutChanged(fragment: HomeWifiChooseFragment, rootView: View) =
            fragment.onKeyboardLayoutChanged(rootView)
    }

    /**
     * Assigned in onCreateView. Every method that touches the views must run after that point, or
     * the lateinit access throws.
     */
    private lateinit var binding: ActivatorFragmentHomeWifiPasswordBinding

    /**
     * Set to true whenever a password is filled from secure storage, and no shown path sets it
     * back to false. It is only reported in the next-step analytics event.
     */
    private var isAutoFillPassword = false

    private val activityViewModel by activityViewModels<ActivatorResetViewModel>()

    private val viewModel by viewModels<HomeWifiViewModel>()

    private var wifiTipDialog: WifiTipDialog? = null

    /**
     * While this stays true, every checkWifiEnable call also asks the view model to re-check the
     * Wi-Fi state. It becomes false only when the tip dialog is dismissed.
     */
    private var firstShow = true

    /**
     * Holds the password from the input page result. setSSID falls back to it when secure storage
     * has no saved password for the shown SSID.
     */
    private var pwd: String? = ""

    /**
     * Read once when the fragment instance is built. It is later overwritten by the password
     * result listener and by a list pick that has a stored password, and checkWifiEnable falls
     * back to the live SSID when it is null.
     */
    private var ssid: String? = Wifi.getCurrentSsid()

    /**
     * Refreshed on every setSSID call and sent with the next-step analytics event.
     */
    private var isLocationPermissionGranted: Boolean = false

    /**
     * The listener and the view it was added to are kept as a pair. The activity's content view
     * can outlive this fragment's view, so onDestroyView must remove the listener from that same
     * observer.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var keyboardRootView: View? = null

    /**
     * All three Wi-Fi events lead to the same full refresh, because only the resulting SSID and
     * button state matter here.
     */
    private val mWifiCallback: Wifi.WifiCallback = object : Wifi.WifiCallback {
        override fun onWifiChanged(ssid: String) {
            checkWifiEnable()
        }

        override fun onWifiConnectFail(ssid: String) {
            checkWifiEnable()
        }

        override fun onWifiConnectSuccess(ssid: String) {
            checkWifiEnable()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentHomeWifiPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The toolbar and NavController are set before observers and views, and
     * initView's setSSID runs after the result listener and observers are registered. Wi-Fi
     * callbacks are attached last, once the views are populated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initData()
        initPasswordResultListener()
        initObserver()
        initView()
        initListener()
    }

    override fun getPageName(): String? {
        return TAG
    }

    /**
     * Unregistering the Wi-Fi callback and the layout listener here stops them from reaching a
     * binding whose view no longer exists, since both are held by objects that outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        remoteWifiCallback()
        keyboardLayoutListener?.let { keyboardRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        keyboardRootView = null
        dismissWifiTipDialog()
    }

    /**
     * Resuming, for example after returning from the system Wi-Fi or location settings opened by
     * this page, re-reads the SSID and password rules.
     */
    override fun onResume() {
        super.onResume()
        checkWifiEnable()
    }

    private fun initData() {
        // Find the nearest NavController, null if there is none
        var fragment: Fragment? = this
        var controller: NavController? = null
        // Walks up the fragment tree. At each level it first checks the fragment itself, then the
        // primary navigation fragment of its parent manager, so the closest NavHostFragment wins.
        // The controller stays null when none is found.
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                controller = fragment.navController
                break
            }
            val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                controller = primaryNavFragment.navController
                break
            }
            fragment = fragment.parentFragment
        }
        // The NavController is handed over before checkWifiState, so the view model already has it
        // during that check.
        viewModel.navController = controller
        viewModel.checkWifiState()
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeWifiConnectPage(activityViewModel.linkmode)
    }

    /**
     * The close icon is the only left action added, so index 0 in getLeftAction refers to it when
     * the accessibility description is set.
     */
    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId,
                HomeWifiChooseClickListener(this, 1)
            )
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(getActivatorColor(requireContext()))
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    /**
     * The activity is finished first, and the cancel event is then logged under the page label
     * together with the current link mode.
     */
    private fun onToolbarCloseClick() {
        finishActivity()
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickCancelActiveFlow(
                "wifi_connect",
                activityViewModel.linkmode
            )
    }

    private fun initPasswordResultListener() {
        // Scoped to viewLifecycleOwner, so the listener is dropped with the view. Missing keys
        // become empty strings.
        parentFragmentManager.setFragmentResultListener(
            "result_key_wifi_password",
            viewLifecycleOwner
        ) { _ /*requestKey*/, result ->
            val ssid = result.getString("ssid") ?: ""
            val pass = result.getString("password") ?: ""
            // A blank SSID leaves all state unchanged, so a result with a blank SSID cannot clear
            // the shown network.
            if (ssid.isBlank()) return@setFragmentResultListener

            // Both the fragment fields and the activity view model are updated. The launch
            // navigation later reads the activity view model, while checkWifiEnable and setSSID
            // read these fields.
            this.ssid = ssid
            this.pwd = pass
            activityViewModel.ssid = ssid
            activityViewModel.pass = pass

            setSSID(ssid)
            checkConfirmButton()
        }
    }

    private fun initView() {
        // On first creation pwd is empty, so the field starts blank unless setSSID then finds a
        // stored password.
        pwd?.let { binding.viewWifiInput.setPassword(it) }
        ssid?.let { setSSID(it) }
        initKeyBoardShown()
    }

    private fun initKeyBoardShown() {
        // The listener is attached to the activity's content view rather than the fragment root,
        // because only the window-level frame shrinks when the soft keyboard opens.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.apply {
            val listener = GlobalLayoutListener(this@HomeWifiChooseFragment, this, 0)
            keyboardLayoutListener = listener
            keyboardRootView = this
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    private fun onKeyboardLayoutChanged(rootView: View) {
        // Global layout callbacks can arrive while the activity is tearing down. Returning early
        // avoids touching views of a dying window.
        if (activity == null || activity!!.isDestroyed || activity!!.isFinishing) return
        val shown = isKeyboardShown(rootView)
        // The subtitle is shown only when the keyboard is hidden and the flow did not come from
        // the 5G entry, so at density 3 a 900 px keyboard hides it.
        binding.tvSubTitle.visibility =
            if (!shown && !activityViewModel.isEnterFrom5G) View.VISIBLE else View.GONE
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // The difference is the height hidden below the visible frame. For example, at density
        // 2.75 the threshold is 275 px, so a root bottom of 2200 with a visible bottom of 1400
        // gives 800 and counts as shown, while a 130 px navigation bar does not.
        val heightDiff = rootView.bottom - r.bottom
        // If the height difference is greater than 100dp, it is determined that the keyboard is open
        return heightDiff > 100 * dm.density
    }

    private fun initListener() {
        // The hardware module monitor is started before any location state is checked in
        // requestLocationPermission.
        HardwareModuleStateManager.initializeAndStart(requireContext())
        binding.viewWifiInput.setOnChangeWifiListener {
            // Depending on the dynamic config, the change-network action either opens the in-app
            // Wi-Fi list or leaves for the system Wi-Fi settings, and onResume then refreshes.
            if (DynmicConfigManager.enableWifiListDialog()) {
                showWifiPopList()
            } else {
                Wifi.openWifiSetting()
            }
        }

        // Every SSID or password edit re-runs the enable rule, so the button follows the inputs as
        // they are typed.
        binding.viewWifiInput.setOnSsidChangeListener { checkConfirmButton() }

        binding.viewWifiInput.setOnPasswordChangeListener { checkConfirmButton() }

        binding.viewWifiInput.setOnClickPermissionListener { showOpenLocationInfoDialog() }

        binding.btnNext.setOnClickListener(HomeWifiChooseClickListener(this, 0))

        //初始化配网监听
        addWifiCallback()
    }

    private fun onNextClick() {
        // The typed values are copied into both view models before confirmClick. The launch
        // observer later takes SSID and password from the activity view model, so both must hold
        // the values shown.
        closeKeyboard()
        activityViewModel.ssid = binding.viewWifiInput.ssid
        activityViewModel.pass = binding.viewWifiInput.password
        viewModel.ssid = binding.viewWifiInput.ssid
        viewModel.pass = binding.viewWifiInput.password
        viewModel.confirmClick(
            activityViewModel.linkmode,
            activityViewModel.isSupport5G,
            isShowCheckWifiInfoDialog()
        )
        // The event carries the permission and auto-fill flags gathered by setSSID and setSSID's
        // storage lookup, plus a fixed full-flow label.
        ThingActivatorEventPointsUploadKit.getInstance().clickWifiNextStep(
            isLocationPermissionGranted,
            isAutoFillPassword,
            activityViewModel.linkmode,
            "full"
        )
    }

    private fun initObserver() {
        // The dialog is shown on true and dismissed on any false value, so the view model fully
        // controls its visibility.
        viewModel.wifiTipLiveData.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {
                showWifiTipDialog()
                return@observe
            }
            dismissWifiTipDialog()
        }

        //网络变化监听回调
        NetworkLiveData.instance.observe(viewLifecycleOwner) {
            checkWifiEnable()
        }

        // The full-page loader and the button spinner are switched together, so the button shows
        // loading for exactly as long as the page loader does.
        viewModel.loadingDialogLiveData.observe(viewLifecycleOwner) { show ->
            logi("loadingDialogLiveData observe result = $show")
            if (show) {
                ProgressUtils.showLoadingViewFullPage(context)
                binding.btnNext.setLoading(true)
            } else {
                ProgressUtils.hideLoadingViewFullPage()
                binding.btnNext.setLoading(false)
            }
        }

        // A true value means the password is empty and offers to continue without one. False shows
        // the no-recommended-network warning instead.
        viewModel.emptyDialogLiveData.observe(viewLifecycleOwner) { needPwd ->
            if (needPwd) {
                showEmptyPwdDialog()
            } else {
                showNoRecommandWifiDialog()
            }
        }

        viewModel.containsBlankDialogLiveData.observe(viewLifecycleOwner) {
            showCotainsBlankDialog()
        }

        // The destination is picked by link mode, and the first match returns. QR code mode does
        // not use the homeId it receives, while the fallback search-result route also passes the
        // gateway id.
        viewModel.launchLiveData.observe(viewLifecycleOwner) { homeId ->
            val linkMode = activityViewModel.linkmode
            if (linkMode == ConfigModeEnum.QRCODE.type) {
                DeviceQRCodeConfigActivity.actionStart(
                    context,
                    linkMode,
                    activityViewModel.uuid,
                    activityViewModel.mac,
                    0,
                    false
                )
                return@observe
            }

            // Router broadband and AP modes share the hotspot flow, which gets the security config
            // and the credentials taken from the activity view model.
            if (linkMode == ConfigModeEnum.ROUTER_BOARDBAND.type || linkMode == ConfigModeEnum.AP.type) {
                HotspotConnectActivity.actionStart(
                    requireActivity(),
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    homeId,
                    activityViewModel.uuid,
                    activityViewModel.securityConfig,
                    linkMode,
                    0,
                    true
                )
                return@observe
            }

            if (linkMode == ConfigModeEnum.QC.type) {
                DeviceCameraConfigActivity.actionStart(
                    context,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    homeId,
                    0,
                    true
                )
                return@observe
            }

            // This mode skips the home id and goes straight to the loading page with the source it
            // came from.
            if (linkMode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
                RouterOperator.gotoLoadingPage(
                    requireActivity(),
                    linkMode,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    activityViewModel.sourceFrom
                )
                return@observe
            }

            RouterOperator.goToSearchResult(
                requireActivity(),
                activityViewModel.linkmode,
                activityViewModel.ssid,
                activityViewModel.pass,
                homeId,
                activityViewModel.gwId
            )
        }

        viewModel.qcLongTipDialogLiveData.observe(viewLifecycleOwner) {
            showQcLongTipDialog()
        }

        // When the 5G band is already restricted for a device without 5G, the frequency list opens
        // instead of the warning, so the user can pick a suitable network.
        viewModel.show5GWarnDialogLiveData.observe(viewLifecycleOwner) {
            if (need5GFreqLimited()) {
                goWifiList()
                return@observe
            }
            show5GWarnDialog()
        }

        viewModel.showNoWifiConnectedDialogLiveData.observe(viewLifecycleOwner) {
            showNoWifiConnectedDialog()
        }

        viewModel.recheckWifiInfoDialogLiveData.observe(viewLifecycleOwner) {
            // The dialog is built from the values currently in the input view, not the view model
            // copies. Only confirm moves on, and cancel leaves the page as it is.
            CheckWifiInfoDialog(
                requireContext(),
                binding.viewWifiInput.ssid,
                binding.viewWifiInput.password,
                object : CheckWifiInfoDialog.OnClickListener {
                    override fun onClick(isConfirm: Boolean) {
                        if (isConfirm) viewModel.goNext(activityViewModel.linkmode)
                    }
                }
            ).show()
        }
    }

    /**
     * 设置展示wifi名称
     */
    private fun setSSID(ssid: String) {
        // When the Wi-Fi list dialog is disabled, the argument is ignored and the live system SSID
        // is shown. For example, passing A while connected to B displays B.
        val usedSsid =
            if (!DynmicConfigManager.enableWifiListDialog()) Wifi.getCurrentSsid() else ssid
        logd("setSSID::ssid=$ssid,effectiveSsid=$usedSsid", TAG)
        if (usedSsid.isNotBlank()) {
            binding.viewWifiInput.showNoWifiTip(false)
            // The password is replaced only when the shown SSID changes. Repeated refreshes for
            // the same network therefore keep what the user typed.
            if (usedSsid != binding.viewWifiInput.ssid) {
                binding.viewWifiInput.ssid = usedSsid
                // Saved passwords are looked up under a key made of a fixed prefix plus the SSID.
                // A non-empty value wins over the pwd field.
                val repssustr =
                    ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + usedSsid)
                if (repssustr.isNotEmpty()) {
                    isAutoFillPassword = true
                    binding.viewWifiInput.password = repssustr
                } else {
                    binding.viewWifiInput.password = pwd ?: ""
                }
            }
            // A known SSID locks the field and hides the no-Wi-Fi tip. A blank one unlocks it for
            // manual entry, and the no-Wi-Fi tip appears only when Wi-Fi itself is off.
            binding.viewWifiInput.disableInputSsid()
        } else {
            binding.viewWifiInput.enableInputSsid()
            binding.viewWifiInput.ssid = usedSsid
            // This branch reads NetworkUtils to decide on the no-Wi-Fi tip, while the permission
            // tip below is gated on Wifi.isEnabled.
            if (!NetworkUtils.isEnabled) {
                binding.viewWifiInput.showNoWifiTip(true)
            }
        }
        // The permission state is recorded on every call, even when Wi-Fi is off and the tip
        // itself is not updated.
        isLocationPermissionGranted =  PermissionUtil.checkOneLocationPermission(context)
        //当wifi未打开时，不显示获取定位权限的view
        if(Wifi.isEnabled) {
            binding.viewWifiInput.showNoPermissionTip(!isLocationPermissionGranted)
        }
    }

    /**
     * 显示wifi名称要求弹窗
     */
    private fun showWifiTipDialog() {
        // The dialog is created once and reused. Its dismiss listener is set again before each
        // show, and on dismissal it clears firstShow through the companion. The exposure event is
        // logged even when the dialog was already visible.
        if (wifiTipDialog == null) {
            wifiTipDialog = WifiTipDialog(
                requireActivity(),
                activityViewModel.isSupport5G,
                activityViewModel.dataProvider.wifiIconUrl,
                activityViewModel.linkmode
            )
        }
        wifiTipDialog?.let {
            if (!it.isShowing) {
                it.setOnDismissListener(MultiTargetDialogDismissListener(this, 0))
                it.show()
            }
        }
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeWifiConnectDialog(activityViewModel.linkmode)
    }

    private fun goWifiList() {
        // The list is configured with 5G support and whether the link mode counts as a settings
        // connection, meaning EZ or AP.
        ActivatorInputWifiManager.launchWifiFreqList(
            requireContext(),
            InputWifiParams(
                is5GSupport = activityViewModel.isSupport5G,
                isSettingConnect = isSettingConnect()
            ),
            object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // Confirm writes the chosen SSID into the input view and both view models,
                    // then continues. A null or empty password is stored as an empty string in all
                    // three places.
                    if (clickType == InputWifiClickTypeEnum.CONFIRM) {
                        binding.btnNext.setLoading(true)
                        binding.viewWifiInput.ssid = ssid!!
                        activityViewModel.ssid = ssid
                        viewModel.ssid = ssid
                        if (password.isNullOrEmpty()) {
                            binding.viewWifiInput.password = ""
                            activityViewModel.pass = ""
                            viewModel.pass = ""
                        } else {
                            binding.viewWifiInput.password = password
                            activityViewModel.pass = password
                            viewModel.pass = password
                        }
                        viewModel.goNext(activityViewModel.linkmode)
                    } else if (clickType == InputWifiClickTypeEnum.MIX_FREQ) {
                        viewModel.goNext(activityViewModel.linkmode)
                    }
                }
            }
        )
    }

    private fun showNoRecommandWifiDialog() {
        // This is shown when the view model reports false on emptyDialogLiveData. Continuing calls
        // goNext directly, with no further checks from this page.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.open_wifi_no_password_title),
            getString(R.string.open_wifi_no_password_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    private fun showEmptyPwdDialog() {
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.thing_add_network_nocode))
            .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
            .setNegativeButton(getString(R.string.cancel))
            .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    // Only the button reported as 0 continues. It checks for blanks in the SSID
                    // first, and checkWifiFrequency runs only when checkSsidContainsBlank returns
                    // false. Any button dismisses the dialog.
                    if (which == 0) {
                        if (!viewModel.checkSsidContainsBlank()) {
                            viewModel.checkWifiFrequency(
                                activityViewModel.linkmode,
                                activityViewModel.isSupport5G
                            )
                        }
                    }
                    dialog.dismiss()
                }
            })
            .setDoubleButtonsOrientation(1)
            .setDialogType(1)
            .setShowCloseButton(false)
            .setDismissOnTouchOutside(true)
            .show()
    }

    /**
     * 检查是否已经打开定位
     */
    private fun checkGpsPermission() {
        // This only opens the system location settings when GPS is off. After the user returns,
        // onResume refreshes the permission tip through setSSID.
        if (!PermissionUtil.checkSystemGPSLocation(requireContext())) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ActivityUtils.startActivity(requireActivity(), intent, 0, false)
        }
    }

    private fun checkConfirmButton() {
        binding.btnNext.isEnabled =
            if (TextUtils.equals(binding.viewWifiInput.ssid, "")) {
                false
            } else {
                val diffSsid = TextUtils.equals(
                    Wifi.getCurrentSsid(),
                    binding.viewWifiInput.ssid
                )
                // When the typed SSID matches the connected network, the password must reach
                // Wifi.passwordMinLength. For any other SSID, Next is enabled even with an empty
                // password, and the view model's empty-password check handles it.
                if(diffSsid)
                       binding.viewWifiInput.password.length >= Wifi.passwordMinLength
                else true
            }
    }

    private fun isShowCheckWifiInfoDialog(): Boolean {
        //是否勾选过不再提醒
        val manualCloseCheckWifiInfoDialog = ThingSecurityPreferenceGlobalUtil.getBoolean("activator_wifi_check_dont_tip")
        logi("manualCloseCheckWifiInfoDialog = $manualCloseCheckWifiInfoDialog")
        // The feature flag is read from the pack config, with the bundled boolean resource as its
        // default.
        val ngSupport = PackConfig.getBoolean(
            "Wifi_check_v2",
            resources.getBoolean(
                R.bool.Wifi_check_v2
            )
        )
        logi("ngSupport = $ngSupport")
        // The check dialog is requested only when the feature is on and the user has not turned
        // off further reminders.
        val isShow = ngSupport && !manualCloseCheckWifiInfoDialog
        return isShow
    }

    private fun checkWifiEnable() {
        // The fragment's ssid is preferred over the live one. After a result or list pick, the
        // chosen network therefore stays shown even if the phone is on another, unless the Wi-Fi
        // list dialog is disabled in setSSID.
        setSSID(ssid ?: Wifi.getCurrentSsid())
        checkConfirmButton()
        if (firstShow) {
            viewModel.checkWifiState()
        }
    }

    private fun showCotainsBlankDialog() {
        // Continuing calls goNext despite the blank characters, and cancel does nothing beyond
        // closing.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.thing_activator_check_wifi_name_correct),
            getString(R.string.wifi_name_contain_blank_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }

    private fun dismissWifiTipDialog() {
        // The reference is cleared only when a visible dialog is dismissed here. After the user
        // dismisses it, the instance stays cached and showWifiTipDialog reuses it.
        if (wifiTipDialog != null && wifiTipDialog!!.isShowing) {
            wifiTipDialog!!.dismiss()
            wifiTipDialog = null
        }
    }

    private fun closeKeyboard() {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    private fun showNoWifiConnectedDialog() {
        // An information dialog with a confirm label only, whose callbacks both take no action.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            getString(R.string.thing_ez_current_no_wifi),
            null,
            getString(R.string.thing_confirm),
            "",
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            }
        )
    }

    private fun showOpenLocationInfoDialog() {
        // The click is logged first. GPS being off is handled before the app permission, so a user
        // with both missing is sent to system settings first.
        ThingActivatorEventPointsUploadKit.getInstance().clickSSidOpenLocationPermission()
        if (!PermissionUtil.checkSystemGPSLocation(requireContext())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                requireActivity(),
                getString(R.string.thing_simple_confirm_title),
                getString(R.string.thing_notify_location_setup),
                getString(R.string.setup),
                getString(R.string.thing_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        checkGpsPermission()
                    }

                    override fun onCancelClick() {
                    }
                }
            )
        } else if (!PermissionUtil.checkOneLocationPermission(requireContext())) {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        // No request is made when the location module state is already Available, so the dialog
        // and its exposure event appear only when it is not.
        val locationState = AutoScanActivatorHelper.obtainLocationState(requireContext())
        val locationIsAvailable = locationState is HardwareModuleState.Available
        logi("requestLocationPermission : locationIsAvailable = $locationIsAvailable")
        if (locationIsAvailable) {
            return
        }

        ThingActivatorEventPointsUploadKit.getInstance().exposeLocationDialog(activityViewModel.linkmode)
        PermissionUtil.requestLocationPermission(
            requireContext(),
            TAG,
            false,
            getString(R.string.act_location_permission_title),
            object : PermissionUIListener {
                override fun onDenied(permissions: List<String>) {
                }

                override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                }

                override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {
                }
            },
            object : PermissionUIDismissListener {
                // Both the dismiss and deny-cancel paths release the permission UI through
                // dismissPermission, while grant and deny results take no action here.
                override fun onDismiss() {
                    PermissionUtil.dismissPermission()
                }

                override fun onDenyConfirmClick() {
                }

                override fun onDenyCancelClick() {
                    PermissionUtil.dismissPermission()
                }
            },
            { _ -> },
            object : ClickConfirmAndIgnoreListener {
                override fun clickConfirm() {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickLocationDialogGoSetting(activityViewModel.linkmode)
                }

                override fun clickIgnore() {
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickLocationDialogIgnore(activityViewModel.linkmode)
                }
            }
        )
    }

    private fun showQcLongTipDialog() {
        FamilyDialogUtils.showConfirmDialog(
            requireActivity(),
            getString(R.string.wifi_info_long_title),
            getString(R.string.wifi_info_long_content),
            getString(R.string.thing_ez_status_failed_know),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Confirming this long-info warning asks the view model for a new token for the
                // current link mode rather than calling goNext.
                override fun onConfirmClick() {
                    //确认：重新请求token进行配网
                    viewModel.requestToken(activityViewModel.linkmode)
                }

                override fun onCancelClick() {
                    //取消：不作操作
                }
            }
        )
    }

    private fun show5GWarnDialog() {
        // The exposure event is logged before the dialog is built, so it counts every attempt to
        // show the warning.
        ThingActivatorEventPointsUploadKit.getInstance().exposeChangeWifiDialog(activityViewModel.linkmode)
        val centerDisplayDialog = WifiCenterDisplayDialog(requireContext(), null)
        centerDisplayDialog.setWifiCenterDisplayListener(object :
            WifiCenterDisplayDialog.DisplayClickListener {
            override fun onConfirm() {
                ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageSwitchWifi()
                ThingActivatorEventPointsUploadKit.getInstance().clickChangeWifi("5gwifi")
                // Switching networks leaves for the system Wi-Fi settings, and onResume refreshes
                // the shown SSID afterwards.
                Wifi.openWifiSetting()
            }

            override fun onContinue() {
                ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageContinue()
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickChangeWifiDialogCancel(activityViewModel.linkmode)
                // Continue keeps the current 5G network and goes on, after logging both analytics
                // events.
                viewModel.goNext(activityViewModel.linkmode)
            }

            override fun onClose() {

            }
        })
        centerDisplayDialog.show()
    }

    /**
     * 展示wifi列表弹窗
     */
    private fun showWifiPopList() {
        // The list loads before it is shown. Entries flagged noFindWifi are ignored, and any other
        // pick writes its SSID to the activity view model before any further branch.
        WifiListPopDialog.showAfterLoaded(
            requireActivity(),
            activityViewModel.isEnterFrom5G
        ) { item ->
            if (!item.noFindWifi) {
                activityViewModel.ssid = item.ssid

                // Picking a new network with a saved password fills both fields and updates the
                // fragment's ssid. Without a saved password, the page navigates to the input
                // destination with the SSID in a bundle, and nothing happens if no NavController
                // is found.
                if (item.ssid != ssid) {
                    val tempPass = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + item.ssid)
                    if (tempPass.isNotEmpty()) {
                        isAutoFillPassword = true
                        ssid = item.ssid
                        binding.viewWifiInput.ssid = item.ssid
                        binding.viewWifiInput.password = tempPass
                    } else {
                        // Find the nearest NavController, null if there is none
                        var fragment: Fragment? = this
                        var controller: NavController? = null
                        while (fragment != null) {
                            if (fragment is NavHostFragment) {
                                controller = fragment.navController
                                break
                            }
                            val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
                            if (primaryNavFragment is NavHostFragment) {
                                controller = primaryNavFragment.navController
                                break
                            }
                            fragment = fragment.parentFragment
                        }
                        if (controller != null) {
                            val bundle = Bundle()
                            bundle.putString("ssid", item.ssid)
                            controller.navigateAction(
                                R.id.action_wifi_choose_to_input,
                                bundle
                            )
                        }
                    }
                } else {
                    // Picking the network already held only re-runs setSSID, which leaves the
                    // password alone because the SSID did not change.
                    setSSID(item.ssid)
                }
            }
        }
    }

    /**
     * 添加wifi监听
     */
    private fun addWifiCallback() {
        // Registration needs an attached activity, and Wifi.init runs before the callback is
        // added.
        if (activity != null) {
            Wifi.init()
            Wifi.addWifiCallback(mWifiCallback)
        }
    }

    /**
     * 移除wifi监听
     */
    private fun remoteWifiCallback() {
        // Paired with addWifiCallback and called from onDestroyView, so the same callback instance
        // added on creation is removed.
        Wifi.removeWifiCallback(mWifiCallback)
    }

    private fun isSettingConnect(): Boolean {
        val linkmode = activityViewModel.linkmode

        logi("isSettingConnect : linkmode = $linkmode")
        // Only EZ and AP link modes count as connecting through settings for the frequency list.
        return ConfigModeEnum.getFromType(linkmode) == ConfigModeEnum.EZ
                || ConfigModeEnum.getFromType(linkmode) == ConfigModeEnum.AP
    }

    /**
     * 是否需要新增5G无法配网的弹窗提示
     * 如果此时5G 已经被限制使用了，则不需要再弹出该弹窗，直接进入添加流程
     */
    private fun need5GFreqLimited(): Boolean {
        // True only when the 5G band feature is enabled and the device lacks 5G support. The 5G
        // warning observer then opens the frequency list instead of the warning.
        return (DynmicConfigManager.enable5GWifiBand() && !activityViewModel.isSupport5G)
    }
}
