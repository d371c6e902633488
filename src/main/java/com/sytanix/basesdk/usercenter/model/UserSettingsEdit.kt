/*
 * Defines the request and response shapes for editing user settings, and the Retrofit interface
 * that posts them. A caller fills a Send with the settings to change and passes it to
 * ApiService.call. The returned Call parses the response body as UserSettingsEdit, whose result is
 * typed as Result.
 */
package com.sytanix.basesdk.usercenter.model

import com.google.gson.annotations.SerializedName
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Response type of the edit call; the BaseBean type argument makes Result the payload carried in
 * its result.
 */
class UserSettingsEdit  : BaseBean<UserSettingsEdit.Result>(){
    data class Result(
        val data: String?
    ):BaseResult()

    /**
     * Every field is nullable and defaults to null, so a Send can be built naming only the
     * settings being changed; the SerializedName values are the snake_case JSON keys written into
     * the request body.
     */
    data class Send(
        @SerializedName("system_notification_enabled") val systemNotificationEnabled: Boolean? = null,
        @SerializedName("device_alert_enabled") val deviceAlertEnabled: Boolean? = null,
        @SerializedName("feature_upgrade_plan_enabled") val featureUpgradePlanEnabled: Boolean? = null,
        @SerializedName("personalized_recommendation_enabled") val personalizedRecommendationEnabled: Boolean? = null,
        @SerializedName("notification_permission_enabled") val notificationPermissionEnabled: Boolean? = null,
        @SerializedName("location_permission_enabled") val locationPermissionEnabled: Boolean? = null,
        @SerializedName("photo_permission_enabled") val photoPermissionEnabled: Boolean? = null,
        @SerializedName("camera_permission_enabled") val cameraPermissionEnabled: Boolean? = null,
        @SerializedName("microphone_permission_enabled") val microphonePermissionEnabled: Boolean? = null,
        @SerializedName("temperature_unit") val temperatureUnit: String? = null,
        @SerializedName("weight_unit") val weightUnit: String? = null,
        @SerializedName("volume_unit") val volumeUnit: String? = null,
        @SerializedName("length_unit") val lengthUnit: String? = null,
        @SerializedName("user_id") val userId: String? = null,
        @SerializedName("bluetooth_permission_enabled") val bluetoothPermissionEnabled: Boolean? = null,
        @SerializedName("dnd_enabled") val dndEnabled : Boolean? = null,
    ):BaseSend()

    interface ApiService {
        // Sends the Send as the JSON body to this path; the returned Call does nothing until the
        // caller executes or enqueues it.
        @POST("/api/v1/user/settings/edit")
        fun call(@Body params: Send): Call<UserSettingsEdit>
    }
}
