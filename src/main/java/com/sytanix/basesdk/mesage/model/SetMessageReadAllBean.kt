/*
 * Retrofit model for marking all messages of one category as read. Send carries an optional id and
 * a messageType. ApiService has one endpoint per category: system, authorization and device.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class SetMessageReadAllBean : BaseBean<SetMessageReadAllBean.Result>() {

    data class Result(
        val data: String? = null
    )

    data class Send(
        val id: Int?,
        val messageType: Int
    ): BaseSend(){
        /**
         * Turns messageType into an index: 1 gives 1, 2 gives 0 and 3 gives 2. Any other value,
         * such as 0 or 4, falls back to the BaseSend default.
         */
        override fun getMethodIndex(): Int {
            return when(messageType){
                1 -> 1
                2 -> 0
                3 -> 2
                else -> super.getMethodIndex()
            }
        }
    }

    interface ApiService {
        //设置已阅读所有系统消息
        @POST("/api/v1/message/system/read_all")
        fun readSystem(@Body send: Send): Call<SetMessageReadAllBean>

        //设置所有授权消息为已读
        @POST("/api/v1/message/authorization/read_all")
        fun readAuth(@Body send: Send): Call<SetMessageReadAllBean>

        //设置所有设备消息为已读
        @POST("/api/v1/message/device/read_all")
        fun readDevice(@Body send: Send): Call<SetMessageReadAllBean>
    }
}
