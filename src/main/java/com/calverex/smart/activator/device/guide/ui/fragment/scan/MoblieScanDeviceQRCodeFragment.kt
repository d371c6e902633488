/*
 * The tip page before a scan for a device: newInstance stores the link mode in the arguments, and
 * onViewCreated gives each of the two buttons a MobileScanQRCodeClickListener made with this
 * fragment and 0 or 1. The companion's first handler reads the link mode back and opens the search
 * result; the second closes the activity.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.device.guide.databinding.FragmentActivatorQrcodeTipLayoutBinding
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.route.SearchResultRouteParams
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The tip page of pairing by code: once the device shows it is ready, the user confirms and the
 * search for it starts in the link mode the page was opened with; the other button leaves.
 */
class MoblieScanDeviceQRCodeFragment : BaseFragment() {

    companion object {
        private const val LINK_MODE = "config_mode"

        fun newInstance(linkMode: Int) = MoblieScanDeviceQRCodeFragment().apply {
            arguments = Bundle().apply { putInt(LINK_MODE, linkMode) }
        }

        @JvmStatic
        fun onFirstButtonClick(fragment: MoblieScanDeviceQRCodeFragment, view: View) {
            // A fragment made without newInstance has no such argument, so -1 goes into the search
            // parameters.
            val linkMode = fragment.arguments?.getInt(LINK_MODE, -1) ?: -1
            RouterOperator.goToSearchResult(fragment.requireContext(), SearchResultRouteParams(linkMode))
        }

        @JvmStatic
        fun onSecondButtonClick(fragment: MoblieScanDeviceQRCodeFragment, view: View) {
            fragment.finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentActivatorQrcodeTipLayoutBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the root that was already inflated instead of inflating again; the binding is
        // only needed here to attach the listeners.
        val binding = FragmentActivatorQrcodeTipLayoutBinding.bind(view)
        binding.tvScanConfirm.setOnClickListener(MobileScanQRCodeClickListener(this, 0))
        binding.tvEnterConfirm.setOnClickListener(MobileScanQRCodeClickListener(this, 1))
    }
}
