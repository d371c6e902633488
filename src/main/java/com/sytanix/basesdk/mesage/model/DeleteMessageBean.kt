package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.MessageConst
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Deletes messages of one kind by id. */
class DeleteMessageBean : BaseBean<DeleteMessageBean.Result>() {

    data class Result(val data: String? = null)

    data class Send(val ids: ArrayList<Int>, val messageType: Int) : BaseSend() {
        /**
         * 1 is a device message, 2 an authorization and 3 a system message; the ApiService methods
         * come by name (deleteAuth, deleteDevice, deleteSystem), as in SetMessageReadBean.
         */
        override fun getMethodIndex(): Int {
            return when (messageType) {
                MessageConst.MESSAGE_DEVICE -> 1
                MessageConst.MESSAGE_AUTH -> 0
                MessageConst.MESSAGE_SYSTEM -> 2
                else -> super.getMethodIndex()
            }
        }
    }

    interface ApiService {
        @POST(MessageConst.DELETE_DEVICE_MESSAGE)
        fun deleteDevice(@Body send: Send): Call<DeleteMessageBean>

        @POST(MessageConst.DELETE_AUTH_MESSAGE)
        fun deleteAuth(@Body send: Send): Call<DeleteMessageBean>

        @POST(MessageConst.DELETE_SYSTEM_MESSAGE)
        fun deleteSystem(@Body send: Send): Call<DeleteMessageBean>
    }
}
