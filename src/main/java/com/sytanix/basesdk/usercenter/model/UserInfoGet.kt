/*
 * Fetches the user record: the response is typed BaseBean<User>, and Send carries only an optional
 * data field that defaults to null.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.User

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 根据accessToken获取用户信息
 */
class UserInfoGet : BaseBean<User>() {
    // 请求api接口
    interface ApiService {
        @POST("/api/v1/user/info/get")
        fun call(@Body params: Send): Call<UserInfoGet>
    }

    data class Send(
        val data: String? = null
    ) : BaseSend()


}
