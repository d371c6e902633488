/*
 * Declares one Retrofit POST that reads a litter box's sleep time for a single device id. The
 * reply parses into this bean, whose payload type is NoDisturbTime.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.NoDisturbTime

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetNoDisturbTimeBean : BaseBean<NoDisturbTime>() {

    data class Send(
        val device_id: String
    ) : BaseSend()

    interface ApiService {
        @POST("/api/v1/device/litter_box/sleep_time/get")
        fun call(@Body params: Send): Call<GetNoDisturbTimeBean>
    }
}
