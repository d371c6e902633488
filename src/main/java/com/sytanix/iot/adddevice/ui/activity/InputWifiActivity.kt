/*
 * Collects the Wi-Fi name and password that a device will be configured with, then moves on to the
 * next step of adding the device. The fields are filled first from credentials saved through
 * AddDeviceUtil, or else from the network the phone is currently connected to. Both the "change"
 * link and the submit button store the clicked view's id in isNextClick and then call
 * CheckBaseFuncEnableFragment.checkFunc. When that check answers through funcEnable, the stored id
 * decides whether the system Wi-Fi settings open or the flow continues according to configNetType.
 * Coming back from settings rereads the connected network, and a successful BindDeviceEvent saves
 * the entered credentials and closes the screen.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import com.sytanix.baselib.utils.NetworkUtil
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.postDelay
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.fragment.CheckBaseFuncEnableFragment
import com.sytanix.common.resource.R
import com.sytanix.common.utils.WifiHelper
import com.sytanix.iot.adddevice.databinding.ActivityInputWifiBinding
import com.sytanix.iot.adddevice.databinding.AdddeviceLayoutInputPasswordBinding
import com.sytanix.iot.adddevice.databinding.LayoutInputWifiBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.model.bean.Wifi
import com.sytanix.iot.adddevice.ui.fragment.ConnectWifiFragment
import com.sytanix.iot.adddevice.util.AddDeviceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputWifiActivity : BaseCustomActivity<SimpleViewModel, ActivityInputWifiBinding>(), View.OnClickListener,
        CheckBaseFuncEnableFragment.FuncEnableCallBack {

    private lateinit var inputWifiBinding: LayoutInputWifiBinding
    private lateinit var inputPasswordBinding: AdddeviceLayoutInputPasswordBinding
    private val wifiHelper = WifiHelper.getInstance()
    /**
     * Stays null until a network is known, and submit silently does nothing while it is null. Its
     * is5G flag decides whether the 5 GHz prompt is shown.
     */
    private var currentWifi: Wifi? = null
    private lateinit var configNetworkParam: ConfigNetworkParam
    private fun checkLocationWifi() {
        CheckBaseFuncEnableFragment.checkFunc(this)
    }

    /**
     * Acts only on the id stored in isNextClick and resets it to 0 afterwards. A callback that
     * arrives with 0, such as the one after onResume, matches neither branch and does nothing.
     */
    override fun funcEnable() {
        when (isNextClick) {
            inputWifiBinding.tvChange.id -> {
                //wifi开关已打开
                startActivityForResult(Intent().setAction(Settings.ACTION_WIFI_SETTINGS), FOR_WIFI_RESULT)
                isNextClick = 0
            }
            binding.btnSubmit.id -> {
                //wifi开关和定位开关已打开，再判断当前连接的wifi
                when (configNetworkParam.configNetType) {
                    1 -> connectDeviceHotspot()
                    2, 3 -> {
                        configNetworkParam.wifi = currentWifi
                        BindDeviceActivity.launch(this, configNetworkParam)
                    }
                    4 -> {
                        BindDeviceActivity.launch(this, configNetworkParam)
                    }
                }
                isNextClick = 0
            }
        }

    }

    companion object {
        const val FOR_GPS_RESULT = 13
        const val FOR_WIFI_RESULT = 11
        const val RC_LOCATION = 108
        /**
         * The parameter travels as a JSON extra, and initView reads it back by the
         * ConfigNetworkParam class key, so the screen is expected to be started through this
         * method.
         */
        fun launch(activity: Activity, configNetworkParam: ConfigNetworkParam) {
            activity.startActivity(Intent(activity, InputWifiActivity::class.java).ext_putJsonExtra(configNetworkParam))
        }
    }

    override fun initView() {
        super.initView()
        configNetworkParam = intent.ext_getFromJsonByClassKey(ConfigNetworkParam::class.java) as ConfigNetworkParam
        titleBar.setBackgroundColor(resources.getColor(R.color.bottomColor))
        titleView.text = getString(R.string.add_device)
        inputWifiBinding = LayoutInputWifiBinding.bind(binding.cvWifi)
        inputPasswordBinding = AdddeviceLayoutInputPasswordBinding.bind(binding.cvPassword)
        // Saved credentials take priority; the connected network is used only when none are saved
        // and Wi-Fi is on.
        val wifiInfo = AddDeviceUtil.getWifiInfo()
        if (wifiInfo != null) {
            inputWifiBinding.etWifiName.setText(wifiInfo.wifiName)
            inputPasswordBinding.etPassword.setText(wifiInfo.password)
            currentWifi = wifiInfo
        } else if (wifiHelper.isWifiEnabled()) {
            val connectionWifiInfo = wifiHelper.getConnectionWifiInfo()
            val ssid = connectionWifiInfo.ssid
            // For an unknown SSID the method returns early and currentWifi stays null, so submit
            // does nothing until a network is picked through the change link.
            if (AddDeviceUtil.isUnknownWifi(ssid)) return
            // The system reports the SSID wrapped in quotes, so a reported "Home" with quotes is
            // shown as Home. The password is read back from its field as it stands.
            inputWifiBinding.etWifiName.setText(ssid.replace("\"", ""))
            val name = inputWifiBinding.etWifiName.text.toString()
            val password = inputPasswordBinding.etPassword.text.toString()
            val is5G = NetworkUtil.isWifi5GHz(connectionWifiInfo.frequency);
            currentWifi = Wifi(name, password, is5G)
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.iot.adddevice.R.layout.activity_input_wifi
    }

    override fun onResume() {
        super.onResume()
        //当前显示连接wifi页面时不再检查
        if (supportFragmentManager.findFragmentById(rootView?.id ?: 0) is ConnectWifiFragment) {
            return
        }
        isNextClick = 0
        checkLocationWifi()
    }

    override fun initData() {
    }

    override fun initListener() {
        inputWifiBinding.tvChange.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent) {
        if (event.isBindSuccess()) {
            val name = inputWifiBinding.etWifiName.text.toString()
            val password = inputPasswordBinding.etPassword.text.toString()
            AddDeviceUtil.setWifiInfo(Wifi(name, password))
            finish()
        }
    }

    /**
     * Holds the id of the view whose action waits for funcEnable, with 0 meaning none.
     */
    private var isNextClick = 0
    override fun onClick(v: View?) {
        if (v == inputWifiBinding.tvChange) {
            isNextClick = inputWifiBinding.tvChange.id
            checkLocationWifi()
        } else if (v == binding.btnSubmit) {
            if (currentWifi == null) {
                return;
            }
            if (inputWifiBinding.etWifiName.text.isNullOrEmpty()) {
                toast(this, getString(R.string.please_inut_wifi_name))
                return
            }
            if (inputPasswordBinding.etPassword.text.isNullOrEmpty()) {
                toast(this, getString(R.string.please_input_wifi_password))
                return
            }
            // The 5 GHz check comes before the fields are copied, so a 5 GHz network stops
            // submission until the dialog is answered.
            if (currentWifi!!.is5G) {
                //5G，需要提示用户
                showNoWifi5GAlertDialog()
                return
            }
            // The name and password are copied from the fields only after the 5G prompt has been passed.
            currentWifi = currentWifi?.copy(inputWifiBinding.etWifiName.text.toString(), inputPasswordBinding.etPassword.text.toString())
            // The credentials are saved before the check runs, so they are prefilled the next time
            // this screen opens.
            AddDeviceUtil.setWifiInfo(currentWifi)
            isNextClick = binding.btnSubmit.id
            checkLocationWifi()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FOR_WIFI_RESULT) {
            // The connection is reread 500 ms after returning from settings rather than
            // immediately.
            postDelay(500L) {
                getConnectWifiSsid()
            }
        }
    }

    /**
     * 获取当前连接的WiFi信息
     */
    private fun getConnectWifiSsid() {
        val wifiManager: WifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // When no SSID can be read, both fields are cleared but currentWifi keeps its previous
        // value.
        if ("<unknown ssid>" == wifiInfo.ssid) {
            toast(this, getString(R.string.no_find_wifi))
            inputWifiBinding.etWifiName.setText("")
            inputPasswordBinding.etPassword.setText("")
        } else {
            val ssid = wifiInfo.ssid
            inputWifiBinding.etWifiName.setText(ssid.replace("\"", ""))
            val wifi = AddDeviceUtil.getWifiInfo()
            // A saved password is restored only when the new name matches the saved name exactly;
            // otherwise the password field is emptied.
            if (wifi != null && inputWifiBinding.etWifiName.text.toString() == wifi.wifiName) {
                inputPasswordBinding.etPassword.setText(wifi.password)
            } else {
                inputPasswordBinding.etPassword.setText("")
            }
            val name = inputWifiBinding.etWifiName.text.toString()
            val password = inputPasswordBinding.etPassword.text.toString()
            val is5G = NetworkUtil.isWifi5GHz(wifiInfo.frequency);
            // The 5 GHz flag comes from the reported frequency, so a later submit with a 5 GHz
            // network shows the alert again.
            currentWifi = Wifi(name, password, is5G)

        }
    }

    /**
     * Confirm opens the Wi-Fi settings with FOR_WIFI_RESULT, so onActivityResult rereads the
     * network. Cancel, labelled continue, clears is5G and clicks submit again, so the same checks
     * run and now pass the 5 GHz step.
     */
    private fun showNoWifi5GAlertDialog() {
        CommonDialog.Builder(this)
                .setContent(getString(R.string.wifi5g_alert))
                .setCancelText(getString(R.string.continue1))
                .setConfirmText(getString(R.string.change_wifi))
                .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        startActivityForResult(Intent().setAction(Settings.ACTION_WIFI_SETTINGS), FOR_WIFI_RESULT)
                    }
                })
                .setOnCancelListener(object : CommonDialog.OnCancelListener {
                    override fun onClick(dialog: Dialog) {
                        currentWifi?.is5G = false
                        binding.btnSubmit.performClick()
                        dialog.dismiss()
                    }

                }).create().show()

    }

    //连接设备热点
    private fun connectDeviceHotspot() {
        // The network entered on this screen travels with the parameter to the hotspot step.
        configNetworkParam.wifi = currentWifi
        ConnectDeviceHotspotActivity.launch(this, configNetworkParam)
    }
}
