/*
 * Reports, on each call, whether Bluetooth, location and Wi‑Fi are usable, which gateway case the
 * current home is in, and whether a Wi‑Fi password is cached for an SSID. The three hardware
 * checks map the live system state to a HardwareModuleState and tag it with a moduleType code
 * through apply. obtainWifiState reuses obtainWifiPwdFromCache to tell a bare Available from
 * Available(1). The object keeps no mutable state, so each call reads values fresh from the
 * system, DataFetchManager or secure preferences.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.location.LocationManager
import android.text.TextUtils

import androidx.core.location.LocationManagerCompat

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext

/**
 * Helper for configurating auto scan module.
 *
 * 用于配置一键配网模块的辅助类。
 */
object AutoScanActivatorHelper {

    /**
     * Both keys are prefixes with the SSID appended, so the auto-scan entry for "Home" is stored
     * under CACHE_KEY_AUTOSCAN + "Home".
     */
    private const val CACHE_KEY_AUTOSCAN = "THING_AUTOSCAN_WIFI_PASSWD"
    private const val CACHE_KEY_NORMAL = "THING_WIFI_PASSWD"


    /**
     * [DataFetchManager.getCurrentGatewayList] returned no gateway.
     *
     * [DataFetchManager.getCurrentGatewayList]未返回任何网关
     */
    const val GATEWAY_NONE_AVAILABLE = 0

    /**
     * Current home has available gateways but no one selected yet.
     *
     * 当前家庭有可用网关但还未选择任何一个
     */
    const val GATEWAY_UNSELECTED_YET = 1

    /**
     * Already selected one gateway.
     *
     * 已经选择了一个网关
     */
    const val GATEWAY_ALREADY_HAS_SELECTED = 2

    /**
     * Current home has only one available online gateway.
     *
     * 当前家庭仅有一个在线可用网关
     */
    const val GATEWAY_ONLY_ONE_ONLINE = 3

    /**
     * Current home has only one available offline gateway.
     *
     * 当前家庭仅有一个离线可用网关
     */
    const val GATEWAY_ONLY_ONE_OFFLINE = 4

    /**
     * Check if bluetooth enabled
     *
     * 检查蓝牙是否已经开启
     */
    @JvmStatic
    fun isBleEnabled(context: Context): Boolean {
       return BluetoothUtils.checkBLEEnabled(context)
    }

    /**
     * Check if location enabled
     *
     * 检查定位是否已经开启
     */
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        // Uses the application context from MicroContext, which is why this check takes no Context
        // parameter, unlike the Bluetooth one.
        val locationManager: LocationManager = MicroContext.getApplication().applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Check if wifi enabled
     *
     * 检查wifi是否开启
     */
    @JvmStatic
    fun isWifiEnabled(): Boolean {
        return Wifi.isEnabled
    }

    /**
     * Obtain the current bluetooth status
     *
     * 获取当前蓝牙状态
     */
    @JvmStatic
    fun obtainBluetoothState(context: Context): HardwareModuleState {
        // Checks run in order, so disabled Bluetooth gives Closed even on a device where the
        // support check would fail; apply stamps moduleType on whichever branch is returned.
        return if (!isBleEnabled(context)) {
            HardwareModuleState.Closed
        } else if (!PermissionUtil.isBleSupported(context)) {
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }.apply {
            this.moduleType = 101
        }
    }

    /**
     * Obtain the current gateway status
     *
     * 获取当前网关的状态
     */
    @JvmStatic
    fun obtainGatewayState(curGateWayId: String?): Int {
        val gatewayList = DataFetchManager.getCurrentGatewayList()
        // A single gateway with a non-empty id returns that gateway's online or offline case
        // without checking that the id matches it. One gateway with an empty id falls through to
        // UNSELECTED_YET, as do two gateways with an empty id.
        return if (gatewayList.isNullOrEmpty()) {
            GATEWAY_NONE_AVAILABLE
        } else if (gatewayList.size == 1 && !TextUtils.isEmpty(curGateWayId)) {
            if (gatewayList.first().isOnline) {
                GATEWAY_ONLY_ONE_ONLINE
            } else {
                GATEWAY_ONLY_ONE_OFFLINE
            }
        } else if (TextUtils.isEmpty(curGateWayId)) {
            GATEWAY_UNSELECTED_YET
        } else {
            GATEWAY_ALREADY_HAS_SELECTED
        }
    }

    /**
     * Obtain the current location status.
     *
     * 获取当前位置状态
     */
    @JvmStatic
    fun obtainLocationState(context: Context): HardwareModuleState {
        return if (!isLocationEnabled()) {
            HardwareModuleState.Closed
        } else if (!PermissionUtil.checkLocationPermission(context)) {
            HardwareModuleState.Unavailable(11)
        } else {
            HardwareModuleState.Available()
        }.apply {
            this.moduleType = 100
        }
    }

    /**
     * Obtain wifi password from [CACHE_KEY_AUTOSCAN], falling back to [CACHE_KEY_NORMAL].
     *
     * 从[CACHE_KEY_AUTOSCAN]中获取 wifi password，为空时从[CACHE_KEY_NORMAL]中获取.
     */
    @JvmStatic
    fun obtainWifiPwdFromCache(ssid: String): String {
        var pwd = ThingSecurityPreferenceGlobalUtil.getString(CACHE_KEY_AUTOSCAN + ssid)
        // TextUtils.isEmpty covers both null and "", so an empty auto-scan entry also falls back
        // to the normal key.
        if (TextUtils.isEmpty(pwd)) {
            pwd = ThingSecurityPreferenceGlobalUtil.getString(CACHE_KEY_NORMAL + ssid)
        }
        // If both lookups return null, callers get "" and never null.
        return pwd ?: ""
    }

    /**
     * Obtain wifi status.
     *
     * 获取wifi状态
     */
    @JvmStatic
    fun obtainWifiState(context: Context): HardwareModuleState {
        // Wi‑Fi that is on but not connected gives Unavailable(10) and not Closed.
        return if (!isWifiEnabled()) {
            HardwareModuleState.Closed
        } else if (!NetUtil.isWifiConnected(context)) {
            logd("obtainWifiState --- !NetUtil.isWifiConnected(context)")
            HardwareModuleState.Unavailable(10)
        } else {
            logd("obtainWifiState --- Available")
            // A password cached under either key for the current SSID yields Available(1); none
            // yields the plain Available().
            val passwd = obtainWifiPwdFromCache(Wifi.getCurrentSsid())
            if (TextUtils.isEmpty(passwd)) {
                HardwareModuleState.Available()
            } else {
                HardwareModuleState.Available(1)
            }
        }.apply {
            this.moduleType = 102
        }
    }
}
