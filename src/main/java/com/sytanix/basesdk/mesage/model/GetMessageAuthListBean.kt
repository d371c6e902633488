/*
 * Pages through authorization messages: Send carries a page number and a page size that defaults
 * to 20, ApiService's call posts it as the body, and Result's rows may be null.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.MessageConst
import com.sytanix.basesdk.mesage.bean.MessageAuth
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** One page of the account's authorization messages. */
class GetMessageAuthListBean : BaseBean<GetMessageAuthListBean.Result>() {

    data class Result(val rows: ArrayList<MessageAuth>?)

    data class Send(val page: Int, val page_size: Int = 20) : BaseSend()

    interface ApiService {
        @POST(MessageConst.GET_MESSAGE_AUTH_LIST)
        fun call(@Body send: Send): Call<GetMessageAuthListBean>
    }
}
