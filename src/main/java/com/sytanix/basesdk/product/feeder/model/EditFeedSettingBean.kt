/*
 * Describes the Retrofit POST call that updates a feeder's settings. A Send body carries the
 * device id, the desiccant days left and the offline alert flag. The response body is this bean,
 * typed on Result.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  喂食器 修改设置
 */
class EditFeedSettingBean : BaseBean<EditFeedSettingBean.Result>() {
    /**
     * Both settings are required constructor values with no defaults, so every edit request
     * carries both of them. Their names and types match GetFeederSettingBean.Result.
     */
    interface ApiService {
        @POST("/api/v1/device/feeder/settings/edit")
        fun call(@Body params: Send): Call<EditFeedSettingBean>
    }

    /**
     * @param device_id	设备id
     * @param desiccant_days_left 干燥剂剩余天数
     * @param offline_alert_enabled 离线提醒
     */
    data class Send(val device_id: String, val desiccant_days_left: Int, val offline_alert_enabled: Boolean) : BaseSend()

    /**
     * The value is nullable, so a reply without data still has to be handled.
     */
    data class Result(val data: String?)
}
