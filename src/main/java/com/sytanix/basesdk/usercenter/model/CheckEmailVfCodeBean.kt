/*
 * Validates an email code for one of three flows, chosen through Send.reason. The three endpoints
 * share the same Send and the same response bean, and unlike the binding beans, temp_token here is
 * non-null.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class CheckEmailVfCodeBean() : BaseBean<CheckEmailVfCodeBean.Result>() {
    data class Send(
        val email: String, val code: String,
        val reason: String = "register"
    ) : BaseSend() {
        /**
         * Maps reason to 0, 1 or 2, matching the order in which call, forget and update are
         * declared below; any other reason takes the BaseSend value. For example, the default
         * "register" gives 0.
         */
        override fun getMethodIndex() = when (reason) {
            "register" -> 0
            "forget_password" -> 1
            "update_password" -> 2
            else -> super.getMethodIndex()
        }
    }

    data class Result(
        val temp_token: String
    ) : BaseResult()

    interface ApiService {
        @POST("/api/v1/user/email/code/validate")
        fun call(@Body params: Send): Call<CheckEmailVfCodeBean>

        @POST("/api/v1/user/email/code/validate_forget")
        fun forget(@Body params: Send): Call<CheckEmailVfCodeBean>

        @POST("/api/v1/user/email/code/validate_update")
        fun update(@Body params: Send): Call<CheckEmailVfCodeBean>
    }
}
