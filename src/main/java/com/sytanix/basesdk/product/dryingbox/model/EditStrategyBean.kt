/*
 * Wraps the edit-plan call. ApiService posts Send, and the reply's Result holds a nullable
 * dryer_box_strategy_id.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 编辑策略
 */
class EditStrategyBean : BaseBean<EditStrategyBean.Result>() {

    data class Result(
        val dryer_box_strategy_id: String?
    )

    /**
     * Names the plan by id alone and has no device_id. Every setting is required, so the full set
     * is sent, not only the changed values.
     */
    data class Send(
        val id: String,
        val name: String,
        val avatar_file_uuid: String,
        val wind_speed: Int,
        val temperature: Int,
        val duration: Int
    ): BaseSend()

    interface ApiService{
        @POST("/api/v1/device/dryer_box/plan/edit")
        fun call(@Body send: Send): Call<EditStrategyBean>
    }
}
