/*
 * Wraps one Retrofit POST call that sends a numeric device id and a list of RegularClean entries
 * to the periodic_cleaning edit path, reading the reply as this bean with an optional data string.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.RegularClean

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditRegularCleanBean : BaseBean<EditRegularCleanBean.Result>() {

    interface ApiService {
        @POST("/api/v1/device/litter_box/periodic_cleaning/edit")
        fun call(@Body params: Send): Call<EditRegularCleanBean>
    }

    data class Result(
        val data: String?
    )

    data class Send(
        val device_id: Int,
        val periodic_cleaning_list: ArrayList<RegularClean>
    ) : BaseSend()
}
