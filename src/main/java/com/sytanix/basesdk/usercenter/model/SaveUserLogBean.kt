/*
 * Sends one log entry for the user to the log-save endpoint. The caller gives the device ID, type
 * and content, and Send fills in the app version, OS release and device model itself.
 */
package com.sytanix.basesdk.usercenter.model

import android.os.Build
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.basesdk.base.BaseSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * "保存用户日志"
 */
class SaveUserLogBean : BaseBean<SaveUserLogBean.Result>() {
    // 请求api接口
    interface ApiService {
        @POST("/api/v1/user/log/save")
        fun call(@Body params: Send): Call<SaveUserLogBean>
    }

    data class Result(
        val `data`: String?
    ) : BaseResult()

    data class Send(
        
        val device_id: String?, // 设备id
        val type: String,
        val content: String, // 日志记录
        val app_version :String = AppUtils.getVerName(AppContext.getInstance().context),//app版本
        val os_version :String = Build.VERSION.RELEASE,//系统版本
        val deivice_model :String = Build.MODEL//设备型号
    ) : BaseSend()


}
