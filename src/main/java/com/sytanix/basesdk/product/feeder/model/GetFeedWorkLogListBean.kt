/*
 * Describes the Retrofit POST call that fetches a page of a feeder's work log. The response body
 * is this bean, and its Result rows hold WorkLog entries.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.feeder.bean.WorkLog
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  获取喂食器工作日志
 */
class GetFeedWorkLogListBean : BaseBean<GetFeedWorkLogListBean.Result>() {
    /**
     * Send(id) sends page 1 with page_size 20. Later pages need an explicit page argument.
     */
    interface ApiService {
        @POST("/api/v1/device/feeder/work_log")
        fun call(@Body params: Send): Call<GetFeedWorkLogListBean>
    }

    /**
     * @param device_id	设备id
     */
    data class Send(val device_id: String, val page: Int = 1, val page_size: Int = 20) : BaseSend()

    /**
     * Holds one page of entries, at most page_size if the server honours it.
     */
    data class Result(val rows: ArrayList<WorkLog>)
}
