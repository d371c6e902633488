/*
 * Host-side device contract. Its lookups report whether a device, group or panel exists and read
 * panel details, and its entry points open a panel from an Activity. Every parameter is nullable,
 * so implementations must handle null IDs and a null Activity or Bundle.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

/**
 * 设备
 */
interface IDeviceCoreAdapter {
    fun hasDeviceBean(devId: String?): Boolean
    fun hasGroupBean(groupId: Long?): Boolean
    fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean
    fun getPanelProductId(deviceId: String?, groupId: Long?): String?
    fun getPanelName(deviceId: String?, groupId: Long?): String?
    fun getPanelUIString(deviceId: String?, groupId: Long?): String?
    fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long
    fun getUIByProductId(productId: String?): String?
    fun isVirtualDevice(deviceId: String?): Boolean
    fun isVirtualExperience(deviceId: String?): Boolean
    /**
     * The three-argument panelInit overloads differ only by Long? groupId versus String? deviceId,
     * so a bare null in that position is ambiguous in Kotlin and must be given a type.
     */
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?)
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
}
