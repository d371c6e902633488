/*
 * Switches the phone onto a given Wi-Fi network with no visible content of its own, reports the
 * outcome to the host through WifiConnectCallBack, and then closes itself. initData reads the
 * name, password and cipher type that newInstance put in the arguments, and picks a path by API
 * level. On 29 and up it calls WifiHelper.changeWifi with a NetworkCallback, whose onAvailable
 * binds the process to the new network. Below 29 it calls WifiHelper.addNetwork and reports the
 * result at once. With no name given, WifiChangeRunnable polls the connected SSID on the activity
 * handler, and onDestroy stops that polling, unregisters the callback and unbinds the process.
 */
package com.sytanix.iot.adddevice.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.R
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.common.utils.WifiHelper
import com.sytanix.iot.adddevice.eventbus.DisconnectWifiEvent
import com.sytanix.iot.adddevice.model.bean.Wifi
import com.sytanix.iot.adddevice.util.AddDeviceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment")
class ConnectWifiFragment : BaseCustomFragment<SimpleViewModel, LayoutNoContentBinding>() {
    private val wifiHelper: WifiHelper = WifiHelper.getInstance()
    /**
     * Number of polls that found no usable SSID; once it passes 20, polling stops and the fallback
     * runs.
     */
    private var checkCount = 0
    /**
     * Set by getConnectWifiSsid once a usable SSID is seen, so the runnable stops rescheduling
     * itself.
     */
    private var wifiChanged = false
    /**
     * The first run comes 2000 ms after initData and each later run 1000 ms after the one before,
     * so the 21st failed check, about 22 seconds in, takes the fallback branch.
     */
    private val WifiChangeRunnable: Runnable = object : Runnable {
        override fun run() {
            getConnectWifiSsid()
            // getConnectWifiSsid has already reported success and finished the fragment, so the
            // runnable must not post itself again.
            if (wifiChanged) return
            checkCount++
            if (checkCount > 20) {
                // The runnable is not reposted after this, so the fallback runs only once; on 29+
                // the outcome arrives later through networkCallback.
                if (Build.VERSION.SDK_INT >= 29) {
                    networkCallback = createNetworkCallback()
                    val wifiInfo: Wifi? = AddDeviceUtil.getWifiInfo()
                    connectWifi(wifiInfo?.wifiName ?: "",
                            wifiInfo?.password ?: "", networkCallback!!)
                } else {
                    wifiConnectCallBack?.connectWifiFailed()
                    finishSelf()
                }
            } else {
                (requireActivity() as BaseActivity<*, *>).mHandler?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Kept so onDestroy can unregister it; it is only ever assigned on API 29 and up.
     */
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Null means outcomes are not reported to anyone, though the fragment still finishes.
     */
    var wifiConnectCallBack: WifiConnectCallBack? = null

    @RequiresApi(api = 29)
    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                LogTools.debug(TAG, " onAvailable")
                LogTools.debug(TAG, " onAvailable wifiConnectCallBack:$wifiConnectCallBack")
                // context!! throws if the callback fires after the fragment has detached.
                val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Binding routes this process's later sockets over the requested network instead
                // of the system default.
                val isResult = connectivityManager.bindProcessToNetwork(network)
                LogTools.debug(TAG, "bindProcessToNetwork:$isResult")
                wifiConnectCallBack?.connectWifiSuccess()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                LogTools.debug(TAG, " onUnavailable")
                wifiConnectCallBack?.connectWifiFailed()
                LogTools.debug(TAG, " onUnavailable wifiConnectCallBack:$wifiConnectCallBack")
                finishSelf()
            }
        }
    }

    /**
     * A missing or unrecognised WIFI_TYPE yields null, which makes connectWifi try every cipher;
     * for example "wpa" maps to WIFICIPHER_WPA, but "wpa2" maps to null.
     */
    private val wifiCipherWay: WifiHelper.WifiCipherType?
        get() {
            val wifiType = requireArguments().getString(WIFI_TYPE) ?: return null

            when (wifiType) {
                ConnectWifiFragment.TYPE_NOPASSWORD -> return WifiHelper.WifiCipherType.WIFICIPHER_NOPASS
                ConnectWifiFragment.TYPE_WEP -> return WifiHelper.WifiCipherType.WIFICIPHER_WEP
                ConnectWifiFragment.TYPE_WPA -> return WifiHelper.WifiCipherType.WIFICIPHER_WPA
                else -> return null
            }
        }

    override fun layoutContentId(): Int {
        return R.layout.layout_no_content
    }

    override fun initData() {
        if (requireActivity() is WifiConnectCallBack) {
            wifiConnectCallBack = requireActivity() as WifiConnectCallBack
        }
        // Checked after the activity, so a parent fragment that implements the callback takes
        // precedence.
        if (parentFragment is WifiConnectCallBack) {
            wifiConnectCallBack = parentFragment as WifiConnectCallBack
        }
        val wifiName = requireArguments().getString(WIFI_NAME)?:""
        val wifiPassword = requireArguments().getString(WIFI_PASSWORD) ?: ""
        // An empty name means there is no target network, so the code waits for the SSID to change
        // instead.
        if (wifiName.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 29) {
                // Poll the connected wifi until it changes
                (requireActivity() as BaseActivity<*, *>).mHandler?.postDelayed(WifiChangeRunnable, 2000)
            } else {
                // Below 29 it first reconnects to the saved network and ignores the result; the
                // poll then confirms the change.
                val wifiInfo: Wifi? = AddDeviceUtil.getWifiInfo()
                connectWifi(wifiInfo?.wifiName ?: "", wifiInfo?.password ?: "")
                (requireActivity() as BaseActivity<*, *>).mHandler?.postDelayed(WifiChangeRunnable, 2000)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                networkCallback = createNetworkCallback()
                connectWifi(wifiName, wifiPassword, networkCallback!!)
            } else {
                // newInstance defaults the type to TYPE_NOPASSWORD, so callers that omit it get
                // only the NOPASS attempt. In both outcomes the fragment finishes immediately.
                val isResult = connectWifi(wifiName, wifiPassword, wifiCipherWay)
                if (isResult) {
                    wifiConnectCallBack?.connectWifiSuccess()
                    finishSelf()
                } else {
                    wifiConnectCallBack?.connectWifiFailed()
                    finishSelf()
                }
            }
        }
    }

    override fun initListener() {}

    override fun lazyLoad() {}


    /**
     * 链接wifi
     *
     * @param wifiName 名称
     * @param password 密码
     */
    private fun connectWifi(wifiName: String, password: String): Boolean {
        try {
            var isConnected = wifiHelper.addNetwork(
                    wifiName,
                    password,
                    WifiHelper.WifiCipherType.WIFICIPHER_WPA)
            LogTools.debug(TAG, "connectWifi:$isConnected")
            if (!isConnected) {
                // Fall back to the other cipher types
                isConnected = wifiHelper.addNetwork(wifiName, password, WifiHelper.WifiCipherType.WIFICIPHER_WEP)
                LogTools.debug(TAG, "connectWifi1:$isConnected")
                if (!isConnected) {
                    isConnected = wifiHelper.addNetwork(wifiName, password, WifiHelper.WifiCipherType.WIFICIPHER_NOPASS)
                    LogTools.debug(TAG, "connectWifi2:$isConnected")
                }
            }
            return isConnected
        } catch (e: Exception) {
            LogTools.error(TAG, e)
            return false
        }
    }

    /**
     * With a known type it makes a single attempt; unlike the fallback, exceptions from addNetwork
     * are not caught here.
     */
    private fun connectWifi(wifiName: String, password: String, type: WifiHelper.WifiCipherType?): Boolean {
        if (type == null) {
            return connectWifi(wifiName, password)
        }
        return wifiHelper.addNetwork(wifiName, password, type)
    }

    @RequiresApi(api = 29)
    fun connectWifi(wifiName: String, password: String, networkCallback: ConnectivityManager.NetworkCallback) {
        try {
            val isConnected = wifiHelper.changeWifi(wifiName, password, networkCallback)
            LogTools.debug(TAG, "changeWifi:$isConnected")
        } catch (e: Exception) {
            LogTools.error(TAG, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as BaseActivity<*, *>).mHandler?.removeCallbacks(WifiChangeRunnable)
        if (Build.VERSION.SDK_INT >= 29) {
            if (networkCallback != null) {
                wifiHelper.unregisterNetworkCallback(networkCallback!!)
            }
        }
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Restores default routing for the whole process; it also runs below 29, where this
        // fragment never binds a network.
        connectivityManager.bindProcessToNetwork(null)
    }

    /**
     * An unknown SSID or the device hotspot counts as no change yet. Any other SSID counts as the
     * phone being back on a normal network and reports success. oldWifi is only logged.
     */
    private fun getConnectWifiSsid() {
        val oldWifi: Wifi? = AddDeviceUtil.getWifiInfo()
        LogTools.debug(TAG, oldWifi)
        val wifiInfo: WifiInfo = (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        if (AddDeviceUtil.isUnknownWifi(wifiInfo.ssid)) {
            LogTools.debug(TAG, "getConnectWifiSsid unknown ssid:$checkCount")
        } else if (AddDeviceUtil.isDeviceWifiHot(wifiInfo.ssid)) {
            LogTools.debug(TAG, "getConnectWifiSsid ssid Devide Hot:$checkCount")
        } else {
            LogTools.debug(TAG, "getConnectWifiSsid ssid change:$checkCount")
            wifiChanged = true
            wifiConnectCallBack?.connectWifiSuccess()
            finishSelf()
        }
    }

    /**
     * 接收设备关闭wifi的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneEvent(event: DisconnectWifiEvent) {
        finishSelf()
    }

    /**
     * Implemented by the host activity or the parent fragment; each path calls one of these
     * methods and then usually finishes the fragment.
     */
    interface WifiConnectCallBack {
        /**
         * 连接成功
         */
        fun connectWifiSuccess()

        /**
         * 连接失败
         */
        fun connectWifiFailed()
    }

    companion object {
        const val TAG = "ConnectWifiFragment"
        const val WIFI_NAME = "wifi_name"
        const val WIFI_PASSWORD = "wifi_password"
        const val WIFI_TYPE = "wifi_type"
        const val TYPE_WPA = "wpa"
        const val TYPE_WEP = "wep"
        const val TYPE_NOPASSWORD = "nopassword"

        /**
         * Stores the three values under the keys that initData and wifiCipherWay read; the type
         * should be one of the TYPE_ constants, or it becomes null.
         */
        fun newInstance(
                wifiName: String,
                wifiPassword: String,
                type: String = TYPE_NOPASSWORD
        ): ConnectWifiFragment {
            val args = Bundle()
            args.putString(WIFI_NAME, wifiName)
            args.putString(WIFI_PASSWORD, wifiPassword)
            args.putString(WIFI_TYPE, type)
            val fragment = ConnectWifiFragment()
            fragment.arguments =args
            return fragment
        }
    }
}
