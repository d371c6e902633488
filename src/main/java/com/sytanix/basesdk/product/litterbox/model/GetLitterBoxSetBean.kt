/*
 * Declares one Retrofit POST that reads a litter box's settings. A Send body carries the device
 * id, and the reply parses into this bean, whose Result holds weight_unit.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetLitterBoxSetBean : BaseBean<GetLitterBoxSetBean.Result>() {

    data class Send(
        val device_id: String
    ) : BaseSend()

    data class Result(
        val weight_unit: String
    )

    interface ApiService {
        @POST("/api/v1/device/cat_litter_box/settings/get")
        fun call(@Body params: Send): Call<GetLitterBoxSetBean>
    }
}
