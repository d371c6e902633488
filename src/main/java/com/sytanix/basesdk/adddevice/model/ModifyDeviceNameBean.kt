/*
 * Request and reply types for renaming a device: Retrofit builds the call from ApiService and
 * posts Send's device id and new name as the request body, and Result holds the reply's optional
 * data.
 */
package com.sytanix.basesdk.adddevice.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.adddevice.AddDeviceConst
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Renames a device on the brand's server: POST /api/v1/device/edit_name.
 */
class ModifyDeviceNameBean : BaseBean<ModifyDeviceNameBean.Result>() {
    interface ApiService {
        @POST(AddDeviceConst.MODIFY_DEVICE_NAME)
        fun modifyDeviceName(@Body send: Send): Call<ModifyDeviceNameBean>
    }

    data class Send(val device_id: String, val name: String) : BaseSend()

    data class Result(val data: String?) : BaseResult()
}
