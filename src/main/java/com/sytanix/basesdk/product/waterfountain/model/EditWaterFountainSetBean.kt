/*
 * Defines the Retrofit call that turns a fountain's offline alert on or off. ApiService posts
 * Send, which holds a String device id and the flag, and the response is read as this bean typed
 * with Result.
 */
package com.sytanix.basesdk.product.waterfountain.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditWaterFountainSetBean : BaseBean<EditWaterFountainSetBean.Result>() {
    data class Send(val device_id: String, val offline_alert_enabled: Boolean) : BaseSend()
    data class Result(val data:String?)
    interface ApiService{
        @POST(WaterFountainConst.EDIT_WATER_FOUNTAIN_SET)
        fun call(@Body params: Send): Call<EditWaterFountainSetBean>
    }
}
