/*
 * Describes the request that turns a fountain's offline alert on or off: Retrofit posts a Send as
 * the body and parses the reply into this bean.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditWaterFountainSetBean:BaseBean<EditWaterFountainSetBean.Result>() {
    data class Result (val data:String?)

    interface ApiService {
        @POST("/api/v1/device/water_fountain/settings/edit")
        fun call(@Body params: Send): Call<EditWaterFountainSetBean>
    }
    /**
     * device_id is a String here, while every other request in this package sends it as an Int.
     */
    data class Send(val device_id: String, val offline_alert_enabled:Boolean): BaseSend()


}
