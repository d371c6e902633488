/*
 * Retrofit model for the call that returns devices with unread messages: an empty Send is posted,
 * and the reply's rows carry MessageDevice entries.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.bean.MessageDevice
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * BaseBean is typed with Result, so the parsed reply exposes the device rows as its payload.
 */
class GetMessageUnreadDeviceListBean : BaseBean<GetMessageUnreadDeviceListBean.Result>() {

    data class Result(
        val rows: ArrayList<MessageDevice>
    )

    data class Send(
        val data: String? = null
    ): BaseSend()

    interface ApiService {
        //获取有未读消息的设备列表
        @POST("/api/v1/message/unread/device_list")
        fun call(@Body send: Send): Call<GetMessageUnreadDeviceListBean>
    }
}
