/*
 * The add-pet call: Send is posted as the request body, and the reply is parsed into this bean,
 * which carries Result.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.PetConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class AddPetBean: BaseBean<AddPetBean.Result>() {
    data class Result(
        val data: String? = null
    )

    /**
     * Every field is nullable with a null default, so a caller can set only the fields it has.
     */
    data class Send(
        val name: String? = null,
        val file_uuid: String ? = null,
        val sex: Int ? = null,
        val birth: String ? = null,
        val weight: Int ? = null,
        val pet_breed_id: String ? = null
    ): BaseSend()

    interface ApiService {
        @POST(PetConst.ADD_PET)
        fun call(@Body send: Send): Call<AddPetBean>
    }
}
