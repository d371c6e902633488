/*
 * Describes the product lookup request: Send posts other_uuid as the body, and the reply is typed
 * as this bean with a ProductInfo payload.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.device.bean.ProductInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetProductInfoBean : BaseBean<ProductInfo>(){
    data class Send(val other_uuid : String) : BaseSend(){
    }
    interface ApiService{
        @POST("/api/v1/product/get")
        fun call(@Body send : Send) : Call<GetProductInfoBean>
    }
}
