/*
 * Describes the request that lists the user's notification devices: ApiService posts Send and
 * parses the reply into this class, whose result holds the device rows.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.NotificationEnable

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 获取系统用户的通知设备列表信息。
 *
 */
class UserNotificationDeviceList : BaseBean<UserNotificationDeviceList.Result>() {

    /**
     * Each row is a NotificationEnable.
     */
    data class Result(
        val rows: ArrayList<NotificationEnable>,
    ) : BaseResult()

    /**
     * @param data string - 请求数据
     *   请求数据
     */
    data class Send(
        val data: String? = null,
    ) : BaseSend()

    /**
     * Send() with no arguments is a valid body, since data defaults to null.
     */
    interface ApiService {
        @POST("/api/v1/user/notification/device/list")
        fun call(@Body params: Send): Call<UserNotificationDeviceList>
    }

}
