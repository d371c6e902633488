/*
 * Collects a Wi-Fi password for an SSID passed in the fragment arguments and hands the SSID and
 * password to ActivatorInputWifiManager.quit. onViewCreated runs initData, setupToolbar, initView
 * and initListeners in that order; later steps read the givenSsid and fromFreqType values that
 * initData sets. The shared activity view model's fullScreenStyle flag picks between a card-style
 * layout with themed tints and a full-screen layout with system bar colours. The back icon, Next
 * button and eye icon each get a WifiPasswordInputFragmentClickListener built with this fragment
 * and a distinct code. The companion's static handlers then act on the fragment's binding,
 * givenSsid and mIsShowPassword.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentWifiPasswordInputBinding
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.getActivatorColorB3
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * WiFi 密码输入界面
 *
 */
class WifiPasswordInputFragment : Fragment() {

    private lateinit var binding: ActivatorFragmentWifiPasswordInputBinding
    /**
     * Starts true so that it matches the HideReturnsTransformationMethod set in initView, which
     * shows the text in plain form. handleTogglePasswordClick flips it, and updateIvSwitchStatus
     * reads it to choose the eye icon.
     */
    private var mIsShowPassword: Boolean = true
    /**
     * activityViewModels gives the same instance the host activity holds; this fragment reads only
     * fullScreenStyle from it.
     */
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()
    /**
     * Set by initData when the "from" argument equals "freqType"; initView then replaces the title
     * and subtitle texts.
     */
    private var fromFreqType = false

    /**
     * SSID，得到指定SSID，需要输入密码，也可能密码为空
     */
    private var givenSsid: String? = null

    /**
     * Pops this destination off the navigation back stack; both the system back callback and
     * handleBackClick end here.
     */
    private fun exitPage() {
        logd("exitPage", TAG)

        findNavController().popBackStack()
    }

    /**
     * 关闭键盘
     */
    private fun closeKeyboard() {
        // Hides the soft keyboard for whatever view holds focus in the activity window, using the
        // decor view's window token with no flags.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity?.window?.decorView?.windowToken,
            0
        )

    }

    /**
     * 跳转到 wifi 配网页面
     */
    private fun jumpToDispatchNavigation(pwd: String = "") {
        // The default empty password is used when the empty-password dialog is confirmed;
        // handleNextClick passes the typed text.
        ActivatorInputWifiManager.quit(requireActivity(), givenSsid, pwd)
    }

    private fun initListeners() {
        registerBackPressCallback()
    }

    /**
     * Registers a callback to handle back press events for the WiFi password input fragment.
     * When back button is pressed and the view exists, it exits the page.
     */
    private fun registerBackPressCallback() {
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. Created enabled, it takes over back presses from the default handling while
        // this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    view?.let {
                        exitPage()
                    }
                }
            }
        )
    }

    /**
     * Sets up the toolbar for the WiFi password input fragment by configuring the navigation button's icon.
     *
     */
    private fun setupToolbar() {
        val leftIcon: ImageView = binding.leftActionIcon
        // Only the card style tints the existing back icon; full-screen style keeps the icon as
        // inflated.
        if (!activityViewModel.fullScreenStyle) {
            leftIcon.drawable?.let { drawable ->
                leftIcon.setImageDrawable(
                    DrawableUtils.tintDrawable(drawable, ThingTheme.B4().n6)
                )
            }
        }
        leftIcon.setOnClickListener(WifiPasswordInputFragmentClickListener(this, 0))
    }

    private fun initView() {
        // Card style: sets a card background and a transparent window, and themes the text,
        // divider and eye icon colours.
        if(!activityViewModel.fullScreenStyle){
            binding.container.setBackgroundResource(R.drawable.bleconfig_bg_device_not_find)
            requireActivity().window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            val params = binding.container.layoutParams as FrameLayout.LayoutParams
            // The top margin is thing_dp_50 minus thing_theme_dimen_c2 in pixels, cut to an Int.
            // For example, 150.0 − 24.5 gives 125.
            params.topMargin = (resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_50) - resources.getDimension(
                com.calverex.smart.theme.R.dimen.thing_theme_dimen_c2
            )).toInt()
            binding.container.layoutParams = params
            binding.etPassword.setTextColor(ThingTheme.B4().n1)
            binding.etPassword.setHintTextColor(ThingTheme.B4().n4)
            binding.dividerLine.setBackgroundColor(ThingTheme.B4().n7)

            var iconLook = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.config_choose_wifi_input_password_look
                    )
            iconLook = DrawableUtils.tintDrawable(iconLook!!, ThingTheme.M1().n1)
            binding.ivSwitch.setImageDrawable(iconLook)
        }else{
            // Full-screen style colours the system bars with the activator colour and passes
            // whether that colour counts as dark.
            CommonUtil.initSystemBarColor(
                requireActivity(),
                getActivatorColor(requireContext()),
                true,
                isDarkActivatorColor(requireContext())
            )
        }

        logd("mIsShowPassword：$mIsShowPassword")
        // Starts in plain-text mode, consistent with mIsShowPassword being true.
        binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // 显示 WiFi 名称
        givenSsid?.let { binding.tvSubtitle.text = getString(R.string.thing_activator_passwd_input_desc, it) }
        // Runs after the generic subtitle, so for freqType it overwrites both the title and the
        // subtitle.
        if (fromFreqType) {
            binding.tvTitle.text = getString(R.string.config_wifi_input_wifi_password_tip)
            binding.tvSubtitle.text = String.format(getString(R.string.current_wifi_name), givenSsid)
        }
        // Refreshes the lock icon, eye icon and length hint after every edit.
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateIvSwitchStatus(s)
            }
        })
        // Next stays enabled even when the field is empty, so an empty password reaches the
        // confirmation dialog. The second watcher below keeps it enabled on every edit.
        binding.btnNext.isEnabled = true;
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isEnabled = true
            }
        })
        binding.btnNext.setOnClickListener(WifiPasswordInputFragmentClickListener(this, 1))
        // 点击切换密码是否明文按钮
        binding.ivSwitch.setOnClickListener(WifiPasswordInputFragmentClickListener(this, 2))
        // Applies the same state once for whatever text the field holds when the view is built.
        updateIvSwitchStatus(binding.etPassword.text)
    }

    private fun updateIvSwitchStatus(s: CharSequence?) {

        // An empty field gets the lock tinted with level 4 and hides the eye icon. Non-empty text
        // gets level 1 and shows the eye, whose image follows mIsShowPassword.
        if (TextUtils.isEmpty(s)) {
            binding.ivLock.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_lock
                )?.let { DrawableUtils.tintDrawable(it, getActivatorColorB3(requireContext(), 4)) }
            )
            binding.ivSwitch.visibility = View.GONE
        } else {
            binding.ivLock.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_lock
                )?.let { DrawableUtils.tintDrawable(it, getActivatorColorB3(requireContext(), 1)) }
            )
            binding.ivSwitch.visibility = View.VISIBLE
            if (mIsShowPassword) {
                binding.ivSwitch.setImageResource(com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_look)
            } else {
                binding.ivSwitch.setImageResource(com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_hide)
            }
        }
        //密码错误提示
        binding.tvPwdError.visibility = View.GONE
        //密码长度超出提示
        if (s != null && s.length >= 64) {
            binding.tvPwdError.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // Stays null when the argument is absent, and handleNextClick then returns without doing
        // anything.
        givenSsid = arguments?.getString("ssid")
        // 把参数赋到对应的属性上
        fromFreqType = TextUtils.equals(arguments?.getString("from"), "freqType");

    }

    /**
     * Only a click reporting which == 0 continues, with an empty password. Every click dismisses
     * the dialog, and the dialog also closes on an outside touch.
     */
    private fun showEmptyPwdDialog() {
        activity?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.thing_add_network_nocode))
                .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
                .setNegativeButton(getString(R.string.cancel))
                .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        if (which == 0) {
                            jumpToDispatchNavigation()
                        }
                        dialog.dismiss()
                    }
                })
                .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
                .setDialogType(1)
                .setShowCloseButton(false)
                .setDismissOnTouchOutside(true)
                .show()
        }
    }

    companion object {

        private const val TAG = "WifiPasswordInputFragment"

        @JvmStatic
        fun handleNextClick(fragment: WifiPasswordInputFragment, view: View) {
            with(fragment) {
                // The keyboard is closed before any check, so it closes even when nothing else
                // happens.
                closeKeyboard()
                val pwd = binding.etPassword.text.toString()
                val wifiSsid = givenSsid
                // With no SSID the click is ignored and shows no message.
                if (wifiSsid == null || wifiSsid.isEmpty()) {
                    return
                }

                // For example, SSID "Home" with an empty field opens the dialog, while "abc" goes
                // straight to jumpToDispatchNavigation("abc").
                if (TextUtils.isEmpty(pwd)) {
                    showEmptyPwdDialog()
                    return
                }
                jumpToDispatchNavigation(pwd)
            }
        }

        @JvmStatic
        fun handleBackClick(fragment: WifiPasswordInputFragment, view: View) {
            fragment.exitPage()
        }

        @JvmStatic
        fun handleTogglePasswordClick(fragment: WifiPasswordInputFragment, view: View) {
            with(fragment) {
                // Reads the flag before flipping it: true means the text is currently visible, so
                // this click masks it and shows the hide icon.
                if (mIsShowPassword) {
                    binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.ivSwitch.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                } else {
                    binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.ivSwitch.setImageResource(R.drawable.config_choose_wifi_input_password_look)
                }
                // Changing the transformation method can move the cursor, so it is placed back at
                // the end of the text.
                val text = binding.etPassword.text
                if (text != null) {
                    binding.etPassword.setSelection(text.length)
                }
                // Flipped last so that the branch above tested the state from before the click.
                mIsShowPassword = !mIsShowPassword
            }
        }
    }

    /**
     * Inflates the layout for this fragment and initializes the view binding.
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @param container Container to attach the inflated view.
     * @param savedInstanceState Bundle containing the fragment's previously saved state.
     * @return The root view of the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, since the fragment manager adds the returned root. The
        // lateinit binding must be set here before onViewCreated reads it.
        binding = ActivatorFragmentWifiPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only calls the superclass; no extra cleanup happens here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Called immediately after the fragment's view has been created. Initializes data, toolbar, views and listeners.
     * @param view The view returned by onCreateView
     * @param savedInstanceState Bundle containing the fragment's previously saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData must come first, because setupToolbar and initView use the arguments it reads,
        // and initListeners needs viewLifecycleOwner, which exists by now.
        super.onViewCreated(view, savedInstanceState)
        initData()
        setupToolbar()
        initView()
        initListeners()

    }

}
