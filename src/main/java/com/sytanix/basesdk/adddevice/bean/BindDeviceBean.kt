/*
 * Binds a device to a user. bindDevice posts a Send body to BIND_DEVICE and Retrofit returns a
 * BindDeviceBean typed on Result.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.adddevice.AddDeviceConst
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.utils.SdkUserManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 自己服务器绑定设备接口
 * POST /api/v1/device/add
 */
class BindDeviceBean : BaseBean<BindDeviceBean.Result>() {

    /**绑定设备接口*/
    interface ApiService {
        /**
         * 设备绑定某个用户
         */
        @POST(AddDeviceConst.BIND_DEVICE)
        fun bindDevice(
            @Body params: Send
        ): Call<BindDeviceBean>

    }

    /**
     * The user_id default is evaluated each time a Send is built, using the account id
     * SdkUserManager holds at that moment.
     */
    data class Send(val device_uid: String, val user_id: String = SdkUserManager.instance.getAccountId()) : BaseSend()
    /**
     * data is nullable, so callers must handle a reply without it.
     */
    data class Result
        (val data: String?)

}
