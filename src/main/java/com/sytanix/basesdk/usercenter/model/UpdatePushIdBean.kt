/*
 * Reports the current login device to the server. Send needs no arguments, because its defaults
 * read the push ID from SdkGlobalManager and the device type from SdkUserCenterUtil when the
 * object is built.
 */
package com.sytanix.basesdk.usercenter.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 修改登录设备和推送号
 */
class UpdatePushIdBean : BaseBean<UpdatePushIdBean.Result>() {
    // 请求api接口
    interface ApiService {
        @POST("/api/v1/user/login/device/update")
        fun call(@Body params: Send): Call<UpdatePushIdBean>
    }

    data class Result(
        val `data`: String?
    ) : BaseResult()

    data class Send(
        val login_device_id: String = SdkGlobalManager.instance.getPushId(),
        /**
         * 登陆的设备类型
         */
        val login_device_type: String = SdkUserCenterUtil.getDeviceType()
    ) : BaseSend()

}
