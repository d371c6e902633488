package com.calverex.smart.activator.input.wifi.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Hosts the Wi-Fi input pages of the pairing flow (the navigation graph in its layout); what the
 * caller asked for goes to the pages' shared view model. The pages start at the Wi-Fi input page,
 * or at the list of networks for the frequency list entry.
 */
class InputWifiActivity : BaseActivity() {

    private val viewModel by viewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String = "InputWifiActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages read the view model as they are created with the content view.
        viewModel.init(ActivatorInputWifiManager.params)
        super.onCreate(savedInstanceState)
        setContentView(ActivatorActivityInputWifiNewBinding.inflate(layoutInflater).root)
        if (savedInstanceState == null && intent.getBooleanExtra(ActivatorInputWifiManager.EXTRA_FREQ_LIST, false)) {
            // The frequency list entry starts the pages at the list of networks.
            val navController = (supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment).navController
            navController.setGraph(
                navController.navInflater.inflate(R.navigation.activator_input_wifi_navigation)
                    .apply { setStartDestination(R.id.fragment_wifi_freq_list) },
                null
            )
        }
    }
}
