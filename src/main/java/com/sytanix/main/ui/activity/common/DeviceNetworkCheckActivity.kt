/*
 * Shows the result of a device Wi‑Fi check. It rates the signal string passed in by the checking
 * screen, fetches the device's IP and MAC through the smart service, and lets the user either
 * upload those readings as a log or run the check again. The PSDevice travels as a JSON extra and
 * is read back from the intent in initView and again in each click branch.
 */
package com.sytanix.main.ui.activity.common

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.usercenter.model.SaveUserLogBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.databinding.ActivityDeviceNetworkCheckBinding
import com.sytanix.main.viewmodel.MainViewModel

class DeviceNetworkCheckActivity :
    BaseCustomActivity<MainViewModel, ActivityDeviceNetworkCheckBinding>(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key for the signal strength, a decimal string that is shown with a dBm
         * suffix.
         */
        const val SIGNAL = "signal"

        fun launch(activity: Activity, psDevice: PSDevice, signal: String) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                DeviceNetworkCheckActivity::class.java,
                Intent().ext_putJsonExtra(psDevice).putExtra(SIGNAL, signal)
            )
        }
    }

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        // The intent must carry a PSDevice, as launch puts one in; otherwise this throws.
        val psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
        titleView.text = getString(R.string.check_network)
        val signal = intent.getStringExtra(SIGNAL)
        signal?.let {
            if (it.isNotEmpty()) {
                val signaletyp = it.toInt()
                // Integer bands: -40 or above is good, -84 to -41 is normal, and -85 or below is
                // bad. For example, "-60" fails the first test and passes the second, so it reads
                // as normal.
                if (signaletyp >= -40) {
                    binding.tvWifiStatus.text = getString(R.string.network_status_good)
                } else if (signaletyp > -85) {
                    binding.tvWifiStatus.text = getString(R.string.network_normal)
                } else {
                    binding.tvWifiStatus.text = getString(R.string.network_bad)
                }
            } else {
                // An empty string is what the checking screen sends when no reading came back.
                binding.tvWifiStatus.text = getString(R.string.netwrok_error)
            }
        } ?: kotlin.run {
            binding.tvWifiStatus.text = getString(R.string.netwrok_error)
        }
        binding.tvSignal.text = "${signal}dBm"
        // If no service is registered, the lookup is skipped and the IP and MAC views are not
        // filled.
        AppGlobalManager.getService(IThingSmartService::class.java)?.getDeviceInfo(
            psDevice.otherUuid,
            object : IThingSmartService.IDeviceInfoCallback {
                // This parameter shadows the outer psDevice; the fetched copy is used only to fill
                // the IP and MAC views.
                override fun onSuccess(psDevice: PSDevice) {
                    LogTools.debug("getDeviceInfo psDevice:${AppBaseUtils.toJson(psDevice)}")
                    binding.tvIp.text = psDevice.ip
                    binding.tvMac.text = psDevice.mac
                }

                // Failures are only logged, which leaves IP and MAC unset.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    LogTools.debug("getDeviceInfo errorCode:$errorCode errorMsg:$errorMsg ")
                }
            })
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        binding.tvRetry.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnNext -> {
                // Built from the displayed text, so the log holds exactly what the user saw,
                // including blanks if the device lookup failed.
                val info =
                    "wifi signal=${binding.tvSignal.text},ip=${binding.tvIp.text},mac=${binding.tvMac.text}"
                val psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)
                mViewModel.successLoadingCall<SaveUserLogBean.Result?>(
                    SaveUserLogBean.Send(
                        psDevice!!.id,
                        "network",
                        info
                    )
                ) {
                    toast(this, getString(R.string.upload_log_success))
                    finish()
                }
            }

            binding.tvRetry -> {
                // Starts the check over and closes this screen, so the two screens do not stack.
                DeviceNetworkCheckDoingActivity.launch(
                    this,
                    intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
                )
                finish()
            }
        }
    }

    override fun layoutContentId(): Int = com.sytanix.main.R.layout.activity_device_network_check
}
