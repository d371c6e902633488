/*
 * Describes the Retrofit POST call that replaces a feeder's meal plan list. The caller builds a
 * Send with the device id and the FeedPlan list as the JSON body. The response body is this bean
 * itself, typed on Result.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  修改喂食计划列表
 */
class EditFeedPlanListBean : BaseBean<EditFeedPlanListBean.Result>() {
    /**
     * FeedPlan is the same type that GetFeedPlanListBean.Result.rows holds, so a fetched list can
     * be changed and sent back here.
     */
    interface ApiService {
        /**
         * The path starts with a slash, so Retrofit resolves it against the base URL's host and
         * drops any path the base URL carries.
         */
        @POST("/api/v1/device/feeder/meal_plan/edit")
        fun call(@Body params: Send): Call<EditFeedPlanListBean>
    }

    /**
     * @param device_id	设备id
     * @param meal_plan_list 喂食计划列表
     */
    data class Send(val device_id: String, val meal_plan_list: ArrayList<FeedPlan>) : BaseSend()

    /**
     * The value is nullable, so callers must handle a reply that has no data.
     */
    data class Result(val data: String?)
}
