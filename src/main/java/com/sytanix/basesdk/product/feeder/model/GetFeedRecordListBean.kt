/*
 * Describes the Retrofit POST call that fetches a feeder's feeding records. Send carries the
 * device id, a start date, an end date and a granularity, all as strings except the id.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.feeder.bean.FeedRecord
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  获取喂食记录
 */
class GetFeedRecordListBean : BaseBean<GetFeedRecordListBean.Result>() {
    /**
     * Here device_id is an Int, while the other feeder beans send it as a String.
     */
    interface ApiService {
        @POST("/api/v1/device/feeder/feeding_records")
        fun call(@Body params: Send): Call<GetFeedRecordListBean>
    }

    /**
     * @param device_id	设备id
     * @param start_date 开始日期
     * @param end_date 结束日期
     * @param granularity 粒度
     */
    data class Send(val device_id: Int, val start_date: String, val end_date: String, val granularity: String) : BaseSend()
    /**
     * Same id and granularity as Send but without a date range. call is typed to accept Send only.
     */
    data class Send2(val device_id: Int, val granularity: String) : BaseSend()

    /**
     * Rows are FeedRecord entries for the requested range.
     */
    data class Result(val rows: ArrayList<FeedRecord>)
}
