package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 修改系统用户的资料或偏好信息。
 *
 */
class UserInfoUpdate : BaseBean<UserInfoUpdate.Result>() {

    /**
     * data is nullable, so callers must handle a response that carries no value.
     */
    data class Result(
        val data: String?,
    ) : BaseResult()

    /**
     * @param avatar_file_uuid string - 头像文件 id
     *   头像文件 id
     * @param username string - 用户名
     *   用户名
     * @param timezone string - 时区
     *   时区
     * @param language string - 语言
     *   语言
     */
    data class Send(
        val avatar_file_uuid: String? = null,
        val username: String? = null,
        val timezone: String? = null,
        val language: String? = null,
    ) : BaseSend()

    /**
     * Every Send field defaults to null, so a caller can build it with only the fields it means to
     * change.
     */
    interface ApiService {
        @POST("/api/v1/user/info/update")
        fun call(@Body params: Send): Call<UserInfoUpdate>
    }

}
