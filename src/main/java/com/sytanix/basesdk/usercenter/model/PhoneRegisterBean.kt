/*
 * Registers a user by phone through one POST endpoint and, on success, stores the session locally.
 * A caller builds Send with a temporary token, a password and a country code. The push ID and
 * device type fill in from the SDK when they are omitted. Send.apply runs the base request, then
 * saves the returned access token and user before handing the result back.
 */
package com.sytanix.basesdk.usercenter.model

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
 * 手机注册
 */
class PhoneRegisterBean : BaseBean<User>() {

    var access_token = ""

    var token_type = ""

    interface ApiService {
        @POST("/api/v1/user/phone/register")
        fun call(@Body params: Send): Call<PhoneRegisterBean>
    }

    data class Send(
        val temp_token: String,
        val password: String,
        val country_code: String,
        /**
         * 登陆的设备推送ID
         */
        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        /**
         * 登陆的设备类型
         */
        val login_device_type: String = SdkUserCenterUtil.getDeviceType()
    ) : BaseSend() {

        init {
            isNeedAuth = false
        }

        override fun apply(): BaseBean<*>? {
            val result = super.apply()
            // 注册成功后保存登录凭证和用户信息
            if (result is PhoneRegisterBean && ActionManager.checkResult(result)) {
                SdkUserCenterUtil.setAccessTokenInfo(
                    AccessTokenInfo(
                        System.currentTimeMillis(),
                        0,
                        result.access_token
                    )
                )
                // The token is already saved by this point, and result!! throws if checkResult
                // passes but the body holds no user.
                SdkUserCenterUtil.setUser(result.result!!)
            }
            return result
        }

    }

}
