/*
 * Describes the Retrofit POST call that reads a feeder's settings by device id. The response body
 * is this bean, typed on Result.
 */
package com.sytanix.basesdk.product.feeder.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description  获取喂食器 设置
 */
class GetFeederSettingBean : BaseBean<GetFeederSettingBean.Result>() {
    interface ApiService {
        /**
         * The path starts with a slash, so it resolves against the base URL's host.
         */
        @POST("/api/v1/device/feeder/settings/get")
        fun call(@Body params: Send): Call<GetFeederSettingBean>
    }

    /**
     * @param device_id	设备id
     */
    data class Send(val device_id: String) : BaseSend()

    /**
     * Fields match EditFeedSettingBean.Send without device_id, so values read here can be passed
     * straight into an edit.
     */
    data class Result(val desiccant_days_left: Int, val offline_alert_enabled: Boolean)
}
