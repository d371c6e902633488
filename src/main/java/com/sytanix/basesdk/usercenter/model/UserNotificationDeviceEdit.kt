/*
 * Describes the request that turns notifications on or off for one of the user's notification
 * devices: Send names the device and the flag, and ApiService posts it and parses the reply into
 * this class.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 修改系统用户指定通知设备的配置信息
 *
 */
class UserNotificationDeviceEdit : BaseBean<UserNotificationDeviceEdit.Result>() {

    /**
     * data is nullable, so the reply may carry no string at all.
     */
    data class Result(
        val data: String?,
    ) : BaseResult()

    /**
     * @param notification_device_id string - 用户通知设备 id
     *   用户通知设备 id
     * @param notification_enabled boolean - 是否启用通知
     *   是否启用通知
     */
    data class Send(
        val notification_device_id: String,
        val notification_enabled: Boolean,
    ) : BaseSend()

    interface ApiService {
        @POST("/api/v1/user/notification/device/edit")
        fun call(@Body params: Send): Call<UserNotificationDeviceEdit>
    }

}
