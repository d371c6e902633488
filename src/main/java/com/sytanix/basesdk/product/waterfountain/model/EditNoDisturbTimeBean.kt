/*
 * Defines the Retrofit call that saves a fountain's no-disturb window. ApiService posts Send,
 * which holds an Int device id plus the start and end hour and minute, and the response is read as
 * this bean typed with Result.
 */
package com.sytanix.basesdk.product.waterfountain.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditNoDisturbTimeBean : BaseBean<EditNoDisturbTimeBean.Result>() {

    data class Send(
        val device_id:Int,
        val start_time_hour: Int,
        val start_time_minute: Int,
        val end_time_hour: Int,
        val end_time_minute: Int
    ) : BaseSend()
    data class Result(val data:String?)
    interface ApiService{
        @POST(WaterFountainConst.EDIT_NO_DISTURB_SET)
        fun call(@Body params: Send):Call<EditNoDisturbTimeBean>
    }
}
