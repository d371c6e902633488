/*
 * Wraps the delete-plan call. ApiService posts Send, and the reply's Result holds a data string
 * that may be null.
 */
package com.sytanix.basesdk.product.dryingbox.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 删除策略
 */
class DeleteStrategyBean : BaseBean<DeleteStrategyBean.Result>() {
    data class Result(
        val data: String?
    )

    /**
     * Removes several plans in one request, with each list entry being one plan id.
     */
    data class Send(
        val ids: ArrayList<String>
    ) : BaseSend()

    interface ApiService{
        @POST("/api/v1/device/dryer_box/plan/delete")
        fun call(@Body send: Send): Call<DeleteStrategyBean>
    }
}
