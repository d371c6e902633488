/*
 * Runs the staged network check for one device. It asks the smart service for the device's Wi‑Fi
 * signal, then plays three spinning steps in sequence and hands the signal on to the result
 * screen. The PSDevice is read once in initView into a field that checkDoing later forwards, and
 * rotateAnimation is shared and rebuilt for each step.
 */
package com.sytanix.main.ui.activity.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.RotateAnimation
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.ext_setLeftImage
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.databinding.ActivityDeviceNetworkCheckDoingBinding
import com.sytanix.main.viewmodel.MainViewModel
import kotlinx.coroutines.delay

class DeviceNetworkCheckDoingActivity :
    BaseCustomActivity<MainViewModel, ActivityDeviceNetworkCheckDoingBinding>(),
    View.OnClickListener {
    /**
     * Set in initView before the signal request is made, so checkDoing can always read it.
     */
    private lateinit var psDevice: PSDevice
    /**
     * Holds only the latest animation; createRotateAnimation replaces it before each step starts.
     */
    private lateinit var rotateAnimation: RotateAnimation

    companion object {
        fun launch(activity: Activity, psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                DeviceNetworkCheckDoingActivity::class.java,
                Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.check_network)
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!

        createRotateAnimation()
        binding.tvConnect.startAnimation(rotateAnimation)
        // With no service registered, no request is sent and the first step keeps spinning.
        AppGlobalManager.getService(IThingSmartService::class.java)?.apply {
            requestWifiSignal(psDevice.otherUuid, object : IThingSmartService.WifiSignalListener {
                override fun onSignalValueFind(signal: String?) {
                    // A null signal and an error both become "", which the result screen shows as
                    // a network error.
                    checkDoing(signal ?: "")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    checkDoing("")
                }
            })
        }
    }

    private fun checkDoing(signal: String) {
        // Timeline after the signal arrives: 2000 ms each for the connect, signal and status
        // steps, then 1000 ms more, so the result screen opens 7000 ms later.
        mViewModel.launch {
            delay(2000)
            binding.tvConnect.clearAnimation()
            binding.tvConnect.ext_setLeftImage(R.mipmap.ic_selected, 0)

            createRotateAnimation()
            binding.tvSignal.ext_setLeftImage(R.mipmap.ic_progress, 0)
            binding.tvSignal.startAnimation(rotateAnimation)
            delay(2000)
            binding.tvSignal.clearAnimation()
            binding.tvSignal.ext_setLeftImage(R.mipmap.ic_selected, 0)

            createRotateAnimation()
            binding.tvStatus.ext_setLeftImage(R.mipmap.ic_progress, 0)
            binding.tvStatus.startAnimation(rotateAnimation)
            delay(2000)
            binding.tvStatus.clearAnimation()
            binding.tvStatus.ext_setLeftImage(R.mipmap.ic_selected, 0)
            delay(1000)
            // Finishing after the launch keeps this screen out of the back stack, so going back
            // from the result does not replay the check.
            DeviceNetworkCheckActivity.launch(this@DeviceNetworkCheckDoingActivity, psDevice, signal)
            finish()
        }
    }

    private fun createRotateAnimation() {
        // Spins from 0 to 360 degrees about the view's centre (0.5 of its own width and height),
        // once per 1000 ms, repeating until clearAnimation is called.
        rotateAnimation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
    }

    override fun layoutContentId() = com.sytanix.main.R.layout.activity_device_network_check_doing

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onClick(v: View?) {
    }

}
