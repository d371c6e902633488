/*
 * Quick login that trades an access token, obtained before this call, for a session. Send is
 * posted as the request body. On an accepted response, apply stores the returned token and user
 * the same way as the password login.
 */
package com.sytanix.basesdk.usercenter.model

import android.os.Build

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.AccessTokenInfo
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 一键登录API
 */
class OneKeyLoginBean : BaseBean<User>() {

    interface ApiService {
        @POST("/api/v1/user/login/quick")
        fun call(@Body params: Send ): Call<OneKeyLoginBean>
    }

    var access_token: String = ""
    var token_type: String = ""

    data class Send(
        val access_token: String,
        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        val login_device_type: String = Build.MODEL //设备型号
    ) : BaseSend() {

        init {
            isNeedAuth = false  //不给上次token(access_token)。即使有上次token也不给。
        }

        override fun apply(): BaseBean<*>? {
            val result = super.apply()
            // Anything other than an accepted OneKeyLoginBean is returned without storing
            // anything.
            if (result is OneKeyLoginBean && ActionManager.checkResult(result)) {
                SdkUserCenterUtil.setAccessTokenInfo(
                    AccessTokenInfo(
                        System.currentTimeMillis(),
                        0,
                        result.access_token
                    )
                )
                // Throws if an accepted response carries no user.
                SdkUserCenterUtil.setUser(result.result!!)
            }
            return result
        }

    }
}
