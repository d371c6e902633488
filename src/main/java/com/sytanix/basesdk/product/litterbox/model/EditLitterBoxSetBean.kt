/*
 * Wraps one Retrofit POST call that sends a device id and weight unit and reads the reply as this
 * bean, whose Result holds an optional data string.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditLitterBoxSetBean : BaseBean<EditLitterBoxSetBean.Result>() {

    interface ApiService {
        @POST("/api/v1/device/cat_litter_box/settings/edit")
        fun call(@Body params: Send): Call<EditLitterBoxSetBean>
    }

    data class Result(
        val data: String?
    )

    data class Send(
        val device_id: String,
        val weight_unit:String
    ) : BaseSend()
}
