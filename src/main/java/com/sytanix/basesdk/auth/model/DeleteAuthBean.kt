/*
 * Types for deleting authorizations in one request; Send lists the ids and is posted to the delete
 * path.
 */
package com.sytanix.basesdk.auth.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.auth.AuthConst
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class DeleteAuthBean : BaseBean<DeleteAuthBean.Result>() {
    /**
     * Takes several ids at once; the ids are Strings, matching AuthUser.authorization_id.
     */
    data class Send(
        val ids: ArrayList<String>
    ) : BaseSend()

    data class Result(val data: String?) : BaseResult()

    interface ApiService {
        @POST(AuthConst.DELETE_AUTH)
        fun call(@Body send: Send): Call<DeleteAuthBean>
    }


}
