/*
 * Answers feature-flag questions for device pairing. Nearly every flag goes through
 * getBooleanConfigByKey, which looks the key up in PackConfig and passes the bundled boolean
 * resource as the default. Most flags log the value they return. ezBleFirstEnable is the one
 * exception: it reads the Tangram service, which is resolved once when the object is first used.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService

/**
 * 动态配置管理器，获取 tangram 或者 AppConfig 中的参数，或者处理一些配置相关的功能
 *
 * 如果 tangram 或者其他的 key-value 的配置系统需要和配网相关，可以在这个类中加入相关接口。
 */
object DynmicConfigManager {

    private const val TAG = "DynmicConfigManager"

    private const val EZ_BLE_FIRST_ENABLE = "EZBleFirstEnable"


    /**
     * Resolved once when the object is initialised and never looked up again, so it stays null for
     * the life of the process if no service was registered then.
     */
    private var mTangramService: TangramApiService? = MicroServiceManager.getInstance().findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?

    fun enableApDetect(): Boolean = getBooleanConfigByKey(R.bool.Enable_APDetect, "Enable_APDetect").apply {
        logi("Enable_APDetect = $this")
    }


    fun enableWifiListDialog(): Boolean = getBooleanConfigByKey(R.bool.enable_wifi_list_dialog, "enable_wifi_list_dialog").apply {
        logi("enableWifiListDialog = $this")
    }

    fun getBlueTemplateInAutoScan(): Boolean = getBooleanConfigByKey(R.bool.is_activator_ble_template_support_v2, "is_activator_ble_template_support_v2").apply {
        logi("getBlueTemplateInAutoScan = $this")
    }

    /**
     * Returns the disable_guest_user_pair_device_v2 flag exactly as it is read, with no inversion.
     */
    fun getGustUsePairDevice(): Boolean = getBooleanConfigByKey(R.bool.disable_guest_user_pair_device_v2, "disable_guest_user_pair_device_v2").apply {
        logi("getGustUsePairDevice = $this")
    }

    fun getPairAutoStart(): Boolean = getBooleanConfigByKey(R.bool.pair_auto_start_v2, "pair_auto_start_v2").apply {
        logi("getPairAutoStart = $this")
    }

    fun getPairAutoStartIpc(): Boolean = getBooleanConfigByKey(R.bool.pair_auto_start_ipc_v2, "pair_auto_start_ipc_v2").apply {
        logi("getPairAutoStartIpc = $this")
    }

    /**
     * 判断是否支持 5G wifi 配网
     * @return boolean 是否支持 5G 配网
     */
    fun enable5GWifiBand(): Boolean = getBooleanConfigByKey(R.bool.enable_5g_wifi_band_detect, "enable_5g_wifi_band_detect").apply {
        logi("enable5GWifiBand = $this")
    }

    /**
     * 判断是否支持 ap 的热点开头
     *
     * @return boolean 是否支持 ap 的热点开头
     */
    fun enableApHotspotPrefix(): Boolean = getBooleanConfigByKey(R.bool.enable_ap_auto_detect, "enable_ap_auto_detect").apply {
        logi("enableApHotspotPrefix = $this")
    }

    /**
     * 配网前是否启用 wifi 查询
     *
     * @return boolean 是否在配网前查询 wifi
     */
    fun enableWifiQueryBeforeActivator(): Boolean = getBooleanConfigByKey(R.bool.enable_device_wifirecommend_v2, "enable_device_wifirecommend_v2").apply {
        logi("enableWifiQueryBeforeActivator = $this")
    }

    /**
     * 从 tangram 读取 EZBleFirstEnable 配置，tangram 服务不存在时返回 false
     */
    fun ezBleFirstEnable(): Boolean {
        if (mTangramService == null) return false
        // Reads the path "activator:EZBleFirstEnable" with default false; if the path lookup
        // returns null, the elvis operator turns the result into false.
        return mTangramService?.path("activator:$EZ_BLE_FIRST_ENABLE")?.valueBoolean(EZ_BLE_FIRST_ENABLE, false).apply {
            logi("EZBleFirstEnable = $this", TAG)
        } ?: false
    }


    /**
     * 判断 zigbee 子设备是否需要手动激活
     *
     * @return boolean 是否需要手动激活子设备，true 表示手动，false 表示自动
     */
    fun isZigbeeManualActiveMode() = getBooleanConfigByKey(R.bool.active_zigbee_sub_mode, "is_zigbee_sub_need_manual_active").apply {
        logi("isActiveZigbeeSubActiveMode = $this")
    }

    /**
     * key 当前支持的两种配置方式，远程下发配置或者本地打包配置，这个 key 需要和远程下发的
     * key 保持一致
     *
     * @param resId      sdk 默认配置项
     * @param keyName    key string
     * @return boolean
     */
    private fun getBooleanConfigByKey(resId: Int, keyName: String): Boolean {
        // An empty key returns false without reading the resource default.
        if (keyName.length == 0) return false
        // The resource boolean is read first and passed as the fallback for keyName.
        return PackConfig.getBoolean(keyName, ThingSdk.getApplication().resources.getBoolean(resId))
    }

    /**
     * 自动扫描是否支持多网关子设备
     *
     * @return boolean  是否支持多网关子设备
     */
    fun isAutoScanSupportMultGateway(): Boolean = getBooleanConfigByKey(
        R.bool.enable_gate_way_subdevice,
        "enable_gate_way_subdevice"
    )

}
