/*
 * Describes the request for a wireless fountain's daily summary: Retrofit posts a Send as the body
 * and parses the reply into this bean, whose payload type is DailySummary.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.wafo2.bean.DailySummary
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetDailySummaryBean:BaseBean<DailySummary>() {
    interface ApiService {
        /**
         * This path uses wireless_fountain, unlike the water_fountain paths of the settings and
         * sleep-time requests.
         */
        @POST("/api/v1/device/wireless_fountain/daily_summary")
        fun call(@Body params: Send): Call<GetDailySummaryBean>
    }
    data class Send(val device_id: Int):BaseSend()
}
