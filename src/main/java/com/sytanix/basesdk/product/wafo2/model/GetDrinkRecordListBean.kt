/*
 * Describes the request for a fountain's drinking records between two dates: Retrofit posts a Send
 * as the body and parses the reply into this bean, whose Result holds the record rows plus overall
 * totals.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.wafo2.bean.DrinkRecord
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetDrinkRecordListBean : BaseBean<GetDrinkRecordListBean.Result>() {
    /**
     * Both totals arrive as Strings rather than numbers, so they must be parsed before any
     * arithmetic.
     */
    data class Result(
        val rows: ArrayList<DrinkRecord>,
        val total_drinking_count: String,
        val total_drinking_amount: String
    )

    interface ApiService {
        @POST("/api/v1/device/wireless_fountain/drinking_records")
        fun call(@Body params: Send): Call<GetDrinkRecordListBean>
    }
    /**
     * The dates and granularity are plain Strings, and nothing here checks their format.
     */
    data class Send(
        val device_id: Int,
        val start_date: String,
        val end_date: String,
        val granularity: String
    ) : BaseSend()

}
