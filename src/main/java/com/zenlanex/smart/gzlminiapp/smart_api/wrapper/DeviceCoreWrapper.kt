/*
 * Restates all sixteen IDeviceCoreAdapter methods with identical signatures and no bodies, so they
 * stay abstract. An implementation of this interface can be stored in
 * MiniAppConfig.deviceCoreAdapter. Nothing new is added; all behaviour comes from the implementing
 * class.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

/**
 * 设备
 */
interface DeviceCoreWrapper : IDeviceCoreAdapter {
    override fun hasDeviceBean(devId: String?): Boolean

    override fun hasGroupBean(groupId: Long?): Boolean

    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String?

    override fun getPanelName(deviceId: String?, groupId: Long?): String?

    override fun getPanelUIString(deviceId: String?, groupId: Long?): String?

    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long

    override fun getUIByProductId(productId: String?): String?

    override fun isVirtualDevice(deviceId: String?): Boolean

    override fun isVirtualExperience(deviceId: String?): Boolean

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    override fun panelInitGoMiniApp(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    )

    override fun panelInitByPanelUiBean(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    )
}
