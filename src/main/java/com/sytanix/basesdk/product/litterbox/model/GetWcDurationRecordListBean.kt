/*
 * Declares one Retrofit POST that reads average toilet durations for a device and pet over a date
 * range at a given granularity. The reply parses into this bean, whose Result wraps WcDuration
 * rows.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.WcDuration

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetWcDurationRecordListBean : BaseBean<GetWcDurationRecordListBean.Result>() {

    /**
     * All five fields are Strings with no defaults, so the caller supplies and formats every date
     * and granularity value.
     */
    data class Send(
        val device_id: String,
        val pet_id: String,
        val start_date: String,
        val end_date: String,
        val granularity: String
    ) : BaseSend()

    data class Result(
        val rows: ArrayList<WcDuration>
    )

    interface ApiService {
        @POST("/api/v1/device/litter_box/toilet_average_duration")
        fun call(@Body params: Send): Call<GetWcDurationRecordListBean>
    }
}
