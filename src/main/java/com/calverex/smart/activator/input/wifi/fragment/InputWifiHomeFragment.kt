/*
 * Collects the Wi-Fi name and password a device pairing flow needs, then either ends the flow
 * through ActivatorInputWifiManager.quit or navigates to another destination. When the view is
 * created, it registers a connectivity and location broadcast receiver, a Wifi callback and a
 * keyboard layout listener, and it checks location permission; onDestroyView removes all three
 * registrations. setSSID is the hub: it fills the name from the current network or from the view
 * model's retry name, prefills a stored password, and recomputes whether confirm is enabled.
 * Confirming branches on whether the shared view model holds a device id. Flags such as
 * mIsDispatched, mIsDialogShowing and isKeyboardShown stop repeated events from redoing the same
 * UI change.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiinputHomeBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.WifiListPopDialog
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getScreenHeight
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.smart.activator.device.guide.ui.fragment.GlobalLayoutListener
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * 输入 Wi-Fi 密码
 */
class InputWifiHomeFragment : BaseFragment() {
    /**
     * Static wrappers that forward to the private handlers of the given fragment. Only
     * onKeyboardShownChanged uses the view argument; the others ignore it. Both toolbar wrappers
     * end the flow the same way, with a CANCEL quit.
     */
    companion object {
        @JvmStatic
        fun onKeyboardShownChanged(fragment: InputWifiHomeFragment, view: View) = fragment.onKeyboardShownChanged(view)

        @JvmStatic
        fun onSkipButtonClick(fragment: InputWifiHomeFragment, view: View) = fragment.onSkipClick()

        @JvmStatic
        fun onConfirmButtonClick(fragment: InputWifiHomeFragment, view: View) = fragment.onConfirmClick()

        @JvmStatic
        fun onToolbarLeftClick(fragment: InputWifiHomeFragment, view: View) = fragment.onToolbarQuitClick()

        @JvmStatic
        fun onToolbarRightClick(fragment: InputWifiHomeFragment, view: View) = fragment.onToolbarQuitClick()
    }

    /**
     * Fixed name reported to BaseFragment; it matches the tag used in the size log in
     * onViewCreated.
     */
    override fun getPageName(): String = "InputWifiHomeFragment"

    /**
     * Assigned in onCreateView, so every method that touches the views must run after the view is
     * created.
     */
    private lateinit var binding: FragmentWifiinputHomeBinding
    /**
     * Scoped to the host activity, so flags such as isMatter, isPlugPlay, isPauseState, isNeedSkip
     * and retryWifiSsid are set outside this fragment and only read here to pick texts and flow.
     */
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()

    /**
     * Dispatches by action string. A connectivity change re-checks Wi-Fi and may dismiss the
     * no-Wi-Fi dialog, and a location provider change re-runs the permission check. A null intent
     * or any other action is ignored.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // The constant is on the left of ==, so a null action compares false instead of
                // throwing.
                if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                    checkWifiNetworkStatus()
                } else if ("android.location.PROVIDERS_CHANGED" == intent.action) {
                    onGpsStatusChanged()
                }
            }
        }
    }

    /**
     * Registered in initEvent and unregistered in onDestroyView, so it lives exactly as long as
     * the fragment's view.
     */
    private val mLocationReceiver = MyReceiver()

    /**
     * Becomes true once location permission is granted. updateNoPermissionTip keeps it the inverse
     * of the no-permission tip, and its value is sent with the next-step click event.
     */
    private var hasPermission = false

    /**
     * Set to true whenever a stored password is put into the field and never reset here. It is
     * reported with the next-step click event.
     */
    private var isAutoFillPassword = false

    /**
     * Lets only the first connect success after a confirm dismiss the no-Wi-Fi dialog. It is reset
     * in onConfirmClick and set to true after any success or failure callback.
     */
    private var mIsDispatched = false

    /**
     * Null until the first layout check, so the first call to onKeyboardShownChanged always
     * applies visibility; later calls act only when the state flips.
     */
    private var isKeyboardShown: Boolean? = null

    /**
     * Kept together with keyboardContentView so onDestroyView removes the same listener from the
     * same view tree it was added to.
     */
    private var keyboardLayoutListener: GlobalLayoutListener? = null

    private var keyboardContentView: View? = null

    /**
     * Receives Wifi events once addWifiCallback has run. Every path ends in setSSID, so the shown
     * name follows the network.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiChanged(ssid: String) {
            val wifiss = Wifi.getCurrentSsid()
            val ssidInfo = String.format(
                "InputWifi onWifiChanged:%s +  %s",
                ssid,
                wifiss
            )
            ssidInfo.logd()
            // The password error clears only after the user has tapped change Wi-Fi and the new
            // network is non-empty and differs from the retried one. For example, if the retry
            // name is "HomeNet", moving to "Office" clears the error, while returning to "HomeNet"
            // keeps it.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.equals(activityViewModel.retryWifiSsid, ssid) && isClickChangeWiFi) {
                binding.chooseAndInputWifiView.hidePwdTipError()
            }
            setSSID(ssid)
        }

        override fun onWifiConnectFail(ssid: String) {
            logd("InputWifi onWifiConnectFail:$ssid")
            // After a failure, setSSID is called with no argument, so the name is re-read through
            // the default instead of reusing the failed ssid.
            showWifiConnectFailDialog()
            mIsDispatched = true
            setSSID()
        }

        override fun onWifiConnectSuccess(ssid: String) {
            logd("InputWifi onWifiConnectSuccess:$ssid")
            // Only the first success after a confirm runs onWifiConnected; later successes just
            // refresh the name.
            if (!mIsDispatched) {
                onWifiConnected()
            }
            setSSID(ssid)
            mIsDispatched = true
        }
    }

    /**
     * Stops showOpenWifiDialog from stacking a second no-Wi-Fi dialog. Either dialog button clears
     * it, and so does onWifiConnected when it dismisses the dialog.
     */
    private var mIsDialogShowing = false

    /**
     * Holds the last dialog returned by showOpenWifiDialog so onWifiConnected can dismiss it once
     * Wi-Fi comes up.
     */
    private var noWifiDialog: Dialog? = null

    private var mDialogShow = false // 是否有定位相关对话框弹出

    /**
     * Set once the change-Wi-Fi action opens the list dialog or system settings; it stays false on
     * the Matter list route, which returns early. It is never reset here. While it is true,
     * onWifiChanged may clear the password error.
     */
    private var isClickChangeWiFi = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentWifiinputHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes each registration made in initEvent, so the fragment stops receiving events while its
     * view is gone. Clearing the listener fields lets a recreated view register fresh ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterBroadcastReceiver()
        remoteWifiCallback()
        keyboardLayoutListener?.let { keyboardContentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        keyboardContentView = null
    }

    /**
     * Re-reads the current network every time the page resumes, for example after returning from
     * system Wi-Fi settings opened by the dialog or the change-Wi-Fi action.
     */
    override fun onResume() {
        super.onResume()
        setSSID()
    }


    /**
     * Order matters: the toolbar and texts are set up before initEvent, whose permission check may
     * call setSSID straight away and write into the input view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initView()
        initEvent()

        // Logs the screen size under this page's tag before the flow flags are logged.
        logi("current page width = ${requireContext().getScreenWidth()},page height = ${requireContext().getScreenHeight()}", "InputWifiHomeFragment")

        "is pnp ${activityViewModel.isPlugPlay} ,${activityViewModel.isNeedSkip}".hkLogi()
    }

    /**
     * 全屏样式适配
     */
    private fun adaptForFullScreenStyle() {
        // Paints the system bars and the container with the activator theme color, removes the
        // container's top margin and recolors both titles. The cast requires the container's
        // parent to be a LinearLayout.
        CommonUtil.initSystemBarColor(requireActivity(), requireContext().getActivatorColor(), true, requireContext().isDarkActivatorColor())
        binding.container.setBackgroundColor(requireContext().getActivatorColor())
        val params = binding.container.layoutParams as LinearLayout.LayoutParams
        params.topMargin = 0
        binding.container.layoutParams = params
        //标题、副标题颜色
        binding.tvWifiTitle.setTextColor(requireContext().getActivatorColor(1))
        binding.tvWifiTitleDes.setTextColor(requireContext().getActivatorColor(1))
    }

    /**
     * Exactly one toolbar icon is added, chosen by fullScreenStyle, so getLeftAction(0) or
     * getRightAction(0) refers to the icon just added.
     */
    private fun setupToolbar() {
        if (activityViewModel.fullScreenStyle) {
            binding.toolbar.addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.BACK.resId,
                    InputWifiHomeFragmentClickListener(this, 2)
                )
            )
            (binding.toolbar.getLeftAction(0) as ThingImageView).apply {
                // Re-tints the back icon's current drawable with an activator color so it shows on
                // the themed background.
                setImageDrawable(drawable, requireContext().getActivatorColor(6))
            }

        } else {
            binding.toolbar.addRightAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                    InputWifiHomeFragmentClickListener(this, 3)
                )
            )
            // Gives the close icon a spoken description; the safe call skips this if no right
            // action exists.
            binding.toolbar.getRightAction(0)?.contentDescription = getString(R.string.vo_close)
        }
    }

    /**
     * Shared by both toolbar wrappers and matching the back-press handler: each of them ends the
     * flow with CANCEL.
     */
    private fun onToolbarQuitClick() {
        ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
    }

    /**
     * Texts are chosen in three layers: Matter first, then plug-and-play or plain, then a
     * pause-state override when the retry name is non-empty. Listeners and back handling are
     * attached last.
     */
    fun initView() {
        if (activityViewModel.fullScreenStyle) {
            adaptForFullScreenStyle()
        }
        if (activityViewModel.isMatter) {
            // Skip visibility here follows the same rule onKeyboardShownChanged uses when the
            // keyboard closes, so the two must stay in step.
            binding.tvSkip.visibility = if (activityViewModel.isNeedSkip) View.VISIBLE else View.INVISIBLE
            binding.tvWifiTitle.text = getString(R.string.thing_activator_input_wifi_title_des)
            binding.tvWifiTitleDes.text = getString(R.string.ty_activator_input_wifi_title)
            binding.tvSkip.text = getString(R.string.thing_activator_skip_not_wifi_device)
        } else {
            if (activityViewModel.isPlugPlay) {
                binding.tvSkip.visibility = View.VISIBLE
                binding.tvWifiTitle.text = getString(R.string.thing_activator_wifi_input_alert_title)
                binding.tvWifiTitleDes.text = getString(R.string.thing_activator_wifi_input_alert_desc)
            } else {
                binding.tvSkip.visibility = View.INVISIBLE
                binding.tvWifiTitle.text = getString(R.string.thing_activator_input_wifi_title_des)
                binding.tvWifiTitleDes.text = getString(R.string.thing_activator_input_wifi_title)
            }
        }
        logd("activityViewModel.retryWifiSsid:${activityViewModel.retryWifiSsid}")
        // In pause state with a non-empty retry name, the name is fixed and the wrong-password
        // error is shown. Plug-and-play keeps its alert texts instead of the wrong-password ones.
        if (activityViewModel.isPauseState) {
            activityViewModel.retryWifiSsid?.let {
                if (it.isNotEmpty()) {
                    binding.chooseAndInputWifiView.ssid = it
                    binding.chooseAndInputWifiView.setPwdTipError(getString(R.string.thing_activator_config_wifipwd_error_tip))
                    if (!activityViewModel.isPlugPlay) {
                        binding.tvWifiTitle.text = getString(R.string.thing_activator_passwd_wrong_input_title)
                        binding.tvWifiTitleDes.text = getString(R.string.thing_activator_passwd_wrong_input_desc)
                    } else {
                        binding.tvWifiTitle.text = getString(R.string.thing_activator_wifi_input_alert_title)
                        binding.tvWifiTitleDes.text = getString(R.string.thing_activator_wifi_input_alert_desc)
                    }
                }
            }
        }
        binding.tvSkip.setOnClickListener(InputWifiHomeFragmentClickListener(this, 0))
        binding.tvConfirm.setOnClickListener(InputWifiHomeFragmentClickListener(this, 1))
        // Matter flows with a known Wi-Fi list go to that list and return early. Otherwise a
        // config flag decides between the in-app list dialog and system settings.
        binding.chooseAndInputWifiView.setOnChangeWifiListener {
            if (activityViewModel.isMatter && activityViewModel.matterWifiList.isNotEmpty()) {
                Navigation.findNavController(binding.chooseAndInputWifiView)
                    .navigate(R.id.action_go_matter_wifi_list, null)
                return@setOnChangeWifiListener
            }

            if (DynmicConfigManager.enableWifiListDialog()) {
                showWifiPopList()
            } else {
                // The new name arrives later through the Wifi callback or onResume, not from this
                // call.
                Wifi.openWifiSetting()
            }
            isClickChangeWiFi = true
        }

        // Editing either field recomputes whether confirm is enabled.
        binding.chooseAndInputWifiView.setOnSsidChangeListener { checkConfirmButton() }
        binding.chooseAndInputWifiView.setOnPasswordChangeListener { checkConfirmButton() }
        // A tap on the permission tip re-runs the check with the default empty scene and limit
        // false.
        binding.chooseAndInputWifiView.setOnClickPermissionListener { checkPermission() }

        initBackPressed()
    }

    /**
     * Does nothing if the view is already gone. Plug-and-play moves to the BLE tip destination;
     * every other flow quits with SKIP.
     */
    private fun onSkipClick() {
        getView()?.run {
            if (activityViewModel.isPlugPlay) {
                Navigation.findNavController(this).navigate(R.id.action_ble_activator_tip, null)
            } else {
                "is click skip".hkLogi()
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.SKIP)
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed with the view and added again if the
     * view is recreated. Back always ends the flow with CANCEL instead of popping the stack.
     */
    private fun initBackPressed() {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivatorInputWifiManager.quit(
                    requireActivity(),
                    InputWifiClickTypeEnum.CANCEL
                )
            }
        }.also {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                it
            )
        }
    }

    /**
     * The receiver and Wi-Fi callback are registered before the permission check, so both a grant
     * that calls setSSID and any later network change update the field. The activity's simple
     * class name is passed as the permission scene, with limit true.
     */
    private fun initEvent() {
        registerBroadcastReceiver()
        addWifiCallback()
        checkPermission(requireActivity()::class.java.simpleName, true)

        registerKeyboardShown()
    }

    private fun openLocationSettingPage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4097,
            0,
            false
        )
    }

    /**
     * Builds a package: URI from the context's package name to open this app's system details
     * page, and passes request code 4098 to ActivityUtils.startActivityForResult.
     */
    fun openAppSettingPage() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        requireContext().apply {
            Uri.fromParts("package", packageName, null).apply {
                intent.data = this
            }
        }
        ActivityUtils.startActivityForResult(
            requireActivity(),
            intent,
            4098,
            0,
            false
        )
    }

    /**
     * The default argument is evaluated on each call that omits it, so every such call re-reads
     * the network. In pause state a non-empty retry name wins over the given ssid and no stored
     * password is loaded. Otherwise a non-empty name is shown and locked with a prefilled
     * password, while an empty name unlocks input.
     */
    private fun setSSID(ssid: String = Wifi.forceUpdateCurrentSsid()) {
        if (activityViewModel.isPauseState) { //暂停状态
            activityViewModel.retryWifiSsid?.let {
                if (it.isNotEmpty()) {
                    binding.chooseAndInputWifiView.ssid = it
                    checkConfirmButton()
                    onNoWifiTip(false)
                    onNoPermissionTip(false)
                    binding.chooseAndInputWifiView.disableInputSsid()

                    return
                }
            }

        }

        if (ssid.isNotEmpty()) {
            binding.chooseAndInputWifiView.ssid = ssid
            // The key is the prefix followed by the name, for example "THING_WIFI_PASSWD" plus
            // "Home" gives "THING_WIFI_PASSWDHome".
            val passwordKey = "THING_WIFI_PASSWD$ssid"
            var storePwd = ThingSecurityPreferenceGlobalUtil.getString(passwordKey)
            logd("InputWifi THING_WIFI_PASSWD :ssid:$ssid")
            // If the first key holds nothing, the autoscan key for the same name is tried next;
            // showWifiPopList uses the same order.
            if (storePwd.isNullOrEmpty()) {
                storePwd = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
            }
            if (storePwd?.isNotEmpty() == true) {
                isAutoFillPassword = true
                binding.chooseAndInputWifiView.setPassword(storePwd)
            } else {
                // Clears any earlier password so a network with nothing stored does not keep the
                // old one; isAutoFillPassword keeps its previous value.
                binding.chooseAndInputWifiView.setPassword("")
            }
            // Once a name is known, both the no-Wi-Fi and no-permission tips are hidden.
            checkConfirmButton()
            onNoWifiTip(false)
            onNoPermissionTip(false)

            binding.chooseAndInputWifiView.disableInputSsid()
        } else {
            // With no current name the user may type one, and the open-Wi-Fi prompt appears only
            // if the radio is off.
            binding.chooseAndInputWifiView.enableInputSsid()
            checkWifiEnable()
        }
    }

    /**
     * Uses the same receiver instance that registerBroadcastReceiver added; when the fragment has
     * no context the call is skipped.
     */
    private fun unRegisterBroadcastReceiver() {
        context?.unregisterReceiver(mLocationReceiver)
    }

    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        intentFilter.addAction("android.location.PROVIDERS_CHANGED")
        // Skipped when the fragment has no context, in which case neither broadcast is delivered.
        context?.registerReceiver(mLocationReceiver, intentFilter)
    }

    /**
     * With permission the network name can be read, so the field is refreshed right away.
     */
    private fun onPermissionGrant() {
        hasPermission = true
        setSSID()
    }

    private fun onNoPermissionTip(isShow: Boolean) {
        binding.chooseAndInputWifiView.showNoPermissionTip(isShow)
    }

    /**
     * Keeps hasPermission the inverse of the tip: showing the tip marks permission as missing, and
     * hiding it marks it as held.
     */
    private fun updateNoPermissionTip(isShow: Boolean) {
        onNoPermissionTip(isShow)
        hasPermission = !isShow
    }

    private fun onNoWifiTip(isShow: Boolean) {
        binding.chooseAndInputWifiView.showNoWifiTip(isShow)
    }

    /**
     * Wifi.init runs before the callback is added. When the fragment is detached nothing is
     * registered, while remoteWifiCallback removes the callback without any check.
     */
    private fun addWifiCallback() {
        if (activity != null) {
            Wifi.apply {
                init()
                addWifiCallback(mWifiCallback)
            }
        }
    }

    private fun remoteWifiCallback() {
        Wifi.removeWifiCallback(mWifiCallback)
    }

    /**
     * An empty name disables confirm. If the name matches the connected network, the password must
     * reach Wifi.getPasswordMinLength; a different name enables confirm whatever the password. For
     * example, with a minimum of 8, a 7-character password for connected "Home" stays disabled,
     * while a typed "Office" with no password is enabled.
     */
    private fun checkConfirmButton() {
        val wifiInputView = binding.chooseAndInputWifiView
        val confirmView = binding.tvConfirm
        val ssid = wifiInputView.ssid
        val password = wifiInputView.password

        var isEnabled = false

        if (!TextUtils.equals(ssid, "")) {
            if (TextUtils.equals(Wifi.getCurrentSsid(), ssid)) {
                isEnabled = password.length >= Wifi.getPasswordMinLength()
            } else {
                isEnabled = true
            }
        }

        confirmView.isEnabled = isEnabled
    }

    /**
     * From API 30 the window insets report IME visibility directly, and the method returns false
     * before insets exist. Older versions compare the visible frame with the root view's bottom.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        if (Build.VERSION.SDK_INT >= 30) {
            val s: WindowInsets = rootView.rootWindowInsets ?: return false

            return s.isVisible(WindowInsets.Type.ime())
        }

        val r = Rect()

        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // 可见区域底部与根布局底部的差值超过 100dp 时视为键盘弹起
        val heightDiff = rootView.bottom - r.bottom
        // For example, at density 2.0 the threshold is 200 px, so a 600 px gap counts as shown and
        // a 150 px gap does not.
        val isKeyboardShown = heightDiff > 100 * dm.density

        return isKeyboardShown
    }

    private fun isHideTitle(): Boolean {
        val confirmRect = Rect()
        binding.tvConfirm.getGlobalVisibleRect(confirmRect)
        val wifiInputRect = Rect()
        binding.chooseAndInputWifiView.getGlobalVisibleRect(wifiInputRect)
        BleManagerCallbackHelper.logRects(
            StringBuilder("confirmRect=").append(confirmRect.top)
                .append(" wifiInputRect=").append(wifiInputRect.top).append("  "),
            wifiInputRect.bottom,
            "TAG"
        )
        return (confirmRect.top < wifiInputRect.bottom)
    }

    /**
     * Watches the activity's content view rather than this fragment's view. The listener and the
     * view are stored for removal in onDestroyView; if there is no activity or window, nothing is
     * registered.
     */
    @SuppressLint("JavaChineseString")
    private fun registerKeyboardShown() {
        val view = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        view?.viewTreeObserver?.run {
            //监听键盘弹起、收起
            val listener = GlobalLayoutListener(this@InputWifiHomeFragment, view, 2)
            keyboardLayoutListener = listener
            keyboardContentView = view
            addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Hides both titles and skip while the keyboard is up and restores them when it closes. Skip
     * comes back VISIBLE by isNeedSkip for Matter and by isPlugPlay otherwise, as in initView.
     * Repeated layout passes in the same state return early.
     */
    private fun onKeyboardShownChanged(view: View) {
        val keyboardShown = isKeyboardShown(view)
        if (isKeyboardShown == keyboardShown) return
        isKeyboardShown = keyboardShown
        if (keyboardShown) {
            //隐藏顶部标题区域
            binding.tvWifiTitle.visibility = View.GONE
            binding.tvWifiTitleDes.visibility = View.GONE
            binding.tvSkip.visibility = View.GONE
        } else {
            binding.tvWifiTitle.visibility = View.VISIBLE
            binding.tvWifiTitleDes.visibility = View.VISIBLE
            if (if (activityViewModel.isMatter) activityViewModel.isNeedSkip else activityViewModel.isPlugPlay)
                binding.tvSkip.visibility = View.VISIBLE
            else
                binding.tvSkip.visibility = View.INVISIBLE
        }
    }

    /**
     * From API 31 both fine and coarse location must be granted; below that, fine location alone
     * decides. Exactly one of onSuccess or onFail runs, synchronously, and because the function is
     * inline the lambdas run in the caller's frame.
     */
    private inline fun PermissionUtil.checkLocationPermission(
        context: Context,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        val hasLocationFinePermission =
            PermissionUtil.checkSinglePermission(
                "android.permission.ACCESS_FINE_LOCATION",
                context
            )
        if (Build.VERSION.SDK_INT >= 31) {
            val hasLocationCoarsePermission =
                PermissionUtil.checkSinglePermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    context
                )
            if (hasLocationFinePermission && hasLocationCoarsePermission) {
                onSuccess()
            } else {
                onFail()
            }
        } else {
            if (hasLocationFinePermission) {
                onSuccess()
            } else {
                onFail()
            }
        }
    }

    /**
     * 检查权限是否开启
     */
    private fun checkPermission(scene: String = "", limit: Boolean = false) {
        // Returns when detached. If permission is already held, onPermissionGrant runs at once;
        // otherwise a request is made with the given scene and limit, and a later grant leads to
        // the same call. On denial the no-permission tip is shown only when the rationale check
        // returns true.
        val activity = activity ?: return

        PermissionUtil.getInstance().checkLocationPermission(
            activity,
            onSuccess = { onPermissionGrant() },
            onFail = {
                PermissionUtil.requestLocationPermission(
                    activity,
                    scene,
                    limit,
                    object : PermissionUIListener {
                        override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                            onPermissionGrant()
                        }

                        override fun onDenied(permissions: MutableList<String>?) {
                            //这里处理 定位权限拒绝 结果
                            val shouldShowRequestPermissionRationale =
                                PermissionUtil.shouldShowLocationRequestPermissionRationale(this@InputWifiHomeFragment.activity)
                            if (shouldShowRequestPermissionRationale) {
                                updateNoPermissionTip(true)
                            }
                        }

                        override fun onPermissionOriginResult(
                            permissions: Array<out String>,
                            grantResults: IntArray
                        ) {
                        }
                    },
                    { },
                    { }
                )
            }
        )
    }

    //以下是检查网络逻辑

    private fun checkWifiEnable() {
        // Called only from setSSID when no name is known. With the radio off it shows the dialog
        // and the no-Wi-Fi tip; with it on nothing changes.
        if (!Wifi.isEnabled()) {
            showOpenWifiDialog()
            onNoWifiTip(true)
        }
    }

    /**
     * Items flagged noFindWifi are ignored, and choosing the name already shown re-runs setSSID
     * with it. For another name, the two stored-password keys are tried in setSSID's order. With
     * nothing stored, the password-input destination opens with the ssid; otherwise the name and
     * password are filled in directly.
     */
    private fun showWifiPopList() {

        WifiListPopDialog.showAfterLoaded(requireActivity()) { wifiItem ->
            if (wifiItem.noFindWifi) {
                return@showAfterLoaded
            }
            if (wifiItem.ssid == binding.chooseAndInputWifiView.ssid) {
                setSSID(wifiItem.ssid)
            } else {
                val passwordKey = "THING_WIFI_PASSWD" + wifiItem.ssid
                var storePwd = ThingSecurityPreferenceGlobalUtil.getString(passwordKey)
                logd("InputWifi THING_WIFI_PASSWD :ssid:${wifiItem.ssid}")
                if (storePwd.isNullOrEmpty()) {
                    storePwd = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD${wifiItem.ssid}")
                }
                if (storePwd.isNullOrEmpty()) {
                    // Walks up from this fragment and takes the controller of the first
                    // NavHostFragment found, either the fragment itself or its manager's primary
                    // navigation fragment. If none is found, controller stays null and no
                    // navigation happens.
                    var controller: NavController? = null
                    var fragment: Fragment? = this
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
                    controller?.navigateAction(
                        R.id.action_go_wifi_password_input, bundleOf(
                            "ssid" to wifiItem.ssid
                        )
                    )
                } else {
                    isAutoFillPassword = true
                    // The ssid field is not locked on this path, unlike in setSSID.
                    binding.chooseAndInputWifiView.ssid = wifiItem.ssid
                    binding.chooseAndInputWifiView.setPassword(storePwd)
                }

            }
        }

    }

    /**
     * Runs on every connectivity broadcast. When Wi-Fi is on, it resyncs the tip to hasPermission
     * and dismisses the no-Wi-Fi dialog; when it is off, nothing happens here.
     */
    private fun checkWifiNetworkStatus() {
        if (Wifi.isEnabled()) {
            updateNoPermissionTip(!hasPermission)
            onWifiConnected()
        }
    }

    /**
     * A location provider change re-runs the same permission check as initEvent.
     */
    private fun onGpsStatusChanged() {
        checkPermission(requireActivity()::class.java.simpleName, true)
    }

    /**
     * Dismisses only a dialog that is still showing, and clears mIsDialogShowing so a later
     * showOpenWifiDialog can open again.
     */
    private fun onWifiConnected() {
        if (noWifiDialog != null && noWifiDialog?.isShowing == true) {
            noWifiDialog?.dismiss()
            mIsDialogShowing = false
        }
    }

    /**
     * The exposure event is sent once per dialog shown. Both buttons clear the flag and log their
     * click, and confirm also opens system Wi-Fi settings.
     */
    private fun showOpenWifiDialog() {
        if (!mIsDialogShowing && requireContext() != null) {
            mIsDialogShowing = true
            ThingActivatorEventPointsUploadKit.getInstance().exposeWifiNotConnectDialog()
            noWifiDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                activity, getString(R.string.thing_ez_current_no_wifi),
                getString(R.string.thing_activator_no_wifi_content),
                getString(R.string.thing_ap_connect_go),
                getString(R.string.cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        ThingActivatorEventPointsUploadKit.getInstance()
                            .clickWifiNotConnectDialogConfirm()
                        Wifi.openWifiSetting()
                        mIsDialogShowing = false
                    }

                    override fun onCancelClick() {
                        ThingActivatorEventPointsUploadKit.getInstance()
                            .clickWifiNotConnectDialogCancel()
                        mIsDialogShowing = false
                    }
                })
        }
    }

    /**
     * Hides the soft keyboard through the decor view's window token, whichever field has focus.
     */
    private fun closeKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * 获取wifi密码，跳入到wifi配网阶段
     */
    private fun onConfirmClick() {
        // Resets mIsDispatched so the next connect success is handled again. Without a devId, the
        // input goes through jumpToDispatchNavigation's checks. With a devId, an empty password
        // asks for confirmation and a filled one fetches guide info. The next-step event is sent
        // on every tap, whichever branch ran.
        closeKeyboard()
        mIsDispatched = false
        val password = binding.chooseAndInputWifiView.password

        val devId = activityViewModel.devId
        if (devId.isNullOrEmpty()) { // 无 devId
            jumpToDispatchNavigation()
        } else {
            if (TextUtils.isEmpty(password)) {
                showEmptyPwdDialog()
            } else {

                judgeGuideInfoByPid()
            }
        }

        // 行为点上报
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickWifiNextStep(
                hasPermission,
                isAutoFillPassword,
                0,
                "dialog"
            )
    }

    /**
     * Requires a non-null devId; both callers check it first. If the SDK has no device for that
     * id, the activity backs out and nothing is requested. Otherwise guide info is fetched for the
     * product id, and each outcome quits with the entered ssid and password. The result is passed
     * along only when its guideInfo is non-empty; in every other case null is passed.
     */
    private fun judgeGuideInfoByPid() {
        val deviceBean: DeviceBean =
            SDKOperateManager.getDeviceBean(activityViewModel.devId!!) ?: run {
                BaseActivityUtils.back(activity, 4)
                return
            }
        val pid = deviceBean.productId
        ThingActivatorCoreKit.getCommonBizOpt()
            .getGuideInfoByPid(pid,
                object : Business.ResultListener<ThingPidGuideInfoBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ThingPidGuideInfoBean?,
                        apiName: String?,
                    ) {
                        // The request is asynchronous; without this check requireActivity would
                        // throw once the fragment is removed.
                        if (!isAdded) return
                        ActivatorInputWifiManager.quit(
                            requireActivity(),
                            null,
                            binding.chooseAndInputWifiView.ssid,
                            binding.chooseAndInputWifiView.password
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        result: ThingPidGuideInfoBean?,
                        apiName: String?,
                    ) {
                        if (!isAdded) return
                        if (result != null && !result.guideInfo.isNullOrEmpty()) {
                            ActivatorInputWifiManager.quit(
                                requireActivity(),
                                result,
                                binding.chooseAndInputWifiView.ssid,
                                binding.chooseAndInputWifiView.password
                            )
                        } else {
                            ActivatorInputWifiManager.quit(
                                requireActivity(),
                                null,
                                binding.chooseAndInputWifiView.ssid,
                                binding.chooseAndInputWifiView.password
                            )
                        }
                    }
                })
    }

    private fun jumpToDispatchNavigation() {
        val ssid = binding.chooseAndInputWifiView.ssid
        val password = binding.chooseAndInputWifiView.password
        // There are three outcomes. A 5 GHz name on a device without 5 GHz support, when the
        // config flag allows it, opens the frequency destination with ssid and password. A
        // connected network that needs no password opens the open-network dialog. Otherwise an
        // empty password asks for confirmation and a filled one quits.
        if (NetworkUtils.is5G(ssid) && !activityViewModel.support5G && DynmicConfigManager.enable5GWifiBand()) {
            // 跳转 2.4 WiFi 连接弹窗
            var controller: NavController? = null
            var fragment: Fragment? = this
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
            controller?.apply {
                navigateAction(
                    R.id.action_go_wifi_freq, bundleOf(
                        "ssid" to ssid,
                        "password" to password
                    )
                )
            }
        } else {
            // The open-network dialog is considered only when the entered name equals the
            // connected one.
            if (TextUtils.equals(Wifi.getCurrentSsid(), ssid) && !Wifi.needPassword()) {
                showNoRecommandWifiDialog()
            } else {
                if (TextUtils.isEmpty(password)) {
                    showEmptyPwdDialog()
                } else {
                    // This overload passes only ssid and password; the devId path in
                    // judgeGuideInfoByPid uses the four-argument form.
                    ActivatorInputWifiManager.quit(requireActivity(), ssid, password)
                }
            }
        }
    }

    /**
     * Returns silently when detached. Button index 0 continues through goNext, and every button
     * dismisses the dialog.
     */
    private fun showEmptyPwdDialog() {
        val activity = activity ?: return
        ThingCommonDialog.Builder(activity)
            .setTitle(getString(R.string.thing_add_network_nocode))
            .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
            .setNegativeButton(getString(R.string.cancel))
            .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    if (which == 0) {
                        goNext()
                    }
                    dialog.dismiss()
                }
            })
            .setDoubleButtonsOrientation(1)
            .setDialogType(1)
            .setShowCloseButton(false)
            .setDismissOnTouchOutside(true).show()
    }

    /**
     * Shared continuation after the empty-password and open-network dialogs. It repeats
     * onConfirmClick's devId split but skips every check, either quitting directly or fetching
     * guide info.
     */
    private fun goNext() {
        if (activityViewModel.devId.isNullOrEmpty()) {
            ActivatorInputWifiManager.quit(
                requireActivity(),
                binding.chooseAndInputWifiView.ssid,
                binding.chooseAndInputWifiView.password
            )
        } else {
            judgeGuideInfoByPid()
        }
    }

    /**
     * Confirm continues through goNext, while cancel does nothing more. Both return true.
     */
    private fun showNoRecommandWifiDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.open_wifi_no_password_title),
            getString(R.string.open_wifi_no_password_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(e: Any?): Boolean {
                    goNext()
                    return true
                }

                override fun onCancel(e: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * Shown on a Wi-Fi connect failure with an empty title and the fail tip; the message is null
     * when the fragment is detached.
     */
    private fun showWifiConnectFailDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity, "",
            activity?.let { res2String(R.string.config_wifi_connect_fail_tip, it) }
        )
    }

    private fun showOpenLocationInfoDialog() {
        if (!mDialogShow) {
            mDialogShow = true
            val activity = activity ?: return
            FamilyDialogUtils.showConfirmAndCancelDialog(
                activity, res2String(R.string.thing_simple_confirm_title, activity),
                res2String(R.string.thing_notify_location_setup, activity),
                res2String(R.string.setup, activity),
                res2String(R.string.thing_cancel, activity),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        openLocationSettingPage()
                        mDialogShow = false
                    }

                    override fun onCancelClick() {
                        updateNoPermissionTip(true)
                        mDialogShow = false
                    }
                })
        }
    }

    private fun showReopenLocationInfoDialog() {
        if (
            !mDialogShow &&
            !PermissionUtil.shouldShowLocationRequestPermissionRationale(activity)
        ) { //判断是否已经永久拒绝，二次打开
            mDialogShow = true
            val activity = activity ?: return
            FamilyDialogUtils.showConfirmAndCancelDialog(
                activity, res2String(R.string.thing_simple_confirm_title, activity),
                res2String(R.string.wifi_to_reopen_permission_location, activity),
                res2String(R.string.setup, activity),
                res2String(R.string.thing_cancel, activity),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        openAppSettingPage()
                        mDialogShow = false
                    }

                    override fun onCancelClick() {
                        updateNoPermissionTip(true)
                        mDialogShow = false
                    }
                })
        }
    }

    private fun showOverMaxLengthTip() {
        context!!.run {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                res2String(
                    R.string.thing_config_dev_pwd_length_over_tip, this
                ),
                res2String(R.string.config_wifi_continue, this),
                res2String(R.string.cancel, this),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                    }

                    override fun onCancelClick() {
                    }
                }
            )
        }
    }



}
