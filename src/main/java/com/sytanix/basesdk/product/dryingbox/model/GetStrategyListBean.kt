/*
 * Describes a Retrofit POST call that fetches a drying box's strategy list for one device and
 * returns its rows as DryStrategy items.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.ArrayList

class GetStrategyListBean:BaseBean<GetStrategyListBean.Result>() {
    data class Result(
        val rows: ArrayList<DryStrategy>
    )

    /**
     * Defaults ask for the first page of up to 1000 strategies, so callers usually get every
     * strategy in one request.
     */
    data class Send(
        val device_id: String,
        val page: Int=1,
        val page_size: Int = 1000
    ):BaseSend()

    interface ApiService {
        @POST("/api/v1/device/dryer_box/plan/list")
        fun call(@Body send: Send): Call<GetStrategyListBean>
    }
}
