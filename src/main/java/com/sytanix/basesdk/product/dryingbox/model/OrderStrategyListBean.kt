/*
 * Posts a new display order for drying box plans, where each Order pairs a plan id with its
 * position in the list.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.ArrayList

class OrderStrategyListBean:BaseBean<OrderStrategyListBean.Result>() {

    /**
     * The response carries only an optional string, so callers can only check whether the call
     * succeeded.
     */
    data class Result(
        val data: String?
    )

    data class Order(
        val id: Int,
        val order: Int
    )

    data class Send(
        val dryer_box_plan_list: ArrayList<Order>
    ):BaseSend()

    interface ApiService {
        @POST("/api/v1/device/dryer_box/plan/order")
        fun call(@Body send: Send): Call<OrderStrategyListBean>
    }
}
