/*
 * Answers panel questions about a device or a device group, and opens panel or mini-app screens
 * for them. Device beans come from the device plugin's device instance and group beans from the
 * group plugin's cache; both plugins are fetched once, when the adapter is built. Getters that
 * take both ids try the device id first and use the group id only when no device bean is found.
 * For groups, i18n time and UI string come from the product bean of the group's productId. Each
 * panelInit variant looks up the panel caller service on every call and hands it the resolved
 * bean.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.UiInfo

class DeviceCoreAdapter: IDeviceCoreAdapter {

    // 设备功能插件
    val devicePlugin =
        PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)

    // 设备分组功能插件
    val groupPlugin =
        PluginManager.service<IThingGroupPlugin>(IThingGroupPlugin::class.java)

    // 根据设备ID获取设备Bean
    fun getDeviceBean(deviceId: String?): DeviceBean? {
        // Every device-based getter and check in this class goes through this lookup.
        return devicePlugin.thingSmartDeviceInstance.getDev(deviceId)
    }

    // 根据群组ID获取群组Bean
    fun getGroupBean2(groupId: Long?): GroupBean? {
        // A null group id yields null without touching the group cache, so hasGroupBean(null) is
        // false.
        return groupId?.let { groupPlugin.groupCacheInstance.getGroupBean(it) }
    }

    // 根据设备ID或群组ID获取面板多语言时间
    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long {
        // The device id wins: if it resolves to a bean, its i18nTime is returned at once and the
        // group id is ignored. Example: deviceId d1 found with groupId 5 given returns d1's time.
        deviceId?.let { deviceBean ->
            getDeviceBean(deviceId)?.let {
                return it.i18nTime
            }
        }
        // Reached when deviceId is null or unknown; the time is read from the product bean of the
        // group's productId, not from the group bean.
        groupId?.let { groupBean ->
            getGroupBean2(groupId)?.let {
                val productId = it.productId
                val productBean = this.devicePlugin.thingSmartDeviceInstance.getProductBean(productId)
                productBean?.let {
                    return it.i18nTime
                }
            }
        }
        // 0 when neither id resolves or the group's product bean is missing.
        return 0
    }

    // 根据设备ID或群组ID获取面板名称
    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        // Same device-then-group order as getPanelI18nTime, but for a group the name is read from
        // the group bean itself, with no product lookup.
        deviceId?.let { deviceBean ->
            getDeviceBean(deviceId)?.let {
                return it.name
            }
        }
        groupId?.let { groupBean ->
            getGroupBean2(groupId)?.let {
                return it.name
            }
        }
        return null
    }

    // 根据设备ID或群组ID获取产品ID
    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        // Device first, then group; both beans carry their own productId.
        deviceId?.let { deviceBean ->
            getDeviceBean(deviceId)?.let {
                return it.productId
            }
        }
        groupId?.let { groupBean ->
            getGroupBean2(groupId)?.let {
                return it.productId
            }
        }
        return null
    }

    // 根据设备ID或群组ID获取面板UI信息
    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? {
        deviceId?.let { deviceBean ->
            getDeviceBean(deviceId)?.let {
                // Once the device bean exists its result is returned even if productBean or uiInfo
                // is null, so the group id is never tried in that case.
                return it.productBean?.uiInfo?.ui
            }
        }
        // As in getPanelI18nTime, a group's UI string comes from its product bean.
        groupId?.let { groupBean ->
            getGroupBean2(groupId)?.let {
                val productId = it.productId
                val productBean = this.devicePlugin.thingSmartDeviceInstance.getProductBean(productId)
                productBean?.let {
                    return it.uiInfo?.ui
                }
            }
        }
        return null
    }

    // 根据产品ID获取UI信息
    override fun getUIByProductId(productId: String?): String? {
        // A null or empty product id returns null without any lookup. The device plugin is fetched
        // again here, and the product is read through getThingDeviceDataInstance rather than the
        // thingSmartDeviceInstance used by the other getters.
        productId?.takeIf { it.isNotEmpty() }?.let { id ->
            return PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
                ?.getThingDeviceDataInstance()
                ?.getProductBean(id)
                ?.uiInfo
                ?.ui
        }
        return null
    }

    // 判断设备ID对应的设备Bean是否存在
    override fun hasDeviceBean(deviceId: String?): Boolean {
        return getDeviceBean(deviceId) != null
    }

    // 判断群组ID对应的群组Bean是否存在
    override fun hasGroupBean(groupId: Long?): Boolean {
        return getGroupBean2(groupId) != null
    }

    // 判断设备或群组的Bean是否存在
    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean {
        // A null id is skipped, and a device id that does not resolve still lets the group id be
        // checked. Example: (null, 7) is true only if group 7 is in the cache.
        return (deviceId != null && hasDeviceBean(deviceId)) || (groupId != null && hasGroupBean(groupId))
    }

    // 判断是否是虚拟设备
    override fun isVirtualDevice(deviceId: String?): Boolean {
        // A null or unknown device id counts as not virtual.
        return getDeviceBean(deviceId)?.isVirtual ?: false
    }

    // 判断是否是虚拟体验设备
    override fun isVirtualExperience(deviceId: String?): Boolean {
        return getDeviceBean(deviceId)?.isVirtualExperience ?: false
    }

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        // An unknown id gives a null bean, which is passed on to the caller service unchanged.
        val deviceBean = getDeviceBean(deviceId)
        panelCallerService.goPanel(activity, deviceBean, bundle)
    }

    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, bizClientId: String?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        // Built from the device id alone, since the group id is passed as null, so pid and
        // i18nTime are null and 0 when the device bean is missing. The UI type is fixed to
        // SMART_MINIPG and carries the caller's bizClientId.
        val panelUiBean = PanelUiBean()
        panelUiBean.pid = getPanelProductId(deviceId, null)
        panelUiBean.i18nTime = getPanelI18nTime(deviceId, null)
        val uiInfo = UiInfo()
        uiInfo.type = "SMART_MINIPG"
        uiInfo.bizClientId = bizClientId
        panelUiBean.uiInfo = uiInfo
        panelCallerService.goPanel(activity, deviceId, panelUiBean, bundle, null,false)
    }

    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        // Resolves the bean and opens the mini-app panel exactly as the four-argument device
        // panelInit overload does.
        val deviceBean = getDeviceBean(deviceId)
        panelCallerService.goMiniAppPanel(activity, deviceBean, bundle, miniAppId)
    }


    // 根据群组ID打开面板界面
    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        // A null or uncached group id gives a null bean, which is passed on as is.
        val groupBean = getGroupBean2(groupId)
        panelCallerService.goPanel(activity, groupBean, false, bundle)
    }

    // 根据设备ID打开小程序面板
    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        val deviceBean = getDeviceBean(deviceId)
        panelCallerService.goMiniAppPanel(activity, deviceBean, bundle, miniAppId)
    }

    // 根据群组ID打开小程序面板
    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
        val panelCallerService = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        val groupBean = getGroupBean2(groupId)
        panelCallerService.goMiniAppPanel(activity, groupBean, false, bundle, miniAppId)
    }
}
