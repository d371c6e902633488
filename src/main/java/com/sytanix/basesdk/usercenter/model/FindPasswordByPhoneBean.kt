/*
 * Declares a Retrofit POST call that resets a password using a phone number, a temporary token and
 * a new password, plus its request and response types. Send.apply runs after the call and, when
 * ActionManager.checkResult accepts the response, replaces the stored token info and user with the
 * returned ones.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.AccessTokenInfo
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class FindPasswordByPhoneBean : BaseBean<User>() {

    /**
     * Defaults to empty and is the only response field Send.apply reads besides the inherited
     * result.
     */
    var access_token = ""

    interface ApiService {
        @POST("/api/v1/user/forget_password_phone")
        fun findPassword(@Body params: Send): Call<FindPasswordByPhoneBean>
    }

    data class Result(
        val id: String?
    ) : BaseResult()

    data class Send(
        val phone: String,
        val password: String,
        val temp_token: String,
        val country_code: String,
        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        val login_device_type: String = SdkUserCenterUtil.getDeviceType()
    ) : BaseSend() {

        /**
         * Set in init, so every instance carries isNeedAuth false whatever arguments it is given.
         */
        init {
            isNeedAuth = false
        }

        // On success, stores the returned access token and user
        override fun apply(): BaseBean<*>? {
            val bean = super.apply()
            if (bean is FindPasswordByPhoneBean && ActionManager.checkResult(bean)) {
                // The token info pairs the current time in milliseconds with the response token;
                // the user comes from the inherited result.
                SdkUserCenterUtil.setAccessTokenInfo(AccessTokenInfo(System.currentTimeMillis(), 0, bean.access_token))
                SdkUserCenterUtil.setUser(bean.result!!)
            }
            // The bean is returned whether or not the check passed, so callers still receive
            // failed responses.
            return bean
        }
    }
}
