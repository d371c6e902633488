/*
 * Describes the device list request, which has two endpoints, homepage and mine. Send reports
 * index 0 when isHome is true and 1 otherwise, in the same order that home and mine are declared
 * in ApiService. The reply carries PSDevice rows.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.device.bean.PSDevice
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetDeviceListBean : BaseBean<GetDeviceListBean.Result>(){
    data class Send(val data : String? = null, val isHome : Boolean = true) : BaseSend(){
        /**
         * With the default isHome of true, a plain Send() yields 0.
         */
        override fun getMethodIndex(): Int = if(isHome) { 0 }else{ 1 }
    }
    data class Result(val rows : ArrayList<PSDevice>)
    interface ApiService{
        @POST("/api/v1/device/list/homepage")
        fun home(@Body send : Send) : Call<GetDeviceListBean>
        @POST("/api/v1/device/list/mine")
        fun mine(@Body send : Send) : Call<GetDeviceListBean>
    }
}
