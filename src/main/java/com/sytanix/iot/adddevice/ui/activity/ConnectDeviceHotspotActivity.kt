/*
 * Guides the user to join the device's Wi-Fi hotspot and then moves on to binding. Tapping submit
 * opens the system Wi-Fi settings for a result. On return, after a 500 ms delay, AddDeviceUtil
 * checks the current connection's SSID. Only a device hotspot SSID launches BindDeviceActivity,
 * passing the ConfigNetworkParam this screen was started with. A successful BindDeviceEvent closes
 * the screen.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.postDelay
import com.sytanix.baseui.utils.toast
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivityConnectDeviceHotspotBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.util.AddDeviceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectDeviceHotspotActivity :
    BaseCustomActivity<SimpleViewModel, ActivityConnectDeviceHotspotBinding>(), View.OnClickListener {
    companion object {
        /**
         * Request code that ties the Wi-Fi settings launch to its handling in onActivityResult.
         */
        const val FOR_AP_RESULT = 12
        /**
         * The ConfigNetworkParam travels as an intent extra written by ext_putJsonExtra and read
         * back in getApConnectWifiSsid.
         */
        fun launch(activity: Activity, configNetworkParam: ConfigNetworkParam) {
            activity.startActivity(
                Intent(activity, ConnectDeviceHotspotActivity::class.java).ext_putJsonExtra(configNetworkParam)
            )
        }
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_connect_device_hotspot
    }

    override fun initView() {
        super.initView()
        titleBar.setBackgroundColor(resources.getColor(com.sytanix.common.resource.R.color.bottomColor))
        titleView.text = getString(com.sytanix.common.resource.R.string.connect_device_hotspot)
    }

    override fun initListener() {
        binding.btnSubmit.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Called by EventBus on the main thread. Only a successful bind finishes this screen, so after
     * a failure the user can retry from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent) {
        if (event.isBindSuccess()) {
            finish()
        }
    }


    override fun onClick(v: View?) {
        if (v == binding.btnSubmit) {
            this.startActivityForResult(Intent().setAction(Settings.ACTION_WIFI_SETTINGS),
                FOR_AP_RESULT
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked; the outcome is taken from the live Wi-Fi connection
        // read below.
        if (requestCode == FOR_AP_RESULT) {
            postDelay(500L) {
                getApConnectWifiSsid()
            }
        }
    }

    /**
     * 获取当前热点的Wifi
     */
    private fun getApConnectWifiSsid() {
        val mWifiManager : WifiManager =
            applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val mWifiInfo = mWifiManager.getConnectionInfo()
        // An unknown SSID and a non-device SSID get the same toast, and the user stays here and
        // can tap submit again.
        if (AddDeviceUtil.isUnknownWifi(mWifiInfo.ssid)) {
            toast(getString(com.sytanix.common.resource.R.string.no_find_wifi_hotpoint))
        } else if (AddDeviceUtil.isDeviceWifiHot(mWifiInfo.ssid)) {
            // The extra is forced non-null, so a launch without a ConfigNetworkParam extra throws
            // here.
            BindDeviceActivity.launch(this, intent.ext_getFromJsonByClassKey(ConfigNetworkParam::class.java)!!)
        } else {
            toast(getString(com.sytanix.common.resource.R.string.no_find_wifi_hotpoint))
        }
    }

}
