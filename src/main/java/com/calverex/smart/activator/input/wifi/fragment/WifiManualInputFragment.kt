/*
 * Lets the user type an SSID and password by hand and returns them to the flow through
 * ActivatorInputWifiManager.quit. The confirm button starts disabled, and an SSID change listener
 * enables it only while the SSID is non-empty. Tapping confirm hides the keyboard, uploads two
 * click events and quits with the entered values. A skip link, shown only for plug-play, navigates
 * to the BLE activator tip, and Matter flows get their own title and content text. The back icon
 * pops the navigation stack when it can; otherwise it finishes the activity and quits with CANCEL.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiManualInputBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * @des 手动输入配网
 */
class WifiManualInputFragment : Fragment() {

    private lateinit var binding: FragmentWifiManualInputBinding
    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWifiManualInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.leftActionIcon.setOnClickListener {
            // Pop while a previous nav entry exists; otherwise finish and report CANCEL. The
            // activity stays attached right after finish(), so requireActivity() still works for
            // quit.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            }
        }

        // GONE rather than INVISIBLE, so the hidden skip link takes no layout space outside
        // plug-play.
        binding.tvSkip.visibility =
            if (activityViewModel.isPlugPlay()) View.VISIBLE else View.GONE
        binding.tvSkip.setOnClickListener {
            Navigation.findNavController(binding.tvSkip).navigate(R.id.action_ble_activator_tip, null)
        }



        // Only Matter flows override these texts; other flows keep the layout's own strings.
        if (activityViewModel.isMatter()) {
            binding.tvTitle.setText(getString(R.string.thing_activator_input_wifi_title_des))
            binding.tvCotent.setText(getString(R.string.ty_activator_input_wifi_title))
        }

        binding.chooseAndInputWifiView.hideWifiChange(View.INVISIBLE)
        // Starts disabled because no SSID has been entered yet; only the listener below turns it
        // on.
        binding.tvConfirm.isEnabled = false

        binding.chooseAndInputWifiView.setOnSsidChangeListener {

            binding.tvConfirm.isEnabled =
                    !TextUtils.isEmpty(binding.chooseAndInputWifiView.ssid)

        }

        binding.tvConfirm.setOnClickListener {
            closeKeyboard()

            val ssid = binding.chooseAndInputWifiView.ssid
            val password = binding.chooseAndInputWifiView.password
            // This check still runs even though the button is disabled for an empty SSID. An empty
            // value shows a toast through the application context and leaves the page open.
            if (ssid.isNotEmpty()) {
                ThingActivatorEventPointsUploadKit.getInstance().clickManualInput()
                // The first argument is the current location-permission check result; the
                // remaining arguments are fixed for this manual path.
                ThingActivatorEventPointsUploadKit.getInstance().clickWifiNextStep(PermissionUtil.checkOneLocationPermission(context), false, 0, "manual")
                ActivatorInputWifiManager.quit(requireActivity(), ssid, password)
            } else {
                ThingToast.show(ThingSdk.getApplication(), getString(R.string.wifi_ssid_empty))
            }
        }
    }

    /**
     * 关闭输入法
     */
    private fun closeKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard using the window token of the activity's decor view, with no
        // flags.
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }
}
