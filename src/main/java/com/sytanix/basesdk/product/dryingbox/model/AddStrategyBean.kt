/*
 * Wraps the add-plan call. ApiService posts Send as the request body, and the reply is a BaseBean
 * wrapping the new DryStrategy.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 添加策略
 */
class AddStrategyBean : BaseBean<DryStrategy>() {
    /**
     * Carries device_id and no plan id, unlike the edit request. Each field is required, so the
     * caller must supply every setting.
     */
    data class Send(
        val device_id: String,
        val name: String,
        val avatar_file_uuid: String,
        val wind_speed: Int,
        val temperature: Int,
        val duration: Int
    ) : BaseSend()

    interface ApiService{
        @POST("/api/v1/device/dryer_box/plan/add")
        fun call(@Body send: Send): Call<AddStrategyBean>
    }
}
