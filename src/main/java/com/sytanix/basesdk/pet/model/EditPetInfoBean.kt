/*
 * The edit-pet call: it posts Send to the edit endpoint and parses the reply into this bean, which
 * carries Result.
 */
package com.sytanix.basesdk.pet.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.PetConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditPetInfoBean: BaseBean<EditPetInfoBean.Result>() {
    data class Result(val data: String?= null)

    /**
     * pet_id is required and picks the pet; the other fields mirror AddPetBean.Send and default to
     * null, so any of them can be left unset.
     */
    data class Send(
        val pet_id: Int,
        val name: String? = null,
        val file_uuid: String? = null,
        val sex: Int? = null,
        val birth: String? = null,
        val weight: Int? = null,
        val pet_breed_id: String? = null
    ): BaseSend()

    interface ApiService {
        @POST(PetConst.EDIT_PET_INFO)
        fun call(@Body send: Send): Call<EditPetInfoBean>
    }
}
