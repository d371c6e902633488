/*
 * Describes the Retrofit POST call that fetches a feeder's meal plans by device id. The response
 * body is this bean, typed on Result, and its rows hold the plans.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  获取喂食计划列表
 */
class GetFeedPlanListBean : BaseBean<GetFeedPlanListBean.Result>() {
    interface ApiService {
        /**
         * The path starts with a slash, so it resolves against the base URL's host.
         */
        @POST("/api/v1/device/feeder/meal_plan/list")
        fun call(@Body params: Send): Call<GetFeedPlanListBean>
    }

    /**
     * @param device_id	设备id
     */
    data class Send(val device_id: String) : BaseSend()

    /**
     * Declared non-null, unlike the nullable data in the edit beans.
     */
    data class Result(val rows: ArrayList<FeedPlan>)
}
