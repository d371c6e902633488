package com.calverex.smart.activator.input.wifi.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Hosts the Wi-Fi input pages of the pairing flow (the navigation graph in its layout); what the
 * caller asked for goes to the pages' shared view model.
 */
class InputWifiActivity : BaseActivity() {

    private val viewModel by viewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String = "InputWifiActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages read the view model as they are created with the content view.
        viewModel.init(ActivatorInputWifiManager.params)
        super.onCreate(savedInstanceState)
        setContentView(ActivatorActivityInputWifiNewBinding.inflate(layoutInflater).root)
    }
}
