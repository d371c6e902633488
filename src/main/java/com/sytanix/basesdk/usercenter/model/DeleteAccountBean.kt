/*
 * Posts an account deletion request. Send can be built with no arguments because data defaults to
 * null, and the reply's Result may carry a null temp_token.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class DeleteAccountBean :BaseBean<DeleteAccountBean.Result>() {
    data class Send(
        val data:String?=null
    ):BaseSend()
    data class Result(
        val temp_token: String?)
     :BaseResult()
    //注销账号
    interface ApiService {
        @POST("/api/v1/user/delete")
        fun call(@Body params: Send): Call<DeleteAccountBean>
    }
}
