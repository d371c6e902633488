/*
 * Declares the time-zone list request: ApiService posts a Send to the timezone endpoint, and the
 * reply becomes this bean holding Zone entries.
 */
package com.sytanix.basesdk.system.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.system.bean.Zone
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetZoneListBean : BaseBean<GetZoneListBean.Result>() {
    interface ApiService {
        @POST("/api/v1/system/timezone/list")
        fun call(@Body send: Send): Call<GetZoneListBean>
    }

    data class Send(val data: String? = null) : BaseSend()

    /**
     * The timezone_list is declared non-null, like the language list and unlike the nullable
     * banner list.
     */
    data class Result(
        val timezone_list: ArrayList<Zone>,
    )
}
