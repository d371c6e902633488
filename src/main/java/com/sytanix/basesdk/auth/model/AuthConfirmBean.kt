/*
 * Types for answering a pending authorization; Send is posted to the confirm path.
 */
package com.sytanix.basesdk.auth.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.auth.AuthConst
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class AuthConfirmBean : BaseBean<AuthConfirmBean.Result>() {
    /**
     * authorization_id is an Int here although AuthData carries it as a String, so a caller must
     * convert it.
     */
    data class Send(
        val authorization_id: Int,
        val confirm: Boolean
    ) : BaseSend()

    data class Result(val data:String?) : BaseResult()

    interface ApiService {
        @POST(AuthConst.AUTH_CONFIRM)
        fun call(@Body send: Send): Call<AuthConfirmBean>
    }


}
