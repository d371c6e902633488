/*
 * Defines the Retrofit call that reads a fountain's settings. ApiService posts the Int device id
 * in Send, and the response is read as this bean typed with Result, which carries the
 * offline_alert_enabled flag.
 */
package com.sytanix.basesdk.product.waterfountain.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetWaterFountainSetBean : BaseBean<GetWaterFountainSetBean.Result>() {
    data class Send(val device_id:Int) : BaseSend()
    data class Result(val offline_alert_enabled:Boolean)
    interface ApiService{
        @POST(WaterFountainConst.GET_WATER_FOUNTAIN_SET)
        fun call(@Body params: Send): Call<GetWaterFountainSetBean>
    }
}
