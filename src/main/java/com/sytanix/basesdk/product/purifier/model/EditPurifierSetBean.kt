/*
 * Describes the Retrofit POST that saves purifier settings: Send carries the device id with power,
 * wind speed, dnd_mode, duration and ionizer values, and Result holds an optional data string.
 */
package com.sytanix.basesdk.product.purifier.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditPurifierSetBean : BaseBean<EditPurifierSetBean.Result>() {
    data class Result(
        val data: String?
    )
    data class Send(
        val device_id: String,
        val power_on:Boolean,
        val wind_speed:Int,
        val dnd_mode:Boolean,
        val duration:Int,
        val ionizer_enabled:Boolean
    ) :BaseSend()
    interface ApiService {
        @POST("/api/v1/device/air_purifier/settings/edit")
        fun call(@Body params: Send):Call<EditPurifierSetBean>
    }
}
