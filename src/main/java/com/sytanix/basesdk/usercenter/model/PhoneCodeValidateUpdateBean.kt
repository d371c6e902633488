/*
 * Binds a phone number outside of registration. Send posts the phone number and SMS code as the
 * request body, and the response's Result returns a temporary token.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 非注册的绑定手机
 */
class PhoneCodeValidateUpdateBean : BaseBean<PhoneCodeValidateUpdateBean.Result>() {

    interface ApiService {
        @POST("/api/v1/user/phone/code/validate_update")
        fun call(@Body params: Send): Call<PhoneCodeValidateUpdateBean>
    }

    data class Result(
        val temp_token: String      //临时令牌
    ) : BaseResult()

    data class Send(
        val phone: String,
        val code: String            //短信验证码
    ) : BaseSend()
}
