/*
 * Describes the get-user-by-id request: Send carries the id as the body, and ApiService posts it
 * and parses the reply into this User-typed class.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.User

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 通过指定 id 获取系统用户的资料信息。
 *
 */
class UserInfoGetById : BaseBean<User>() {

    /**
     * @param id string - 用户 id
     *   用户 id
     */
    data class Send(
        val id: String,
    ) : BaseSend()

    interface ApiService {
        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host, dropping
         * any path the base URL has.
         */
        @POST("/api/v1/user/info/get_by_id")
        fun call(@Body params: Send): Call<UserInfoGetById>
    }

}
