package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.MessageConst
import com.sytanix.basesdk.mesage.bean.MessageCount
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The unread message count of each category (device, authorization, system); a category the
 * server leaves out is null.
 */
class GetMessageUnreadCountBean : BaseBean<GetMessageUnreadCountBean.Result>() {

    data class Result(
        val device_message: MessageCount?,
        val authorization_message: MessageCount?,
        val system_message: MessageCount?
    )

    data class Send(val data: String? = null) : BaseSend()

    interface ApiService {
        @POST(MessageConst.GET_MESSAGE_UNREAD_COUNT)
        fun call(@Body send: Send): Call<GetMessageUnreadCountBean>
    }
}
