/*
 * Shows the details of one PSDevice, passed in through the launch intent as JSON. launch stores
 * the device with ext_putJsonExtra, and initView reads it back by class key. initView then fills
 * in the ID, IP and timezone right away. It also asks IThingSmartService for the Wi-Fi signal,
 * which fills in its field later through a listener. Tapping the ID copies it to the clipboard.
 */
package com.sytanix.main.ui.activity.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_copyToClipboard
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.viewmodel.CommonViewModel
import com.sytanix.main.databinding.ActivityDeviceInfoBinding

class DeviceInfoActivity : BaseCustomActivity<CommonViewModel, ActivityDeviceInfoBinding>(),View.OnClickListener {
    companion object {
        fun launch(activity: Activity,psDevice: PSDevice) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                DeviceInfoActivity::class.java,
                Intent().ext_putJsonExtra(psDevice)
            )
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_device_info
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.device_info)
        // The !! throws if the extra is missing or unreadable, so this screen must be opened
        // through launch.
        val device: PSDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        binding.tvID.text = device.otherUuid
        binding.tvIp.text = device.ip
        binding.tvZone.text = device.timezone
        // If no service is registered, the request is skipped and the signal field stays as the
        // layout sets it.
        val smartService = AppGlobalManager.getService(IThingSmartService::class.java)
        smartService?.requestWifiSignal(device.otherUuid, object : IThingSmartService.WifiSignalListener{
            // Errors are ignored, which leaves the signal field unchanged.
            override fun onError(errorCode: String?, errorMsg: String?) {
            }

            override fun onSignalValueFind(signal: String?) {
                // For example, a signal of "-55" is shown as "-55dBm".
                binding.tvSignal.text = "${signal}dBm"
            }
        })
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.tvID.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only tvID has this listener, so every click copies the ID currently on screen.
        binding.tvID.text.toString().ext_copyToClipboard(this)
    }
}
