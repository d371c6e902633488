/*
 * Defines a Retrofit request for a user's bind information about one device; the reply is parsed
 * into this bean, which carries a BindState.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.utils.SdkUserManager

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class GetBindStateBean : BaseBean<BindState>() {
    interface ApiService {
        @GET("/v1/users/{user_id}/devices/{device_uid}/bind_info")
        fun call(
            @Path("device_uid") device_id: String,
            @Path("user_id") user_id: String
        ): Call<GetBindStateBean>
    }

    /**
     * If no user_id is given, the account id is read from SdkUserManager each time a Send is
     * built.
     */
    data class Send(
        val device_uid: String,
        val user_id: String = SdkUserManager.instance.getAccountId()
    ) : BaseSend()
}
