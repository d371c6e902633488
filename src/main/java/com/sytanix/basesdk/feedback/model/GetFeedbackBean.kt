/*
 * Defines the feedback fetch request. Send and Result each carry one optional string. ApiService
 * posts Send to the feedback path and gets back the whole bean, which is typed by Result.
 */
package com.sytanix.basesdk.feedback.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.feedback.FeedbackConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 反馈记录
 *
 */
class GetFeedbackBean : BaseBean<GetFeedbackBean.Result>() {
    /**
     * 发送
     */
    data class Send(
        val data: String? = null
    ) : BaseSend()

    /**
     * 返回值
     */
    data class Result(
        val data: String? = null
    )

    interface ApiService {
        /**
         * The path is relative and resolves against the Retrofit base URL.
         */
        @POST(FeedbackConst.GET_FEEDBACK)
        fun call(
            @Body send: Send
        ): Call<GetFeedbackBean>
    }
}
