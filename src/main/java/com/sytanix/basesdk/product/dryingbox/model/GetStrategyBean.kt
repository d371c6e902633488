/*
 * Fetches one plan. ApiService posts Send, and the reply is a BaseBean wrapping that DryStrategy.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 获取策略
 */
class GetStrategyBean : BaseBean<DryStrategy>() {
    /**
     * Uses the same key name as the id in the edit reply's Result.
     */
    data class Send(
        val dryer_box_strategy_id: String
    ) : BaseSend()

    interface ApiService{
        @POST("/api/v1/device/dryer_box/plan/get")
        fun call(@Body send: Send): Call<GetStrategyBean>
    }
}
