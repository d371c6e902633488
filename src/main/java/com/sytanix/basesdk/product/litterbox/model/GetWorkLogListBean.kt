/*
 * Describes a Retrofit POST that lists a device's litter-box work logs: Send is the request body
 * and Result holds the returned WorkLog rows.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.WorkLog
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetWorkLogListBean : BaseBean<GetWorkLogListBean.Result>() {
    data class Result(
        val rows:ArrayList<WorkLog>
    )
    data class Send(
        val device_id: Int,
        val page: Int = 1,
        val page_size: Int = 20
    ) :BaseSend()
    interface ApiService {
        @POST("/api/v1/device/litter_box/work_log/list")
        fun call(@Body params: Send):Call<GetWorkLogListBean>
    }
}
