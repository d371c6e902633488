/*
 * Describes the unbind-device call: Retrofit POSTs a Send body and parses the response as
 * UnbindDeviceBean, typed by Result.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class UnbindDeviceBean: BaseBean<UnbindDeviceBean.Result>(){
    /**
     * The snake_case name doubles as the body key.
     */
    data class Send(val device_id:Int):BaseSend()
    data class Result(
        val data: String?
    ):BaseResult()

    interface ApiService{
        @POST("/api/v1/device/unbind")
        fun call(@Body send: Send):Call<UnbindDeviceBean>
    }

}
