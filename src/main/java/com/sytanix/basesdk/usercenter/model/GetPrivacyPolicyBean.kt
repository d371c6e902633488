/*
 * Defines the request and response for fetching the privacy policy's version, URL and timestamps.
 * Its endpoint path matches GetAgreementBean.ApiService.privacyPolicy, but this Send carries only
 * a language field and does not override getMethodIndex.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetPrivacyPolicyBean : BaseBean<GetPrivacyPolicyBean.Result>() {
    data class Result(
        val version: String,
        val url: String,
        val create_time: String,
        val update_time: String,
    ) : BaseResult()

    data class Send(
        val language: String = ""
    ) : BaseSend()

    /**
     * 隐私政策
     */
    interface ApiService {
        @POST("/api/v1/system/privacy_policy/get")
        fun call(@Body params: Send): Call<GetPrivacyPolicyBean>
    }
}
