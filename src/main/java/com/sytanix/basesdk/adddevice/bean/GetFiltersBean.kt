/*
 * Defines a Retrofit request for the filters used during network setup; the reply's Result carries
 * two lists of strings.
 */
package com.sytanix.basesdk.adddevice.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.GET

class GetFiltersBean : BaseBean<GetFiltersBean.Result>() {
    interface ApiService {
        /**
         * This call takes no arguments, so the request does not depend on anything in Send.
         */
        @GET("/v1/device/net_config/filters")
        fun call(): Call<GetFiltersBean>
    }

    data class Send(
        val device_uid: String = ""
    ) : BaseSend()

    /**
     * name_filters and bt_uuid are two separate lists, and nothing here requires them to be the
     * same length.
     */
    data class Result(
        val name_filters: ArrayList<String>,
        val bt_uuid: ArrayList<String>
    ) : BaseResult()

}
