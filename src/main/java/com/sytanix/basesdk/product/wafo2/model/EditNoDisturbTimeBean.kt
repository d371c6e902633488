/*
 * Describes the request that edits a fountain's sleep time window: Retrofit posts a Send as the
 * JSON body and parses the reply into this bean, typed by Result.
 */
package com.sytanix.basesdk.product.wafo2.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditNoDisturbTimeBean : BaseBean<EditNoDisturbTimeBean.Result>() {
    data class Result (val data:String?)

    interface ApiService { @POST("/api/v1/device/water_fountain/sleep_time/edit")
    fun call(@Body params: Send): Call<EditNoDisturbTimeBean>
    }

    /**
     * Start and end times are split into separate hour and minute integers, and nothing here
     * checks their ranges.
     */
    data class Send(val device_id: Int, val start_time_hour: Int,val start_time_minute:Int,val end_time_hour:
                    Int,val end_time_minute:Int): BaseSend()
}
