/*
 * Types for fetching the users the current user has authorized; the rows in the reply become
 * AuthUser objects.
 */
package com.sytanix.basesdk.auth.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.auth.AuthConst
import com.sytanix.basesdk.auth.bean.AuthUser
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetAuthUserListBean : BaseBean<GetAuthUserListBean.Result>() {
    /**
     * The defaults ask for page 1 with a size of 10000, so a default Send requests up to 10000
     * rows in a single page.
     */
    data class Send(
        val page: Int = 1,
        val page_size: Int = 10000
    ) : BaseSend()

    data class Result(val rows: ArrayList<AuthUser>) : BaseResult()

    interface ApiService {
        @POST(AuthConst.GET_AUTH_USER_LIST)
        fun call(@Body send: Send): Call<GetAuthUserListBean>
    }


}
