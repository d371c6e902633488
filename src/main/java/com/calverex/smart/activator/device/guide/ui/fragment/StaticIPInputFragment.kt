/*
 * Collects a static IP setup (address, subnet mask, gateway, DNS) and, in wireless mode, a Wi‑Fi
 * SSID and password. It validates the input and passes it to StaticIPInputViewModel.goNext, then
 * watches that view model's LiveData to show loading, report errors or open the hotspot connection
 * or search result screen. The SSID follows the connected network through a Wi‑Fi callback until
 * the user picks one by hand; after that, automatic updates stop. Choices are also written into
 * the shared ActivatorResetViewModel, which supplies link mode, uuid, gwId and 5G support. A 5G
 * SSID on a device without 5G support goes through a warning dialog or a band list before
 * proceeding.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentStaticIpInputBinding
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.StaticIPInputViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.dialog.WifiCenterDisplayDialog
import com.calverex.smart.activator.ui.kit.dialog.WifiListPopDialog
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.route.SearchResultRouteParams
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.regex.Pattern

class StaticIPInputFragment : BaseFragment() {

    /**
     * Also returned by getPageName.
     */
    private val TAG = "StaticIPInputFragment"

    private lateinit var binding: ActivatorFragmentStaticIpInputBinding
    private val viewModel: StaticIPInputViewModel by viewModels()
    private val activityViewModel: ActivatorResetViewModel by activityViewModels()
    /**
     * Starts false to match the PasswordTransformationMethod that initView applies; each toggle
     * click flips it.
     */
    private var isPasswordVisible = false
    /**
     * Defaults to true; parseArguments overwrites it from the bundle and falls back to true when
     * the key is absent.
     */
    private var isWirelessConnection = true
    /**
     * Set to true by every manual selection path (fragment result, band list confirm, Wi‑Fi pop
     * list) and never set back to false in this class, so once set, onResume and mWifiCallback
     * stop overwriting the SSID field.
     */
    private var isManualSelectedWifi = false
    private var manualSelectedSsid: String? = null

    /**
     * Matches an optional leading sign followed by zero or more digits, so "", "+1" and "-5" all
     * match; isValidIPFormat rejects those cases with its own checks.
     */
    private val digitPattern = Pattern.compile("^[-\\+]?[\\d]*$")

    companion object {
        private const val ARG_IS_WIRELESS = "is_wireless"

        // These static handlers take the fragment explicitly so they can reach its private
        // members; none of them reads the view argument.
        @JvmStatic
        fun handleWifiListClick(fragment: StaticIPInputFragment, view: View) {
            // Shows the in-app list when the dynamic config enables it, otherwise opens the system
            // Wi‑Fi settings.
            if (DynmicConfigManager.enableWifiListDialog()) fragment.showWifiPopList()
            else Wifi.openWifiSetting()
        }

        @JvmStatic
        fun handlePasswordToggleClick(fragment: StaticIPInputFragment, view: View): Unit = with(fragment) {
            // The visible state shows the "hide" icon and the hidden state shows the "look" icon,
            // so the icon always offers the opposite action.
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                binding.etPassword.transformationMethod =
                    android.text.method.HideReturnsTransformationMethod.getInstance()
                binding.ivPasswordToggle.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
            } else {
                binding.etPassword.transformationMethod =
                    android.text.method.PasswordTransformationMethod.getInstance()
                binding.ivPasswordToggle.setImageResource(R.drawable.config_choose_wifi_input_password_look)
            }

            // Keep cursor at the end of the text
            binding.etPassword.text?.let { binding.etPassword.setSelection(it.length) }
        }

        @JvmStatic
        fun handleNextClick(fragment: StaticIPInputFragment, view: View) {
            // The keyboard is closed before onNextClicked, which may show a toast or a dialog, or
            // start navigation.
            fragment.closeKeyboard()
            fragment.onNextClicked()
        }

        @JvmStatic
        fun handleToolbarCloseClick(fragment: StaticIPInputFragment, view: View) {
            fragment.finishActivity()
        }

        // An instance built without these arguments still behaves as wireless, because
        // parseArguments keeps the default of true.
        fun newInstance(isWireless: Boolean): StaticIPInputFragment {
            return StaticIPInputFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_WIRELESS, isWireless)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentStaticIpInputBinding.inflate(inflater)
        return binding.root
    }

    override fun getPageName(): String = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // parseArguments must run first, because initView and later steps read
        // isWirelessConnection to choose fields and rules.
        parseArguments()
        initToolbar()
        initView()
        initListener()
        initObserver()
        // Registered last, against viewLifecycleOwner, so a newly created view re-registers the
        // listener.
        initPasswordResultListener()
    }

    /**
     * Unregisters the callback added in initListener, so Wi‑Fi events stop calling setSSID after
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeWifiCallback()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the current SSID when the page returns, for example from system Wi‑Fi settings.
        // On first display this runs after initView has already called setSSID.
        if (isWirelessConnection && !isManualSelectedWifi) {
            setSSID()
        }
    }

    private fun parseArguments() {
        arguments?.let {
            isWirelessConnection = it.getBoolean(ARG_IS_WIRELESS, true)
        }
    }

    private fun initToolbar() {
        // The close icon uses the click listener built with index 3; no title bar line is drawn.
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.getResId(),
                StaticIPInputClickListener(this, 3)
            )
        ).hideTitleBarLine()
    }

    private fun initView() {
        // Wired mode hides the SSID and password rows and shows a subtitle instead; the title text
        // is the same in both modes.
        if (isWirelessConnection) {
            binding.llWifiSsid.visibility = View.VISIBLE
            binding.llWifiPassword.visibility = View.VISIBLE
            binding.tvTitle.text = getString(R.string.static_ip_input_title)
            binding.tvSubtitle.visibility = View.GONE
            setSSID()
        } else {
            binding.llWifiSsid.visibility = View.GONE
            binding.llWifiPassword.visibility = View.GONE
            binding.tvTitle.text = getString(R.string.static_ip_input_title)
            binding.tvSubtitle.visibility = View.VISIBLE
            binding.tvSubtitle.text = getString(R.string.static_ip_wired_subtitle)
        }

        // Initialize password visibility toggle state to password hidden
        binding.etPassword.transformationMethod =
            android.text.method.PasswordTransformationMethod.getInstance()

        // Initialize button state
        updateNextButtonState()
    }

    /**
     * Each click listener is built with this fragment and an index (0 to 3).
     */
    private fun initListener() {
        // Input Wi-Fi related
        binding.tvChooseWifi.setOnClickListener(StaticIPInputClickListener(this, 0))
        binding.ivPasswordToggle.setOnClickListener(StaticIPInputClickListener(this, 1))

        // Setup EditText focus handling
        setupEditTextFocus(binding.etSsid)
        setupEditTextFocus(binding.etPassword)
        setupEditTextFocus(binding.etIpAddress)
        setupEditTextFocus(binding.etMask)
        setupEditTextFocus(binding.etGateway)
        setupEditTextFocus(binding.etDns)

        // Listen for input changes to update Next button state
        binding.etSsid.addTextChangedListener(nextButtonWatcher)
        // Password edits also re-run the check even though the password is not part of the rule.
        binding.etPassword.addTextChangedListener(nextButtonWatcher)
        binding.etIpAddress.addTextChangedListener(nextButtonWatcher)
        binding.etMask.addTextChangedListener(nextButtonWatcher)
        binding.etGateway.addTextChangedListener(nextButtonWatcher)
        binding.etDns.addTextChangedListener(nextButtonWatcher)

        binding.btnNext.setOnClickListener(StaticIPInputClickListener(this, 2))

        // Registration happens only after the views exist, because the callback writes into
        // binding; it is undone in onDestroyView.
        addWifiCallback()
    }

    /**
     * Tapping a field makes it focusable again, focuses it and asks for the soft keyboard with
     * SHOW_IMPLICIT.
     */
    private fun setupEditTextFocus(editText: EditText) {
        editText.setOnClickListener {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            showKeyboard(editText)
        }
    }

    /**
     * Only afterTextChanged does work; each edit re-evaluates the whole rule from the current
     * field contents.
     */
    private val nextButtonWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateNextButtonState()
        }
    }

    /**
     * Update Next Button Status.
     *
     * Logic:
     *  - Wi-Fi Mode: Requires SSID + IP + Mask + Gateway + DNS all non-empty.
     *  - Wired Mode: Requires IP + Mask + Gateway + DNS all non-empty.
     */
    private fun updateNextButtonState() {
        // isNotBlank treats whitespace-only text as empty. Example: wireless, SSID "Home", IP,
        // mask and gateway filled, DNS "  " gives a disabled button. The password is never
        // required.
        val isEnabled = if (isWirelessConnection) {
            binding.etSsid.text.toString().isNotBlank() &&
                binding.etIpAddress.text.toString().isNotBlank() &&
                binding.etMask.text.toString().isNotBlank() &&
                binding.etGateway.text.toString().isNotBlank() &&
                binding.etDns.text.toString().isNotBlank()
        } else {
            binding.etIpAddress.text.toString().isNotBlank() &&
                binding.etMask.text.toString().isNotBlank() &&
                binding.etGateway.text.toString().isNotBlank() &&
                binding.etDns.text.toString().isNotBlank()
        }
        binding.btnNext.isEnabled = isEnabled
    }

    private fun initObserver() {
        // Drives both the full-page loading view and the button's own loading state from the same
        // flag.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                ProgressUtils.showLoadingViewFullPage(requireActivity())
                binding.btnNext.setLoading(true)
            } else {
                ProgressUtils.hideLoadingViewFullPage()
                binding.btnNext.setLoading(false)
            }
        }

        // Starts the hotspot connection activity with ssid, password, token, security config and
        // static config from the view model, and uuid and link mode from the shared view model.
        viewModel.navigateToHotspotLiveData.observe(viewLifecycleOwner) { params ->
            HotspotConnectActivity.actionStart(
                activity = requireContext(),
                ssid = params.ssid,
                pass = params.password,
                token = params.token,
                uuid = activityViewModel.uuid,
                securityConfig = params.securityConfig,
                linkMode = activityViewModel.linkmode,
                direction = 0,
                finish = true,
                staticIPConfig = params.staticIPConfig
            )
        }

        // Routes to search results with link mode and gwId from the shared view model and the rest
        // from the emitted params.
        viewModel.navigateToSearchResultLiveData.observe(viewLifecycleOwner) { params ->
            RouterOperator.goToSearchResult(
                context = requireContext(),
                params = SearchResultRouteParams(
                    linkMode = activityViewModel.linkmode,
                    ssid = params.ssid,
                    pwd = params.password,
                    token = params.token,
                    gwId = activityViewModel.gwId,
                    staticIPConfig = params.staticIPConfig
                )
            )
        }

        // Shows each error message as a fail view.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            ProgressUtils.showFailView(requireContext(), message)
        }
    }

    private fun initPasswordResultListener() {
        // Results under this key are delivered while the view lifecycle is at least started. A
        // blank ssid is ignored. Otherwise the entry counts as a manual selection: the SSID field
        // is locked and both values are copied to the shared view model.
        parentFragmentManager.setFragmentResultListener("result_key_wifi_password", viewLifecycleOwner) { _, result ->
            val ssid = result.getString("ssid") ?: ""
            val password = result.getString("password") ?: ""
            if (ssid.isBlank()) return@setFragmentResultListener

            isManualSelectedWifi = true
            manualSelectedSsid = ssid
            binding.etSsid.setText(ssid)
            binding.etSsid.isEnabled = false
            binding.etPassword.setText(password)
            activityViewModel.ssid = ssid
            activityViewModel.pass = password
            updateNextButtonState()
        }
    }

    /**
     * Go to Wi-Fi band list page when the 5G check intercepts.
     */
    private fun goWifiFreqList(
        staticIPAddress: String,
        staticSubnetMask: String,
        staticGateway: String,
        staticDns: String
    ) {
        // The band list only gets the 5G support flag. The static IP values are captured by the
        // callback so it can proceed without reading those fields again.
        ActivatorInputWifiManager.launchWifiFreqList(
            context = requireContext(),
            params = InputWifiParams(
                is5GSupport = activityViewModel.isSupport5G
            ),
            callback = object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // CONFIRM with a non-empty SSID adopts it as a manual selection and proceeds
                    // with it. CONFIRM with an empty SSID, and every other click type except
                    // MIX_FREQ, does nothing and leaves the user on this page.
                    when (clickType) {
                        InputWifiClickTypeEnum.CONFIRM -> {
                            if (!ssid.isNullOrEmpty()) {
                                binding.etSsid.setText(ssid)
                                binding.etSsid.isEnabled = false
                                binding.etPassword.setText(password ?: "")
                                activityViewModel.ssid = ssid
                                activityViewModel.pass = password ?: ""
                                isManualSelectedWifi = true
                                manualSelectedSsid = ssid
                                proceedToNext(
                                    ssid = ssid,
                                    password = password ?: "",
                                    ipAddress = staticIPAddress,
                                    subnetMask = staticSubnetMask,
                                    gateway = staticGateway,
                                    dns = staticDns
                                )
                            }
                        }

                        InputWifiClickTypeEnum.MIX_FREQ -> {
                            // MIX_FREQ proceeds with whatever the fields hold now, using the
                            // trimmed SSID and the untrimmed password.
                            val newSsid = binding.etSsid.text.toString().trim()
                            val newPass = binding.etPassword.text.toString()
                            proceedToNext(
                                ssid = newSsid,
                                password = newPass,
                                ipAddress = staticIPAddress,
                                subnetMask = staticSubnetMask,
                                gateway = staticGateway,
                                dns = staticDns
                            )
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Both change and connect events update the SSID only in wireless mode before any manual
     * choice; connect failures are ignored.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiChanged(ssid: String) {
            // 监听wifi状态，同步wifi
            if (isWirelessConnection && !isManualSelectedWifi) {
                setSSID(ssid)
            }
        }

        override fun onWifiConnectSuccess(ssid: String) {
            if (isWirelessConnection && !isManualSelectedWifi) {
                setSSID(ssid)
            }
        }

        override fun onWifiConnectFail(ssid: String) {
        }
    }

    /**
     * The default argument is evaluated on each call without a value, so onResume and initView
     * read the current SSID at that moment.
     */
    private fun setSSID(ssid: String = Wifi.getCurrentSsid()) {
        // With no SSID, the field is only unlocked for typing and its text is left as it was.
        if (ssid.isBlank() || ssid == "") {
            binding.etSsid.isEnabled = true
        } else {
            binding.etSsid.setText(ssid)
            binding.etSsid.isEnabled = false
            val password =
                ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
            if (password.isNotEmpty()) {
                binding.etPassword.setText(password)
            }
        }
        // Runs on both branches, because the SSID text or its lock state may have changed.
        updateNextButtonState()
    }

    private fun addWifiCallback() {
        // Registers only while attached to an activity, and calls Wifi.init before adding the
        // callback.
        activity?.let {
            Wifi.init()
            Wifi.addWifiCallback(mWifiCallback)
        }
    }

    private fun removeWifiCallback() {
        Wifi.removeWifiCallback(mWifiCallback)
    }

    private fun showKeyboard(editText: EditText) {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeKeyboard() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the window's decor view token, so the keyboard closes whichever field has focus.
        imm?.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    private fun onNextClicked() {
        // Wired mode sends empty SSID and password to the view model, whatever the hidden fields
        // contain.
        val ssid = if (isWirelessConnection) {
            binding.etSsid.text.toString().trim()
        } else {
            ""
        }

        val password = if (isWirelessConnection) {
            // The password is taken as typed, without the trim applied to the SSID and static
            // fields.
            binding.etPassword.text.toString()
        } else {
            ""
        }

        val ipAddress = binding.etIpAddress.text.toString().trim()
        val subnetMask = binding.etMask.text.toString().trim()
        val gateway = binding.etGateway.text.toString().trim()
        val dns = binding.etDns.text.toString().trim()

        // Validate input
        val errorMessage = validateStaticIPInput(ipAddress, subnetMask, gateway, dns)
        if (errorMessage != null) {
            ThingToastManager.newBuilder(requireContext())
                .content(errorMessage)
                .show()
            return
        }

        // Set SSID and password to ViewModel
        activityViewModel.ssid = ssid
        activityViewModel.pass = password

        // 5G Verification
        if (isWirelessConnection &&
            !activityViewModel.isSupport5G &&
            NetworkUtils.is5G(ssid)
        ) {
            show5GWarnDialogOrWifiList(
                ssid = ssid,
                password = password,
                ipAddress = ipAddress,
                subnetMask = subnetMask,
                gateway = gateway,
                dns = dns
            )
        } else {
            proceedToNext(
                ssid = ssid,
                password = password,
                ipAddress = ipAddress,
                subnetMask = subnetMask,
                gateway = gateway,
                dns = dns
            )
        }
    }

    private fun show5GWarnDialog(
        ssid: String,
        password: String,
        staticIPAddress: String,
        staticSubnetMask: String,
        staticGateway: String,
        staticDns: String
    ) {
        // Confirm opens system Wi‑Fi settings without proceeding. Continue proceeds with the
        // values captured at the click. Close does nothing.
        val dialog = WifiCenterDisplayDialog(requireContext(), null)
        dialog.setWifiCenterDisplayListener(object : WifiCenterDisplayDialog.DisplayClickListener {
            override fun onConfirm() {
                // When the user returns from settings, onResume can pick up the new SSID if no
                // manual choice was made.
                Wifi.openWifiSetting()
            }

            override fun onContinue() {
                proceedToNext(
                    ssid = ssid,
                    password = password,
                    ipAddress = staticIPAddress,
                    subnetMask = staticSubnetMask,
                    gateway = staticGateway,
                    dns = staticDns
                )
            }

            override fun onClose() { }
        })
        dialog.show()
    }

    private fun show5GWarnDialogOrWifiList(
        ssid: String,
        password: String,
        ipAddress: String,
        subnetMask: String,
        gateway: String,
        dns: String
    ) {
        // The dynamic config decides between the band list page and the simpler warning dialog.
        if (DynmicConfigManager.enable5GWifiBand()) {
            goWifiFreqList(
                staticIPAddress = ipAddress,
                staticSubnetMask = subnetMask,
                staticGateway = gateway,
                staticDns = dns
            )
        } else {
            show5GWarnDialog(
                ssid = ssid,
                password = password,
                staticIPAddress = ipAddress,
                staticSubnetMask = subnetMask,
                staticGateway = gateway,
                staticDns = dns
            )
        }
    }

    private fun proceedToNext(
        ssid: String,
        password: String,
        ipAddress: String,
        subnetMask: String,
        gateway: String,
        dns: String
    ) {
        // Link mode comes from the shared view model; the view model is told whether this is a
        // wireless setup.
        viewModel.goNext(
            linkmode = activityViewModel.linkmode,
            ssid = ssid,
            password = password,
            ipAddress = ipAddress,
            mask = subnetMask,
            gateway = gateway,
            dns = dns,
            isWireless = isWirelessConnection
        )
    }

    // IP 验证
    private fun validateStaticIPInput(
        ipAddress: String,
        subnetMask: String,
        gateway: String,
        dns: String,
    ): String? {
        // Fields are checked in the order IP, mask, gateway, DNS, and the first failure returns
        // its message; null means all four passed.
        return when {
            !isValidIPFormat(ipAddress) ->
                getString(R.string.thing_activator_input_legal_ip_address)

            !isValidIPFormat(subnetMask) ->
                getString(R.string.thing_activator_input_legal_subnet_mask)

            !isValidIPFormat(gateway) ->
                getString(R.string.thing_activator_input_legal_gateway)

            !isValidIPFormat(dns) ->
                getString(R.string.thing_activator_input_legal_dns_server)

            else -> null
        }
    }

    private fun isValidIPFormat(input: String): Boolean {
        if (TextUtils.equals("0.0.0.0", input))
            return false
        // Needs exactly four dot-separated parts. "1.2.3" splits into 3 parts and "" into 1, so
        // both fail.
        val items = input.split('.')
        if (items.size != 4)
            return false
        for (item in items) {
            if (!digitPattern.matcher(item).matches() || item.startsWith("+") || item.startsWith("-"))
                return false
            if (item.startsWith("0") && !TextUtils.equals(item, "0"))
                return false
            val n = item.toIntOrNull() ?: return false
            if (n < 0 || n > 255)
                return false
        }
        return true
    }

    /**
     * An entry flagged noFindWifi is ignored. Any other pick is marked as manual and stored in the
     * shared view model before its password is known.
     */
    private fun showWifiPopList() {
        WifiListPopDialog.showAfterLoaded(
            requireActivity(),
            activityViewModel.isEnterFrom5G || activityViewModel.isSupport5G,
            activityViewModel.isSupport5G
        ) { item ->
            if (item.noFindWifi) {
                return@showAfterLoaded
            }
            val ssid = item.ssid
            activityViewModel.ssid = ssid
            isManualSelectedWifi = true
            manualSelectedSsid = ssid
            val savedPassword =
                ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
            // With a saved password, the SSID and password fields are filled and locked at once.
            // Without one, the fields stay unchanged and the SSID is sent to the password page.
            if (savedPassword.isNotEmpty()) {
                binding.etSsid.setText(ssid)
                binding.etSsid.isEnabled = false
                binding.etPassword.setText(savedPassword)
                activityViewModel.pass = savedPassword.toString()
                updateNextButtonState()
            } else {
                // Walk up the fragment hierarchy looking for the hosting NavHostFragment
                var navController: NavController? = null
                // At each level the search checks the fragment itself, then the primary navigation
                // fragment of its parent manager, then moves up to its parent fragment.
                var fragment: Fragment? = this@StaticIPInputFragment
                while (fragment != null) {
                    if (fragment is NavHostFragment) {
                        navController = fragment.navController
                        break
                    }
                    val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
                    if (primaryNavFragment is NavHostFragment) {
                        navController = primaryNavFragment.navController
                        break
                    }
                    fragment = fragment.parentFragment
                }
                // If no NavHostFragment is found, nothing navigates, but the selection flags and
                // shared ssid set above remain.
                if (navController != null) {
                    val bundle = Bundle().apply {
                        putString("ssid", ssid)
                    }
                    // The SSID goes in the bundle under "ssid". A reply under
                    // "result_key_wifi_password" is picked up by the listener from
                    // initPasswordResultListener, which fills and locks the fields.
                    navController.navigateAction(R.id.action_static_ip_to_password, bundle)
                }
            }
        }
    }
}
