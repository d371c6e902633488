/*
 * Fetches a picture's data by file UUID. ApiService posts a Send holding the non-null UUID. The
 * reply is the whole bean, typed by Result, which holds a single data string.
 */
package com.sytanix.basesdk.file.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.file.FileConst

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 根据UUID获取图片
 *
 */
class GetPicDataBean : BaseBean<GetPicDataBean.Result>() {
    /**
     * 发送
     */
    data class Send(
        val file_uuid: String
    ) : BaseSend()

    /**
     * 返回值
     */
    data class Result(
        val data: String
    )

    interface ApiService {
        /**
         * The response type is the outer bean, not Result itself.
         */
        @POST(FileConst.GET_PIC_DATA)
        fun call(
            @Body httpRequest: Send
        ): Call<GetPicDataBean>
    }
}
