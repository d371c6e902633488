package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentQrcodeCameraLayoutNotokenBinding
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * Shown once the camera pairing token has expired: a tap on the refresh row asks for a new token,
 * and the page then shows the new code.
 */
class CameraQrCodeRefreshFragment : BaseFragment() {
    private val viewModel by activityViewModels<CameraQrCodeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ActivatorFragmentQrcodeCameraLayoutNotokenBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivatorFragmentQrcodeCameraLayoutNotokenBinding.bind(view).llRefresh.setOnClickListener { viewModel.createToken() }
    }
}
