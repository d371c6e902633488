/*
 * Retrofit model for marking chosen messages as read. Send carries the same message ids in two
 * lists plus a messageType. ApiService offers system, authorization and device endpoints, and
 * getMethodIndex maps the type to an index.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class SetMessageReadBean : BaseBean<SetMessageReadBean.Result>() {

    data class Result(
        val data: String? = null
    )

    /**
     * The ids and id_list fields are separate lists, so the caller fills each one. Both are
     * non-null, so an empty list is sent as an empty array.
     */
    data class Send(
        val ids: ArrayList<String>,
        val id_list: ArrayList<String>,
        val messageType: Int
    ): BaseSend() {

        /**
         * The mapping matches SetMessageReadAllBean: 1 gives 1, 2 gives 0, 3 gives 2, and any
         * other value uses the BaseSend default.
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
        //设置系统消息为已读
        @POST("/api/v1/message/system/read")
        fun readSystem(@Body send: Send): Call<SetMessageReadBean>

        //设置授权消息为已读
        @POST("/api/v1/message/authorization/read")
        fun readAuth(@Body send: Send): Call<SetMessageReadBean>

        //设置设备消息为已读
        @POST("/api/v1/message/device/read")
        fun readDevice(@Body send: Send): Call<SetMessageReadBean>
    }
}
