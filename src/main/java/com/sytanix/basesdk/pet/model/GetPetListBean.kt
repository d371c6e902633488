/*
 * Fetches the user's pets as a paged list whose rows arrive in Result. By default one request asks
 * for page 1 with up to 10000 rows.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.bean.Pet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetPetListBean : BaseBean<GetPetListBean.Result>() {

    data class Result(val rows: ArrayList<Pet>)

    interface ApiService {
        @POST("/api/v1/pet/list")
        fun call(@Body send: Send): Call<GetPetListBean>
    }

    /**
     * With these defaults a single call returns at most 10000 pets; fetching more means passing a
     * later page.
     */
    data class Send(val page: Int = 1, val page_size: Int = 10000) : BaseSend()
}
