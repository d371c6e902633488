/*
 * Pages through one device's messages: Send names the device id, the page and a page size that
 * defaults to 20, ApiService's call posts it as the body, and Result's rows may be null.
 */
package com.sytanix.basesdk.mesage.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.mesage.MessageConst
import com.sytanix.basesdk.mesage.bean.DeviceMessage
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** One page of a device's messages, newest first as the server gives them. */
class GetMessageDeviceListBean : BaseBean<GetMessageDeviceListBean.Result>() {

    data class Result(val rows: ArrayList<DeviceMessage>?)

    data class Send(val device_id: Int, val page: Int, val page_size: Int = 20) : BaseSend()

    interface ApiService {
        @POST(MessageConst.GET_MESSAGE_DEVICE_LIST)
        fun call(@Body send: Send): Call<GetMessageDeviceListBean>
    }
}
