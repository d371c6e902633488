/*
 * Defines a Retrofit request for a device's activation status: Send holds the device uid,
 * ApiService puts it in the URL, and the reply is parsed into this bean.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

class GetActivateStateBean : BaseBean<GetActivateStateBean.Result>() {
    interface ApiService {
        /**
         * Retrofit fills {device_uid} from the argument, so "abc" requests
         * /v1/devices/abc/activation/status.
         */
        @GET("/v1/devices/{device_uid}/activation/status")
        fun call(@Path("device_uid") device_uid: String): Call<GetActivateStateBean>
    }

    data class Send(val device_uid: String) : BaseSend()

    data class Result(
        val status: Int
    ) : BaseResult()

}
