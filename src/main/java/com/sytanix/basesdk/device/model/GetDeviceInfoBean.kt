/*
 * Describes the device lookup request: Send posts the device id string as the body, and the reply
 * is typed as this bean with a PSDevice payload.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.device.bean.PSDevice
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetDeviceInfoBean : BaseBean<PSDevice>() {
    data class Send(val id : String) : BaseSend(){
    }
    interface ApiService{
        @POST("/api/v1/device/get")
        fun call(@Body send : Send) : Call<GetDeviceInfoBean>
    }
}
