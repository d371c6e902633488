/*
 * Defines the Retrofit call that reads a fountain's no-disturb window. ApiService posts only the
 * Int device id, and the response is read as this bean typed with NoDisturbMode, which holds start
 * and end hours and minutes.
 */
package com.sytanix.basesdk.product.waterfountain.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import com.sytanix.basesdk.product.waterfountain.bean.NoDisturbMode
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class GetNoDisturbTimeBean : BaseBean<NoDisturbMode>(){
    data class Send(
        val device_id:Int
    ) : BaseSend()

    interface ApiService{
        @POST(WaterFountainConst.GET_NO_DISTURB_SET)
        fun call(@Body params: Send):Call<GetNoDisturbTimeBean>
    }
}
