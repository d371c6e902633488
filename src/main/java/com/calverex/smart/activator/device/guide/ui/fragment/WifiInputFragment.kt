/*
 * Drives the Wi-Fi step of device activation: it shows an SSID and password form, fills it from
 * the current connection, a list pick or a stored password, and enables the confirm button only
 * when the input is usable. On confirm the typed values are copied into both view models and the
 * fragment view model's confirmClick runs. Observers then turn what that view model posts into
 * dialogs, loaders or a launch of the next screen chosen by link mode. The fields ssid, pwd and
 * firstShow, plus the shared activity view model, carry state between the form, the dialogs and
 * the Wi-Fi callbacks. onViewCreated sets everything up in a fixed order, and onDestroyView
 * removes the Wi-Fi callback, the tip dialog and the layout listener.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentWifiInputBinding
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.WifiInputViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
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
import com.calverex.smart.permission.ui.callback.PermissionUIClickListener
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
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

class WifiInputFragment : BaseFragment() {

    /**
     * Static forwarders that take a fragment instance and call its private handlers, so code
     * outside the instance can reach the dismiss, confirm, close and layout handlers.
     */
    companion object {
        @JvmStatic
        fun onWifiTipDialogDismissed(fragment: WifiInputFragment, dialog: DialogInterface) {
            fragment.onWifiTipDialogDismissed(dialog)
        }

        @JvmStatic
        fun onConfirmButtonClicked(fragment: WifiInputFragment, view: View) = fragment.onConfirmButtonClicked(view)

        @JvmStatic
        fun onToolbarCloseClicked(fragment: WifiInputFragment, view: View) = fragment.onToolbarCloseClicked(view)

        @JvmStatic
        fun onRootLayoutChanged(fragment: WifiInputFragment, rootView: View) = fragment.onRootLayoutChanged(rootView)
    }
    /**
     * Assigned in onCreateView. Any access before that throws, because the property is lateinit.
     */
    private lateinit var binding: ActivatorFragmentWifiInputBinding

    private val TAG = "WifiInputFragment"

    /**
     * 是否是手机自动填充的密码
     */
    private var isAutoFillPassword = false

    /**
     * 是否有定位权限
     */
    private var isLocationPermissionGranted = false

    /**
     * Built lazily by showWifiTipDialog and reused across shows. It is cleared only by
     * dismissWifiTipDialog, and only when it was showing at the time.
     */
    private var wifiTipDialog: WifiTipDialog? = null

    /**
     * Kept together with the listener so onDestroyView can remove the listener from the same view
     * tree it was added to.
     */
    private var keyboardRootView: View? = null
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Scoped to this fragment. It holds its own ssid and pass copies, which are set only at
     * confirm time or from a list result.
     */
    private val viewModel by viewModels<WifiInputViewModel>()
    /**
     * Shared with the host activity. It holds the link mode, the 5G flag, the ssid/pass and the
     * ids that the launch observer hands to the next screen.
     */
    private val activityViewModel: ActivatorResetViewModel by activityViewModels()

    /** 第一次显示wifi选择框 */
    private var firstShow = true

    override fun getPageName(): String {
        return "WifiInputFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, so the root is not attached here.
        binding = ActivatorFragmentWifiInputBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Teardown: the Wi-Fi callback is removed first so Wi-Fi events stop calling checkWifiEnable,
     * which writes to the binding. Then the tip dialog is dismissed and the layout listener is
     * detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        remoteWifiCallback()
        dismissWifiTipDialog()
        keyboardLayoutListener?.let { keyboardRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        keyboardRootView = null
    }

    /**
     * Starts as an empty string. It is replaced by a password result or by a stored password
     * picked from the list, and setSSID uses it as the fallback when no stored password exists for
     * a name.
     */
    private var pwd: String? = ""
    /**
     * This is read once at construction. Later it is replaced by a password result or a network
     * picked from the list, so a user-chosen network survives reconnections.
     */
    private var ssid: String? = Wifi.getCurrentSsid()
    /**
     * Re-reads the Wi-Fi state each time the page becomes visible again, for example on return
     * from the system Wi-Fi or location settings that this page opens.
     */
    override fun onResume() {
        super.onResume()
        checkWifiEnable()
    }

    /**
     * initData sets the nav controller and triggers the first Wi-Fi check before any observer can
     * react. Observers and the password result listener are bound to viewLifecycleOwner, so they
     * must follow view creation. initView fills the form, and initListener registers the Wi-Fi
     * callback last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化toolbar
        initToolbar()
        initData()
        initPasswordResultListener()
        initObserver()
        initView()
        initListener()
    }

    /**
     * Hands the view model a nav controller, which may be null. It also starts the first
     * checkWifiState, whose outcome arrives through wifiTipLiveData, and reports the page exposure
     * with the current link mode.
     */
    private fun initData() {
        viewModel.navController = findNavControllerOrNull()
        viewModel.checkWifiState()
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifiConnectPage(activityViewModel.linkmode)
    }

    /**
     * Walks up the fragment hierarchy looking for a NavHostFragment; returns null if none is found.
     */
    private fun findNavControllerOrNull(): NavController? {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                return fragment.navController
            }
            // At each level the parent manager's primary navigation fragment is also checked. This
            // finds a NavHostFragment that is marked primary even when this fragment is not nested
            // inside it. If no level matches, the loop ends at the top-level fragment and returns
            // null.
            val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController
            }
            fragment = fragment.parentFragment
        }
        return null
    }

    /**
     * Registers a global layout listener on the activity's content view, built with this fragment,
     * that view and the code 1. Both references are kept for onDestroyView. With no activity
     * attached, nothing is registered.
     */
    private fun initKeyBoardShown() {
        activity?.let {
            val rootView: View =
                it.window.decorView.findViewById(android.R.id.content)
            val listener = GlobalLayoutListener(this, rootView, 1)
            keyboardRootView = rootView
            keyboardLayoutListener = listener
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Ignored once the activity is gone or finishing. When isSupport5G is false, the guide image
     * and help text are hidden while the keyboard is up and restored otherwise. When it is true,
     * the visibility set by initWifiContent is left alone, so content hidden there for a missing
     * icon stays hidden.
     */
    private fun onRootLayoutChanged(rootView: View) {
        if (activity == null || activity?.isDestroyed == true || activity?.isFinishing == true) return
        if (!activityViewModel.isSupport5G) {
            if (isKeyboardShown(rootView)) {
                hideWifiContent()
            } else {
                showWifiContent()
            }
        }
    }
    /**
     * The change-Wi-Fi action opens the in-app list when the dynamic config enables it, and the
     * system Wi-Fi settings otherwise. Edits to either field re-evaluate the confirm button. The
     * permission link leads to the location flow.
     */
    private fun initListener() {
        HardwareModuleStateManager.initializeAndStart(requireContext())

        binding.viewWifiInput.setOnChangeWifiListener {
            ThingActivatorEventPointsUploadKit.getInstance().clickChangeWifi("manual")
            if (DynmicConfigManager.enableWifiListDialog()) {
                showWifiPopList()
            } else {
                Wifi.openWifiSetting()
            }
        }
        binding.viewWifiInput.setOnSsidChangeListener {
            checkConfirmButton()
        }
        binding.viewWifiInput.setOnPasswordChangeListener {
            checkConfirmButton()
        }
        binding.viewWifiInput.setOnClickPermissionListener {
            showOpenLocationInfoDialog()
        }

        // Built with this fragment and code 0. The toolbar close icon uses the same listener class
        // with code 1.
        binding.btnConfirm.setOnClickListener(WifiInputClickListener(this, 0))
        addWifiCallback()
    }

    /**
     * Runs on confirm. The keyboard is closed first. The typed SSID and password then go into both
     * view models: the activity one is read later by the launch observer, and the fragment one is
     * used by confirmClick. confirmClick also receives whether the recheck dialog is enabled. What
     * it posts back is handled by the observers registered in initObserver.
     */
    private fun onConfirmButtonClicked(view: View) {
        // 隐藏键盘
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

        // isLocationPermissionGranted is refreshed on every setSSID. isAutoFillPassword is only
        // ever set to true in this class, so once a stored password has been filled it stays true
        // for the fragment's lifetime.
        ThingActivatorEventPointsUploadKit.getInstance().clickWifiNextStep(
            isLocationPermissionGranted,
            isAutoFillPassword,
            activityViewModel.linkmode,
            "full"
        )
    }

    @RequiresApi(26)
    private fun initObserver() {
        // true shows the tip dialog, and false dismisses it if it is showing.
        viewModel.wifiTipLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showWifiTipDialog()
            } else {
                dismissWifiTipDialog()
            }
        }

        // Every network change re-runs checkWifiEnable, which refreshes the SSID, the button state
        // and, until the tip dialog is first dismissed, the Wi-Fi check.
        NetworkLiveData.instance.observe(
            viewLifecycleOwner
        ) {
            checkWifiEnable()
        }

        // Keeps the full-page loader and the button's loading state in step. This also clears the
        // loading state that goWifiList sets on a list confirm.
        viewModel.loadingDialogLiveData.observe(
            viewLifecycleOwner
        ) {
            logi("loadingDialogLiveData observe result = $it")
            if (it) {
                ProgressUtils.showLoadingViewFullPage(context)
                binding.btnConfirm.setLoading(true)
            } else {
                ProgressUtils.hideLoadingViewFullPage()
                binding.btnConfirm.setLoading(false)
            }
        }

        // true means the empty-password dialog. false means the dialog offering to continue or
        // cancel, whose continue goes straight to goNext.
        viewModel.emptyDialogLiveData.observe(
            viewLifecycleOwner
        ) {
            if (it) {
                showEmptyPwdDialog()
            } else {
                showNoRecommandWifiDialog()
            }
        }
        viewModel.containsBlankDialogLiveData.observe(viewLifecycleOwner) {
            showCotainsBlankDialog()
        }
        // Picks the next screen by link mode. QRCODE passes uuid and mac but no credentials.
        // ROUTER_BOARDBAND and AP go to the hotspot screen. QC goes to the camera screen.
        // REPLACE_PID_MULTI_MODE goes to the loading page without the emitted value. Every other
        // mode goes to search results with gwId. Credentials are read from the activity view
        // model, so they must be set there before goNext.
        viewModel.launchLiveData.observe(viewLifecycleOwner) {
            val linkMode = activityViewModel.linkmode
            if (linkMode == ConfigModeEnum.QRCODE.type) {
                DeviceQRCodeConfigActivity.actionStart(
                    context, linkMode, activityViewModel.uuid, activityViewModel.mac, 0, false
                )
            } else if (linkMode == ConfigModeEnum.ROUTER_BOARDBAND.type || linkMode == ConfigModeEnum.AP.type) {
                HotspotConnectActivity.actionStart(
                    requireActivity(),
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    it,
                    activityViewModel.uuid,
                    activityViewModel.securityConfig,
                    linkMode,
                    0,
                    true
                )
            } else if (linkMode == ConfigModeEnum.QC.type) {
                DeviceCameraConfigActivity.actionStart(
                    context, activityViewModel.ssid, activityViewModel.pass, it, 0, true
                )
            } else if (linkMode == ConfigModeEnum.REPLACE_PID_MULTI_MODE.type) {
                RouterOperator.gotoLoadingPage(
                    requireActivity(),
                    linkMode,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    activityViewModel.sourceFrom
                )
            } else {
                RouterOperator.goToSearchResult(
                    requireActivity(),
                    activityViewModel.linkmode,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    it,
                    activityViewModel.gwId
                )
            }
        }

        viewModel.qcLongTipDialogLiveData.observe(viewLifecycleOwner) {
            showQcLongTipDialog()
        }

        // When need5GFreqLimited is true, the frequency list opens instead of the warning dialog.
        viewModel.show5GWarnDialogLiveData.observe(viewLifecycleOwner) {
            if (need5GFreqLimited()) {
                goWifiList()
                return@observe
            }
            show5GWarnDialog()
        }

        viewModel.showNoWifiConnectedDialogLiveData.observe(
            viewLifecycleOwner
        ) { showNoWifiConnectedDialog() }
        // Shows the SSID and password currently in the form. Only a confirm advances, by calling
        // goNext, and dismissing without confirming leaves the page as it is.
        viewModel.recheckWifiInfoDialogLiveData.observe(
            viewLifecycleOwner
        ) {
            CheckWifiInfoDialog(
                requireContext(),
                binding.viewWifiInput.ssid,
                binding.viewWifiInput.password,
                object : CheckWifiInfoDialog.OnClickListener {
                    override fun onClick(isConfirm: Boolean) {
                        if (isConfirm) {
                            viewModel.goNext(activityViewModel.linkmode)
                        }
                    }
                }).show()
        }
    }

    /**
     * Results under this key come back after showWifiPopList navigates to the password action.
     * Because the listener is tied to the view lifecycle, results are delivered only while the
     * view exists.
     */
    private fun initPasswordResultListener() {
        parentFragmentManager.setFragmentResultListener("result_key_wifi_password", viewLifecycleOwner){ _, bundle ->
            onPasswordResult(bundle)
        }
    }

    /**
     * Missing keys become empty strings, and a blank SSID drops the whole result. Only the
     * activity view model is updated here; the fragment view model gets the values at confirm. In
     * setSSID a stored password for the new name wins: a result "Home"/"abc" with "xyz" stored
     * shows "xyz". setSSID also ignores the name entirely when the list dialog is disabled.
     */
    private fun onPasswordResult(result: Bundle) {
        val ssid = result.getString("ssid") ?: ""
        val password = result.getString("password") ?: ""
        if (ssid.isNotBlank()) {
          this.ssid = ssid
          this.pwd = password
          activityViewModel.ssid = ssid
          activityViewModel.pass = password
          setSSID(ssid)
          checkConfirmButton()
        }
    }

    /**
     * Close icon on the left, using listener code 1. The content description labels it for
     * accessibility services.
     */
    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId,
                WifiInputClickListener(this, 1)
            )
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(
            requireContext().getActivatorColor()
        )
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    /**
     * Finishes the host activity and then records the cancel event with the link mode.
     */
    private fun onToolbarCloseClicked(it: View) {
        finishActivity()
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickCancelActiveFlow("wifi_connect", activityViewModel.linkmode)
    }

    /**
     * pwd is non-null from the start, so the password field is set (initially to an empty string)
     * before setSSID may put in a stored one. The keyboard listener is attached after the content,
     * so its first pass sees the final visibility.
     */
    private fun initView() {
        pwd?.let {
            binding.viewWifiInput.password = it
        }
        ssid?.let {
            setSSID(it)
        }
        initWifiContent()
        initKeyBoardShown()
    }

    /**
     * Nothing changes when no display config is set. With a blank icon URL the activity model is
     * marked 5G-capable and a default title is used. The image ends up INVISIBLE, overriding the
     * GONE set by hideWifiContent, while the help text stays GONE. Otherwise the icon loads with
     * Glide, and a title fallback applies only when wifiTitle is empty.
     */
    private fun initWifiContent() {
        val config = ActivatorContext.targetActivatorCategory
        config?.display?.let {
            binding.tvTitle.text = it.wifiTitle
            if (it.wifiIconUrl.isNullOrBlank()){
                activityViewModel.isSupport5G = true
                hideWifiContent()
                binding.tvTitle.text = getString(R.string.thing_ez_wifi_title)
                binding.imgWifiGuide.visibility = View.INVISIBLE
            } else {
                binding.imgWifiGuide.visibility = View.VISIBLE
                Glide.with(this).load(it.wifiIconUrl).centerInside().into(binding.imgWifiGuide)
                if (TextUtils.isEmpty(it.wifiTitle)) {
                    binding.tvTitle.text = getString(R.string.config_wifi_ez_fragment_title)
                }
            }
            // Help text is made link-clickable with no highlight, and its content comes from the
            // view model. It is still set when hidden, so showWifiContent can reveal it later.
            if (it.wifiContent.isNotBlank()) {
                binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()
                binding.tvHelp.highlightColor = Color.TRANSPARENT
                binding.tvHelp.text = viewModel.getWifiContent(it.wifiContent)
            }
        }
    }

    private fun onLocationPermissionResult(granted: Boolean) {

    }

    /**
     * System location off leads to a confirm dialog whose Setup button opens the location
     * settings. Location on but permission missing leads to a permission request. With both in
     * place, only the click event is recorded.
     */
    private fun showOpenLocationInfoDialog() {
        ThingActivatorEventPointsUploadKit.getInstance().clickSSidOpenLocationPermission()
        if (!PermissionUtil.checkSystemGPSLocation(requireContext())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(requireActivity(),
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
                })
        } else {
            if (!PermissionUtil.checkOneLocationPermission(requireContext())) {
                requestLocationPermission()
            }
        }


    }

    /**
     * Skips the request when the helper reports location as Available. Otherwise it records the
     * dialog exposure and asks for the permission. Both deny-cancel and dismiss close the
     * permission UI, and the two listener buttons only record events.
     */
    private fun requestLocationPermission() {
        val locationIsAvailable =
            AutoScanActivatorHelper.obtainLocationState(requireContext()) is HardwareModuleState.Available
        logi("requestLocationPermission : locationIsAvailable = $locationIsAvailable")
        if (locationIsAvailable) {
            return
        }
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeLocationDialog(activityViewModel.linkmode)
        PermissionUtil.requestLocationPermission(
            requireContext(),
            TAG,
            false,
            getString(R.string.act_location_permission_title),
            object : PermissionUIClickListener {
            },
            object : PermissionUIDismissListener {
                override fun onDenyCancelClick() {
                    PermissionUtil.dismissPermission()
                }

                override fun onDismiss() {
                    PermissionUtil.dismissPermission()
                }

                override fun onDenyConfirmClick() {
                }
            },
            {
                onLocationPermissionResult(it)
            },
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

    /**
     * The dialog takes the 5G flag, icon and link mode at creation. A reused instance keeps those
     * values until dismissWifiTipDialog clears it. The dismiss listener (code 2) is attached on
     * each show. The exposure event is recorded on every call, even when the dialog is already
     * visible.
     */
    private fun showWifiTipDialog() {
        if (wifiTipDialog == null) {
            wifiTipDialog = WifiTipDialog(
                requireActivity(),
                isSupport5G = activityViewModel.isSupport5G,
                iconUrl = activityViewModel.dataProvider.wifiIconUrl,
                linkMode = activityViewModel.linkmode
            )
        }

        wifiTipDialog?.let {
            if (!it.isShowing) {
                it.setOnDismissListener(MultiTargetDialogDismissListener(this, 2))
                it.show()
            }

        }
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeWifiConnectDialog(activityViewModel.linkmode)
    }

    /**
     * Ends the first-show phase, so checkWifiEnable stops re-running checkWifiState.
     */
    private fun onWifiTipDialogDismissed(di: DialogInterface) {
        firstShow = false
    }

    /**
     * A dialog that exists but is not showing is kept and reused by the next showWifiTipDialog.
     */
    private fun dismissWifiTipDialog() {
        if (wifiTipDialog != null && wifiTipDialog!!.isShowing) {
            wifiTipDialog?.dismiss()
            wifiTipDialog = null
        }
    }

    /**
     * Disabled for an empty SSID. Otherwise it is enabled when the SSID differs from the connected
     * one, or when the password reaches Wifi.passwordMinLength. For example, with a minimum of 8,
     * connected "Home" plus field "Home" and "1234" is disabled, while field "Office" with no
     * password is enabled.
     */
    private fun checkConfirmButton() {
        val wifiName: String = binding.viewWifiInput.ssid
        val pwd: String = binding.viewWifiInput.password
        var isEnabled: Boolean = false
        if (!TextUtils.equals(wifiName, "")) {
            val currentSSID: String? = Wifi.getCurrentSsid()
            val isSameNetwork: Boolean = TextUtils.equals(currentSSID, binding.viewWifiInput.ssid)
            isEnabled = !isSameNetwork || pwd.length >= Wifi.passwordMinLength
        }
        binding.btnConfirm.isEnabled = isEnabled
    }

    /**
     * 隐藏键盘
     */
    private fun closeKeyboard() {
        // The only caller is the confirm click, while an activity is attached; the cast to a
        // non-null manager relies on that.
        val imm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * The stored ssid, set at construction, by a password result or from the list, takes priority over the live
     * connection. checkWifiState is retried only until the Wi-Fi tip dialog has been dismissed
     * once.
     */
    private fun checkWifiEnable() {
        val wifiName = ssid ?: Wifi.getCurrentSsid()
        setSSID(wifiName)
        checkConfirmButton()
        if (firstShow) {
            viewModel.checkWifiState()
        }
    }

    /**
     * With the list dialog enabled the given name is used. Otherwise the argument is ignored and
     * the live connection's SSID is shown.
     */
    private fun setSSID(ssid: String) {
        val wifiName: String? = if (DynmicConfigManager.enableWifiListDialog()){
            ssid
        } else {
            Wifi.getCurrentSsid()
        }
        logd("setSSID::ssid=$ssid,effectiveSsid=$wifiName", TAG)
        // With no SSID the field becomes editable. The no-Wi-Fi tip is turned on here when Wi-Fi
        // is off, and turned off once an SSID is known.
        if (wifiName.isNullOrBlank()) {
            binding.viewWifiInput.enableInputSsid()
            binding.viewWifiInput.ssid = wifiName ?: ""
            val isEnabled: Boolean = NetworkUtils.isEnabled
            if (!isEnabled) {
                binding.viewWifiInput.showNoWifiTip(true)
            }
        } else {
            binding.viewWifiInput.showNoWifiTip(false)
            // The field and password are replaced only when the name actually changes, so repeated
            // calls for the same network keep whatever password the user typed. A password stored
            // under the prefixed name takes priority over pwd.
            if (wifiName != binding.viewWifiInput.ssid) {
                binding.viewWifiInput.ssid = wifiName
                val pwd: String = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_WIFI_PASSWD" + wifiName
                )
                if (pwd.isNotEmpty()) {
                    isAutoFillPassword = true
                    binding.viewWifiInput.password = pwd
                } else {
                    binding.viewWifiInput.password = this.pwd ?:""
                }
            }
            // A known SSID locks the name field, and the permission and no-permission-tip checks
            // below run on every call.
            binding.viewWifiInput.disableInputSsid()
        }
        // The no-permission tip is updated only while Wi-Fi is on. With Wi-Fi off it keeps its
        // last state.
        isLocationPermissionGranted = PermissionUtil.checkOneLocationPermission(requireContext())
        val isEnabled: Boolean = Wifi.isEnabled
        if (isEnabled) {
            binding.viewWifiInput.showNoPermissionTip(!isLocationPermissionGranted)
        }
    }

    /**
     * Continue calls goNext directly, skipping any further check. Both buttons return true from
     * their handlers.
     */
    private fun showNoRecommandWifiDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.open_wifi_no_password_title),
            getString(R.string.open_wifi_no_password_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * Informational only: both handlers do nothing and the cancel label is empty.
     */
    private fun showNoWifiConnectedDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            getString(R.string.thing_ez_current_no_wifi),
            null,
            getString(R.string.thing_confirm),
            "",
            false,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                }

                override fun onCancelClick() {
                }
            }
        )
    }

    /**
     * Continue accepts the SSID with blanks and calls goNext. Cancel does nothing further.
     */
    private fun showCotainsBlankDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.thing_activator_check_wifi_name_correct),
            getString(R.string.wifi_name_contain_blank_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * Its single button requests a token from the view model instead of calling goNext.
     */
    private fun showQcLongTipDialog() {
        FamilyDialogUtils.showConfirmDialog(
            requireActivity(),
            getString(R.string.wifi_info_long_title),
            getString(R.string.wifi_info_long_content),
            getString(R.string.thing_ez_status_failed_know),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    viewModel.requestToken(activityViewModel.linkmode)
                }

                override fun onCancelClick() {
                }
            }
        )
    }

    /**
     * which 0 is handled as continue. Without a blank in the SSID it moves on to the frequency
     * check with the link mode and 5G flag. When checkSsidContainsBlank reports a blank, no
     * frequency check runs here. Both buttons dismiss the dialog.
     */
    private fun showEmptyPwdDialog() {
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.thing_add_network_nocode)) // 标题
            .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
            .setNegativeButton(getString(R.string.cancel))
            .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    if (which == 0) {
                        if (!viewModel.checkSsidContainsBlank()) {
                            viewModel.checkWifiFrequency(
                                activityViewModel.linkmode, activityViewModel.isSupport5G
                            )
                        }
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            })
            .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
            .setDialogType(1)
            .setShowCloseButton(false)
            .setDismissOnTouchOutside(true)
            .show()
    }

    /**
     * The keyboard counts as shown when the visible frame's bottom sits more than 100dp above the
     * root's bottom. For example, at density 3 the threshold is 300px, and a root bottom of 2200
     * with a visible bottom of 1400 gives 800, so it is shown.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm: DisplayMetrics = rootView.resources.displayMetrics
        val heightDiff: Int = rootView.bottom - r.bottom
        val visible: Boolean = heightDiff > softKeyboardHeight * dm.density
        return visible
    }


    private fun showWifiContent() {
        binding.imgWifiGuide.visibility = View.VISIBLE
        binding.tvHelp.visibility = View.VISIBLE
    }

    private fun hideWifiContent() {
        binding.imgWifiGuide.visibility = View.GONE
        binding.tvHelp.visibility = View.GONE
    }

    /**
     * True only for the EZ and AP modes, and it becomes showDontChangeWifi in the frequency list.
     */
    private fun isSettingConnect(): Boolean {
        val linkmode: Int = activityViewModel.linkmode
        logi("isSettingConnect : linkmode = $linkmode")
        return ConfigModeEnum.getFromType(activityViewModel.linkmode) == ConfigModeEnum.EZ
                || ConfigModeEnum.getFromType(activityViewModel.linkmode) == ConfigModeEnum.AP
    }

    /**
     * On CONFIRM the list's SSID, which is asserted non-null, and its password, with null or empty
     * becoming an empty string, go into the form and both view models, and then goNext runs.
     * MIX_FREQ calls goNext with the values already stored. Other click types are ignored.
     */
    private fun goWifiList() {
        ActivatorInputWifiManager.launchWifiFreqList(requireContext(),
            InputWifiParams(
                showDontChangeWifi = isSettingConnect(),
                support5G = activityViewModel.isSupport5G,
            ),
            object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    if (clickType == InputWifiClickTypeEnum.CONFIRM) {
                        // Loading is turned on here and is turned off only when
                        // loadingDialogLiveData posts false.
                        binding.btnConfirm.setLoading(true)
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
            })
    }

    private fun remoteWifiCallback() {
        Wifi.removeWifiCallback(mWifiCallback)
    }

    /**
     * Registers only while attached. Wifi.init runs before the callback is added, and
     * remoteWifiCallback removes it in onDestroyView.
     */
    private fun addWifiCallback() {
        if (activity == null) {
            return
        }
        Wifi.init()
        Wifi.addWifiCallback(mWifiCallback)
    }

    /**
     * Each of the three Wi-Fi events reruns the same full refresh through checkWifiEnable.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiConnectFail(ssid: String) {
            checkWifiEnable()
        }

        override fun onWifiConnectSuccess(ssid: String) {
            checkWifiEnable()

        }

        override fun onWifiChanged(ssid: String) {
            checkWifiEnable()
        }

    }

    /**
     * True only when the dynamic config enables the 5G band and the activity model says 5G is not
     * supported. All other combinations give false.
     */
    private fun need5GFreqLimited(): Boolean {
        val dynmicConfig = DynmicConfigManager.enable5GWifiBand()
        val night5G = activityViewModel.isSupport5G
        return dynmicConfig && !night5G
    }

    /**
     * Switch opens the system Wi-Fi settings, Continue proceeds with goNext, and closing does
     * nothing.
     */
    private fun show5GWarnDialog() {
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeChangeWifiDialog(activityViewModel.linkmode)
        val dialog = WifiCenterDisplayDialog(requireContext(), null)
        dialog.setWifiCenterDisplayListener(object : WifiCenterDisplayDialog.DisplayClickListener {
            override fun onConfirm() {
                ThingActivatorEventPointsUploadKit.getInstance()
                    .wifiInputPageSwitchWifi()
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickChangeWifi("5gwifi")
                Wifi.openWifiSetting()
            }

            override fun onContinue() {
                ThingActivatorEventPointsUploadKit.getInstance()
                    .wifiInputPageContinue()
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickChangeWifiDialogCancel(activityViewModel.linkmode)
                viewModel.goNext(activityViewModel.linkmode)
            }

            override fun onClose() {
            }
        })
        dialog.show()
    }

    /**
     * Both conditions must hold: the pack config flag "Wifi_check_v2", defaulting to the resource
     * bool, is on, and the user has not set the don't-tip preference. Flag on with the preference
     * set gives false.
     */
    private fun isShowCheckWifiInfoDialog(): Boolean {
        val manualCloseCheckWifiInfoDialog =
            ThingSecurityPreferenceGlobalUtil.getBoolean("activator_wifi_check_dont_tip")
        logi("manualCloseCheckWifiInfoDialog = $manualCloseCheckWifiInfoDialog")
        val ngSupport =
            PackConfig.getBoolean(
                "Wifi_check_v2",
                resources.getBoolean(R.bool.Wifi_check_v2)
            )
        logi("ngSupport = $ngSupport")
        return ngSupport && !manualCloseCheckWifiInfoDialog
    }

    /**
     * Opens the system location settings only if location is still off when Setup is pressed.
     */
    private fun checkGpsPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(requireContext())) {
            // 系统没有授权GPS, 则进入系统授权吧
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ActivityUtils.startActivity(requireActivity(), intent, 0, false)
        }
    }

    /**
     * WIFI列表弹框
     */
    private fun showWifiPopList() {
        // The 5G entry is treated as entered when either 5G flag is set. A pick is ignored when it
        // is the not-found entry or when the fragment is detached. The pick is compared with the
        // stored ssid field, not with the displayed text.
        WifiListPopDialog.showAfterLoaded(
            activity = requireActivity(),
            isEnterFrom5G = activityViewModel.isEnterFrom5G || activityViewModel.isSupport5G,
            isNeed5GEntrance = activityViewModel.isSupport5G,
            onWifiSelected = { wifi ->
                if (!wifi.noFindWifi && isAdded) {
                    activityViewModel.ssid = wifi.ssid
                    // A new name with a stored password is filled in directly, bypassing setSSID.
                    // Without a stored password, the app navigates to the password screen and the
                    // form updates only when its result returns. Picking the same name reruns
                    // setSSID.
                    if (wifi.ssid != ssid) {
                        val _password = ThingSecurityPreferenceGlobalUtil.getString(
                            "THING_WIFI_PASSWD" + wifi.ssid
                        )
                        //自动填充之前输入过的密码
                        if (_password.isNotEmpty()) {
                            isAutoFillPassword = true
                            ssid = wifi.ssid
                            pwd = _password
                            binding.viewWifiInput.ssid = wifi.ssid
                            binding.viewWifiInput.password = _password
                        } else {
                            findNavControllerOrNull()?.navigateAction(
                                R.id.action_input_wifi_to_password,
                                Bundle().apply { putString("ssid", wifi.ssid) }
                            )
                        }
                    } else {
                        setSSID(wifi.ssid)
                    }
                }
            })
    }
}
