/*
 * Posts email and code to the same validate_update path as the update method of the email code
 * check bean, but with a Send that has no reason field and a Result with a non-null temp_token.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EmailCodeValidateUpdateBean() : BaseBean<EmailCodeValidateUpdateBean.Result>() {
    data class Send(
        val email: String,
        val code: String
    ) : BaseSend()

    data class Result(
        val temp_token: String
    ) : BaseResult()

    interface ApiService {
        @POST("/api/v1/user/email/code/validate_update")
        fun call(@Body params: Send): Call<EmailCodeValidateUpdateBean>
    }
}
