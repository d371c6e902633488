/*
 * Fetches the user's settings with a Retrofit POST and, when the result check passes, saves them
 * locally. The response is parsed as UserSettingsGet, whose result is a UserSetting.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.IBaseBean
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.bean.UserSetting
import com.sytanix.basesdk.utils.ActionManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class UserSettingsGet  : BaseBean<UserSetting>(){
    data class Send(
        val data: String? = null
    ):BaseSend(){
        // Stores the fetched settings locally when the request succeeds
        override fun apply(): BaseBean<*>?{
            // If super.apply() returns null, nothing is saved and null is returned; otherwise the
            // same bean is returned whether or not it is saved.
            return super.apply()?.also {baseBean ->
                if(ActionManager.checkResult(baseBean as IBaseBean<*>)){
                    (baseBean as? UserSettingsGet)?.let {
                            // The non-null assertion requires a result once checkResult passes;
                            // the value is stored under the UserSetting class.
                            AppBaseUtils.saveToLocal(it.result!!, UserSetting::class.java)
                    }
                }
            }
        }
    }
    interface ApiService {
        @POST("/api/v1/user/settings/get")
        fun call(@Body params: Send): Call<UserSettingsGet>
    }
}
