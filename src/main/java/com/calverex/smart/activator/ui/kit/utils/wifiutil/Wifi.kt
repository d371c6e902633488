/*
 * Keeps a cached SSID of the connected Wi-Fi and fans Wi-Fi changes out to registered WifiCallback
 * listeners. A WifiReceiver is registered on the application for Wi-Fi state, network state,
 * supplicant state and scan-result broadcasts from the first added callback until the list is
 * emptied. Its listener, this object, refreshes or clears the cache and then dispatches.
 * getCurrentSsid serves the cache and re-reads WifiManager when the cache is empty or, with no
 * receiver registered, older than ten seconds. Security type, password rules and the settings
 * shortcut are read from scan results and system intents on demand.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 缓存WifiManager查询到的SSID，并分发WiFi变化回调
 */
object Wifi : WifiReceiver.DefaultOnReceiveBroadcastListener() {
    // 空网络
    const val EMPTY_SSID = ""

    // 手机获取不到WiFi时的返回
    private const val UNKNOWN_SSID = "<unknown ssid>"

    /**
     * Copy-on-write, so dispatch loops can iterate while callbacks add or remove themselves
     * without a ConcurrentModificationException.
     */
    private val mWifiCallbacks = CopyOnWriteArrayList<WifiCallback>()
    private val mReceiver = WifiReceiver()
    /**
     * Guards against registering the receiver twice or unregistering it when it is not registered.
     * While true, it also turns off the ten-second cache expiry in getCurrentSsid.
     */
    private var hasRegisterRecevier = false
    /**
     * SSID without surrounding quotes; null before the first read, and empty when disconnected or
     * unreadable.
     */
    private var currentSsid: String? = null
    private var mLastConnectWifi: String? = null
    private var mApplication: Application? = null
    /**
     * Wall-clock time of the last WifiManager read, used for the ten-second staleness check.
     */
    private var lastSsidQueryTime: Long = 0

    /**
     * Runs on first access of the object, so the application and receiver listener are set before
     * any callback can be added.
     */
    init {
        init()
    }

    private fun dispatchWifiChanged() {
        for (callback in mWifiCallbacks) {
            callback.onWifiChanged(getCurrentSsid())
        }
    }

    private fun dispatchWifiConnectSuccess() {
        // Fires only when the current SSID equals mLastConnectWifi and that value is not empty.
        // Clearing it afterwards makes a match fire once: with mLastConnectWifi "Home" and current
        // SSID "Home", callbacks get one onWifiConnectSuccess("Home") and later connects are
        // ignored.
        if (getCurrentSsid() == mLastConnectWifi && mLastConnectWifi != EMPTY_SSID) {
            for (callback in mWifiCallbacks) {
                callback.onWifiConnectSuccess(mLastConnectWifi!!)
            }
            mLastConnectWifi = EMPTY_SSID
        }
    }

    /**
     * Falls back to the SDK application when init has not stored one.
     */
    private val application: Application
        get() = if (mApplication != null) mApplication!! else ThingSdk.getApplication()

    private fun getWifiSecurityType(): String {
        var capabilities: String? = null
        try {
            val wifiApplication =
                ThingSdk.getApplication().applicationContext
            val wifiManager =
                wifiApplication.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectInfo = wifiManager.getConnectionInfo()
            val ssid2 = connectInfo.ssid.removeSurrounding("\"")
            // Scan result SSIDs are matched both raw and with quotes removed. The capabilities
            // string of the first match is returned, e.g. "[WPA2-PSK-CCMP][ESS]", or empty when
            // nothing matches.
            capabilities = wifiManager.scanResults.firstOrNull {
                it.SSID == ssid2 || it.SSID.removeSurrounding("\"") == ssid2
            }?.capabilities
        } catch (e: SecurityException) {
            loge("------ getWifiSecurityType: no location permission ")
            return EMPTY_SSID
        }
        return capabilities ?: EMPTY_SSID
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        application.registerReceiver(mReceiver, intentFilter)
        hasRegisterRecevier = true
    }

    private fun unRegisterReceiver() {
        application.unregisterReceiver(mReceiver)
        hasRegisterRecevier = false
    }

    /**
     * 重新读取当前SSID并写入缓存
     */
    private fun updateSsidCache(): String {
        val wifiManager = ThingSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val wifiInfo = wifiManager?.getConnectionInfo()
        // Only a COMPLETED supplicant state counts as connected; association or authentication
        // still in progress yields an empty SSID.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.ssid) && wifiInfo.supplicantState == SupplicantState.COMPLETED) {
            var ssidName = wifiInfo.ssid
            // WifiManager reports readable SSIDs wrapped in quotes, so a quoted Home becomes Home.
            // The unknown placeholder is then stored as empty.
            if (ssidName.startsWith("\"") && ssidName.endsWith("\"")) {
                ssidName = ssidName.replace("^\"|\"$".toRegex(), "")
            }
            currentSsid = if (UNKNOWN_SSID == ssidName) EMPTY_SSID else ssidName
        } else {
            currentSsid = EMPTY_SSID
        }

        L.d("WifiReceiver", "updateSsidCache currentSsid：$currentSsid")
        // Stamped on every read, including empty results. Emptiness is checked first in
        // getCurrentSsid, so an empty cache is still re-read on the next call.
        lastSsidQueryTime = System.currentTimeMillis()
        return currentSsid ?: EMPTY_SSID
    }

    fun addWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.add(wifiCallback)
        // Registered lazily on the first callback. Adding the same callback twice stores it twice,
        // so it receives each event twice, and one removal drops only one copy.
        if (!hasRegisterRecevier) {
            registerReceiver()
        }
    }

    /**
     * 强制更新WiFi Ssid缓存
     */
    fun forceUpdateCurrentSsid(): String {
        currentSsid = updateSsidCache()
        LogUtils.appendAndLog(StringBuilder("forceUpdateCurrentSsid currentSsid："), currentSsid ?: EMPTY_SSID, "WifiReceiver")
        return currentSsid ?: EMPTY_SSID
    }

    /**
     * 该方法内部优先从缓存中获取
     */
    /*并不是完全实时的*/
    fun getCurrentSsid(): String {
        if (!isEnabled) {
            return EMPTY_SSID
        }
        // A filled cache is re-read only when stale and unregistered, because registered
        // broadcasts refresh it otherwise. For example, a cache filled 12 s ago with no callbacks
        // added makes the next call query WifiManager again.
        if (TextUtils.isEmpty(currentSsid)) {
            L.i("WifiReceiver", "currentSsid is null, updateSsidCache")
            currentSsid = updateSsidCache()
        }
        // 缓存超过10秒且未注册广播时重新获取
        else if (System.currentTimeMillis() - lastSsidQueryTime > 10 * 1000 && !hasRegisterRecevier) {
            L.i("WifiReceiver", "currentSsid is not null, but lastSsidQueryTime > 10000, updateSsidCache")
            currentSsid = updateSsidCache()
        }
        LogUtils.appendAndLog(StringBuilder("getCurrentSsid currentSsid："), currentSsid ?: EMPTY_SSID, "WifiReceiver")
        return currentSsid ?: EMPTY_SSID
    }

    /**
     * 密码最小长度
     */
    val passwordMinLength: Int
        get() = if (!getWifiSecurityType().contains("WPA3-PSK") && !getWifiSecurityType()
                .contains("WPA2-PSK") && !getWifiSecurityType()
                .contains("WPA-PSK") && !getWifiSecurityType()
                .contains("PSK") && !getWifiSecurityType()
                .contains("SAE")
        ) 0 else 8

    /** [passwordMinLength] and [isEnabled] in the call form the Wi-Fi input page uses. */
    @JvmName("passwordMinLengthOf")
    fun getPasswordMinLength(): Int = passwordMinLength

    /**
     * The JvmName keeps this function apart from the isEnabled() getter generated for the
     * isEnabled property, which would otherwise clash on the JVM; passwordMinLengthOf does the
     * same for passwordMinLength.
     */
    @JvmName("isWifiEnabled")
    fun isEnabled(): Boolean = isEnabled

    /**
     * The application is stored and this object set as the receiver's listener only on the first
     * call, which the object's init block already makes.
     */
    fun init() {
        if (mApplication == null) {
            L.d("WifiReceiver", "init")
            mApplication = ThingSdk.getApplication()
            mReceiver.setOnReceiveBroadcastListener(this)
        }
    }

    /**
     * The non-null assertion throws if the system returns no WifiManager.
     */
    val isEnabled: Boolean
        get() = (ThingSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?)!!
            .isWifiEnabled

    /**
     * 是否需要密码
     */
    fun needPassword(capability: String = getWifiSecurityType()): Boolean {
        // Any of these substrings in the capabilities string means credentials are required. The
        // default argument reads the connected network's scan entry, so an open network, no
        // matching scan result or a missing location permission all give an empty string and
        // false.
        return capability.contains("WEP") ||
                capability.contains("WPA") ||
                capability.contains("PSK") ||
                capability.contains("EAP") ||
                capability.contains("SAE") ||
                capability.contains("WAPI")
    }

    /**
     * The cache is refreshed before dispatching, so onWifiChanged and the connect-success check
     * both see the new SSID.
     */
    override fun onWifiConnected() {
        L.i("WifiReceiver", "onWifiConnected")
        updateSsidCache()
        dispatchWifiChanged()
        dispatchWifiConnectSuccess()
    }

    override fun onWifiDisConnected() {
        L.i("WifiReceiver", "onWifiDisConnected")
        // Clearing the cache makes the next getCurrentSsid query WifiManager again.
        currentSsid = EMPTY_SSID
        dispatchWifiChanged()
    }

    override fun onWifiScanResult() {
    }

    /**
     * 打开wifi设置页面
     */
    fun openWifiSetting() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // NEW_TASK is required because the activity is started from the application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Starts nothing when no activity handles the settings action, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(application.packageManager) != null) {
            application.startActivity(intent)
        }
    }

    fun removeWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.remove(wifiCallback)
        // Unregistered only when the last callback leaves and the receiver is registered, so
        // repeated removals never unregister twice.
        if (mWifiCallbacks.isEmpty() && hasRegisterRecevier) {
            unRegisterReceiver()
        }
    }

    //监听wifi是否连接上
    interface WifiCallback {
        //wifi状态改变
        fun onWifiChanged(ssid: String) {}

        //wifi连接成功
        fun onWifiConnectSuccess(ssid: String) {}

        //wifi连接失败
        fun onWifiConnectFail(ssid: String) {}
    }
}
