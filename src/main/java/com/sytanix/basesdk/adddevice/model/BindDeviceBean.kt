package com.sytanix.basesdk.adddevice.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.adddevice.AddDeviceConst
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Binds a paired device to the signed-in account on the brand's server: POST /api/v1/device/add.
 * The server answers with the device's id and name there.
 */
class BindDeviceBean : BaseBean<BindDeviceBean.Result>() {
    interface ApiService {
        @POST(AddDeviceConst.BIND_DEVICE)
        fun bindDevice(@Body send: Send): Call<BindDeviceBean>
    }

    data class Send(val device_uid: String) : BaseSend()

    data class Result(val id: String, val name: String) : BaseResult()
}
