/*
 * Logs a user in by password or by verification code. Send carries the credentials and fills in
 * the account type and device fields by default. getMethodIndex returns 1 when the password field
 * passes the verification-code check and 0 otherwise. After super.apply(), a LoginBean that passes
 * ActionManager.checkResult has its token, with the current time, and its User saved through
 * SdkUserCenterUtil.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.utils.ValidateUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.AccessTokenInfo
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 登录API
 */
class LoginBean : BaseBean<User>() {

    /**
     * Both endpoints take the same six form fields; for a code login the code travels in the
     * password field.
     */
    interface ApiService {
        // 密码登录
        @FormUrlEncoded
        @POST("/api/v1/user/login/password")
        fun passwordLogin(
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("country_code") country_code: String,
            @Field("account_type") account_type: String,
            @Field("login_device_id") login_device_id: String,
            @Field("login_device_type") login_device_type: String
        ): Call<LoginBean>

        // 验证码登录
        @FormUrlEncoded
        @POST("/api/v1/user/login/code")
        fun vfCodeLogin(
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("country_code") country_code: String,
            @Field("account_type") account_type: String,
            @Field("login_device_id") login_device_id: String,
            @Field("login_device_type") login_device_type: String
        ): Call<LoginBean>
    }

    /**
     * Read from a successful response and stored as the new access token.
     */
    var access_token: String = ""
    var token_type: String = ""

    /**
     * account_type is "phone" only when getAccountType returns 2; any other value gives "email".
     */
    data class Send(
        val username: String,
        val password: String,
        val country_code: String,
        val account_type: String =
            if (SdkUserCenterUtil.getAccountType(username) == 2)
                "phone" else "email",

        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        val login_device_type: String = SdkUserCenterUtil.getDeviceType()
    ) : BaseSend() {

        init {
            // As in the quick login, no previous token is sent with a login request.
            isNeedAuth = false
        }

        override fun apply(): BaseBean<*>? {
            val result = super.apply()
            // Token and user are saved only for an accepted LoginBean; any other result is
            // returned untouched.
            if (result is LoginBean && ActionManager.checkResult(result)) {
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

        override fun getMethodIndex(): Int {
            // For example, a value that validateVfcode accepts selects index 1, and anything else
            // selects 0.
            return if (ValidateUtils.validateVfcode(password)) 1 else 0 //1-验证码登录，0-密码登录
        }

    }

}
