/*
 * The single-pet delete call: it posts one id and parses the reply into this bean, which carries
 * Result.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.PetConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class DeletePetBean: BaseBean<DeletePetBean.Result>() {
    data class Result(
        val data: String? = null
    )

    /**
     * The id is required and typed String, not the Int used by the batch call.
     */
    data class Send(val id: String): BaseSend()

    interface ApiService {
        @POST(PetConst.DELETE_PET)
        fun call(@Body send: Send): Call<DeletePetBean>
    }
}
