/*
 * Describes the request that reads a fountain's settings, the read side of
 * EditWaterFountainSetBean: Retrofit posts a Send as the body, and the reply's Result carries only
 * the offline alert flag.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetWaterFountainSetBean: BaseBean<GetWaterFountainSetBean.Result>() {
    data class Result (val offline_alert_enabled:Boolean)

    interface ApiService {
        @POST("/api/v1/device/water_fountain/settings/get")
        fun call(@Body params: Send): Call<GetWaterFountainSetBean>
    }
    data class Send(val device_id: Int): BaseSend()
}
