/*
 * Declares the banner-list request: ApiService posts a Send to the banner endpoint, and the
 * response parses into this bean, whose Result carries the banners and a welcome message.
 */
package com.sytanix.basesdk.system.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.system.bean.Banner
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetBannerListBean : BaseBean<GetBannerListBean.Result>() {
    interface ApiService {
        @POST("/api/v1/system/banner/list")
        fun call(@Body send: Send): Call<GetBannerListBean>
    }

    data class Send(val data: String? = null) : BaseSend()

    /**
     * Both fields are nullable, so callers must handle a missing list or message.
     */
    data class Result(
        val banner_list: ArrayList<Banner>?,
        val welcome_message: String?,
    )
}
