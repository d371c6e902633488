/*
 * The batch-delete call: it posts a list of pet ids and parses the reply into this bean, which
 * carries Result.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.PetConst

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class BatchDeletePetBean: BaseBean<BatchDeletePetBean.Result>() {
    data class Result(
        val data: String? = null
    )

    /**
     * A required list of Int ids, unlike the String id taken by DeletePetBean.
     */
    data class Send(
        val pet_ids: ArrayList<Int>
    ): BaseSend()

    interface ApiService {
        @POST(PetConst.BATCH_DELETE_PET)
        fun call(@Body send: Send): Call<BatchDeletePetBean>
    }
}
