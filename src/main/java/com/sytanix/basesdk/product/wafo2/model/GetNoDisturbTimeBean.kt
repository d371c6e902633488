/*
 * Describes the request that reads a fountain's sleep time, the read side of
 * EditNoDisturbTimeBean: Retrofit posts a Send as the body and parses the reply into this bean
 * with a NoDisturbMode payload.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.waterfountain.bean.NoDisturbMode
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetNoDisturbTimeBean:BaseBean<NoDisturbMode>() {
    interface ApiService {  @POST("/api/v1/device/water_fountain/sleep_time/get")
    fun call(@Body params: Send): Call<GetNoDisturbTimeBean>
    }
   data class Send(val device_id: Int): BaseSend()
}
