/*
 * Holds a user's notification switches, permission switches and measurement-unit choices, mapped
 * from and to JSON by Gson through each field's snake_case key. The class is Serializable, so an
 * instance can also go through Java serialization, and being a data class it gets value equality
 * and copy.
 */
package com.sytanix.basesdk.usercenter.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every switch and the length unit are read-only; only the temperature, weight and volume units
 * can be reassigned in place. The unit fields are plain strings, so this class sets no rule for
 * which values are allowed.
 */
data class UserSetting(
    /** 系统通知开关 */
    @SerializedName("system_notification_enabled")
    val systemNotificationEnabled: Boolean,
    /** 设备警报开关 */
    @SerializedName("device_alert_enabled")
    val deviceAlertEnabled: Boolean,
    /** 功能升级与计划开关 */
    @SerializedName("feature_upgrade_plan_enabled")
    val featureUpgradePlanEnabled: Boolean,
    /** 个性化推荐开关 */
    @SerializedName("personalized_recommendation_enabled")
    val personalizedRecommendationEnabled: Boolean,
    /** 通知权限开关 */
    @SerializedName("notification_permission_enabled")
    val notificationPermissionEnabled: Boolean,
    /** 位置权限开关 */
    @SerializedName("location_permission_enabled")
    val locationPermissionEnabled: Boolean,
    /** 照片权限开关 */
    @SerializedName("photo_permission_enabled")
    val photoPermissionEnabled: Boolean,
    /** 相机权限开关 */
    @SerializedName("camera_permission_enabled")
    val cameraPermissionEnabled: Boolean,
    /** 麦克风权限开关 */
    @SerializedName("microphone_permission_enabled")
    val microphonePermissionEnabled: Boolean,
    /** 温度单位 */
    @SerializedName("temperature_unit")
    var temperatureUnit: String,
    /** 重量单位 */
    @SerializedName("weight_unit")
    var weightUnit: String,
    /** 容量单位 */
    @SerializedName("volume_unit")
    var volumeUnit: String,
    /** 长度单位 */
    @SerializedName("length_unit")
    val lengthUnit: String,
    /** 蓝牙权限开关 */
    @SerializedName("bluetooth_permission_enabled")
    val bluetoothPermissionEnabled: Boolean,
    /** 免打扰开关 */
    @SerializedName("dnd_enabled")
    val dndEnabled: Boolean,
) : Serializable
