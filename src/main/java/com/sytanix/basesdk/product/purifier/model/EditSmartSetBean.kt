/*
 * Describes the Retrofit POST that submits a device's schedule list, sending the SmartSet entries
 * in Send and reading an optional data string back.
 */
package com.sytanix.basesdk.product.purifier.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class EditSmartSetBean : BaseBean<EditSmartSetBean.Result>() {
    data class Result(
        val data: String?
    )
    data class Send(
        val device_id: Int,
        val auto_time_list: ArrayList<SmartSet>,
        ) :BaseSend()
    interface ApiService {
        @POST("/api/v1/device/air_purifier/auto_time/edit")
        fun call(@Body params: Send):Call<EditSmartSetBean>
    }
}
