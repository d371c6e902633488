/*
 * Same request shape as the email password change but posted to the phone endpoint: a new password
 * plus a temporary token, answered by a Result with an optional data string.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * "手机号码修改密码"
 */
class UpdatePasswordPhoneBean : BaseBean<UpdatePasswordPhoneBean.Result>() {
    // 请求api接口
    interface ApiService {
        @POST("/api/v1/user/update_password_phone")
        fun call(@Body params: Send): Call<UpdatePasswordPhoneBean>
    }

    data class Result(
        val `data`: String?
    ) : BaseResult()

    data class Send(
        val password: String,
        val temp_token: String,
    ) : BaseSend()


}
