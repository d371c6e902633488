/*
 * Declares the language-list request: ApiService posts a Send body, and the reply becomes this
 * bean, whose Result wraps the available languages.
 */
package com.sytanix.basesdk.system.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.system.bean.Lang
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetLangListBean : BaseBean<GetLangListBean.Result>() {
    interface ApiService {
        @POST("/api/v1/system/language/list")
        fun call(@Body send: Send): Call<GetLangListBean>
    }

    data class Send(val data: String? = null) : BaseSend()

    /**
     * Declared non-null, so this code gives the list no fallback if the response omits it.
     */
    data class Result(
        val language_list: ArrayList<Lang>,
    )
}
