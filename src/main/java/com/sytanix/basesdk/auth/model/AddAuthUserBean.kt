/*
 * Types for the add-authorized-user request: Send is posted as the body and the reply is parsed
 * into this bean.
 */
package com.sytanix.basesdk.auth.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.auth.AuthConst
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 添加授权用户bean
 */
class AddAuthUserBean : BaseBean<AddAuthUserBean.Result>() {
    data class Send(
        val user_identity: String
    ) : BaseSend()

    data class Result(val data: String?) : BaseResult()

    interface ApiService {
        /**
         * The response maps onto AddAuthUserBean, not Result; Result only types the BaseBean
         * parameter.
         */
        @POST(AuthConst.ADD_AUTH_USER)
        fun call(@Body send: Send): Call<AddAuthUserBean>
    }


}
