/*
 * Sets a new password through the email flow: Send pairs the password with a temporary token and
 * posts it, and the reply carries an optional data string in Result.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 邮箱修改密码
 */
class UpdatePasswordEmailBean : BaseBean<UpdatePasswordEmailBean.Result>() {
    // 请求api接口
    interface ApiService {
        @POST("/api/v1/user/update_password_email")
        fun call(@Body params: Send): Call<UpdatePasswordEmailBean>
    }

    data class Result(
        val `data`: String?
    ) : BaseResult()

    data class Send(
        val password: String,
        val temp_token: String,
    ) : BaseSend()
}
