/*
 * Declares a Retrofit POST call that registers an account by email, along with its request body
 * and response fields. After the call, Send.apply stores the response's token and user, but only
 * when the result check passes.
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

class EmailRegisterBean : BaseBean<User>() {

    /**
     * Filled from the response alongside the inherited result; Send.apply stores access_token, and
     * token_type is never read here.
     */
    var access_token = ""
    var token_type = ""

    interface ApiService {
        @POST("/api/v1/user/email/register")
        fun call(@Body params: Send): Call<EmailRegisterBean>
    }

    /**
     * The default device arguments are evaluated each time a Send is constructed, so they reflect
     * the push id and device type at that moment.
     */
    data class Send(
        val temp_token: String,
        val password: String,
        val country_code: String,
        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        val login_device_type: String = SdkUserCenterUtil.getDeviceType()
    ) : BaseSend() {

        init {
            isNeedAuth = false
        }

        // On success, stores the returned access token and user
        override fun apply(): BaseBean<*>? {
            val bean = super.apply()
            // The stores run only when the bean is this type and checkResult accepts it; otherwise
            // the bean passes through untouched.
            if (bean is EmailRegisterBean && ActionManager.checkResult(bean)) {
                SdkUserCenterUtil.setAccessTokenInfo(AccessTokenInfo(System.currentTimeMillis(), 0, bean.access_token))
                SdkUserCenterUtil.setUser(bean.result!!)
            }
            return bean
        }
    }
}
