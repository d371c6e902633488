/*
 * Describes the Retrofit POST that lists a purifier's schedule entries for a device id, returning
 * them as SmartSet rows in Result.
 */
package com.sytanix.basesdk.product.purifier.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetSmartSetListBean : BaseBean<GetSmartSetListBean.Result>() {
    data class Result(
        val rows:ArrayList<SmartSet>
    )
    data class Send(
        val device_id: Int
    ) :BaseSend()
    interface ApiService {
        @POST("/api/v1/device/air_purifier/auto_time/list")
        fun call(@Body params: Send):Call<GetSmartSetListBean>
    }
}
