/*
 * Describes the request and response for fetching an agreement document's version, URL and
 * timestamps. One Retrofit interface offers a terms-of-service endpoint and a privacy-policy
 * endpoint, and both share the same Send body and response type. Send fills in the device language
 * when the caller gives none, and reports a method index derived from its type.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.usercenter.UserCenterConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetAgreementBean : BaseBean<GetAgreementBean.Result>() {
    data class Result(
        val version: String,
        val url: String,
        val create_time: String,
        val update_time: String,
    ) : BaseResult()

    data class Send(
        val type: String,
        val language: String = LanguageUtils.getLanguageType(true)
    ) : BaseSend() {
        /**
         * Returns 1 only when type equals UserCenterConst.USER_AGREEMENT; every other type value
         * yields 0.
         */
        override fun getMethodIndex(): Int {
            return when (type) {
                UserCenterConst.USER_AGREEMENT -> 1
                else -> 0
            }
        }

    }

    interface ApiService {
        /**
         * 服务条款
         */
        @POST("/api/v1/system/user_agreement/get")
        fun userAgreement(@Body params: Send): Call<GetAgreementBean>

        /**
         * 隐私政策
         */
        @POST("/api/v1/system/privacy_policy/get")
        fun privacyPolicy(@Body params: Send): Call<GetAgreementBean>
    }
}
