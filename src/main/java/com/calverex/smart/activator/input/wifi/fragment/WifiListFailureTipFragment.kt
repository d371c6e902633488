/*
 * Tip page shown after a Wi-Fi list failure, where every exit ends the input flow through
 * ActivatorInputWifiManager.quit instead of navigating. onCreateView inflates the binding, then
 * wires the back icon and the done button to WifiListFailureTipFragmentClickListener with indexes
 * 0 and 1. It also registers a system back handler that quits with CANCEL. The companion functions
 * quit the given fragment's activity with CANCEL or SKIP.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.databinding.FragmentPlugplayWifilistFailureTipBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.stencil.base.fragment.BaseFragment

class WifiListFailureTipFragment : BaseFragment() {

    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String = "WifiListFailureTipFragment"

    /**
     * Assigned only in onCreateView, and initView reads it, so it must be set before initView
     * runs.
     */
    lateinit var binding: FragmentPlugplayWifilistFailureTipBinding
    private fun initBackPressed() {
        // The callback is enabled from the start, so system back is always consumed here and
        // reported as CANCEL instead of popping the back stack. Registering it with
        // viewLifecycleOwner drops it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initView()= with(binding){
        iMvback.setOnClickListener(WifiListFailureTipFragmentClickListener(this@WifiListFailureTipFragment, 0))
        btnDoneNext.setOnClickListener(WifiListFailureTipFragmentClickListener(this@WifiListFailureTipFragment, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPlugplayWifilistFailureTipBinding.inflate(inflater, container, false)
        initView()
        initBackPressed()
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onPrimaryViewClick(fragment: WifiListFailureTipFragment, view: View) {
            ActivatorInputWifiManager.quit(fragment.requireActivity(), InputWifiClickTypeEnum.CANCEL)
        }

        @JvmStatic
        fun onSecondaryViewClick(fragment: WifiListFailureTipFragment, view: View) {
            ActivatorInputWifiManager.quit(fragment.requireActivity(), InputWifiClickTypeEnum.SKIP)
        }
    }
}
