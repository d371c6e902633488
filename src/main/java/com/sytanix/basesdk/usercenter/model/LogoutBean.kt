/*
 * Logs the user out through a POST that takes no parameters. Send and Result each hold only a
 * nullable data string.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.POST

/**
 * 退出登录
 */
class LogoutBean : BaseBean<LogoutBean.Result>() {

    interface ApiService {
        @POST("/api/v1/user/logout")
        fun logout(): Call<LogoutBean>
    }

    data class Result(
        val data: String?
    ) : BaseResult()

    data class Send(
        val data: String? = null
    ) : BaseSend()
}
