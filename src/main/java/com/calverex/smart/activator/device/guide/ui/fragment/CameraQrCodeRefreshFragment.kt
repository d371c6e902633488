package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * Shown once the camera pairing token has expired: a tap asks for a new token, and the page then
 * shows the new code.
 */
class CameraQrCodeRefreshFragment : BaseFragment() {
    private val viewModel by activityViewModels<CameraQrCodeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout_notoken, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener { viewModel.createToken() }
    }
}
