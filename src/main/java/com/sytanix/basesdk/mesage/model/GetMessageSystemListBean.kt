/*
 * Pages through system messages: Send carries a page number and a page size that defaults to 20,
 * ApiService's call posts it as the body, and Result's rows may be null.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.MessageConst
import com.sytanix.basesdk.mesage.bean.MessageSystem
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** One page of the system messages. */
class GetMessageSystemListBean : BaseBean<GetMessageSystemListBean.Result>() {

    data class Result(val rows: ArrayList<MessageSystem>?)

    data class Send(val page: Int, val page_size: Int = 20) : BaseSend()

    interface ApiService {
        @POST(MessageConst.GET_MESSAGE_SYSTEM_LIST)
        fun call(@Body send: Send): Call<GetMessageSystemListBean>
    }
}
