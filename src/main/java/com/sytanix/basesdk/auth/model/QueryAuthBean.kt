/*
 * Types for listing pending authorizations; BaseBean is typed with an AuthData list directly
 * rather than with a Result class.
 */
package com.sytanix.basesdk.auth.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.auth.AuthConst
import com.sytanix.basesdk.auth.bean.AuthData
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class QueryAuthBean : BaseBean<ArrayList<AuthData>>()  {
    /**
     * data defaults to null, so Send() can be posted without arguments.
     */
    data class Send(
        val data:String? = null
    ): BaseSend()

    interface ApiService{
        @POST(AuthConst.QUERY_AUTH)
        fun call(@Body send: Send): Call<QueryAuthBean>
    }



}
