/*
 * Requests a device's activation secret. ApiService.call posts a Send body to ACTIVATE_DEVICE and
 * fills the path's {device_uid} from its second argument. Retrofit returns an ActivateDeviceBean
 * whose result type is Result, so callers pass the same uid in both body and path.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.adddevice.AddDeviceConst
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 获取激活密钥
 * Post /v1/devices/{device_uid}/activate_secret
 */
class ActivateDeviceBean : BaseBean<ActivateDeviceBean.Result>() {

    /**获取激活密钥接口*/
    interface ApiService {
        /**
         * 发起获取密钥请求
         * @param device_uid 设备唯一标识
         */
        @POST(AddDeviceConst.ACTIVATE_DEVICE)
        fun call(@Body params: Send, @Path("device_uid") device_uid: String): Call<ActivateDeviceBean>
    }

    /**发起获取密钥*/
    data class Send(val device_uid: String) : BaseSend()


    /**
     * Holds the secret from the reply as a non-null String.
     */
    data class Result(val secret: String) : BaseResult()

}
