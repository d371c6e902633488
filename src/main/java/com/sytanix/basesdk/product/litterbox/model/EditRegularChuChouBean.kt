/*
 * Wraps one Retrofit POST call that sends a numeric device id and a list of RegularClean entries
 * to the periodic_purity edit path, reading the reply as this bean with an optional data string.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.RegularClean

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditRegularChuChouBean : BaseBean<EditRegularChuChouBean.Result>() {

    interface ApiService {
        @POST("/api/v1/device/litter_box/periodic_purity/edit")
        fun call(@Body params: Send): Call<EditRegularChuChouBean>
    }

    data class Result(
        val data: String?
    )

    data class Send(
        val device_id: Int,
        val periodic_purity_list: ArrayList<RegularClean>
    ) : BaseSend()
}
