/*
 * Declares the request and response shapes for binding an email to the user, and a Retrofit
 * interface that posts the email and code and returns the whole bean wrapping Result.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class BindEmailBean() : BaseBean<BindEmailBean.Result>() {
    data class Send(
        val email: String,
        val code: String
    ) : BaseSend()

    data class Result(
        // 经过后台的二次验证回调用的的token
        val temp_token: String?
    ) : BaseResult()

    interface ApiService {
        @POST("/api/v1/user/bind_email")
        fun call(@Body params: Send): Call<BindEmailBean>
    }
}
