/*
 * Fetches one pet by its required id; the response result is the Pet itself, not a wrapper object.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.bean.Pet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetPetInfoBean : BaseBean<Pet>() {

    interface ApiService {
        @POST("/api/v1/pet/get")
        fun call(@Body send: Send): Call<GetPetInfoBean>
    }

    data class Send(val id: String) : BaseSend()
}
