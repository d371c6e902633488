/*
 * Declares two Retrofit POSTs that share one Send body and one reply type: toilet records and
 * average toilet duration. Send carries its own choice between them through isWcCount, which
 * getMethodIndex turns into an index. Both replies parse as WcRecord rows.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.WcRecord

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetWcRecordListBean : BaseBean<GetWcRecordListBean.Result>() {

    /**
     * Here device_id is an Int and pet_id may be null, unlike the String ids in the separate
     * duration request.
     */
    data class Send(
        val device_id: Int,
        val pet_id: Int?,
        val start_date: String,
        val end_date: String,
        val granularity: String,
        val isWcCount: Boolean = true
    ) : BaseSend() {
        // 0 selects wcCount, 1 selects wcDuration
        override fun getMethodIndex(): Int {
            // With the default isWcCount of true, a Send built without that field reports index 0.
            return if (isWcCount) 0 else 1
        }
    }

    data class Result(
        val rows: ArrayList<WcRecord>
    )

    interface ApiService {
        @POST("/api/v1/device/litter_box/toilet_record")
        fun wcCount(@Body params: Send): Call<GetWcRecordListBean>

        @POST("/api/v1/device/litter_box/toilet_average_duration")
        fun wcDuration(@Body params: Send): Call<GetWcRecordListBean>
    }
}
