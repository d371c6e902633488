/*
 * Describes the Retrofit POST that reads a purifier's current settings by device id; Result has
 * the same fields that EditPurifierSetBean.Send writes, apart from device_id.
 */
package com.sytanix.basesdk.product.purifier.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetPurifierSetBean : BaseBean<GetPurifierSetBean.Result>() {
    data class Result(
        val power_on:Boolean,
        val wind_speed:Int,
        val dnd_mode:Boolean,
        val duration:Int,
        val ionizer_enabled:Boolean
    )
    data class Send(
        val device_id: String
    ) :BaseSend()
    interface ApiService {
        @POST("/api/v1/device/air_purifier/settings/get")
        fun call(@Body params: Send):Call<GetPurifierSetBean>
    }
}
