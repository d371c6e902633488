/*
 * Collects a Wi‑Fi password for an SSID passed in the arguments and hands both back to the caller
 * as a fragment result. The view is built in onCreateView, and onViewCreated then wires the
 * listeners; the text watcher keeps the Next button and the visibility toggle in step with the
 * typed text. Next, back and the system back press all leave through exitPage, which finds a
 * NavController up the fragment chain and pops the back stack. A result is posted only from the
 * Next path, either directly or, when the field is empty, after the user confirms in a dialog.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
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
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentGuideWifiPasswordInputBinding
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.base.fragment.BaseFragment

class GuideWifiPasswordInputFragment : BaseFragment() {

    /**
     * Read from ARG_SSID in onViewCreated and returned unchanged in the result; if it is null or
     * empty, Next does nothing.
     */
    private var givenSsid: String? = null
    /**
     * True means the password shows as plain text, which is the initial state; onSwitchClick flips
     * it and clearing the field sets it back to true.
     */
    private var isShowPassword = true

    /**
     * Assigned in onCreateView, so touching it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivatorFragmentGuideWifiPasswordInputBinding

    override fun getPageName(): String = "GuideWifiPasswordInputFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            ActivatorFragmentGuideWifiPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //参数
        givenSsid = arguments?.getString(ARG_SSID)

        //事件
        binding.leftActionIcon.setOnClickListener { onBackClick(this, it) }

        // UI
        binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        givenSsid?.let { ssid ->
            binding.tvSubtitle.text = getString(R.string.thing_activator_passwd_input_desc, ssid)
        }

        // Stays disabled until the watcher below sees at least one character.
        binding.btnNext.isEnabled = false

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing "a" enables Next and shows the toggle; deleting it disables Next, hides the
            // toggle and resets to the visible state.
            override fun afterTextChanged(editable: Editable?) {
                val isEmpty = TextUtils.isEmpty(editable)
                binding.btnNext.isEnabled = !isEmpty
                binding.ivSwitch.visibility = if (isEmpty) View.GONE else View.VISIBLE
                // Resetting here means the next text typed always starts out unmasked, whatever
                // the toggle showed before.
                if (isEmpty) {
                    isShowPassword = true
                    binding.etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    binding.ivSwitch.setImageResource(R.drawable.device_guide_config_choose_wifi_input_password_look)
                }
            }
        })

        binding.ivSwitch.setOnClickListener { onSwitchClick(this, it) }
        binding.btnNext.setOnClickListener { onNextClick(this, it) }

        //返回按钮点击
        registerBackPressCallback()

    }


    private fun closeKeyboard() {
        // With no attached activity or no input service, imm is null and nothing is hidden.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    private fun exitPage() {
        var nav: NavController? = null
        var curr: Fragment? = this
        // Checks the fragment itself, then the primary navigation fragment of its parent manager,
        // then moves up one parent, stopping at the first NavHostFragment found.
        while (curr != null) {
            val navHost = curr as? NavHostFragment
            if (navHost != null) {
                nav = navHost.navController
                break
            }
            val primaryNavHost = curr.parentFragmentManager.primaryNavigationFragment as? NavHostFragment
            if (primaryNavHost != null) {
                nav = primaryNavHost.navController
                break
            }
            curr = curr.parentFragment
        }
        // If no NavHostFragment was found, the page stays open.
        nav?.popBackStack()
    }

    /**
     * The default empty string is what the empty-password dialog sends.
     */
    private fun jumpToDispatchNavigation(pwd: String = "") {
        val result = Bundle().apply {
            putString(ARG_SSID, givenSsid)
            putString(ARG_PWD, pwd)
        }
        // A listener set on the same FragmentManager under this key receives the bundle; the
        // result is posted before the pop so the caller still gets it.
        parentFragmentManager.setFragmentResult(RESULT_KEY_WIFI_PASSWORD, result)
        exitPage()
    }

    private fun registerBackPressCallback() {
        // Created enabled, so it takes the back press instead of the default handling.
        val pressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (view != null) exitPage()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, pressCallback)
    }

    private fun showEmptyPwdDialog() {
        // Without an attached activity, no dialog is shown.
        val activity = activity ?: return
        ThingCommonDialog.Builder(activity)
            .setTitle(getString(R.string.thing_add_network_nocode))
            .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
            .setNegativeButton(getString(com.calverex.smart.activator.input.wifi.R.string.cancel))
            .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    // Only which == 0 goes on with an empty password; every click dismisses the
                    // dialog.
                    if (which == 0) {
                        jumpToDispatchNavigation()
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

    companion object {
        const val RESULT_KEY_WIFI_PASSWORD = "result_key_wifi_password"
        const val ARG_SSID = "ssid"
        const val ARG_PWD = "password"

        @JvmStatic
        fun onNextClick(self: GuideWifiPasswordInputFragment, v: View) {
            self.closeKeyboard()
            val ssid = self.givenSsid // 取输入框上方的 SSID
            val pwd = self.binding.etPassword.text.toString()
            // Keyboard is already closed at this point, so an empty SSID quietly ends the tap.
            if (ssid.isNullOrEmpty()) return
            if (TextUtils.isEmpty(pwd)) {       //输入密码为空
                self.showEmptyPwdDialog()
            } else {
                self.jumpToDispatchNavigation(pwd)
            }
        }

        @JvmStatic
        fun onSwitchClick(self: GuideWifiPasswordInputFragment, v: View) {
            self.isShowPassword = !self.isShowPassword
            if (self.isShowPassword) {
                //显示密码
                self.binding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                self.binding.ivSwitch.setImageResource(R.drawable.device_guide_config_choose_wifi_input_password_look)
            } else {
                //隐藏密码
                self.binding.etPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                self.binding.ivSwitch.setImageResource(R.drawable.device_guide_config_choose_wifi_input_password_hide)
            }
            // Puts the cursor after the last character, for example at index 8 for an 8‑character
            // password.
            self.binding.etPassword.text?.let { self.binding.etPassword.setSelection(it.length) }
        }

        @JvmStatic
        fun onBackClick(self: GuideWifiPasswordInputFragment, v: View) {
            self.closeKeyboard()
            self.exitPage()
        }
    }
}
