/*
 * Describes the delete-device request: Send carries the integer device id posted as the body, and
 * the reply is typed as this bean with a Result payload.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class DeleteDeviceBean : BaseBean<DeleteDeviceBean.Result>() {
    data class Send(val device_id : Int) : BaseSend(){
    }
    /**
     * data is nullable, so callers must handle a reply without it.
     */
    data class Result(val data : String?) : BaseResult()
    interface ApiService{
        @POST("/api/v1/device/delete")
        fun deleteDevice(@Body send : Send) : Call<DeleteDeviceBean>
    }
}
