/*
 * Declares one Retrofit POST that lists a litter box's periodic cleaning entries for a device id.
 * The reply parses into this bean, whose Result wraps the rows.
 */
package com.sytanix.basesdk.product.litterbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.litterbox.bean.RegularClean

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetRegularCleanListBean : BaseBean<GetRegularCleanListBean.Result>() {

    data class Send(
        val device_id: String
    ) : BaseSend()

    /**
     * Because rows use RegularClean, this reply and the periodic purity reply carry entries of one
     * shape.
     */
    data class Result(
        val rows: ArrayList<RegularClean>
    )

    interface ApiService {
        @POST("/api/v1/device/litter_box/periodic_cleaning/list")
        fun call(@Body params: Send): Call<GetRegularCleanListBean>
    }
}
