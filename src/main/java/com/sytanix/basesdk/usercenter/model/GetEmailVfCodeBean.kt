/*
 * Defines the body and response for requesting an email verification code: Send carries the
 * address and a type string, and Result holds a nullable data string from the server.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetEmailVfCodeBean : BaseBean<GetEmailVfCodeBean.Result>() {
    data class Result(
        val data: String?
    ) : BaseResult()

    data class Send(
        val email: String,
        val type: String
    ) : BaseSend()

    /**
     * 邮件验证码
     */
    interface ApiService {
        @POST("/api/v1/user/email/code/get")
        fun call(@Body params: Send): Call<GetEmailVfCodeBean>
    }
}
