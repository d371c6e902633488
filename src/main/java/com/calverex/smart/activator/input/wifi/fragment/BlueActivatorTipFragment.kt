/*
 * A tip page offering a back button and a done button. Leaving it, whether by either handler or by
 * system back, goes through ActivatorInputWifiManager.quit, which finishes the activity and
 * answers the caller's callback once. The companion's two handlers quit with CANCEL and SKIP
 * respectively.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.databinding.FragmentPlugplayBleActivatorTipBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.stencil.base.fragment.BaseFragment

/** The plug-and-play flow's skip of the Wi-Fi: the device goes on over Bluetooth alone. */
class BlueActivatorTipFragment : BaseFragment() {

    override fun getPageName(): String = "BlueActivatorTipFragment"

    /**
     * Set in onCreateView before initView reads it; touching it earlier throws.
     */
    lateinit var binding: FragmentPlugplayBleActivatorTipBinding

    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // System back leaves the whole Wi-Fi flow with CANCEL instead of returning to the
                // previous page.
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            }
        }
        // Registered once per view and bound to the view's lifecycle, so it is removed when the
        // view is destroyed and does not pile up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initView() = with(binding) {
        iMvback.setOnClickListener(BlueActivatorTipFragmentClickListener(this@BlueActivatorTipFragment, 0))
        // Done goes on without a Wi-Fi (SKIP), as the callers' skip does outside plug-and-play.
        btnDoneNext.setOnClickListener(BlueActivatorTipFragmentClickListener(this@BlueActivatorTipFragment, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPlugplayBleActivatorTipBinding.inflate(inflater, container, false)
        initView()
        initBackPressed()
        return binding.root
    }

    companion object {
        /**
         * Static handlers receive the fragment as an argument and hold no reference of their own.
         */
        @JvmStatic
        fun onPrimaryViewClick(fragment: BlueActivatorTipFragment, view: View) {
            ActivatorInputWifiManager.quit(fragment.requireActivity(), InputWifiClickTypeEnum.CANCEL)
        }

        @JvmStatic
        fun onSecondaryViewClick(fragment: BlueActivatorTipFragment, view: View) {
            ActivatorInputWifiManager.quit(fragment.requireActivity(), InputWifiClickTypeEnum.SKIP)
        }
    }
}
