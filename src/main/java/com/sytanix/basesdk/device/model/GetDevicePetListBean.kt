/*
 * Describes the request for the pets linked to one device: Send posts the integer device id, and
 * the reply's Result holds the Pet rows.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.pet.bean.Pet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetDevicePetListBean : BaseBean<GetDevicePetListBean.Result>(){
    data class Send(val device_id : Int) : BaseSend(){}
    data class Result(val rows : ArrayList<Pet>)
    interface ApiService{
        @POST("/api/v1/device/pet/list")
        fun call(@Body send : Send) : Call<GetDevicePetListBean>
    }
}
