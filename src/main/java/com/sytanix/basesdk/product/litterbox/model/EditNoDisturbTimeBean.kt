/*
 * Wraps one Retrofit POST call that sends a device id with an optional start time, end time and
 * repeat days, and reads the reply as this bean.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditNoDisturbTimeBean : BaseBean<EditNoDisturbTimeBean.Result>() {

    interface ApiService {
        @POST("/api/v1/device/litter_box/sleep_time/edit")
        fun call(@Body params: Send): Call<EditNoDisturbTimeBean>
    }

    data class Result(
        val data: String?
    )

    /**
     * Only device_id is required; every other field defaults to null, so a caller can set just the
     * parts it changes.
     */
    data class Send(
        val device_id: String,
        val start_time_hour: Int? = null,   //0~23 小时
        val start_time_minute: Int? = null,  //0~59 分钟
        val end_time_hour: Int? = null,
        val end_time_minute: Int? = null,
        val repeat_days: String? = null    //重复生效的日期
    ) : BaseSend()
}
